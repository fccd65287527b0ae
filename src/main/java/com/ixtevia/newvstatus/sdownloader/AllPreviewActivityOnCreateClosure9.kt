package com.ixtevia.newvstatus.sdownloader

import android.view.View
import com.ixtevia.newvstatus.utils.Utils

internal class AllPreviewActivityOnCreateClosure9(val activity: AllPreviewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Same as the single video share, but the close callback goes to
        // VideoShareAllCloseListener, which calls sharemsgALL.
        activity.setType("video/*")
        activity.admobObj!!.showIntrestrialAds(activity.activity!!, VideoShareAllCloseListener(this), Utils(activity.activity).fId()
        )
    }

}
