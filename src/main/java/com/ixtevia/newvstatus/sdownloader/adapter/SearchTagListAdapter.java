/*
 * Shows search-result tags as card rows with a name and an icon tinted in one colour, and passes
 * row taps to a registered listener. The list and the colour are fixed in the constructor; there
 * is no setter, so the adapter shows exactly the list it was given. Binding stores each row's
 * position as its view tag, and the shared onClick hands that position and the whole list to the
 * listener.
 */
package com.ixtevia.newvstatus.sdownloader.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.sdownloader.model.Search;

import java.util.ArrayList;
import java.util.List;

public class SearchTagListAdapter extends RecyclerView.Adapter<SearchTagListAdapter.ViewHolder> implements View.OnClickListener {
    private  OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public List selectedPositions;
    ArrayList<Search.TagSearch> tags;
    ViewHolder vh;
    Context mContext;
    String color;


    /**
     * Keeps the caller's list reference, so the caller must notify the adapter after changing it.
     * A null list fails in getItemCount, and a colour Color.parseColor cannot read fails at the
     * first bind.
     */
    public SearchTagListAdapter(ArrayList< Search.TagSearch> tags, Context mContext,String color) {
        this.tags = tags;
        this.selectedPositions = new ArrayList<>();
        this.mContext = mContext;
        this.color=color;

    }
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null){
            // Unboxes the Integer position set during binding; the listener indexes tags with it
            // to find the tapped entry.
            mOnItemClickListener.onItemClick(tags, view,(int)view.getTag());
        }
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_view_trendingcategory, parent, false);
        vh=new  ViewHolder(view);
        // The holder is kept out of the recycle pool, so it is not reused for other positions.
        vh.setIsRecyclable(false);

        view.setOnClickListener(this);
        return  vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Parses the same colour string twice per row, once for the card ripple and once for the
        // icon tint; for example, "#2196F3" gives both the same shade.
        holder.cardCategory.setRippleColor(ColorStateList.valueOf(Color.parseColor(color)));
        holder.categoryIcon.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

        holder.categoryName.setText(tags.get(position).getTagName());
        // Ties the row view to its index, which is how the single onClick tells which row was
        // pressed.
        holder.itemView.setTag(position);



    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Looks up the card, label and icon once per inflated row, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView categoryName;
        ImageView categoryIcon;
        MaterialCardView cardCategory;
        public ViewHolder(View itemView) {
            super(itemView);
            cardCategory=itemView.findViewById(R.id.cardCategory);
            categoryName=itemView.findViewById(R.id.categoryName);
            categoryIcon=itemView.findViewById(R.id.categoryIcon);
        }
    }
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(ArrayList<Search.TagSearch> tags, View view , int position);
    }
}
