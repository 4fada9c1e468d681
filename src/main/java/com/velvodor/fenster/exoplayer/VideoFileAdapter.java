/*
 * Binds a list of video files to RecyclerView rows that show title, duration and a Glide-loaded
 * thumbnail, and reports row taps to an OnItemClickListener. One position can be marked selected
 * and gets a different border; setSelectedPosition and updateAndNoitfy both rebind every row after
 * changing state. In grids with more than one column each holder resizes its thumbnail once when
 * it is created.
 */
package com.velvodor.fenster.exoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvodor.fenster.ColorResources;
import com.velvodor.fenster.DrawableIds;
import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.ViewIds;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.model.VideoFileInfo;

import java.io.File;
import java.util.List;

public class VideoFileAdapter extends RecyclerView.Adapter<VideoFileAdapter.VideoViewHolder> {

    /**
     * -1 matches no row, since adapter positions start at 0, so nothing is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    private final OnItemClickListener listener;


    private final Context context;
    private int columnCount;
    private int greenColor = 0, whiteColor = 0;


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind clears the old row's border as well as drawing the new one.
        notifyDataSetChanged();
    }

    private List<VideoFileInfo> videoFiles;


    public VideoFileAdapter(Context mContext, List<VideoFileInfo> videoFileInfo, OnItemClickListener listener, int columnCount) {
        this.videoFiles = videoFileInfo;
        this.listener = listener;
        this.columnCount = columnCount;
        this.context = mContext;
        if (MyApplication.getInstance() != null) {
            greenColor = MyApplication.getInstance().getResources().getColor(ColorResources.green_v2);
            whiteColor = MyApplication.getInstance().getResources().getColor(ColorResources.white);
        } else if (listener instanceof Activity) {
            Activity activity = (Activity) listener;
            greenColor = activity.getResources().getColor(ColorResources.green_v2);
            whiteColor = activity.getResources().getColor(ColorResources.white);
        }
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbnail;
        TextView duration, title;
        public final View rootView;
        RelativeLayout container;

        public VideoFileInfo video;

        public VideoViewHolder(View view) {
            super(view);
            rootView = view;
            thumbnail = view.findViewById(ViewIds.thumbnailimageView1);
            container = view.findViewById(ViewIds.relativeLayout);
            // getMaxWidth needs API 16. Height is four thirds of that width with integer division,
            // e.g. 300 gives 400 and 301 gives 1204 / 3 = 401.
            if (columnCount > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int width = thumbnail.getMaxWidth();

                int minHeight = 4 * width / 3;
                thumbnail.getLayoutParams().height = minHeight;
            }
            duration = view.findViewById(ViewIds.duration);
            title = view.findViewById(ViewIds.title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position from getAdapterPosition is passed through unchanged, including
            // RecyclerView.NO_POSITION when the holder is no longer bound.
            if (v.getId() == rootView.getId() && listener != null) {
                listener.onVideoClick(getAdapterPosition());
            }
        }


    }


    private void loadThumbnail(VideoViewHolder holder, int position) {
        // Loads nothing when the list, the item or its path is null; the path is wrapped as a file
        // Uri.
        if (videoFiles != null && videoFiles.get(position) != null && videoFiles.get(position).file_path != null)
            com.bumptech.glide.Glide.with(context)
                    .load(Uri.fromFile(new File(videoFiles.get(position).file_path)))
                    .into(holder.thumbnail);


    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        // Keeps the bound item on the holder so code that has the holder can read it without a
        // list lookup.
        holder.video = videoFiles.get(position);

        holder.title.setText(videoFiles.get(position).file_name);
        holder.duration.setText(videoFiles.get(position).getFile_duration_inDetail());

        // Checking SelectedPosition
        if (selectedPosition == position) {
            // Every bind sets one of the two backgrounds, so a recycled holder never keeps a stale
            // highlight.
            holder.container.setBackgroundResource(DrawableIds.rectangle_border_red_stroke_corner_1dp);
        } else {
            holder.container.setBackgroundResource(DrawableIds.rectangle_border_white);
        }

        loadThumbnail(holder, position);
    }

    public void updateAndNoitfy(List<VideoFileInfo> videoFiles) {
        // Swaps the list reference without copying and rebinds all rows; selectedPosition is kept,
        // so it may now point at a different item.
        this.videoFiles = videoFiles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return videoFiles != null ? videoFiles.size() : 0;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to RecyclerView.
        View itemView = LayoutInflater.from(context)
                .inflate(LayoutResources.bottom_video_player_item, parent, false);
        return new VideoViewHolder(itemView);
    }


}
