package com.ixtevia.newvstatus.sdownloader

import android.view.View
import com.ixtevia.newvstatus.utils.Utils

// Shows an interstitial ad and shares once it is closed.
internal class MyUploadPreviewActivityOnCreateClosure7(val previewActivity: MyUploadPreviewActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Requires admobObj and activity to be set; ShareAllBitmapAdCloseEvent calls
        // sharemsgALLBitmap once the ad closes.
        previewActivity.admobObj!!.showIntrestrialAds(
            previewActivity.activity!!,
            ShareAllBitmapAdCloseEvent(this),
            Utils(previewActivity.activity).fId()
        )
    }

}
