/*
 * A Robolectric test opens an audio file from outside the app through an ACTION_VIEW intent, and
 * checks how the deep-link activity responds. The playback service is created directly and its
 * binder is registered for binding, so the activity drives the same instance the test inspects.
 * For a file the media store holds, the test waits for playback, checks the queue and follows the
 * activity the link screen starts into the library. For an unknown file, it only checks that the
 * screen closes.
 */
package com.ixrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.artist.HomeTabsFragment;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import start.MediaFiles;
import start.MediaStoreHost;

/** An audio file opened from another app plays, with its folder as the queue, and the music library opens. */
@RunWith(RobolectricTestRunner.class)
public class MusicDeeplinkingTest {

    @After
    public void tearDown() {
        // The static binder reference would otherwise carry this test's service into the next
        // test.
        MusicUtils.playbackService = null;
    }

    @Test
    public void anAudioFileOpenedFromOutsidePlaysAndShowsTheLibrary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants storage permissions up front, so the screens do not stop to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two tracks sit in the Download folder and one sits in Music. The queue check below
        // depends on this split.
        MediaFiles.mp3("Download/one.mp3", "One", "Ann", "First", null, 2000);
        File two = MediaFiles.mp3("Download/two.mp3", "Two", "Ann", "First", null, 2000);
        MediaFiles.mp3("Music/other.mp3", "Other", "Bob", "Second", null, 2000);
        MediaStoreHost.register();
        // Every source reports 2000 ms, so the shadow player can prepare and start any file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        // Binding to the playback service hands back this instance's binder rather than creating a
        // second service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
                service.onBind(new Intent(app, MediaPlaybackService.class)));

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(two), "audio/mpeg");
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
        // Resolving through the package manager checks that the manifest's filter routes
        // audio/mpeg views to the deep-link screen.
        assertEquals(MusicDeeplinkingActivity.class.getName(), handler.activityInfo.name);

        MusicDeeplinkingActivity link = Robolectric.buildActivity(MusicDeeplinkingActivity.class, view).setup().get();
        // Polls up to 100 times, about a second in all. Each pass idles the main looper so posted
        // work is delivered, and the loop stops as soon as playback has started.
        for (int i = 0; i < 100 && !service.isPlaying(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(service.isPlaying());
        assertEquals("Two", service.getTrackTitle());
        // The two Download files form the queue, and the Music file stays out.
        assertEquals("the file's folder is the queue", 2, service.getQueue().length);
        assertTrue(link.isFinishing());

        Intent next = shadowOf(link).getNextStartedActivity();
        // FROM_MUSIC marks the library launch as coming from music.
        assertTrue(next.getBooleanExtra("FROM_MUSIC", false));
        ResolveInfo hub = app.getPackageManager().resolveActivity(next, 0);
        assertEquals(BaseActivity.class.getName(), hub.activityInfo.name);
        BaseActivity main = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
        // Gives the library screen two seconds of posted work to attach its first fragment.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeTabsFragment);
    }

    @Test
    public void anAudioFileTheLibraryDoesNotHoldClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreHost.register();
        // This file is neither created nor in the media store, so no song can match it.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(app.getCacheDir(), "unknown.mp3")), "audio/mpeg");
        MusicDeeplinkingActivity link = Robolectric.buildActivity(MusicDeeplinkingActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue("no song matches, so the loading screen closes", link.isFinishing());
    }
}
