/*
 * Opens a video handed to the app by another app and starts the player on it. Once storage
 * permission is confirmed, handleDeeplink resolves the intent uri to a file path and, when that
 * file exists, loads every video in its folder in the background; onVideosLoaded then plays that
 * list starting at the chosen file. When no folder can be found it plays the raw uri on its own,
 * and when the folder yields no videos handleContentIntent tries the content provider row and then
 * the path rules again. Each player launch first stores the playlist in ExoPlayerDataHolder and
 * then finishes this activity.
 */
package com.ixrovel.music.videoplayer;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.common_player.launcher.VideoLauncher;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.FileSpecUtils;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.music.callback.VideoListCallback;
import com.ixrovel.music.recent.VideoListLoadTask;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.customthemelib.mediapath.UriPathUtilsKt;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class DeeplinkActivity extends AppCompatActivity implements VideoListCallback,EasyPermissions.PermissionCallbacks {

    /**
     * Shown at the start of handleDeeplink and dismissed on each exit path, including after the
     * folder list arrives in onVideosLoaded.
     */
    private LoadingDialog  progressDialog;
    private List<VideoFileInfo> videoList;
    /**
     * Set by handleDeeplink and read later by onVideosLoaded to find where playback should start
     * in the loaded list.
     */
    private String filePath;



    /**
     * Compares paths ignoring case and returns the first match; when nothing matches it returns 0,
     * so playback starts at the first video in the folder.
     */
    private int findVideoIndex(List<VideoFileInfo> videoList, String selectedFilePath)
    {
        int pos = 0;
        int size = videoList.size();

        for (int i = 0; i < size; i++)
        {
            VideoFileInfo item = videoList.get(i);
            if (selectedFilePath.equalsIgnoreCase(item.file_path))
            {
                pos = i;
                break;
            }
        }
        return pos;
    }
    /**
     * Returns the model only when it carries a non-empty video path; an empty path or any
     * exception gives null.
     */
    private DeeplinkVideoFileModel getFileInfoFromUri(Uri uri) {
        try {
            DeeplinkVideoFileModel deepLinkModel =  MediaUtils.getVideoInfo(getApplicationContext(),uri);
            if (!TextUtils.isEmpty(deepLinkModel.videoFilePath)) {
                return deepLinkModel;
            }
        } catch(Exception ex) {
            Log.e("FUCKED Exception ",ex.toString());
        }

        return null;
    }


    private void handleDeeplink() {
        try {
            progressDialog = new LoadingDialog(this);
            progressDialog.show();
            Uri uri = getIntent().getData();
            String fileStringPath = uri.getPath();


            if (!TextUtils.isEmpty(fileStringPath)) {
                // Turns a file-provider path into a storage path, for example
                // "/external_files/Movies/a.mp4" becomes "/storage/emulated/0/Movies/a.mp4".
                filePath = fileStringPath.replace("external_files/", "storage/emulated/0/");
            } else {
                DeeplinkVideoFileModel deepLinkModel = getFileInfoFromUri(uri);

                if (deepLinkModel != null) {
                    filePath = deepLinkModel.videoFilePath;
                }
            }

            // Because && binds tighter than ||, this reads as (a non-empty path containing
            // gmail.com) or a media document or a Google Photos uri. Either branch replaces the
            // value from the step above, except that a null model in the else branch keeps the
            // earlier value.
            if (!TextUtils.isEmpty(fileStringPath) && fileStringPath.contains("gmail.com") || (UriPathUtilsKt.isMediaDocument(uri) || UriPathUtilsKt.isGooglePhotosUri(uri))) {
                filePath = UriPathUtilsKt.getPath(uri, getApplicationContext());
            } else
            {
                DeeplinkVideoFileModel deepLinkModel = getFileInfoFromUri(uri);

                if (deepLinkModel != null) {
                    filePath = deepLinkModel.videoFilePath;
                }
            }


            if (filePath != null) {
                File videoFile = new File(filePath);
                File parentFile = null;
                if (videoFile.exists()) {
                    parentFile = videoFile.getParentFile();
                }

                // Only an existing file with a parent folder leads to loading the folder list; the
                // dialog stays up until onVideosLoaded receives the result.
                if (parentFile != null && !parentFile.getPath().equalsIgnoreCase("")) {
                    new VideoListLoadTask(getApplicationContext(), this, parentFile.getPath(), false,false).
                        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    // The path did not lead to an existing file, so the raw intent uri is played
                    // on its own instead.
                    progressDialog.dismiss();
                    playSingleVideo();
                    finish();
                }
            } else {
                // Even with no path, the error toast is followed by an attempt to play the raw
                // uri.
                Toast.makeText(getApplicationContext(), "Error! Not able to open this file.", Toast.LENGTH_SHORT).show();
                CrashReporter.logMessage("Not able to open this file ");
                progressDialog.dismiss();
                playSingleVideo();
                finish();
            }
        } catch (Exception ex) {
            // Any unexpected failure closes the dialog and the activity without starting playback.
            CrashReporter.logException(new Throwable("Error - Deep-link in video",ex));
            Toast.makeText(getApplicationContext(), "Error in fetching video!", Toast.LENGTH_LONG).show();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            finish();
        }

    }

    /**
     * Builds a one-entry playlist from the intent uri itself, with its path as both name and file
     * path, and starts it at index 0 and offset 0. On failure it only logs; its callers finish the
     * activity afterward either way.
     */
    private void playSingleVideo()
    {
        try {
            Uri uri = getIntent().getData();
            VideoFileInfo vFile  = new VideoFileInfo();
            vFile.file_name = uri.getPath();
            vFile.uri = uri;
            vFile.file_path = uri.getPath();
            vFile.createdTime = 0;
            vFile.isDirectory = false;
            vFile.setFindDuplicate(false);
            List<VideoFileInfo> playList = new ArrayList<>();
            playList.add(vFile);
            ExoPlayerDataHolder.setVideoList(playList);
            VideoLauncher.startPlayerWithFlags(this, (long) 0, 0, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            AnalyticsLogger.logSelectItem(getApplicationContext(), "ERROR_PLAYER_VIDEO_DEEPLINK", "ERROR_PLAYER_VIDEO_DEEPLINK");
        }
    }
    /**
     * Tries two stages in order: first the provider row for a content uri, which can carry a
     * resume bookmark, then the same path rules as handleDeeplink. It returns after the first
     * stage that launches the player.
     */
    private void handleContentIntent(Intent caIntent) {
        if (caIntent != null) {
            List<VideoFileInfo> playList = new LinkedList<>();
            Uri uri = caIntent.getData();
            if (uri != null && "content".equalsIgnoreCase(uri.getScheme())) {
                // getColumnIndexOrThrow below throws if the provider lacks any of these columns;
                // the catch then lets control fall through to the path stage.
                String[] projection = {"_id", "_data", "bookmark"};
                String path = "";
                Cursor cursor = null;
                try {
                    ContentResolver resolver = getApplicationContext().getContentResolver();
                    cursor = resolver.query(uri, projection, null, null, null);

                    int column_index = cursor.getColumnIndexOrThrow("_data");
                    int column_index1 = cursor.getColumnIndexOrThrow("bookmark");
                    int column_index2 = cursor.getColumnIndexOrThrow("_id");

                    // Only the first row is used.
                    if (cursor.moveToFirst()) {
                        path  = cursor.getString(column_index);
                        long last  =cursor.getLong(column_index1);
                        long rowID = cursor.getLong(column_index2);
                        if (!TextUtils.isEmpty(path))
                        {
                            File file = new File(path);
                            VideoFileInfo vd = new VideoFileInfo();
                            vd.file_name = file.getName();
                            vd.file_path = path;
                            // Row ids of 0 or less are not copied, so the entry keeps its default.
                            if (rowID>0)
                            {
                                vd.row_ID = rowID;
                            }
                            vd.uri = uri;
                            vd.createdTime = file.lastModified();
                            vd.isDirectory = file.isDirectory();
                            vd.setFindDuplicate(false);
                            vd.lastPlayedDuration = last;
                            vd.setFileInfo(FileSpecUtils.getInfo(file,0));
                            playList.add(vd);
                            ExoPlayerDataHolder.setVideoList(playList);
                            // A negative bookmark is clamped to 0 before it is used as the start
                            // offset.
                            VideoLauncher.startPlayerWithFlags(this, last<0 ? 0 : last, 0, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            finish();
                            // Returning here skips the path-based stage below.
                            return;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Exception ", e.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            // Reached when the uri is not a content uri or the provider stage found no usable
            // path.
            if (uri != null) {
                String path = "";
                DeeplinkVideoFileModel deepLinkModel = null;
                String filePath = uri.getPath();

                if (!TextUtils.isEmpty(filePath)) {
                    // Only file-provider paths are rewritten directly; any other path goes through
                    // getFileInfoFromUri, whose model also supplies the resume position and row
                    // id.
                    if (filePath.contains("external_files")) {
                        path = filePath.replace("external_files/", "storage/emulated/0/");
                    } else {
                        deepLinkModel = getFileInfoFromUri(uri);

                        if (deepLinkModel != null) {
                            path = deepLinkModel.videoFilePath;
                        }
                    }
                } else {
                    deepLinkModel = getFileInfoFromUri(uri);
                    if (deepLinkModel != null) {
                        path = deepLinkModel.videoFilePath;
                    }
                }

                // An empty or null path means no file could be resolved.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    VideoFileInfo vd = new VideoFileInfo();
                    vd.file_name = file.getName();
                    vd.file_path = file.getPath();
                    vd.createdTime = file.lastModified();
                    vd.isDirectory = file.isDirectory();
                    // Stays 0 unless a model was found, so rewritten file-provider paths always
                    // start from the beginning.
                    long last = 0;

                    if (deepLinkModel != null) {
                        vd.lastPlayedDuration = deepLinkModel.lastResumePosition;
                        last = deepLinkModel.lastResumePosition;
                        if (deepLinkModel.rowId > 0) {
                            vd.row_ID = deepLinkModel.rowId;
                        }
                    }

                    vd.setFindDuplicate(false);
                    vd.setFileInfo(FileSpecUtils.getInfo(file, 0));

                    // Add ".mp4" when the path has no file extension and that file exists
                    if (!StorageUtils.checkFileHasExtension(vd.file_path) && new File(vd.file_path + ".mp4").exists())
                    {
                        vd.file_path = vd.file_path + ".mp4";
                    }


                    playList.add(vd);
                    ExoPlayerDataHolder.setVideoList(playList);
                    VideoLauncher.startPlayerWithFlags(this, last >= 0 ? last : (long) 0, 0, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                } else {
                    // No path could be resolved; the activity is not finished here, so it stays
                    // open behind the toast.
                    CrashReporter.logException(new Throwable("Deeplink issue in video "));
                    Toast.makeText(this, "Sorry! Seems That Video(s) list is empty", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }




    /**
     * Stores the list for the player and reads the resume offset of the selected entry. An
     * out-of-range position, for example 3 in a list of 3, keeps the offset at 0, but that index
     * is still passed on as the start position.
     */
    private void playVideoList(List<VideoFileInfo> videoList, int selectedPosition) {
        ExoPlayerDataHolder.setVideoList(videoList);
        long last = 0;
        try {
            if (!(selectedPosition <= -1 || selectedPosition >= videoList.size())) {
                last = videoList.get(selectedPosition).lastPlayedDuration;
            }
        } catch(Exception ignored) { }
        VideoLauncher.startPlayerWithFlags(this, last, selectedPosition, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        // The fade transition is applied after finish so it replaces the default animation for
        // this activity's exit.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deeplink);
        // A shared video (SEND) carries its uri in EXTRA_STREAM; the handling below reads getData().
        if (getIntent().getData() == null && Intent.ACTION_SEND.equals(getIntent().getAction())) {
            getIntent().setData(getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // With permission already granted, the link is handled at once; otherwise handling waits
        // until onPermissionsGranted runs after the request.
        if(AppUtils.checkStoragePermissions(this))
        {
            AnalyticsLogger.logSelectItem(getApplicationContext(), "PLAYER_VIDEO_DEEPLINK", "PLAYER_VIDEO_DEEPLINK");
            handleDeeplink();
        }
        else
        {
           AppUtils.requestStoragePermission(this);
        }


    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if(perms != null)
        {
            // Only a permanent denial opens the app settings dialog; any other denial leaves the
            // activity open with nothing loaded.
            if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)) {
                new AppSettingsDialog.Builder(this).build().show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        handleDeeplink();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Receives the folder listing started in handleDeeplink. A non-empty list plays from the
     * matching file, and an empty or null list falls back to handleContentIntent, whose exceptions
     * are ignored.
     */
    @Override
    public void onVideosLoaded(
            List<VideoFileInfo> videoList)
    {
        this.videoList = videoList;
        if (this.videoList != null && this.videoList.size() > 0)
        {
            int selectedPos = findVideoIndex(this.videoList, filePath);
            playVideoList(this.videoList, selectedPos);
        }
        else
        {
            try
            {
                handleContentIntent(getIntent());
            } catch (Exception e)
            {
            }
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older releases check
        // isFinishing instead before dismissing the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
        else if (!isFinishing() && progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

    }

}
