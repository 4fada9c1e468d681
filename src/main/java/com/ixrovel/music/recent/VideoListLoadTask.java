/*
 * Loads the video files of one folder via RootHelper on a worker thread and passes them to a
 * VideoListCallback on the main thread. fromLastOpen picks the scan: getVideoFilesList with the
 * stored LASTOPENTIME, or getVideoFilesListFromFolder.
 */
package com.ixrovel.music.recent;

import android.content.Context;
import android.os.AsyncTask;

import com.velvodor.fenster.model.RootHelper;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.music.callback.VideoListCallback;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;

import java.util.LinkedList;
import java.util.List;

public class VideoListLoadTask extends AsyncTask<Void, Void, List<VideoFileInfo>> {

    private VideoListCallback listener;
    List<VideoFileInfo> videoList = new LinkedList<>();
    private String folderPath;
    private boolean fromLastOpen;
    private boolean findDuplicates;
    private Context context;


    public VideoListLoadTask(Context context, VideoListCallback listener,
                             String folderPath, boolean fromLastOpen, boolean findDuplicates) {
        this.folderPath = folderPath;
        this.fromLastOpen = fromLastOpen;
        this.findDuplicates = findDuplicates;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected List<VideoFileInfo> doInBackground(Void... voids) {
        try {
            if (fromLastOpen) {
                long lastOpenTime = PrefUtils.getLong(context, "LASTOPENTIME");
                // The stored open time is passed through so RootHelper can consider which files
                // are newer.
                videoList = RootHelper.getVideoFilesList(context, folderPath, R.array.video, true, false, findDuplicates,lastOpenTime);
            } else {
                videoList = RootHelper.getVideoFilesListFromFolder(context, folderPath, R.array.video, true, false, findDuplicates);
            }
            return videoList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the result is null, and the listener receives that null, so callers
        // must handle it.
        return null;
    }

    @Override
    protected void onPostExecute(List<VideoFileInfo> videoFileInfoList) {
        super.onPostExecute(videoFileInfoList);
        // The listener must be non-null because it is called without a check.
        listener.onVideosLoaded(videoFileInfoList);
    }
}
