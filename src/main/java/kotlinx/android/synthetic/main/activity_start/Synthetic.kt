// Stands in for the view accessors the kotlin-android-extensions plugin generated for layout activity_start
// (import kotlinx.android.synthetic.main.activity_start.*, used by StartActivity): each property finds its view by id in the activity's layout.
package kotlinx.android.synthetic.main.activity_start

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixtevia.newvstatus.R

val Activity.banner_image: ImageView
    get() = findViewById(R.id.banner_image)

val Activity.desLayout: LinearLayout
    get() = findViewById(R.id.desLayout)

val Activity.imageLayout: RelativeLayout
    get() = findViewById(R.id.imageLayout)

val Activity.mainadRelaFB: RelativeLayout
    get() = findViewById(R.id.mainadRelaFB)

val Activity.native_ad_containerG: FrameLayout
    get() = findViewById(R.id.native_ad_containerG)

val Activity.startButton: TextView
    get() = findViewById(R.id.startButton)

val Activity.startButton_video: TextView
    get() = findViewById(R.id.startButton_video)
