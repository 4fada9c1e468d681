/*
 * Exercises NetworkStreamActivity through its URL box. The typed helper builds a fresh screen,
 * enters a string and presses OK, and each test inspects the intent Robolectric recorded. A plain
 * http URL must open ExoVideoPlayerActivity with the address as the first entry in
 * ExoPlayerDataHolder's list, and must be saved under the "url" preference so a new screen
 * prefills it. A YouTube watch URL must open YTubePlayerActivity with the URL as the yURL extra,
 * and any other text must start nothing and show the link_invalid toast.
 */
package com.ixrovel.music.hamburger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.ixrovel.music.ytube.YTubePlayerActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The network stream screen (drawer row Network Stream): a typed URL plays in the video player, a YouTube URL in the online player. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStreamActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new activity, and the screen is returned after the click so callers can
     * read what it started.
     */
    private NetworkStreamActivity typed(String url) {
        NetworkStreamActivity screen = Robolectric.buildActivity(NetworkStreamActivity.class,
                new Intent(app, NetworkStreamActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.editUrl)).setText(url);
        screen.findViewById(R.id.ok).performClick();
        return screen;
    }

    @Test
    public void aTypedUrlPlaysInTheVideoPlayerAndIsOfferedNextTime() {
        String url = "http://127.0.0.1:8080/clip.mp4";
        NetworkStreamActivity screen = typed(url);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExoVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player reads its playlist from the static ExoPlayerDataHolder rather than from the
        // intent, so the URL is checked there.
        assertEquals(url, ExoPlayerDataHolder.getVideoList().get(0).file_path);
        assertEquals(url, AppUtils.getStringPreference(app, "url"));

        // This second screen is built without an intent yet shows the saved URL, so the last
        // address persists across screen instances.
        NetworkStreamActivity again = Robolectric.buildActivity(NetworkStreamActivity.class).setup().get();
        assertEquals(url, ((EditText) again.findViewById(R.id.editUrl)).getText().toString());
    }

    @Test
    public void aYouTubeUrlOpensTheOnlinePlayer() {
        String url = "https://www.youtube.com/watch?v=dQw4w9WgXcQ";
        Intent player = shadowOf(typed(url)).getNextStartedActivity();
        assertEquals(YTubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(url, player.getStringExtra("yURL"));

        // no YouTube app here, so the player falls back to the link's watch page
        YTubePlayerActivity online = Robolectric.buildActivity(YTubePlayerActivity.class, player).setup().get();
        // Idling runs the player's queued work so its fallback launch has been recorded before it
        // is read.
        ShadowLooper.idleMainLooper();
        // The expected address replaces the https www host with http m.youtube.com and keeps the
        // v= value unchanged, so only the host part is rewritten.
        assertEquals("http://m.youtube.com/watch?v=dQw4w9WgXcQ", String.valueOf(shadowOf(online).getNextStartedActivity().getData()));
    }

    @Test
    public void textThatIsNoLinkIsRefused() {
        NetworkStreamActivity screen = typed("not a link");
        // getNextStartedActivity returns null when nothing was started, so this asserts that
        // refused text launches no screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.link_invalid), ShadowToast.getTextOfLatestToast());
    }
}
