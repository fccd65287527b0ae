/*
 * Click listener for a video row that calls the owning adapter's privewVideo with the bound video
 * and its list position.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.view.View

import com.ixtevia.newvstatus.sdownloader.model.VideoOnly

class VideoOnlyAdapterVideoTypeViewHolderBindDataClosure3(private val holder:  VideoOnlyAdapter.VideoTypeViewHolder, private val videoOnlyModel: VideoOnly.Video, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.privewVideo(videoOnlyModel, position)
    }
}
