// Stands in for the view accessors the kotlin-android-extensions plugin generated for layout activity_main_downloader
// (import kotlinx.android.synthetic.main.activity_main_downloader.*, used by MainActivitys): each property finds its view by id in the activity's layout.
package kotlinx.android.synthetic.main.activity_main_downloader

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import com.ixtevia.newvstatus.R
import com.luseen.spacenavigation.SpaceNavigationView

val Activity.money_coin: ImageView
    get() = findViewById(R.id.money_coin)

val Activity.spaceNavigationView: SpaceNavigationView
    get() = findViewById(R.id.spaceNavigationView)

val Activity.webView: WebView
    get() = findViewById(R.id.webView)
