/*
 * Moves a list of videos between the app's public and private album folders on a background thread
 * while a progress dialog shows the overall percent. With fromUri set, each content URI is copied
 * into the public folder under its file_name and the source document is deleted. Otherwise each
 * file path is moved into the private folder under an encoded name, falling back to a byte copy
 * plus a media-store delete when the move fails. doInBackground first sums all source sizes into
 * totalBytes so copyFile can report progress for the whole batch through onProgress. onPostExecute
 * then hands the caller's positions back to the listener, closes the dialog and, if any URI copy
 * succeeded, shows the public-folder info dialog.
 */
package com.ixrovel.music.filemove;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import app.deleteprogress.DeleteProgressHelper;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.music.applock.PublicFolderInfoDialog;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.AppUtils;
import app.deleteprogress.ProgressCallback;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MoveFilesTask extends AsyncTask<Void, Integer, Void> implements ProgressCallback {

    private final Activity activity;
    private final List<VideoFileInfo> videoFiles;
    /**
     * Created and shown by the constructor, updated through onProgress and dismissed in
     * onPostExecute.
     */
    private DeleteProgressHelper progressDialog;

    FilesMovedListener listener;
    /**
     * Selects the direction: true copies content URIs into the public folder, and false moves file
     * paths into the private folder.
     */
    boolean fromUri;
    /**
     * Running byte count across every file copied in this task, never reset per file, so
     * percentages cover the whole batch; files moved by a plain move add nothing to it.
     */
    private long bytesCopied = 0;
    private long totalBytes = 0;

    /**
     * Passed unchanged to the listener; the task itself never reads or modifies it.
     */
    ArrayList<Integer> selectedPositions;
    /**
     * Decides whether the public-folder info dialog is shown after the task ends.
     */
    private boolean anyMoved = false;

    public MoveFilesTask(Activity activity, FilesMovedListener listener, List<VideoFileInfo> videoFiles, ArrayList<Integer> selectedPositions, boolean fromUri) {
        this.videoFiles = videoFiles;
        this.activity = activity;
        this.listener = listener;
        this.fromUri = fromUri;
        this.selectedPositions = selectedPositions;


        // The dialog appears as soon as the task is constructed, before execute, so it also covers
        // the size-summing pass.
        progressDialog = new DeleteProgressHelper(activity);
        progressDialog.show("Moving...");
    }

    /**
     * Streams sourceUri into destPath in 4096-byte chunks and returns the new File, or null when
     * the URI is null, cannot be opened or the copy throws. Each chunk advances the shared
     * bytesCopied and reports a percent of totalBytes; for example, 3,000,000 of 12,000,000 bytes
     * gives 25.
     */
    private File copyFile(Context context, Uri sourceUri, String destPath, ProgressCallback progressUpdater) {
        if (sourceUri == null) return null;

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(sourceUri, "r");
            if (parcelFileDescriptor == null) return null;

            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            inputStream = new FileInputStream(fileDescriptor);
            outputStream = new FileOutputStream(destPath);

            byte[] buffer = new byte[4096];
            int read;

            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
                bytesCopied += read;

                if (progressUpdater != null && totalBytes > 0) {
                    // Progress is skipped when totalBytes is 0, since the long division would
                    // throw.
                    int percent = (int) (bytesCopied * 100 / totalBytes);
                    progressUpdater.onProgress(percent, 100);
                }
            }
            return new File(destPath);
        } catch (Exception e) {
            // A partly written destination is deleted so a failed copy leaves no truncated file;
            // closing the stream again in finally is a no-op for an already closed
            // FileOutputStream.
            if (outputStream != null) {
                CommonUtils.closeQuietly(outputStream);
                new File(destPath).delete();
            }
            return null;
        } finally {
            CommonUtils.closeQuietly(inputStream);
            CommonUtils.closeQuietly(outputStream);
            CommonUtils.closeQuietly(parcelFileDescriptor);
        }
    }

    /**
     * Forwards progress to the dialog; copyFile always calls it with max fixed at 100.
     */
    @Override
    public void onProgress(int progress, int max) {
        if (progressDialog != null) {
            progressDialog.update(progress, max);
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {

        File toDir = StorageUtils.getPrivateAlbumStorageDirR();
        // fromDir, the public folder, is the destination for URI copies, while toDir, the private
        // folder, receives path moves.
        File fromDir = StorageUtils.getPublicAlbumStorageDirR();
        int videoSize = videoFiles.size();

        // Sizes are summed before any file is touched so the percentage has a fixed denominator; a
        // missing file reports length 0 and only lowers the total.
        for (VideoFileInfo v : videoFiles) {
            if (fromUri) totalBytes += DocumentFile.fromSingleUri(activity, v.uri).length();
            else totalBytes += new File(v.file_path).length();
        }

        for (int m = 0; m < videoSize; ++m) {

            if (m < videoSize) {
                try {

                    Uri uri = videoFiles.get(m).uri;
                    if (!fromUri) {
                        String videoUri = videoFiles.get(m).file_path;

                        // The private copy is stored under the name returned by
                        // StorageUtils.encode, not under the original file name.
                        String privatePath = StorageUtils.encode(StorageUtils.getFileNameFromPath(videoUri), 17);
                        String encryptedVideoFilePath = toDir.getPath() + "/" + privatePath;

                        try {
                            File inputFile = new File(videoUri);

                            boolean isMoved = StorageUtils.move(videoUri, encryptedVideoFilePath);

                            // Fall back to copying when a plain move is not possible
                            if (!isMoved) {
                                File file = copyFile(activity, Uri.fromFile(inputFile), encryptedVideoFilePath, this);
                                if (file != null) {
                                    // After a successful copy, the source is removed by deleting
                                    // its media-store URI through the content resolver rather than
                                    // by deleting the path, and that URI's path is then rescanned.
                                    Uri mInUri = MediaUtils.getVideoMediaUri(activity, inputFile);
                                    activity.getContentResolver().delete(mInUri, null, null);
                                    StorageUtils.scanMediaFile(activity, mInUri.getPath());
                                }
                            }

                            // Only a real move scans the new private path; the copy fallback scans
                            // the old media entry instead.
                            if (isMoved) {
                                StorageUtils.scanMediaFile(activity, encryptedVideoFilePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("@OLIVER", e.toString());
                        }
                    } else {
                        try {
                            // The copy lands in the public folder under the item's file_name, and
                            // FileOutputStream truncates any existing file of that name.
                            String publicPath = fromDir + "/" + videoFiles.get(m).file_name;
                            File file = copyFile(activity, uri, publicPath, this);
                            if (file != null) {
                                // The source document is deleted only after copyFile returned a
                                // file, so a failed copy keeps the original.
                                DocumentFile documentFile = DocumentFile.fromSingleUri(activity, uri);
                                documentFile.delete();
                                StorageUtils.scanMediaFile(activity, file.getAbsolutePath());
                                // anyMoved becomes true once a copy succeeds.
                                anyMoved = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Catches anything thrown outside the inner handlers, such as a failing list
                    // lookup, so one bad entry does not end the batch.
                    Log.d("@OLIVER INDEX ISSUE", e.toString());
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The listener is called however many files actually moved, and it gets back the same
        // positions it passed in.
        if (listener != null) {
            listener.onFilesMoved(selectedPositions);
        }

        if (progressDialog != null)
            progressDialog.dismissLater();

        // Activity liveness is checked once before posting; the info dialog then appears 300 ms
        // later on the main looper that runs onPostExecute.
        if (anyMoved && AppUtils.isActivityAlive(activity)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PublicFolderInfoDialog.showPublicFolderInfo(activity);
                }
            }, 300);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
