/*
 * Binds a list of sticker packs to rows of stk_item_explore_inner_list, and each row nests its own
 * four-column grid of that pack's stickers. The list is held by reference, so callers change it
 * and then notify this adapter, as FragStickerMakerList does. The optional listener decides
 * whether rows offer an add action: StickerPackListActivity passes one and FragStickerMakerList
 * passes null.
 */
package com.ixtevia.newvstatus.wastickers.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.wastickers.Model.StickerPack;

import java.util.List;

/** Sticker packs, each with its name, publisher, first stickers and (with a listener) an add button. */
public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackListAdapter.PackViewHolder> {
    Context context;
    List<StickerPack> stickerPacks;
    OnAddButtonClickedListener onAddButtonClickedListener;

    public interface OnAddButtonClickedListener {
        void onAddButtonClicked(StickerPack pack);
    }

    public static class PackViewHolder extends RecyclerView.ViewHolder {
        TextView txtPackName, txtPublisher;
        RecyclerView rvStickers;
        ImageView imgAdd;

        public PackViewHolder(View itemView) {
            super(itemView);
            this.txtPackName = (TextView) itemView.findViewById(R.id.txtPackName);
            this.txtPublisher = (TextView) itemView.findViewById(R.id.txtPublisher);
            this.rvStickers = (RecyclerView) itemView.findViewById(R.id.rvStickers);
            this.imgAdd = (ImageView) itemView.findViewById(R.id.imgAdd);
        }
    }

    public StickerPackListAdapter(Context context, List<StickerPack> stickerPacks, OnAddButtonClickedListener onAddButtonClickedListener) {
        this.context = context;
        this.stickerPacks = stickerPacks;
        this.onAddButtonClickedListener = onAddButtonClickedListener;
    }

    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stk_item_explore_inner_list, parent, false));
    }

    public void onBindViewHolder(PackViewHolder holder, int position) {
        final StickerPack pack = this.stickerPacks.get(position);
        holder.txtPackName.setText(pack.getName());
        holder.txtPublisher.setText(pack.getPublisher());
        // Each bind creates a fresh layout manager and inner adapter, because a recycled holder
        // still carries the grid of whichever pack it showed before.
        holder.rvStickers.setLayoutManager(new GridLayoutManager(this.context, 4));
        // The third argument is the click listener that FragServerStickerList uses to open a
        // category; null leaves these sticker cells without one.
        holder.rvStickers.setAdapter(new ExploreInnerItemGridAdapter(this.context, pack.getStickers(), null));
        // Visibility is set in both branches, so every bound row ends in a known state whatever
        // the layout's default is.
        if (this.onAddButtonClickedListener != null) {
            holder.imgAdd.setVisibility(View.VISIBLE);
            holder.imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pack is captured per bind, so a recycled row reports the pack it shows now,
                    // not one it showed earlier.
                    onAddButtonClickedListener.onAddButtonClicked(pack);
                }
            });
        } else {
            holder.imgAdd.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        return this.stickerPacks.size();
    }
}
