/*
 * Binds each upload tag category to a card that shows its name, its image loaded by Glide and its
 * background color. The adapter itself is the click listener of every card: onBindViewHolder
 * stores the position as the card's tag, and onClick reads it back and passes the view and
 * position to the listener set with setOnItemClickListener. Taps made before a listener is set are
 * ignored.
 */
package com.ixtevia.newvstatus.sdownloader.uploaddata;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;
import com.ixtevia.newvstatus.R;

import java.util.ArrayList;

/** Grid of the tag categories on the upload screen; a tap opens the category's tags. */
public class KTredingCatAdapter extends RecyclerView.Adapter<KTredingCatAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<TagResponse.UploadTagCategories> uploadTagCategories;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    Activity mContext;

    public KTredingCatAdapter(ArrayList<TagResponse.UploadTagCategories> uploadTagCategories, Activity activity) {
        this.uploadTagCategories = uploadTagCategories;
        mContext = activity;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag holds the boxed Integer stored in onBindViewHolder; the cast unboxes it.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_other_tab, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TagResponse.UploadTagCategories category = uploadTagCategories.get(position);
        holder.categoryName.setText(category.getCategoryName());
        try {
            // Example: backgroundColor FF5722 becomes #FF5722. A null or malformed value makes
            // parseColor throw IllegalArgumentException, which is caught here. The card then keeps
            // its earlier color, which on a recycled holder is the color of the last row bound to
            // it.
            holder.cardView.setCardBackgroundColor(Color.parseColor("#" + category.getBackgroundColor()));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The image is decoded at 90 by 90 pixels, with one drawable while loading and another on
        // failure; DiskCacheStrategy.ALL caches both the source and the resized result.
        Glide.with(mContext).load(category.getCategoryImage())
                .apply(new RequestOptions().override(90, 90))
                .placeholder(R.drawable.dp_blue).error(R.drawable.placeholder)
                .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgCatIcon);
        // Refreshed on every bind so that a recycled card reports its current position.
        holder.cardView.setTag(position);
        holder.cardView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return uploadTagCategories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        ImageView imgCatIcon;
        MaterialCardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category);
            imgCatIcon = itemView.findViewById(R.id.imgCatIcon);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
