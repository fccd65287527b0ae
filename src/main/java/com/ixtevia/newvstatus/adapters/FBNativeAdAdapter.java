/*
 * Supplies the Facebook Audience Network side of the native ad wrapper. loadAd asks the network
 * for one NativeAd and reports it through the callback, or reports null on error. showAd lays a
 * loaded ad into a row's container. The wrapper adapter decides when each is called and which slot
 * receives the ad. The Builder sets the ad id, the wrapped adapter and whether ads reload on every
 * bind, and always builds the non-grid form.
 */
package com.ixtevia.newvstatus.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.ixtevia.newvstatus.R;

import java.util.ArrayList;
import java.util.List;

/** A list adapter with Facebook native ad rows put between its rows (see NativeAdWrapperAdapter). */
public class FBNativeAdAdapter extends NativeAdWrapperAdapter {

    /**
     * Package-private so that the Builder and the grid subclass can call it.
     */
    @SuppressWarnings("rawtypes")
    FBNativeAdAdapter(String adId, RecyclerView.Adapter adapter, boolean forceReloadAdOnBind, boolean fullSpanAds) {
        super(adId, adapter, forceReloadAdOnBind, fullSpanAds);
    }

    @Override
    void loadAd(Context context, final AdCallback callback) {
        // A new NativeAd is made for each request, and the listener reports this same object once
        // it loads, so each slot gets its own ad.
        final NativeAd nativeAd = new NativeAd(context, adId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load reports null, which the wrapper ignores, leaving the slot without
                // an ad.
                callback.onAd(null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                callback.onAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    @Override
    void showAd(FrameLayout container, Object ad) {
        NativeAd nativeAd = (NativeAd) ad;
        // A recycled ad row may still hold an earlier ad's views, so the container is emptied
        // first.
        container.removeAllViews();
        View adView = inflate(container, R.layout.item_native_ad_fb);
        container.addView(adView);

        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.native_ad_container);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Drops any earlier registration of this ad, because the same ad object is shown again
        // whenever its row is rebound.
        nativeAd.unregisterView();
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space, so rows with and without an action keep the same
        // layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        sponsoredLabel.setText(R.string.sponsored);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        // Only the icon, media and action button respond to clicks; the title and body text are
        // not registered as clickable.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public static class Builder {
        private final String adId;
        @SuppressWarnings("rawtypes")
        private final RecyclerView.Adapter adapter;
        private boolean forceReloadAdOnBind = true;

        @SuppressWarnings("rawtypes")
        private Builder(String adId, RecyclerView.Adapter adapter) {
            this.adId = adId;
            this.adapter = adapter;
        }

        @SuppressWarnings("rawtypes")
        public static Builder with(String adId, RecyclerView.Adapter adapter) {
            return new Builder(adId, adapter);
        }

        public Builder forceReloadAdOnBind(boolean forceReloadAdOnBind) {
            this.forceReloadAdOnBind = forceReloadAdOnBind;
            return this;
        }

        public FBNativeAdAdapter build() {
            // fullSpanAds is false here; FBNativeAdAdapterGrid is the form whose ads span the
            // grid.
            return new FBNativeAdAdapter(adId, adapter, forceReloadAdOnBind, false);
        }
    }
}
