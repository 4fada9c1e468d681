/*
 * Tells DiffUtil how two snapshots of VideoFileInfo lists differ, so a RecyclerView adapter can
 * update only the changed rows. Both lists are held by reference.
 */
package com.ixrovel.music.videodiff;

import androidx.recyclerview.widget.DiffUtil;

import com.velvodor.fenster.model.VideoFileInfo;

import java.util.List;

public class VideoFileDiffCallback extends DiffUtil.Callback{

    private final List<VideoFileInfo> oldList;
    private final List<VideoFileInfo> newList;

    public VideoFileDiffCallback(List<VideoFileInfo> oldList, List<VideoFileInfo> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is decided by equal hashCode values, while content equality compares file_path.
        return oldList.get(oldItemPosition).hashCode() == newList.get(newItemPosition).hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).file_path.equals(newList.get(newItemPosition).file_path);
    }
}
