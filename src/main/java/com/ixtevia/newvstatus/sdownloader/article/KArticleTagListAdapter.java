/*
 * Shows article tags as "#"-prefixed labels whose background marks whether each tag is selected,
 * and passes taps to a registered listener. Selection lives on each tag object: binding reads
 * isSelect and picks the active or inactive drawable. The row position is stored as the view tag
 * during binding. The shared onClick hands that position and the list to the listener.
 */
package com.ixtevia.newvstatus.sdownloader.article;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevia.newvstatus.R;

import java.util.ArrayList;
import java.util.List;

public class KArticleTagListAdapter extends RecyclerView.Adapter<KArticleTagListAdapter.ViewHolder> implements View.OnClickListener {
    private  OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public List selectedPositions;
    ArrayList<ARticleExploreModel.Tag> tags;
    ViewHolder vh;
    Context mContext;


    /**
     * Stores the caller's list as is; any change to it, including a selection flag, appears only
     * after the adapter is notified.
     */
    public KArticleTagListAdapter(ArrayList< ARticleExploreModel.Tag> tags, Activity mContext) {
        this.tags = tags;
        this.selectedPositions = new ArrayList<>();
        this.mContext = mContext;

    }
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(tags, view,(int)view.getTag());
        }
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kitem_tredinglist, parent, false);
        // Gives each new row the inactive look up front; onBindViewHolder then sets the real
        // state.
        view.setBackgroundResource(R.drawable.ktag_deactive);
        vh=new  ViewHolder(view);
        vh.setIsRecyclable(false);

        view.setOnClickListener(this);
        return  vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches set a background, so a row bound as selected and later rebound as not
        // selected returns to the inactive drawable.
        if (tags.get(position).isSelect()){
            holder.itemView.setBackgroundResource(R.drawable.ktag_active);
        }else {
            holder.itemView.setBackgroundResource(R.drawable.ktag_deactive);
        }

        // A tag named "travel" is shown as "#travel".
        holder.tredingName.setText("#" + tags.get(position).getTagName());
        // The position set here is what onClick unboxes and reports to the listener.
        holder.itemView.setTag(position);



    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tredingName;
        public ViewHolder(View itemView) {
            super(itemView);
            tredingName=itemView.findViewById(R.id.tredingName);
        }
    }
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(ArrayList<ARticleExploreModel.Tag> tags, View view , int Position);
    }
}
