/*
 * Opens an audio file handed to the app through the intent's data URI and starts playing it.
 * onCreate checks storage permission. If it is missing, it asks for it, and EasyPermissions (fed
 * from onRequestPermissionsResult) calls onPermissionsGranted. Either path reaches
 * showDialogAndPlay, which shows the loading dialog and looks the file up in MediaStore by its
 * display name. On success, the queue goes to MusicUtils, the main music screen opens with
 * FROM_MUSIC set, the dialog is dismissed and the activity finishes.
 */
package com.ixrovel;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.ixrovel.music.AnimationRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MusicDeeplinkingActivity extends BaseActivityParent implements EasyPermissions.PermissionCallbacks {

    private LoadingDialog progressDialog;
    /**
     * Static, so every instance shares it; each play method assigns it and closes it once the
     * queue is built.
     */
    private static Cursor musicCursor = null;

    /**
     * _ID identifies the matched song and BUCKET_ID its folder; both play methods query with these
     * columns.
     */
    String projection[] = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.BUCKET_ID
    };

    /**
     * API 17 and up check isDestroyed, which only exists from that level; older versions fall back
     * to isFinishing. Does nothing if the dialog was never created or is not showing.
     */
    private void dismissProgressDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            if (!isDestroyed()) {

                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            }
        } else {
            if (!isFinishing()) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

        }
    }

    /**
     * The dialog must exist before playFromUri runs, because both the success and failure paths
     * dismiss it.
     */
    private void showDialogAndPlay() {
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        playFromUri(getIntent().getData());

    }

    /**
     * On Q and above the whole folder is queued. Below Q only the matched row is played. Any
     * exception is logged, and the dialog is dismissed and the activity finished.
     */
    private void playFromUri(Uri uri) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                playFromMediaStore(uri);
            } else {
                playFromPath(uri);
            }
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
            dismissProgressDialog();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_music_deeplinking);
        setToolbarFont();
        if (!AppUtils.checkStoragePermissions(this))
            AppUtils.requestStoragePermission(this);
        else
            showDialogAndPlay();
    }

    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {

        // The settings dialog appears only after a permanent denial; a plain denial leaves the
        // activity open with nothing playing.
        if (list != null) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                new AppSettingsDialog.Builder(this).build().show();
            }
        }

    }

    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        Log.d("JORDAN",i+"");
        showDialogAndPlay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Derives the name matched against MediaStore paths. With no scheme the whole path is kept as
     * is, because the trimming below runs only when result is still null.
     */
    public String getDisplayName(Uri uri) {
        String result = null;
        String scheme = uri.getScheme();
        if (scheme == null)
            result = uri.getPath();
        else if (scheme.equals("file"))
            result = uri.getLastPathSegment();
        else if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        // Reached when a content query found no row or the scheme is unknown: keeps the text after
        // the last slash, so /y/song.mp3 yields song.mp3.
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }


        return result;
    }

    /**
     * Linear search for a song id. Returns 0 when the id is absent, so playback then starts at the
     * list's first song. Example: {12, 40, 57} with find 40 gives 1.
     */
    int indexOfId(long list[], long find) {
        for (int i = 0; i < list.length; i++)
            if (list[i] == find)
                return i;
        return 0;
    }

    public void playFromPath(Uri uri) {
        // Matches any stored path containing the name, so song.mp3 also matches /a/mysong.mp3;
        // playback uses the first row in the query's order.
        musicCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.AudioColumns.DATA + " like ? ",
                new String[]{"%" + getDisplayName(uri) + "%"}, null);
        if (musicCursor != null) {
            int idColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            musicCursor.moveToFirst();
            MusicUtils.playAll(MusicDeeplinkingActivity.this, musicCursor, musicCursor.getPosition());
            musicCursor.close();
            Intent intent = new Intent("com.ixrovel.music.BaseActivity");
            intent.putExtra("FROM_MUSIC", true);
            startActivity(intent);
            overridePendingTransition(AnimationRes.scale_to_center, AnimationRes.push_down_out);
            dismissProgressDialog();
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void playFromMediaStore(Uri uri) {
        musicCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.AudioColumns.DATA + " like ? ",
                new String[]{"%" + getDisplayName(uri) + "%"}, null);
        if (musicCursor != null) {


            int idColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            int bucketIdColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.BUCKET_ID);
            musicCursor.moveToFirst();
            // The matched id is kept so that its place in the folder queue can be found after this
            // cursor is closed.
            long id = musicCursor.getLong(idColumn);

            // all songs in the same folder as the opened file
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.Media.BUCKET_ID + "=?",
                    new String[]{"" + musicCursor.getLong(bucketIdColumn)}, null);

            // Turns every row in the folder into a song id array, in that cursor's order.
            final long[] list = MusicUtils.getSongListForCursor(cursor);
            if (cursor != null)
                cursor.close();
            musicCursor.close();
            // The opened file's index in its folder, so playAll starts with it and keeps the rest
            // queued.
            int position = indexOfId(list, id);
            MusicUtils.playAll(this, list, position);
            Intent intent = new Intent("com.ixrovel.music.BaseActivity");
            intent.putExtra("FROM_MUSIC", true);
            startActivity(intent);
            overridePendingTransition(AnimationRes.scale_to_center, AnimationRes.push_down_out);
            dismissProgressDialog();
            finish();
        }
    }


}
