/*
 * Lists tags as "#name " rows and narrows them by a typed prefix through Android's Filter. The
 * full list is kept in originlist and the shown list in filteredData; both start as the same list
 * object. Each filter run builds its result from originlist, then publishResults swaps it in and
 * redraws. Positions given to the click listener and to getItem index the filtered list, not the
 * full one.
 */
package com.ixtevia.newvstatus.sdownloader.uploaddata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevia.newvstatus.R;

import java.util.ArrayList;

public class KWordListBaseAdapter extends RecyclerView.Adapter<KWordListBaseAdapter.ViewHolder> implements View.OnClickListener, Filterable {

    /**
     * The list actually shown; publishResults replaces it whole.
     */
    private ArrayList<TagResponse.Tags> filteredData;
    /**
     * Source for every filter pass and never reassigned, so each query narrows from the full set
     * rather than from the previous result.
     */
    private ArrayList<TagResponse.Tags> originlist;
    Context context;

    public KWordListBaseAdapter(ArrayList<TagResponse.Tags> kItemWordLists, Context mContext) {
        this.filteredData = kItemWordLists;
        this.originlist = kItemWordLists;
        this.context = mContext;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View v) {
        // The index comes from the view tag set at bind time, so it points into filteredData.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int i);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.kitem_word_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Produces text such as "#music " with a trailing space.
        holder.title_txt.setText("" + "#" + filteredData.get(position).getTagName() + " ");
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return filteredData.size();
    }

    /**
     * Indexes the filtered list, matching the positions the click listener receives.
     */
    public Object getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<TagResponse.Tags> FilteredArrayList = new ArrayList<TagResponse.Tags>();
                // A null or empty query returns the full list object itself, not a copy.
                if (constraint == null || constraint.length() == 0) {
                    results.count = originlist.size();
                    results.values = originlist;
                } else {
                    // case-insensitive prefix match on the tag name
                    constraint = constraint.toString().toUpperCase();
                    // Example: the query "ca" becomes "CA"; "Cats" matches as "CATS", while
                    // "Pecan" does not, since only prefixes count.
                    for (int i = 0; i < originlist.size(); i++) {
                        String data = originlist.get(i).getTagName();
                        if (data.toUpperCase().startsWith(constraint.toString())) {
                            FilteredArrayList.add(originlist.get(i));
                        }
                    }
                    results.count = FilteredArrayList.size();
                    results.values = FilteredArrayList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the cast holds because performFiltering stores an ArrayList
            // of Tags in values on both paths.
            filteredData = (ArrayList<TagResponse.Tags>) results.values;
            notifyDataSetChanged();
            }
        };
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_txt;

        public ViewHolder(View itemView) {
            super(itemView);
            title_txt = (TextView) itemView.findViewById(R.id.title_txt);
        }

    }
}
