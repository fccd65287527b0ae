// Stands in for the view accessors the kotlin-android-extensions plugin generated for layout activity_article_by_tag
// (import kotlinx.android.synthetic.main.activity_article_by_tag.*, used by ArticleByTag): each property finds its view by id in the activity's layout.
package kotlinx.android.synthetic.main.activity_article_by_tag

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixtevia.newvstatus.R

val Activity.btn_tryagain: TextView
    get() = findViewById(R.id.btn_tryagain)

val Activity.imgClose: ImageView
    get() = findViewById(R.id.imgClose)

val Activity.ll_nodata: LinearLayoutCompat
    get() = findViewById(R.id.ll_nodata)

val Activity.mainLinear: RelativeLayout
    get() = findViewById(R.id.mainLinear)

val Activity.nodata: TextView
    get() = findViewById(R.id.nodata)

val Activity.recycler_view_articles: RecyclerView
    get() = findViewById(R.id.recycler_view_articles)

val Activity.swipe_refresh_layout: SwipeRefreshLayout
    get() = findViewById(R.id.swipe_refresh_layout)

val Activity.toolbar_title: TextView
    get() = findViewById(R.id.toolbar_title)
