/*
 * Loads and shows Facebook native ads as its parent does, but passes fullSpanAds as true. The
 * wrapper therefore makes ad rows span every column of a GridLayoutManager or
 * StaggeredGridLayoutManager.
 */
package com.ixtevia.newvstatus.adapters;

import androidx.recyclerview.widget.RecyclerView;

/** FBNativeAdAdapter for grids: each ad row takes the whole width. */
public class FBNativeAdAdapterGrid extends FBNativeAdAdapter {

    /**
     * Private, so instances come only from this Builder, which shadows the parent's Builder and
     * returns the grid type.
     */
    @SuppressWarnings("rawtypes")
    private FBNativeAdAdapterGrid(String adId, RecyclerView.Adapter adapter, boolean forceReloadAdOnBind) {
        super(adId, adapter, forceReloadAdOnBind, true);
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

        public FBNativeAdAdapterGrid build() {
            return new FBNativeAdAdapterGrid(adId, adapter, forceReloadAdOnBind);
        }
    }
}
