// Stands in for the view accessors the kotlin-android-extensions plugin generated for layout activity_search
// (import kotlinx.android.synthetic.main.activity_search.*, used by SearchActivity): each property finds its view by id in the activity's layout.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixtevia.newvstatus.R

val Activity.historyRecycleview: RecyclerView
    get() = findViewById(R.id.historyRecycleview)

val Activity.histryLayout: LinearLayout
    get() = findViewById(R.id.histryLayout)

val Activity.imgClose: ImageView
    get() = findViewById(R.id.imgClose)

val Activity.search_edittext: EditText
    get() = findViewById(R.id.search_edittext)

val Activity.text_search: TextView
    get() = findViewById(R.id.text_search)

val Activity.viewPager: ViewPager
    get() = findViewById(R.id.viewPager)

val Activity.viewpagertab: TabLayout
    get() = findViewById(R.id.viewpagertab)
