/*
 * Reads one DataNew category from the intent and lists its packs through StickerPackListAdapter
 * with an add listener, with a banner ad below. A missing extra leaves the list empty and shows
 * the empty text. The banner is built in code only when Utils.bId returns an id. Its covering
 * overlay is shown or hidden by checkTimeB and by the banner's own callbacks.
 */
package com.ixtevia.newvstatus.wastickers.stickersActivities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Adapter.StickerPackListAdapter
import com.ixtevia.newvstatus.wastickers.Base.BaseActivity
import com.ixtevia.newvstatus.wastickers.Model.DataNew
import com.ixtevia.newvstatus.wastickers.Model.StickerPack
import com.ixtevia.newvstatus.wastickers.Utils.GlobalFun

// The sticker packs of one category of the server's list, given as JSON in the intent
class StickerPackListActivity : BaseActivity() {
    private val stickerPacks = ArrayList<StickerPack>()
    internal var ImageOverlayadview: ImageView? = null
    private var mAdView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stk_activity_sticker_pack_list)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }

        val json = intent.getStringExtra(GlobalFun.KeyStickerPackList)
        if (json != null) {
            val stickerpackData = Gson().fromJson<DataNew>(json, StickerPackListActivityOnCreateStickerpackDataClosure().type)
            if (stickerpackData != null) {
                findViewById<TextView>(R.id.txtTitle).text = stickerpackData.categoryName
                // stickerPack is never null because DataNew creates an empty list, so a category
                // without packs just shows the empty text.
                stickerPacks.addAll(stickerpackData.stickerPack)
            }
        }
        val rvStickerPacks = findViewById<RecyclerView>(R.id.rvStickerPacks)
        rvStickerPacks.layoutManager = LinearLayoutManager(this)
        // Passing a listener makes every row show its add button.
        rvStickerPacks.adapter = StickerPackListAdapter(this, stickerPacks, StickerPackListActivityOnAddButtonClickedListenerClosure)
        // Decided once here, since the list is filled only in onCreate and never changes
        // afterwards.
        findViewById<TextView>(R.id.txtEmpty).visibility = if (stickerPacks.isEmpty()) View.VISIBLE else View.GONE

        // Covers the banner after it was clicked, until the click pause is over
        ImageOverlayadview = findViewById(R.id.ImageOverlayadview)
        ImageOverlayadview!!.setOnClickListener(StickerPackListActivityOnCreateClosure)
        loadBanner()
    }

    override fun onDestroy() {
        // The ?. covers the case where no banner id was set and no AdView exists.
        mAdView?.destroy()
        super.onDestroy()
    }

    private fun loadBanner() {
        val adContainer = findViewById<LinearLayout>(R.id.adView)
        val bannerId = Utils(this).bId()
        // With no banner id, both container and overlay are hidden and no AdView is created.
        if (bannerId == null) {
            adContainer.visibility = View.GONE
            ImageOverlayadview!!.visibility = View.GONE
            return
        }
        // When checkTimeB is false, the overlay starts visible and covers the banner from its
        // first frame.
        ImageOverlayadview!!.visibility = if (Utils(this).checkTimeB()) View.GONE else View.VISIBLE
        mAdView = AdView(this)
        mAdView!!.adSize = AdSize.BANNER
        mAdView!!.adUnitId = bannerId
        adContainer.addView(mAdView)
        mAdView!!.loadAd(AdRequest.Builder().build())
        mAdView!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                // A failed load hides both container and overlay, leaving no empty ad space.
                adContainer.visibility = View.GONE
                ImageOverlayadview!!.visibility = View.GONE
            }

            // Leaving the app through the banner shows the overlay again, so the banner is covered
            // when the user returns.
            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(this@StickerPackListActivity).setLastTimeB()
            }
        }
    }
}
