/*
 * Binds a list of VideoFileInfo records into RecyclerView rows. onCreateViewHolder inflates the
 * row layout and builds a VideoViewHolder that finds the thumbnail, duration and title views.
 * onBindViewHolder fills those views from the item at that position and starts a Glide load of the
 * video file as the thumbnail. The list and the listener are kept by reference from the
 * constructor, and getItemCount reports zero for a null list. A row tap sends its adapter position
 * to the listener, and the same listener is cast to Activity as the Glide context, so it has to be
 * an Activity.
 */
package com.velvodor.fenster.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.ViewIds;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.play.FensterVideoFragment;

import java.io.File;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    private final FensterVideoFragment.OnFensterInteractionListener listener;
    private List<VideoFileInfo> videoFiles;
    /**
     * Column count of the grid; above 1 the holder makes each thumbnail taller than it is wide.
     */
    private int spanCount;

    public VideoListAdapter(List<VideoFileInfo> files, FensterVideoFragment.OnFensterInteractionListener listener,int spanCount) {
        this.videoFiles = files;
        this.listener = listener;
        this.spanCount=spanCount;
    }

    /**
     * Starts a load only when the list, the item and its path are all non-null; otherwise the
     * ImageView is left untouched.
     */
    private void bindThumbnail(VideoViewHolder holder, int position) {
        if (videoFiles != null && videoFiles.get(position) != null  &&  videoFiles.get(position).file_path!=null){
                // The cast ties the Glide request to the activity's lifecycle, and the stored path
                // is turned into a file URI for loading.
                Glide.with((Activity)listener)
                        .load(Uri.fromFile(new File(videoFiles.get(position).file_path))).into(holder.thumbnail);
        }
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Keeps the bound record on the holder so it travels with the row.
        holder.video = videoFiles.get(position);
        holder.titleView.setText(videoFiles.get(position).file_name);
        holder.durationView.setText(videoFiles.get(position).getFile_duration_inDetail());
        bindThumbnail(holder,position);
    }

    @Override
    public int getItemCount() {
        return videoFiles != null ? videoFiles.size() : 0;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.bottom_video_player_item, parent, false);
        return new VideoViewHolder(itemView);
    }


    /**
     * Non-static so it can read the adapter's spanCount and listener.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View rootView;
        public VideoFileInfo video;
        ImageView thumbnail;
        TextView durationView;
        TextView titleView;

        public VideoViewHolder(View view) {
            super(view);
            rootView = view;
            thumbnail = (ImageView) itemView.findViewById(ViewIds.thumbnailimageView1);
            // getMaxWidth is available from API 16 only, hence the version check. In multi-column
            // grids the height becomes 4/3 of the max width with integer division, e.g. 120 px
            // gives 160 px and 100 px gives 133 px.
            if(spanCount>1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                thumbnail.getLayoutParams().height = (thumbnail.getMaxWidth() * 4) / 3;
            }
            durationView = (TextView) itemView.findViewById(ViewIds.duration);
            titleView = (TextView) itemView.findViewById(ViewIds.title);

            // Only the row root gets this listener, which the id check in onClick relies on.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == rootView.getId() && listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the position is
                // not yet known, and that value is passed on unchanged.
                listener.onItemSelected(getAdapterPosition());
            }
        }

    }
}
