package com.ixtevia.newvstatus.sdownloader

import android.view.View
import com.ixtevia.newvstatus.utils.Utils

internal class AllPreviewActivityOnCreateClosure7(val activity: AllPreviewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The type is stored before the ad is shown, so it is already set when
        // ImageShareCloseListener shares after the ad closes.
        activity.setType("image/*")
        activity.admobObj!!.showIntrestrialAds(activity.activity!!, ImageShareCloseListener(this), Utils(activity.activity).fId()
        )
    }

}
