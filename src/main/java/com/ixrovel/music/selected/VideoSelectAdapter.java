package com.ixrovel.music.selected;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.ColorPickerListener;
import com.velvodor.fenster.helper.ExoPlayerBookmarkDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Rows of SelectVideoFragment: thumbnail, name, duration, how far it was watched, and a check box.
 * A tap on the row goes to the ItemBindListener, a tap on the box to the ColorPickerListener; both
 * toggle the row in the fragment, which hands the selection back through setCheckedItems.
 */
public class VideoSelectAdapter extends RecyclerView.Adapter<VideoSelectAdapter.ViewHolder> {

    private final ItemBindListener bindListener;
    private final Activity activity;
    private final SelectVideoFragment.VideoSelectListener selectListener;
    private final ColorPickerListener checkListener;
    private LinkedList<VideoFileInfo> videoList = new LinkedList<>();
    private SparseBooleanArray checkedItems = new SparseBooleanArray();
    private HashMap<String, Long> bookmarks;

    public VideoSelectAdapter(ItemBindListener bindListener, Activity activity, SelectVideoFragment.VideoSelectListener selectListener,
                              ColorPickerListener checkListener) {
        this.bindListener = bindListener;
        this.activity = activity;
        this.selectListener = selectListener;
        this.checkListener = checkListener;
        this.bookmarks = ExoPlayerBookmarkDataHolder.getBookmarks();
    }

    public void setVideoList(LinkedList<VideoFileInfo> videos) {
        videoList = videos == null ? new LinkedList<>() : videos;
        notifyDataSetChanged();
    }

    /** The fragment's selection; the host is told which videos are selected now. */
    public void setCheckedItems(SparseBooleanArray checkedItems) {
        this.checkedItems = checkedItems == null ? new SparseBooleanArray() : checkedItems;
        if (selectListener != null) {
            List<VideoFileInfo> selected = new ArrayList<>();
            for (int i = 0; i < this.checkedItems.size(); i++) {
                int position = this.checkedItems.keyAt(i);
                if (this.checkedItems.valueAt(i) && position < videoList.size()) {
                    selected.add(videoList.get(position));
                }
            }
            selectListener.onVideosSelected(selected, selected.size());
        }
    }

    /** Takes the resume points saved by the player since the list was shown. */
    public void refreshBookmarks() {
        bookmarks = ExoPlayerBookmarkDataHolder.getBookmarks();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoFileInfo video = videoList.get(position);
        holder.name.setText(video.file_name);
        holder.duration.setText(video.getFile_duration_inDetail());
        holder.checkBox.setChecked(checkedItems.get(position, false));

        long duration = video.getFileInfo() == null ? 0 : video.getFileInfo().getDuration();
        Long played = bookmarks != null ? bookmarks.get(video.file_path) : null;
        if (played == null) {
            played = video.lastPlayedDuration;
        }
        if (duration > 0 && played != null && played > 0) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setMax((int) duration);
            holder.progress.setProgress((int) Math.min(duration, played));
        } else {
            holder.progress.setVisibility(View.GONE);
        }

        Uri uri = video.row_ID > 0
                ? Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.toString(video.row_ID))
                : Uri.fromFile(new File(video.file_path));
        Glide.with(activity).load(uri).placeholder(R.drawable.video_placeholder).into(holder.thumbnail);

        holder.checkBox.setOnClickListener(v -> checkListener.onItemChecked(holder.checkBox.isChecked(), holder.getAdapterPosition()));
        bindListener.onItemBound(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;
        final TextView duration;
        final CheckBox checkBox;
        final ProgressBar progress;

        ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnailimageView1);
            name = view.findViewById(R.id.title);
            duration = view.findViewById(R.id.duration);
            checkBox = view.findViewById(R.id.item_check_view);
            progress = view.findViewById(R.id.resume_progress);
        }
    }
}
