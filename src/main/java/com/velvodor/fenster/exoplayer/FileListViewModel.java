/*
 * Holds the video file list in a ViewModel so it outlives configuration changes; the getter and
 * setter pass the same list reference, with no copy.
 */
package com.velvodor.fenster.exoplayer;

import androidx.lifecycle.ViewModel;

import com.velvodor.fenster.model.VideoFileInfo;

import java.util.List;

public class FileListViewModel extends ViewModel {
    public List<VideoFileInfo> videoFiles;

    public List<VideoFileInfo> getVideoFiles() {
        return videoFiles;
    }

    public void setVideoFiles(List<VideoFileInfo> videoFiles) {
        this.videoFiles = videoFiles;
    }
}
