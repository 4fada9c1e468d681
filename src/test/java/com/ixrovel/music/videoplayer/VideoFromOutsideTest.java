/*
 * Checks that a video handed over by another app is accepted and played. Each test creates an mp4
 * file, registers MediaStoreHost, builds a VIEW or SEND intent and passes it to opensAndPlays.
 * That helper checks that the manifest routes the intent to DeeplinkActivity, runs it, and checks
 * that ExoVideoPlayerActivity was started with the file's absolute path first in
 * ExoPlayerDataHolder's list. Setup runs AsyncTasks inline and grants storage; teardown restores
 * the executor. One test installs FileManagerProvider, whose content URI yields only a "_data"
 * path.
 */
package com.ixrovel.music.videoplayer;

import static com.ixrovel.music.fragments.VideoFoldersTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import start.MediaFiles;
import start.MediaStoreHost;

/** A video opened from another app (VIEW or SEND with a video) reaches DeeplinkActivity, which plays it. */
@RunWith(RobolectricTestRunner.class)
public class VideoFromOutsideTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInLine() {
        // With AsyncTasks run on the calling thread, background work started by DeeplinkActivity
        // finishes inside setup() or idle(), before the next-started intent is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restoreTasks() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private void opensAndPlays(Intent outside, File video) {
        // Resolving with flags 0 uses the manifest's intent filters, so this fails unless
        // DeeplinkActivity declares a filter matching the action, data and MIME type.
        ResolveInfo handler = app.getPackageManager().resolveActivity(outside, 0);
        assertEquals(DeeplinkActivity.class.getName(), handler.activityInfo.name);
        // Makes the intent explicit, as the system does when it delivers the intent to the
        // resolved activity.
        outside.setClassName(app, handler.activityInfo.name);
        DeeplinkActivity screen = Robolectric.buildActivity(DeeplinkActivity.class, outside).setup().get();
        idle();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // ExoPlayerDataHolder's list is static, so it is read after DeeplinkActivity filled it.
        // The entry is compared against the absolute path, not against the content URI.
        assertEquals(video.getAbsolutePath(), ExoPlayerDataHolder.getVideoList().get(0).file_path);
    }

    /**
     * Looks up the media store row whose DATA column equals the file's absolute path and appends
     * its _ID to the external video URI. The file must already be indexed by
     * MediaStoreHost.register(); on an empty cursor getLong(0) throws.
     */
    private Uri contentUri(File f) {
        try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{f.getAbsolutePath()}, null)) {
            c.moveToFirst();
            return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
        }
    }

    @Test
    public void aVideoViewedFromAnotherAppPlays() throws Exception {
        File v = MediaFiles.mp4("Download/clip.mp4", 1000);
        // The file is created before register() is called, the same order used in every test here,
        // so contentUri can find its row.
        MediaStoreHost.register();
        opensAndPlays(new Intent(Intent.ACTION_VIEW).setDataAndType(contentUri(v), "video/mp4"), v);
    }

    /** A file manager's provider that gives the shared file's path but no bookmark column. */
    public static class FileManagerProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test sets the file before
         * building the provider.
         */
        static File shared;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection and selection and always returns one row with only "_data".
         * That leaves the path as the only thing DeeplinkActivity can read from this provider.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{shared.getAbsolutePath()});
            return c;
        }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aVideoWithoutAnExtensionFromAFileManagerPlaysFromItsOwnPath() throws Exception {
        // The file name has no extension, yet opensAndPlays still expects exactly this absolute
        // path first in the player's list.
        FileManagerProvider.shared = MediaFiles.mp4("Download/Clips/clip", 1000);
        MediaStoreHost.register();
        ProviderInfo info = new ProviderInfo();
        info.authority = "filemanager.files";
        // create(info) registers the provider under "filemanager.files", the authority of the
        // content URI used below.
        Robolectric.buildContentProvider(FileManagerProvider.class).create(info);
        opensAndPlays(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://filemanager.files/clip"), "video/mp4"),
                FileManagerProvider.shared);
    }

    @Test
    public void aVideoSharedFromAnotherAppPlays() throws Exception {
        File v = MediaFiles.mp4("Download/shared.mp4", 1000);
        MediaStoreHost.register();
        // SEND carries the URI in EXTRA_STREAM and sets only a type, so DeeplinkActivity has to
        // resolve on "video/mp4" and read the URI from the extra.
        opensAndPlays(new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, contentUri(v)), v);
    }
}
