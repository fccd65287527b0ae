// Stands in for the view accessors the kotlin-android-extensions plugin generated for layout activity_image_view
// (import kotlinx.android.synthetic.main.activity_image_view.*, used by ImageViewActivity): each property finds its view by id in the activity's layout.
package kotlinx.android.synthetic.main.activity_image_view

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.ixtevia.newvstatus.R

val Activity.gallery: TextView
    get() = findViewById(R.id.gallery)

val Activity.profile_cover_image: ImageView
    get() = findViewById(R.id.profile_cover_image)

val Activity.upload: TextView
    get() = findViewById(R.id.upload)
