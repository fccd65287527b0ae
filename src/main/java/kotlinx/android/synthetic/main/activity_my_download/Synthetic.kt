// Stands in for the view accessors the kotlin-android-extensions plugin generated for layout activity_my_download
// (import kotlinx.android.synthetic.main.activity_my_download.*, used by MyDownloadActivity): each property finds its view by id in the activity's layout.
package kotlinx.android.synthetic.main.activity_my_download

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.ixtevia.newvstatus.R

val Activity.btn_tryagain: TextView
    get() = findViewById(R.id.btn_tryagain)

val Activity.imgClose: ImageView
    get() = findViewById(R.id.imgClose)
