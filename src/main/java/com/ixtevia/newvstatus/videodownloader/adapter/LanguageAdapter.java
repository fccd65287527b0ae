/*
 * Binds a list of File objects to rows inflated from items_file_view. Glide loads each file's path
 * into an image view, and a play overlay appears only for .mp4 files. Tapping a row opens
 * FullViewActivity with the whole list and the tapped index. The adapter keeps the caller's list
 * reference, so getItemCount reads it live and any change to that list must be followed by a
 * RecyclerView notify call.
 */
package com.ixtevia.newvstatus.videodownloader.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.videodownloader.FullViewActivity;

import java.io.File;
import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {
    /**
     * Positions from RecyclerView index straight into this list. The same list is sent to
     * FullViewActivity on click.
     */
    private ArrayList<File> dataSet;
    Context mContext;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_fileName;
        ImageView pc, iv_play;
        RelativeLayout rl_main;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            this.tv_fileName = (TextView) itemView.findViewById(R.id.tv_fileName);
            this.pc = (ImageView) itemView.findViewById(R.id.pc);
            this.iv_play=(ImageView) itemView.findViewById(R.id.iv_play);
        }
    }

    public LanguageAdapter(Context c, ArrayList<File> data) {
        this.mContext = c;
        this.dataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_file_view, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int Position) {

        final File file = dataSet.get(Position);

        try {
            // Show the play icon only for .mp4 files
            String name=file.getName();
            // For "clip.final.mp4", lastIndexOf finds the last dot, which gives ".mp4". A name
            // with no dot gives -1, so substring throws, and the catch then skips both the icon
            // toggle and the Glide load. The comparison is case-sensitive, so ".MP4" hides the
            // icon.
            String extens=name.substring(file.getName().lastIndexOf("."));
            if (extens.equals(".mp4")){
                holder.iv_play.setVisibility(View.VISIBLE);
            }else {
                // Holders are recycled, so the icon must be reset here; otherwise a reused holder
                // would keep a previous row's visible play icon.
                holder.iv_play.setVisibility(View.GONE);
            }

            Glide.with(mContext)
                    .load(file.getPath())
                    .into(holder.pc);
        } catch (Exception e) {
        }

        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, FullViewActivity.class);
                // An ArrayList of File travels as a Serializable extra. Together with Position, it
                // lets the activity find the tapped file.
                intent.putExtra("ImageDataFile", dataSet);
                // Position is the value captured when this row was bound, not read at click time.
                intent.putExtra("Position", Position);
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
