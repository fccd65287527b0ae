// Stands in for the view accessors the kotlin-android-extensions plugin generated for layout activity_language_selection
// (import kotlinx.android.synthetic.main.activity_language_selection.*, used by LanguageSelectionActivity): each property finds its view by id in the activity's layout.
package kotlinx.android.synthetic.main.activity_language_selection

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.R

val Activity.recycler_viewD: RecyclerView
    get() = findViewById(R.id.recycler_viewD)
