package com.ixtevia.newvstatus.sdownloader.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.ixtevia.newvstatus.utils.Utils

// Home banner of the feed: opens the banner's link (pref "homebannerredirect") when the server gave one.
class BannerClickListener(private val holder: NEWFilterAllVideoAdapter.bannerViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val redirect = Utils(holder.adapter.mContext!!).gethomebannerredirect()
        if (!redirect.isNullOrBlank()) {
            try {
                holder.adapter.mContext!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(redirect.trim())))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
