package com.ixtevia.newvstatus.sdownloader

import android.view.View
import com.ixtevia.newvstatus.utils.Utils

internal class AllPreviewActivityOnCreateClosure8(val activity: AllPreviewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The video type is stored first; VideoShareCloseListener shares only after the ad's close
        // callback.
        activity.setType("video/*")
        activity.admobObj!!.showIntrestrialAds(activity.activity!!, VideoShareCloseListener(this), Utils(activity.activity).fId())
    }

}
