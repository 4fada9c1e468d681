/*
 * Moves one video either from a content Uri into the public album or from a file path into the
 * private album, showing byte-level progress. With useDocumentFile it copies the Uri's bytes to
 * the decoded name and then deletes the source document. Otherwise it tries StorageUtils.move to
 * an encoded name and, if that fails, copies the bytes and deletes the original's media-store
 * entry. copyUri reports progress through this class's ProgressCallback to a DeleteProgressHelper,
 * which the constructor already shows, and onPostExecute reports done and dismisses it. This path
 * records nothing in FilepathDatabase.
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
import com.ixrovel.themelibrary.dbstorage.MediaScanner;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class VideoCopyTask extends AsyncTask<Void, Integer, Void> implements ProgressCallback
{
    private final VideoFileInfo videoInfo;
    private final Activity activity;
    private MediaScanner scanner;
    private ResultListener listener;
    private DeleteProgressHelper progressHelper;
    private boolean moved = false;
    private boolean done = false;
    /**
     * Chooses both the branch in doInBackground and how copyUri measures the source size.
     */
    boolean useDocumentFile;


    public VideoCopyTask(Activity activity, ResultListener listener, VideoFileInfo videoFileInfo, boolean useDocumentFile)
    {
        this.videoInfo = videoFileInfo;
        this.activity = activity;
        this.useDocumentFile = useDocumentFile;
        scanner = new MediaScanner(activity);

        this.listener = listener;
        // The progress view is shown as soon as the task is constructed, before execute is called.
        progressHelper = new DeleteProgressHelper(activity);
        progressHelper.show("Moving...");
    }


    /*Copies the file content from one file to another
     * returns the destination file if the copy was successful, else null
     */
    private File copyUri(Context context, Uri fileSource, String fileDestination, ProgressCallback listener) {
        String destFilePath = fileDestination; // Destination file
        if (fileSource == null)
            return null;

        FileOutputStream fos = null;
        FileInputStream fis = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(fileSource, "r");
            if (parcelFileDescriptor == null)
                return null;
            FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
            fis = new FileInputStream(fd);
            fos = new FileOutputStream(destFilePath);

            long totalSize;
            // A content Uri is measured through DocumentFile; a file Uri through its path. A size
            // of 0 turns off progress updates below.
            if (useDocumentFile) {
                DocumentFile documentFile = DocumentFile.fromSingleUri(context, fileSource);
                totalSize = documentFile.length();
            } else {
                File file = new File(fileSource.getPath());
                totalSize = file.length();
            }
            long totalCopied = 0;
            byte[] buf = new byte[4096]; // The size of the buffer depends on your requirements.
            int bytesRead;
            int currentProgress = 0;
            while ((bytesRead = fis.read(buf)) != -1) {
                fos.write(buf, 0, bytesRead); // if bytesRead is -1, no bytes were read.
                totalCopied += bytesRead;
                if (listener != null && totalSize > 0) {
                    // The long multiply avoids overflow; for example 4096 bytes copied of 10000
                    // gives 409600 / 10000 = 40 percent.
                    currentProgress = (int) (100L * totalCopied / totalSize);
                    listener.onProgress(currentProgress, 100);
                }
            }

            return new File(fileDestination);
        } catch (Exception e) {
            Log.d("VideoCopyTask", e.toString());
            if (fos != null) {
                CommonUtils.closeQuietly(fos);
                new File(destFilePath).delete();
            }
        } finally {
            CommonUtils.closeQuietly(fis);
            CommonUtils.closeQuietly(fos);
            CommonUtils.closeQuietly(parcelFileDescriptor);
        }
        return null;
    }

    @Override
    public void onProgress(int currentValue, int maxValue) {
        if(progressHelper!=null) {
            progressHelper.update(currentValue, maxValue);
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // These folder getters take no Context, unlike the ones used by the other move tasks.
        File privateAlbumStorageDir = StorageUtils.getPrivateAlbumStorageDirR();
        File publicAlbumStorageDir = StorageUtils.getPublicAlbumStorageDirR();
        try
        {
            if(this.videoInfo!=null && videoInfo.file_path!=null) {
                if (useDocumentFile) {
                    // This branch unhides into the public album: the locked file's encoded name is
                    // decoded back to the plain name.
                    String newfoldername = publicAlbumStorageDir + "/" + StorageUtils.decode(videoInfo.file_name, 17);

                    File file = copyUri(activity, videoInfo.uri,
                            newfoldername, this);

                    // Runs whether or not the copy succeeded.
                    MediaUtils.probeUriReadable(activity, videoInfo.uri);

// move to public folder i.e. unlock
                    if (file != null) {
                        moved = true;
                        done = true;
                        // The source document is deleted only after copyUri returned a file, so a
                        // failed copy keeps the original.
                        DocumentFile documentFile = DocumentFile.fromSingleUri(activity, videoInfo.uri);
                        documentFile.delete();
                        if (scanner != null) {
                            scanner.scan(file.getAbsolutePath());
                        }
                    }
                }

                else {
                    String file_path = videoInfo.file_path;
                    String newfoldername;

                    String filename = StorageUtils.getFileNameFromPath(file_path);
                    String encodedFilename = StorageUtils.encode(filename, 17);
                    newfoldername = privateAlbumStorageDir.getPath() + "/" + encodedFilename;
                    //move to private
                    try {
                        // A direct move is tried first; the byte copy below runs only when it
                        // returns false.
                        boolean haveMoved = StorageUtils.move(file_path, newfoldername);
                        File file = new File(file_path);
                        if (!haveMoved) {
                            // fall back to copying, then remove the source from the media store
                            File xy = copyUri(activity, Uri.fromFile(file), newfoldername, this);
                            if (xy != null) {
                                // The original is removed through its media-store entry rather
                                // than by deleting the file directly.
                                Uri uri = MediaUtils.getVideoMediaUri(activity, file);
                                activity.getContentResolver().delete(uri, null, null);
                                done = true;
                                if(scanner!=null) {
                                    scanner.scan(uri.getPath());
                                }
                            } else {
                                // When both move and copy fail, the original is rescanned if it
                                // still exists.
                                if (file.exists()) {
                                    if(scanner!=null) {
                                        scanner.scan(file.getPath());
                                    }
                                }
                            }
                        }
                        // After a direct move only the new location is scanned.
                        if (haveMoved) {
                            done = true;
                            if(scanner!=null) {
                                scanner.scan(newfoldername);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("@ROBIN", e.toString());
                    }

                }
            }

        }
        catch (Exception e) {
            Log.d("@ROBIN INDEX ISSUE", e.toString());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(listener!=null) {
            // Reports whether the copy or move succeeded.
            listener.onResult(done);
        }

        // Dismissed after the listener call, and through the helper's delayed dismissal rather
        // than at once.
        if(progressHelper!=null) {
            progressHelper.dismissLater();
        }


        if(moved && AppUtils.isActivityAlive(activity)) {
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
