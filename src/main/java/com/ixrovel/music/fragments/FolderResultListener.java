/*
 * Callback contract through which the folder loader hands back its finished list of video folders.
 */
package com.ixrovel.music.fragments;

import com.velvodor.fenster.model.VideoFolderinfo;

import java.util.List;

public interface FolderResultListener {
    void onFoldersLoaded(List<VideoFolderinfo> folders);
}
