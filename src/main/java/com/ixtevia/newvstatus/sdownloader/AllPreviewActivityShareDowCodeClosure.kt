/*
 * Click handler tied to one item index; it calls showIntrestrialAds with a DownloadCloseListener,
 * which later starts downloading that same index.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import com.ixtevia.newvstatus.utils.Utils

internal class AllPreviewActivityShareDowCodeClosure(val activity: AllPreviewActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.admobObj!!.showIntrestrialAds(activity.activity!!, DownloadCloseListener(this), Utils(activity.activity).fId()
        )
    }

}
