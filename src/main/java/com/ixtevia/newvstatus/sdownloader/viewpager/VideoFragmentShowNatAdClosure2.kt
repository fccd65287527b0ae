/*
 * A standalone touch listener that logs which native ad component was pressed, with the same logic
 * as the listener showNatAd attaches inline.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.ixtevia.newvstatus.R

object VideoFragmentShowNatAdClosure2 : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Only ACTION_DOWN logs; the call to action and media ids have their own messages, and any
        // other id gets the generic one.
        if (event!!.getAction() == MotionEvent.ACTION_DOWN) {
            when (view!!.getId()) {
                R.id.native_ad_call_to_action -> {
                    //call to action button clicked
                    Log.e("FBN", "Call to action button clicked");
                }
                R.id.native_ad_media -> {
                    //main image clicked
                    Log.e("FBN", "Main image clicked");
                }
                else -> //other component clicked
                    Log.e("FBN", "Other ad component clicked");
            }
        }
        // Returns false so the touch is never consumed and later handlers still receive it.
        return false
    }
}
