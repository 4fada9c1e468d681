package com.ixrovel.music.statusmove;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.ixrovel.music.filemove.FilesMovedListener;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.velvodor.fenster.model.VideoFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.deleteprogress.DeleteProgressHelper;

/**
 * Locks WhatsApp status videos on Android 11 and later: each status is reached through its
 * content URI (the status folder's tree permission), copied into the private album under its
 * encoded name, and the status file is then deleted. The listener gets the selected positions.
 */
public class StatusMoveFilesTask extends AsyncTask<Void, Integer, Void> {

    private final Activity activity;
    private final ArrayList<VideoFileInfo> videoFiles;
    private final ArrayList<Integer> selectedPositions;
    private final FilesMovedListener listener;
    private DeleteProgressHelper progressDialog;

    public StatusMoveFilesTask(Activity activity, ArrayList<VideoFileInfo> videoFiles,
                               ArrayList<Integer> selectedPositions, FilesMovedListener listener) {
        this.activity = activity;
        this.videoFiles = videoFiles;
        this.selectedPositions = selectedPositions;
        this.listener = listener;
        progressDialog = new DeleteProgressHelper(activity);
        progressDialog.show("Moving...");
    }

    private boolean copy(Uri sourceUri, File dest) {
        try (InputStream in = activity.getContentResolver().openInputStream(sourceUri);
             OutputStream out = new FileOutputStream(dest)) {
            if (in == null) return false;
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            Log.d("StatusMoveFilesTask", e.toString());
            return false;
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        File toDir = StorageUtils.getPrivateAlbumStorageDirR();
        int count = videoFiles.size();
        for (int i = 0; i < count; i++) {
            VideoFileInfo info = videoFiles.get(i);
            if (info == null || info.uri == null) continue;
            File dest = new File(toDir, StorageUtils.encode(info.file_name, 17));
            if (copy(info.uri, dest)) {
                DocumentFile source = DocumentFile.fromSingleUri(activity, info.uri);
                if (source != null) source.delete();
                StorageUtils.scanMediaFile(activity, dest.getAbsolutePath());
            }
            publishProgress(i + 1, count);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressDialog != null) {
            progressDialog.update(values[0], values[1]);
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressDialog != null) {
            progressDialog.dismissLater();
        }
        if (listener != null) {
            listener.onFilesMoved(selectedPositions);
        }
    }
}
