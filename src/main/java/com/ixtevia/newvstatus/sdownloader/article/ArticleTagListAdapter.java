/*
 * Lists an article's tags as "#name" chips. The adapter itself is the single click listener,
 * attached to every view when it is created. Each bind stores the item's position in the view's
 * tag, and a click reads that position back to pick the tag. It then starts ArticleByTag with the
 * tag's id and name.
 */
package com.ixtevia.newvstatus.sdownloader.article;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeById;

import java.util.ArrayList;

/** The tags of an article on its details screen; a tap lists the tag's articles (ArticleByTag). */
public class ArticleTagListAdapter extends RecyclerView.Adapter<ArticleTagListAdapter.ViewHolder> implements View.OnClickListener {
    ArrayList<ArticleModeById.ArticalTag> tags;
    Activity mContext;

    public ArticleTagListAdapter(Activity mContext, ArrayList<ArticleModeById.ArticalTag> tags) {
        this.tags = tags;
        this.mContext = mContext;
    }

    @Override
    public void onClick(View view) {
        // The Integer position read here is the one onBindViewHolder stored in the view tag; the
        // view tag, not a captured variable, tells the rows apart.
        ArticleModeById.ArticalTag tag = tags.get((int) view.getTag());
        Intent intent = new Intent(mContext, ArticleByTag.class);
        // A null id or name falls back to 0 or an empty string, so both extras always carry a
        // value; for example, a tag with a null name opens ArticleByTag with tagName "".
        intent.putExtra("tagId", tag.getTagId() == null ? 0 : tag.getTagId());
        intent.putExtra("tagName", tag.getTagName() == null ? "" : tag.getTagName());
        mContext.startActivity(intent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kitem_tredinglist, parent, false);
        view.setBackgroundResource(R.drawable.ktag_deactive);
        // One listener object serves all rows, so no per-row listener is created on each bind.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tredingName.setText("#" + tags.get(position).getTagName());
        // Rebinding overwrites the stored position, so a recycled view reports the item it
        // currently shows.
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
            tredingName = itemView.findViewById(R.id.tredingName);
        }
    }
}
