// Not compiled (kept outside src/main/java): the header of another app's adapter (typeBitmaps, Typeface, VideoStatusModel)
// found in NEWFilterAllVideoAdapter.9.kt of the first commit. The members of this app in that part
// were merged into src/main/java/com/ixtevia/newvstatus/sdownloader/adapter/NEWFilterAllVideoAdapter.kt.
package com.ixtevia.newvstatus.sdownloader.adapter

import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import de.hdodenhof.circleimageview.CircleImageView
import org.sufficientlysecure.htmltextview.HtmlTextView

class NEWFilterAllVideoAdapter(private val typeBitmaps: ArrayList<Bitmap?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var cool_regular: Typeface? = null
    var cool_regular_block: Typeface? = null
    var typefaceDescription: Typeface? = null
    var typefaceTitle: Typeface? = null
    private var downloadVideoDone: String? = null
    private var downloadVideoError: String? = null
    private var output: VideoStatusModel? = null

}
