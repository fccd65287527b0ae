/*
 * Merges a wrapped RecyclerView adapter's rows with native ad rows in one list. Slot s sits after
 * wrapped row (s+1)*10-1. It only takes a row once its ad has loaded and the wrapped list holds at
 * least (s+1)*10 rows. Binding the last row of a block requests that block's ad, and the load
 * callback stores it and refreshes the list. slotAt and wrappedPosition translate list positions,
 * while the subclasses load and draw the ads.
 */
package com.ixtevia.newvstatus.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps a list adapter and puts a native ad row after every {@link #AD_ITEM_INTERVAL} rows, but only
 * where an ad has loaded. Without ads the wrapped adapter's rows show as they are: counts, view types,
 * binding and change notifications pass straight through.
 */
public abstract class NativeAdWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int AD_ITEM_INTERVAL = 10;

    // View type of the ad rows, kept far from the small view types the wrapped adapters use
    private static final int TYPE_AD = 0x7ad0ad;

    /** Hands a loaded ad (or null when none filled) back to the wrapper. */
    interface AdCallback {
        void onAd(Object ad);
    }

    protected final String adId;
    @SuppressWarnings("rawtypes")
    protected final RecyclerView.Adapter adapter;
    private final boolean forceReloadAdOnBind;
    private final boolean fullSpanAds;

    /**
     * Loaded ads keyed by slot. SparseArray keeps its keys ascending, which lets the position
     * walks stop at the first slot that is not shown.
     */
    private final SparseArray<Object> ads = new SparseArray<>();
    /**
     * Slots whose ad has been asked for, so binding a block's last row asks only once.
     */
    private final Set<Integer> requested = new HashSet<>();
    /**
     * Slots whose ad has just arrived, so the bind that follows does not replace it at once.
     */
    private final Set<Integer> justLoaded = new HashSet<>();
    /**
     * Set when the adapter attaches to a RecyclerView; until then requestAd loads nothing.
     */
    private Context context;

    @SuppressWarnings("rawtypes")
    NativeAdWrapperAdapter(String adId, RecyclerView.Adapter adapter, boolean forceReloadAdOnBind, boolean fullSpanAds) {
        this.adId = adId;
        this.adapter = adapter;
        this.forceReloadAdOnBind = forceReloadAdOnBind;
        this.fullSpanAds = fullSpanAds;
        adapter.registerAdapterDataObserver(new ForwardingObserver());
    }

    /** Asks the ad network for one native ad. */
    abstract void loadAd(Context context, AdCallback callback);

    /** Shows a loaded ad inside the row's container. */
    abstract void showAd(FrameLayout container, Object ad);

    // ---- positions ----

    private boolean isShown(int slot) {
        // A slot needs its whole block of ten rows. For example, with 25 wrapped rows slots 0 and
        // 1 show, but slot 2 (which needs 30) does not.
        return (slot + 1) * AD_ITEM_INTERVAL <= adapter.getItemCount();
    }

    private int shownAdCount() {
        int count = 0;
        for (int i = 0; i < ads.size(); i++) {
            if (isShown(ads.keyAt(i))) {
                count++;
            }
        }
        return count;
    }

    /** The ad slot at a position, or -1 when the position holds a row of the wrapped adapter. */
    private int slotAt(int position) {
        int before = 0;
        for (int i = 0; i < ads.size(); i++) {
            int slot = ads.keyAt(i);
            if (!isShown(slot)) {
                break;
            }
            // Each earlier shown ad moves this one down a position; for example, ads in slots 0
            // and 1 sit at positions 10 and 21.
            int slotPosition = (slot + 1) * AD_ITEM_INTERVAL + before;
            if (position == slotPosition) {
                return slot;
            }
            if (position < slotPosition) {
                // Slots are ascending, so once a slot lies beyond the position, no later slot can
                // match.
                break;
            }
            before++;
        }
        return -1;
    }

    /** The wrapped adapter's position of a row that is not an ad. */
    private int wrappedPosition(int position) {
        int before = 0;
        for (int i = 0; i < ads.size(); i++) {
            int slot = ads.keyAt(i);
            // Counts the shown ads placed before the position. For example, with ads at positions
            // 10 and 21, position 22 maps to wrapped row 20. Only valid where slotAt returns -1.
            if (!isShown(slot) || (slot + 1) * AD_ITEM_INTERVAL + before >= position) {
                break;
            }
            before++;
        }
        return position - before;
    }

    // ---- adapter ----

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + shownAdCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (slotAt(position) >= 0) {
            return TYPE_AD;
        }
        return adapter.getItemViewType(wrappedPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            // Ad rows get an empty full-width container here; the ad's views are put into it at
            // bind time.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(container);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof AdViewHolder) {
            int slot = slotAt(position);
            // With reload on, each bind asks for a fresh ad, except the first bind after a load,
            // which uses up the justLoaded mark. The current ad stays shown until the new one
            // arrives.
            if (forceReloadAdOnBind && !justLoaded.remove(slot)) {
                requestAd(slot);
            }
            showAd(((AdViewHolder) holder).container, ads.get(slot));
            return;
        }
        int wrapped = wrappedPosition(position);
        adapter.onBindViewHolder(holder, wrapped, payloads);
        // The last row of each block of ten requests its slot's ad once; for example, wrapped row
        // 19 requests slot 1.
        if (wrapped % AD_ITEM_INTERVAL == AD_ITEM_INTERVAL - 1) {
            int slot = wrapped / AD_ITEM_INTERVAL;
            if (!requested.contains(slot)) {
                requestAd(slot);
            }
        }
    }

    private void requestAd(final int slot) {
        // Without an ad id or a context, nothing is recorded, so a later bind tries again.
        if (adId == null || adId.isEmpty() || context == null) {
            return;
        }
        // Marked before loading, so the block's last row does not request it again, even after a
        // failed load.
        requested.add(slot);
        loadAd(context, new AdCallback() {
            @Override
            public void onAd(Object ad) {
                if (ad == null) {
                    return;
                }
                ads.put(slot, ad);
                justLoaded.add(slot);
                // An added ad shifts every later row, so the whole list refreshes.
                notifyDataSetChanged();
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            adapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof AdViewHolder) {
            // Returning false lets RecyclerView discard an ad holder it could not recycle, instead
            // of reusing it.
            return false;
        }
        return adapter.onFailedToRecycleView(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof AdViewHolder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Staggered grids get full span through the row's layout params; GridLayoutManager
            // gets a span lookup in onAttachedToRecyclerView instead.
            if (fullSpanAds && params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            return;
        }
        adapter.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        context = recyclerView.getContext();
        // The layout manager must be set before the adapter attaches, or no span lookup is
        // installed.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (fullSpanAds && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup wrappedLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (slotAt(position) >= 0) {
                        return grid.getSpanCount();
                    }
                    // Ad rows take every column, and other rows keep the wrapped lookup's span,
                    // looked up by their wrapped position.
                    return wrappedLookup.getSpanSize(wrappedPosition(position));
                }
            });
        }
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;

        AdViewHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }

    /** Passes the wrapped adapter's changes on; with ads in the list the rows shift, so all rows refresh. */
    private class ForwardingObserver extends RecyclerView.AdapterDataObserver {

        private boolean adsShown() {
            return shownAdCount() > 0;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (adsShown()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeChanged(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (adsShown()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (adsShown()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Removals refresh everything whenever any ad has loaded, even if none is shown yet.
            if (adsShown() || ads.size() > 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // notifyItemMoved covers a single row, so a move of several rows refreshes the whole
            // list.
            if (adsShown() || itemCount != 1) {
                notifyDataSetChanged();
            } else {
                notifyItemMoved(fromPosition, toPosition);
            }
        }
    }

    static View inflate(ViewGroup parent, int layout) {
        // The view is not attached here; the caller adds it to its container itself.
        return android.view.LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}
