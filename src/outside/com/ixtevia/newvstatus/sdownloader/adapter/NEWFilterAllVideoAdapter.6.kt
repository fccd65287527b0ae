// Not compiled (kept outside src/main/java): the header of another app's quote adapter (QuoteDetailAdapter, NEWOnFilterListItemClickedCallBack)
// found in NEWFilterAllVideoAdapter.6.kt of the first commit. The members of this app in that part
// were merged into src/main/java/com/ixtevia/newvstatus/sdownloader/adapter/NEWFilterAllVideoAdapter.kt.
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.shimmer.ShimmerFrameLayout
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import de.hdodenhof.circleimageview.CircleImageView
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * Header with a no-argument primary constructor; the state below is filled in through setters and
 * lateinit fields.
 */
class NEWFilterAllVideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private val TAG = "QuoteDetailAdapter"


    /**
     * Stays null until assigned, so callers must expect no callback at first.
     */
    private var callBack: NEWOnFilterListItemClickedCallBack? = null

    private var actionHelpArrayList: ArrayList<ActionHelp>
    private var api_type = 0
    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCacheItemSize: Array<IntArray>
    private lateinit var defaultImageBitmap: Bitmap
    lateinit var metrics: DisplayMetrics
    lateinit var width: Point
    var mContext: Activity? = null

    /**
     * RecyclerView view-type codes 0–3; each layout kind needs its own distinct value.
     */
    val ITEM_TYPE_MEME = 0
    val ITEM_TYPE_QUOTE = 1
    val ITEM_TYPE_LOAD = 2
    val ITEM_TYPE_BANNER = 3
    var itemWidth = 0
    var userDetailsId = 0
    var position = 0
    /**
     * Seven colour resource IDs.
     */
    val colorArray = arrayOf(
        R.color.color1,
        R.color.color2,
        R.color.color3,
        R.color.color4,
        R.color.color5,
        R.color.color6,
        R.color.color7
    )
    /**
     * Seven slots, one per entry of colorArray, all null at the start.
     */
    val colorByte = arrayOf<ByteArray?>(
        null, null, null, null, null, null, null
    )

    fun setActionHelpArrayList(actionHelpArrayList: ArrayList<ActionHelp>) {
        // Stores the caller's list reference without copying it.
        this.actionHelpArrayList = actionHelpArrayList
        // Redraws every row, because no diff between the old and new lists is computed.
        notifyDataSetChanged()
    }

    /**
     * Adds nothing to the base holder; it only wraps the row view.
     */
    class ViewHolder2(@NonNull itemView: View) :
        RecyclerView.ViewHolder(itemView)


}
