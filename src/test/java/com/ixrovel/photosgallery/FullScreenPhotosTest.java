/*
 * Drives FullScreenPhotos as an album launches it. view builds MediaStoreData entries for the two
 * Holiday PNGs with their media-store row ids and content URIs, then calls FullScreenPhotos.start
 * from an album activity. It takes the intent that call started and launches the viewer from it.
 * The toolbar title, read by title, shows the current position out of the total. Tests check that
 * title after swipes, a slideshow result and a deletion, along with the intents and dialogs the
 * buttons produce.
 */
package com.ixrovel.photosgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.slideshdow.SlideShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import start.MediaFiles;
import start.MediaStoreHost;

/**
 * The full-screen viewer as an album starts it (FullScreenPhotos.start with the album's photos and the tapped
 * position): swiping moves through the photos, info shows the photo's properties, share hands the photo out
 * through the app's FileProvider, the slideshow starts at the photo shown and returns where it stopped, and
 * delete asks the system and then drops the photo.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPhotosTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File sea, sun;

    @Before
    public void photosOnTheDevice() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sea = MediaFiles.png("Pictures/Holiday/sea.png");
        sun = MediaFiles.png("Pictures/Holiday/sun.png");
        MediaStoreHost.register();
    }

    private FullScreenPhotos view(int position) {
        List<MediaStoreData> photos = new ArrayList<>();
        for (File f : new File[]{sea, sun}) {
            // The row id both identifies the entry and builds its content URI, which is the images
            // collection URI with the id appended.
            long id = rowId(f);
            photos.add(new MediaStoreData(id, f.getPath(), f.length(), "image/png", f.lastModified(), f.lastModified(), 0, "", "",
                    Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id).toString()));
        }
        // The album activity is only built, never set up; it serves as the context whose started
        // intent is captured.
        Activity album = Robolectric.buildActivity(PhotoAlbumDetailActivity.class).get();
        FullScreenPhotos.start(album, FullScreenPhotos.class, photos, position);
        Intent intent = shadowOf(album).getNextStartedActivity();
        FullScreenPhotos viewer = Robolectric.buildActivity(FullScreenPhotos.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return viewer;
    }

    private long rowId(File f) {
        // Matches the file's path in the _data column and returns its _id; moveToFirst assumes
        // setup indexed the file.
        try (android.database.Cursor c = app.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=?", new String[]{f.getPath()}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private static String title(FullScreenPhotos viewer) {
        return ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void swipingMovesThroughThePhotosAndInfoShowsTheShownOne() {
        FullScreenPhotos viewer = view(0);
        // Titles are one-based: position 0 of two shows 1/2, and moving the pager to item 1 shows
        // 2/2.
        assertEquals("1/2", title(viewer));
        ((ViewPager) viewer.findViewById(R.id.container)).setCurrentItem(1);
        assertEquals("2/2", title(viewer));

        viewer.findViewById(R.id.imageButtonInfo).performClick();
        androidx.appcompat.app.AlertDialog info = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String text = ((TextView) info.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("Name: sun.png"));
        // The info dialog describes the page currently shown, sun.png, and reports the created PNG
        // as 1 x 1.
        assertTrue(text, text.contains("Resolution: 1 x 1"));
    }

    @Test
    public void shareHandsThePhotoOutThroughTheAppsFileProvider() {
        FullScreenPhotos viewer = view(1);
        viewer.findViewById(R.id.imageButtonshare).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        // The latest toast text serves as the failure message, so if no chooser was started the
        // test shows what the viewer reported instead.
        assertTrue("" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), chooser != null);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", stream.getScheme());
        assertEquals("com.ixrovel.paid.provider", stream.getAuthority());
        // The shared URI must be a content URI under the app's provider authority whose path ends
        // with the file's location. The send intent must also grant read access to it.
        assertTrue(stream.getPath().endsWith("/Pictures/Holiday/sun.png"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theSlideshowStartsAtTheShownPhotoAndReturnsWhereItStopped() {
        FullScreenPhotos viewer = view(1);
        viewer.findViewById(R.id.imageSlideShow).performClick();
        Intent slides = shadowOf(viewer).getNextStartedActivity();
        assertEquals(SlideShowActivity.class.getName(), slides.getComponent().getClassName());
        assertEquals(1, slides.getIntExtra("start_from", -1));

        // Simulates the slideshow stopping on photo 0; the viewer moves its pager there, so the
        // title goes back to 1/2.
        shadowOf(viewer).receiveResult(slides, SlideShowActivity.RESULT_STOPPED, new Intent().putExtra("stop_position", 0));
        ShadowLooper.idleMainLooper();
        assertEquals("1/2", title(viewer));
    }

    @Test
    public void deleteAsksTheSystemThenDropsThePhotoAndTellsTheAlbum() {
        FullScreenPhotos viewer = view(0);
        // No polling is done here: the file is already gone right after the click, and only the
        // photo shown, sea.png, is removed.
        viewer.findViewById(R.id.imageButtonDelete).performClick();
        // the host's consent screen (answered Allow) deleted the photo shown
        assertFalse(sea.exists());
        assertTrue(sun.exists());
        // Delivers the consent result by hand. Afterwards the pager must hold only the remaining
        // photo, and going back must report RESULT_OK to the album.
        viewer.onActivityResult(20103, Activity.RESULT_OK, null);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.container)).getAdapter().getCount());

        viewer.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }
}
