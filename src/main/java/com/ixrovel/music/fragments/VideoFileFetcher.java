/*
 * Starts background video-list loads for one folder and routes their results to a registered
 * listener. The listener is captured when fetchVideos runs, so setListener must come first. Each
 * call starts its own task, and nothing here cancels a task or orders results.
 */
package com.ixrovel.music.fragments;

import android.app.Application;
import android.os.AsyncTask;

import com.velvodor.fenster.play.VideoAction;
import com.ixrovel.music.recent.LocalVideoLoadTask;

public class VideoFileFetcher {

    private VideoFilesListener listener;
    private Application application;

    public VideoFileFetcher(Application application) {
        this.application = application;
    }

    public void fetchVideos(String folderId, String folderPath, boolean isRecentData, String mVideoSortOrder) {
        // THREAD_POOL_EXECUTOR lets several fetches run at once rather than queueing behind other
        // AsyncTasks.
        new LocalVideoLoadTask(application, VideoAction.FETCHDATA, folderId, folderPath, isRecentData, false,mVideoSortOrder,listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setListener(VideoFilesListener listener) {
        this.listener = listener;
    }
}
