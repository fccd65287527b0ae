/*
 * Displays TagResponse.Tags as "#name" chips whose background follows each tag object's isSelect
 * flag. A tap on any row goes to one adapter-wide handler. That handler passes the adapter's tag
 * list, the view and the row's position to the registered listener, so the listener can change the
 * tag objects in that same list.
 */
package com.ixtevia.newvstatus.sdownloader.uploaddata;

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

public class KTagListAdapter extends RecyclerView.Adapter<KTagListAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * Held by reference, so changes the listener makes to these objects appear on the next bind.
     */
    ArrayList<TagResponse.Tags> tags;
    public List selectedPositions;
    private OnRecyclerViewItemClickListener mOnItemClickListener=null;
    ViewHolder vh;
    Context mContext;

    public KTagListAdapter(ArrayList<TagResponse.Tags> tags, Activity activity) {
        this.tags=tags;
        selectedPositions = new ArrayList<>();
        mContext = activity;

    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            int position = (int) view.getTag();
            // Passes the adapter's own list, letting the listener read or change the tapped tag
            // directly.
            mOnItemClickListener.onItemClick(this.tags, view, position);
        }
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(ArrayList<TagResponse.Tags> view, View view1, int i);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.kitem_tredinglist, parent, false);
        // Every new row starts with the unselected look until onBindViewHolder sets its real
        // state.
        v.setBackgroundResource(R.drawable.ktag_deactive);
        vh = new ViewHolder(v);
        // Stops RecyclerView from reusing this holder for other positions once it scrolls away.
        vh.setIsRecyclable(false);
        v.setOnClickListener(this);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both branches set a background, so the look always matches the flag at bind time.
        if (tags.get(position).isSelect()) {
            holder.itemView.setBackgroundResource(R.drawable.ktag_active);
        }else{
            holder.itemView.setBackgroundResource(R.drawable.ktag_deactive);
        }

    holder.tredingName.setText("#" + tags.get(position).getTagName());
    holder.itemView.setTag(position);

}

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tredingName;

        public ViewHolder(View itemView) {
            super(itemView);
            tredingName = (TextView) itemView.findViewById(R.id.tredingName);
        }

    }

}
