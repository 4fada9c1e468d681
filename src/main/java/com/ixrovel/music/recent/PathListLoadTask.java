/*
 * Lists the video file paths under folderPath via RootHelper on a worker thread and hands them to
 * a StringListCallback on the main thread.
 */
package com.ixrovel.music.recent;

import android.os.AsyncTask;

import com.velvodor.fenster.model.RootHelper;
import com.ixrovel.music.callback.StringListCallback;

import java.util.LinkedList;
import java.util.List;

public class PathListLoadTask extends AsyncTask<Void, Void, List<String>> {

    private StringListCallback listener;
    private List<String> paths = new LinkedList<>();
    private String folderPath;


    public PathListLoadTask( StringListCallback listener, String folderPath) {
        this.folderPath = folderPath;
        this.listener = listener;
    }

    @Override
    protected List<String> doInBackground(Void... voids) {

        paths = RootHelper.getVideoFilesPathList(folderPath, false);
        return paths;

    }

    @Override
    protected void onPostExecute(List<String> pathList) {
        super.onPostExecute(pathList);
        // The listener must be non-null because it is called without a check.
        listener.onStringsLoaded(pathList);
    }
}
