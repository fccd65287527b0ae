/*
 * Shows each chosen tag name as a row with a remove icon. It is backed by two parallel lists, tag
 * names and their IDs, which stay aligned by index. A tap on a whole row goes to one shared
 * listener with the position stored in the row's view tag. The remove icon calls
 * KUploadPostActivtiy.RemoveBg with the tag name, drops the entries at that position from both
 * lists, and redraws every row.
 */
package com.ixtevia.newvstatus.sdownloader.uploaddata;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevia.newvstatus.R;

import java.util.ArrayList;

public class KTagDataAdapter extends RecyclerView.Adapter<KTagDataAdapter.ViewHolder> implements View.OnClickListener{

    private ArrayList<String> kHasTagHelps;
    /**
     * Parallel to kHasTagHelps: the ID at index i belongs to the name at index i, so both lists
     * have to change together.
     */
    public ArrayList<String> selectedIDS;

    public KTagDataAdapter(ArrayList<String> kHasTagHelps, ArrayList<String> selectedIDS1) {
        this.kHasTagHelps = kHasTagHelps;
        this.selectedIDS = selectedIDS1;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener=null;
    /**
     * Handles a tap on a whole row; the position comes from the tag set in onBindViewHolder, so a
     * row has to be bound before it is tapped.
     */
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener!=null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , int i);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public KTagDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.kitem_addtagdata, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // One adapter-wide listener serves every row, and the row's identity travels in its view
        // tag rather than in a per-row listener.
        v.setOnClickListener(this);
        return vh;

    }

    @Override
    public void onBindViewHolder(final KTagDataAdapter.ViewHolder holder, final int position) {

        holder.TagDataName.setText(kHasTagHelps.get(position));


        if (kHasTagHelps.size() != 0) {
            holder.RemoveTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("clickPosition", String.valueOf(position));
                    // position is the value captured when this row was last bound, and RemoveBg
                    // receives the name before it leaves the list.
                    KUploadPostActivtiy.RemoveBg(kHasTagHelps.get(position));
                    // remove(Object) drops the first equal string, so if two names are the same,
                    // the earlier copy is the one removed.
                    kHasTagHelps.remove( kHasTagHelps.get(position) );
                    selectedIDS.remove( selectedIDS.get(position) );
                    // Rebinds every row, which refreshes the captured positions and view tags
                    // after the later entries shift down by one.
                    notifyDataSetChanged();
                }
            });
        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return kHasTagHelps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView TagDataName;
        ImageView RemoveTag;

        public ViewHolder(View itemView) {
            super(itemView);
            TagDataName = (TextView) itemView.findViewById(R.id.TagDataName);
            RemoveTag = (ImageView) itemView.findViewById(R.id.RemoveTag);
        }

    }
}
