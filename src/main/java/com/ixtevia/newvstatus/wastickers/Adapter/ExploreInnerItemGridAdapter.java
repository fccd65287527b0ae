/*
 * Shows a preview of at most four stickers in a grid, setting each cell's Fresco SimpleDraweeView
 * from the sticker's URI. The caller's single click listener is attached to every cell's image, so
 * it receives the tapped view but not its position. getItemViewType returns the position itself,
 * so every cell has its own view type and RecyclerView does not reuse one cell's holder for
 * another position.
 */
package com.ixtevia.newvstatus.wastickers.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.wastickers.Model.Sticker;

import java.util.List;

public class ExploreInnerItemGridAdapter extends RecyclerView.Adapter<ExploreInnerItemGridAdapter.MyViewHolder> {
    Context context;
    View.OnClickListener onClickListener;
    List<Sticker> stickersArrayList;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.iconImage = (SimpleDraweeView) itemView.findViewById(R.id.iconImage);
        }
    }

    public ExploreInnerItemGridAdapter(Context context, List<Sticker> stickers, View.OnClickListener clickListener) {
        this.stickersArrayList = stickers;
        this.context = context;
        this.onClickListener = clickListener;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stk_item_exploreinneritemgridadapter, parent, false));
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.iconImage.setImageURI(this.stickersArrayList.get(position).getUriAsUri());
        holder.iconImage.setOnClickListener(this.onClickListener);
    }

    public int getItemCount() {
        // Caps the count at four. With 7 stickers it returns 4 and with 3 it returns 3, so entries
        // past index 3 are never bound.
        return this.stickersArrayList.size() > 4 ? 4 : this.stickersArrayList.size();
    }

    public int getItemViewType(int position) {
        return position;
    }
}
