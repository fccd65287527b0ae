/*
 * Click handler for a video item. It copies the item's url, thumbnail, id and orientation into a
 * bundle and opens one of two detail screens with it. The item's isLandscape flag picks which
 * screen opens.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.ixtevia.newvstatus.sdownloader.VideoDetailLAActicity
import com.ixtevia.newvstatus.sdownloader.VideoDetailPOActivity
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class AllVideoAdapterStatusHolderBindDataClosure(private val offer: ActionHelp, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        val offerBundle = Bundle()
        offerBundle.putString("url", offer.getData())
        offerBundle.putString("thumb", offer.getVideoThumb())
        offerBundle.putInt("videoId", offer.getId())
        offerBundle.putBoolean("isLandscape", offer.isLandscape)
        // Fixed to false by this handler whatever the item holds.
        offerBundle.putBoolean("offline", false)

        // A true flag opens VideoDetailLAActicity, a false one VideoDetailPOActivity; both get the
        // same bundle, which also carries the flag.
        if (offer.isLandscape) {
            val intent = Intent(activity, VideoDetailLAActicity::class.java)
            intent.putExtras(offerBundle)
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, VideoDetailPOActivity::class.java)
            intent.putExtras(offerBundle)
            activity.startActivity(intent)
        }
    }
}
