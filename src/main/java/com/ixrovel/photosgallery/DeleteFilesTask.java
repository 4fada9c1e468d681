package com.ixrovel.photosgallery;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.ixrovel.themelibrary.CrashReporter;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes files by path in the background. paths.get(i) belongs to the list position
 * positions.get(i); the positions of the files actually deleted are handed back, in the order
 * given (callers pass them in descending order so they can be removed from a list one by one).
 */
public class DeleteFilesTask extends AsyncTask<Void, Void, ArrayList<Integer>> {

    private final Context context;
    private final OnIdsSelectedListener listener;
    private final ArrayList<String> paths;
    private final ArrayList<Integer> positions;

    public DeleteFilesTask(Context context, OnIdsSelectedListener listener, ArrayList<String> paths, ArrayList<Integer> positions) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.paths = paths != null ? new ArrayList<>(paths) : new ArrayList<String>();
        this.positions = positions != null ? new ArrayList<>(positions) : new ArrayList<Integer>();
    }

    @Override
    protected ArrayList<Integer> doInBackground(Void... voids) {
        ArrayList<Integer> deleted = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (path == null) continue;
            try {
                File file = new File(path);
                if (file.exists() && file.delete()) {
                    // The media store row is dropped too, so no gallery keeps showing the file.
                    context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{path});
                    deleted.add(i < positions.size() ? positions.get(i) : -1);
                }
            } catch (Exception e) {
                CrashReporter.logException(new Throwable("Delete by path failed", e));
            }
        }
        return deleted;
    }

    @Override
    protected void onPostExecute(ArrayList<Integer> deletedPositions) {
        if (listener != null) listener.onIdsSelected(deletedPositions);
    }
}
