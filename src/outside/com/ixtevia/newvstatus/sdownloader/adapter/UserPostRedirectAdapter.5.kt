// Not compiled (kept outside src/main/java): the header of another app's adapter (a filterable user list
// with a call-state permission code), found in UserPostRedirectAdapter.5.kt of the first commit. Its Text and
// Image view holders belong to this app and were merged into
// src/main/java/com/ixtevia/newvstatus/sdownloader/adapter/UserPostRedirectAdapter.kt.
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.simplemobiletools.commons.extensions.beGone
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import de.hdodenhof.circleimageview.CircleImageView
import org.sufficientlysecure.htmltextview.HtmlTextView
import java.util.Locale
import java.util.Random

/**
 * Lint expects callers to check for API 21 or later before creating this adapter.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class UserPostRedirectAdapter(myDataset: ArrayList<ActionHelp>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The start value −1 is below every valid adapter position.
     */
    private var showMorePosition = -1
    /**
     * Full, unfiltered list; alFilterDataListUser holds the subset currently shown.
     */
    private var myDataset = ArrayList<ActionHelp>()
    private var locale: String = ""
    private var mContext: Activity? = null
    private var handler: Handler? = null
    private var countString = 0
    private var report = "0"
    private var allow = "0"
    var typeName = "text"
    /**
     * MIME wildcard that matches any content type.
     */
    var type = "*/*"
    private val MY_PERMISSIONS_REQUEST_CALL_STATE = 1
    private var pathLoc: String = ""
    private var genarateLikeSharePrefs: SharedPreferences? = null
    private var alFilterDataListUser: ArrayList<ActionHelp> = arrayListOf()


    /**
     * Per Android's Filter contract, performFiltering runs on a worker thread and publishResults
     * on the main thread. Both assign alFilterDataListUser.
     */
    private var filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val charString = constraint.toString()
            // An empty query shows everything again by pointing at myDataset itself, not a copy.
            if (charString.isEmpty()) {
                alFilterDataListUser = myDataset
            } else {
                val filteredList = ArrayList<ActionHelp>()
                for (row in myDataset) {

                    // Case-insensitive substring match on userName in the default locale; for
                    // example, "ann" matches "Joanna". A null userName gives null, which fails ==
                    // true, so that row is left out.
                    if (row.userName?.toLowerCase(Locale.getDefault())?.contains(
                            charString.toLowerCase(
                                Locale.getDefault()
                            )
                        ) == true
                    ) {
                        filteredList.add(row)
                    }
                }
                alFilterDataListUser = filteredList
            }
            val filterResults = FilterResults()
            // The result wraps the same list object that performFiltering just assigned.
            filterResults.values = alFilterDataListUser

            return filterResults
        }

        override fun publishResults(
            charSequence: CharSequence,
            filterResults: FilterResults
        ) {
            // Unchecked cast; values is always the ArrayList set in performFiltering.
            alFilterDataListUser = (filterResults.values as ArrayList<ActionHelp>)
            // Redraws every row after filtering, with no diff.
            notifyDataSetChanged()
        }
    }

    /**
     * Both lists start as the constructor's list, so the full set shows until a filter runs.
     */
    init {
        this.myDataset = myDataset
        this.alFilterDataListUser = myDataset
    }

}
