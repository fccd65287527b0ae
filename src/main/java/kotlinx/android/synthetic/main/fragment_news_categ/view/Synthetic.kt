// Stands in for the view accessors the kotlin-android-extensions plugin generated for layout fragment_news_categ
// (import kotlinx.android.synthetic.main.fragment_news_categ.view.*, used by AllCommonNewsFragment): each property finds its view by id in the inflated view's layout.
package kotlinx.android.synthetic.main.fragment_news_categ.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixtevia.newvstatus.R

val View.ll_nodata: LinearLayoutCompat
    get() = findViewById(R.id.ll_nodata)

val View.nodata: TextView
    get() = findViewById(R.id.nodata)

val View.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)

val View.recycler_view: RecyclerView
    get() = findViewById(R.id.recycler_view)

val View.swipe_layout: SwipeRefreshLayout
    get() = findViewById(R.id.swipe_layout)
