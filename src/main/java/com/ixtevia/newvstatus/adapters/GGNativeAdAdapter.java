/*
 * Supplies the Google Mobile Ads side of the native ad wrapper. loadAd builds an AdLoader for one
 * unified native ad and reports it through the callback, or reports null on failure. showAd
 * inflates the unified ad view into a row's container, fills the headline, media, body and action
 * button, and hands the ad to the view. The wrapper decides when each is called and which slot
 * receives the ad. The Builder always makes the non-grid form.
 */
package com.ixtevia.newvstatus.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixtevia.newvstatus.R;

/** A list adapter with Google native ad rows put between its rows (see NativeAdWrapperAdapter). */
public class GGNativeAdAdapter extends NativeAdWrapperAdapter {

    /**
     * Private, so only the Builder creates it; fullSpanAds is always false.
     */
    @SuppressWarnings("rawtypes")
    private GGNativeAdAdapter(String adId, RecyclerView.Adapter adapter, boolean forceReloadAdOnBind) {
        super(adId, adapter, forceReloadAdOnBind, false);
    }

    @Override
    void loadAd(Context context, final AdCallback callback) {
        // A new AdLoader is built for each request, asking for one unified native ad under the
        // given ad id.
        AdLoader adLoader = new AdLoader.Builder(context, adId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        callback.onAd(unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load reports null, which the wrapper ignores.
                        callback.onAd(null);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    void showAd(FrameLayout container, Object ad) {
        UnifiedNativeAd nativeAd = (UnifiedNativeAd) ad;
        container.removeAllViews();
        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflate(container, R.layout.native_single_gad_unified);
        container.addView(adView);

        // Each asset view is registered on the ad view before the ad is set, so the SDK knows
        // which view shows which asset.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // A missing body hides the text but keeps its space. A missing action sets the button to
        // GONE, so it takes no space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Set last, after the asset views are registered and hold their content.
        adView.setNativeAd(nativeAd);
    }

    public static class Builder {
        private final String adId;
        @SuppressWarnings("rawtypes")
        private final RecyclerView.Adapter adapter;
        /**
         * Ads reload on every bind unless this is turned off.
         */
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

        public GGNativeAdAdapter build() {
            return new GGNativeAdAdapter(adId, adapter, forceReloadAdOnBind);
        }
    }
}
