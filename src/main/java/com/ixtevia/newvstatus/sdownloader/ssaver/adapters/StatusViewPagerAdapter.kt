/*
 * Shows a list of StatusModel items as RecyclerView rows of two kinds: status media and native
 * ads. getItemViewType marks a row as an ad only when its type is exactly "nativeAd".
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either loads the status
 * file into a zoomable image or requests an ad into the row's container. Taps on media rows are
 * reported through ToggleOptionsInterface, and ad rows are filled by populateUnifiedNativeAdView
 * once the SDK delivers an ad.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.adapters

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.StatusModel
import com.ixtevia.newvstatus.sdownloader.ssaver.interfaces.ToggleOptionsInterface
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.zoomage.ZoomageView
import java.io.File

class StatusViewPagerAdapter(
    private val context: Activity,
    private val viewPagerModels: List<StatusModel>, private val toggleOptionsInterface: ToggleOptionsInterface
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal var z = false
    private var mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * These view type codes are returned by getItemViewType and switched on in onCreateViewHolder,
     * where any other value also gets the ad layout and holder.
     */
    val DATA_TYPE = 1
    val AD_TYPE = 2



    override fun getItemCount() = viewPagerModels.size

    /**
     * RecyclerView passes the value getItemViewType gave for the position, so the holder class
     * matches the row's model.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            DATA_TYPE -> {
                val view = inflater.inflate(R.layout.item_status_viewpaper, parent, false)
                DataViewHolder(view, viewType)
            }
            AD_TYPE -> {
                val view = inflater.inflate(R.layout.item_saver_ad, parent, false)

                ADViewHolder(view, viewType)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_saver_ad, parent, false)
                ADViewHolder(view, viewType)
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.e("addapterP->$position")
        when (holder) {
            is DataViewHolder -> {
                Glide.with(context).load(viewPagerModels[position].statusPath).into(holder.imageView)
                val filePath = viewPagerModels[position].statusPath
                val file = File(filePath)
                val uri = Uri.fromFile(file)
                // This local z shadows the field and is true when the MIME type derived from the
                // file URI contains "image", e.g. "image/jpeg", and false for e.g. "video/mp4".
                val z = CommonUtils.getMimeType(uri, context).contains("image")
                // Images hide the play_center overlay. Videos show it, and a tap on the image then
                // reports toggle(false), since z is false in that branch.
                if (z) {
                    holder.relativeLayout.visibility = View.GONE
                } else {
                    holder.relativeLayout.visibility = View.VISIBLE
                    holder.imageView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            toggleOptionsInterface.toggle(z)
                        }

                    })
                }
                // A tap on the root reports z, which is true for an image row and false for a
                // video row.
                holder.relativeLayout2.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        toggleOptionsInterface.toggle(z)
                    }

                })
                // The play overlay is visible only for videos, so a tap on it reports false.
                holder.relativeLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        toggleOptionsInterface.toggle(false)
                    }

                })
            }
            is ADViewHolder -> {
                // With no ad id, the ad row keeps its inflated layout and no request is made.
                val b_str = Utils(context).nadId()
                // Each bind of an ad row starts a new ad load, and the loaded ad replaces whatever
                // the container held.
                b_str?.let {
                    Logger.e("allow")
                    val builder = AdLoader.Builder(context, Utils(context).nadId())
                    val adContainer = holder.native_ad_containerG
                    adContainer!!.beVisible()
                    // This runs asynchronously once an ad arrives: it inflates a fresh ad layout,
                    // fills it and swaps it into the container.
                    builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                        override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd?) {
                            val adView =
                                context.layoutInflater.inflate(R.layout.native_single_gad_unified_video, null) as UnifiedNativeAdView
                            populateUnifiedNativeAdView(ad!!, adView)
                            holder.native_ad_containerG!!.removeAllViews()
                            holder.native_ad_containerG!!.addView(adView)
                        }
                    })

                    // Video ads in this native format start muted.
                    val videoOptions = VideoOptions.Builder().setStartMuted(true).build()

                    val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

                    builder.withNativeAdOptions(adOptions)


                    // The listener only logs. A failed load leaves the container visible with its
                    // inflated contents, since it was made visible before the request.
                    val adLoader = builder.withAdListener(object : AdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            Logger.e("loaded")
                        }

                        override fun onAdFailedToLoad(errorCode: Int) {
                            Logger.e("failed")
                        }
                    }).build()
                    adLoader.loadAd(AdRequest.Builder().build())
                }
            }
        }
    }

    /**
     * Example: type "nativeAd" yields AD_TYPE (2), while null, "data" or any other string yields
     * DATA_TYPE (1).
     */
    override fun getItemViewType(position: Int): Int {
        return if (viewPagerModels[position].type != null && viewPagerModels[position].type == "nativeAd") {
            AD_TYPE;
        } else {
            DATA_TYPE
        }
    }

    /**
     * Holds the zoomable image, the play overlay (play_center) and the row root, which
     * onBindViewHolder wires to the toggle callbacks.
     */
    inner class DataViewHolder(itemView: View, viewType: Int) :
        RecyclerView.ViewHolder(itemView) {
        var imageView: ZoomageView = itemView.findViewById<View>(R.id.image) as ZoomageView
        var relativeLayout: RelativeLayout = itemView.findViewById(R.id.play_center)
        var relativeLayout2: RelativeLayout = itemView.findViewById(R.id.root)
    }

    inner class ADViewHolder(itemView: View, viewType: Int) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The type is nullable, but onBindViewHolder dereferences it with !!, so item_saver_ad
         * must contain native_ad_containerS.
         */
        var native_ad_containerG: FrameLayout? = itemView.findViewById(R.id.native_ad_containerS)
    }

    /**
     * Registers each asset view with the ad view, then fills them from the ad. Assets the ad lacks
     * are hidden: INVISIBLE keeps their space, while GONE, used only for the icon, collapses it.
     * The headline is set without a null check. setNativeAd is called last so the SDK receives the
     * already filled views.
     */
    private fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById<View>(R.id.ad_media) as MediaView)
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline))
        adView.setBodyView(adView.findViewById(R.id.ad_body))
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action))
        adView.setIconView(adView.findViewById(R.id.ad_app_icon))
        adView.setPriceView(adView.findViewById(R.id.ad_price))
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars))
        adView.setStoreView(adView.findViewById(R.id.ad_store))
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser))

        (adView.headlineView as TextView).setText(nativeAd.headline)

        adView.mediaView.setMediaContent(nativeAd.mediaContent)

        if (nativeAd.body == null) {
            adView.bodyView.setVisibility(View.INVISIBLE)
        } else {
            adView.bodyView.setVisibility(View.VISIBLE)
            (adView.bodyView as TextView).setText(nativeAd.body)
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.setVisibility(View.INVISIBLE)
        } else {
            adView.callToActionView.setVisibility(View.VISIBLE)
            (adView.callToActionView as Button).setText(nativeAd.callToAction)
        }

        if (nativeAd.icon == null) {
            adView.iconView.setVisibility(View.GONE)
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView.setVisibility(View.VISIBLE)
        }

        if (nativeAd.price == null) {
            adView.priceView.setVisibility(View.INVISIBLE)
        } else {
            adView.priceView.setVisibility(View.VISIBLE)
            (adView.priceView as TextView).setText(nativeAd.price)
        }

        if (nativeAd.store == null) {
            adView.storeView.setVisibility(View.INVISIBLE)
        } else {
            adView.storeView.setVisibility(View.VISIBLE)
            (adView.storeView as TextView).setText(nativeAd.store)
        }

        // The star rating is a Double in the ad and is converted to Float for RatingBar.
        if (nativeAd.starRating == null) {
            adView.starRatingView.setVisibility(View.INVISIBLE)
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
            adView.starRatingView.setVisibility(View.VISIBLE)
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.setVisibility(View.INVISIBLE)
        } else {
            (adView.advertiserView as TextView).setText(nativeAd.advertiser)
            adView.advertiserView.setVisibility(View.VISIBLE)
        }

        // Hands the populated view over to the ads SDK.
        adView.setNativeAd(nativeAd)
    }

}
