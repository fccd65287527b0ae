/*
 * Shows Image models as picture cells from stk_row_decorate, loading each model's drawable
 * resource id through Glide. Each ViewHolder registers itself as its item view's click handler. It
 * forwards a tap, with the tapped Image and its adapter position, to the optional ClickListener
 * given through setClickListener. With no listener set, taps do nothing.
 */
package com.ixtevia.newvstatus.wastickers.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.wastickers.Model.Image;

import java.util.ArrayList;

public class DecorateAdapter extends RecyclerView.Adapter<DecorateAdapter.ViewHolder> {
    ClickListener clickListener;
    Context context;
    /**
     * The empty list is replaced by the constructor's argument, which is kept by reference rather
     * than copied.
     */
    ArrayList<Image> mListItem = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivDecorate;

        public ViewHolder(View v) {
            super(v);
            this.ivDecorate = (ImageView) v.findViewById(R.id.ivDecorate);
            // Set once per holder at creation, so rebinding a recycled holder needs no new
            // listener.
            v.setOnClickListener(this);
        }

        public void onClick(View v) {
            // The listener may be set after the adapter is attached, or never.
            if (DecorateAdapter.this.clickListener != null) {
                // The position is read at click time, so it reflects the row's current place even
                // after earlier items were inserted or removed.
                DecorateAdapter.this.clickListener.onClick(v, DecorateAdapter.this.mListItem.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    public interface ClickListener {
        void onClick(View view, Image image, int i);
    }

    public DecorateAdapter(Context c, ArrayList<Image> mListItem) {
        this.context = c;
        this.mListItem = mListItem;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stk_row_decorate, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // Boxing the id as Integer makes Glide load it as an Android resource rather than a path
        // or URL.
        Glide.with(this.context).load(Integer.valueOf(this.mListItem.get(position).getDrawableId())).into(holder.ivDecorate);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public int getItemCount() {
        return this.mListItem.size();
    }
}
