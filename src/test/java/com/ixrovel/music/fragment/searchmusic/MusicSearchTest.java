/*
 * Writes three tagged songs, then runs each search straight through SearchViewmodel and flattens
 * the result into strings, marking section headers with "# ". The result arrives as a posted
 * value, so the helper polls until one appears before reading it.
 */
package com.ixrovel.music.fragment.searchmusic;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import start.MediaFiles;
import start.MediaStoreHost;

/** Music search: the songs, albums and artists that match the typed text, in sections, on the device's files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until AppBaseApplication is in the build
public class MusicSearchTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MediaFiles.mp3("Music/beat.mp3", "Beat Street", "Ann", "Night Moves", null, 3000);
        MediaFiles.mp3("Music/calm.mp3", "Calm Sea", "Bob", "Shore", null, 3000);
        MediaFiles.mp3("Music/drum.mp3", "Drum Solo", "Streetband", "Live", null, 3000);
        MediaStoreHost.register();
    }

    private List<String> search(String text) throws InterruptedException {
        SearchViewmodel model = new SearchViewmodel(app);
        model.loadFilterData(text);
        // Polls up to 200 times, 10 ms apart, for about two seconds in all; idling the main looper
        // delivers a posted value. If none arrives, the loop below gets a null list and the test
        // fails.
        for (int i = 0; i < 200 && model.getFilterData().getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        List<String> rows = new ArrayList<>();
        for (SearchItem item : model.getFilterData().getValue()) {
            // Header items carry the section name where a song name would sit, so the "# " prefix
            // keeps them apart from song rows.
            rows.add((item.getTitle() ? "# " : "") + item.getSongName());
        }
        return rows;
    }

    @Test
    public void findsMatchingSongsAlbumsAndArtists() throws Exception {
        // a song matches by title, artist or album; an album by its name or artist
        assertEquals(List.of("# Songs", "Beat Street", "Drum Solo", "# Album", "Live", "# Artists ", "Streetband"),
                search("street"));
        // "shore" hits only Calm Sea, through its album Shore, plus that album itself. No artist
        // name contains it, so the artist section is left out entirely rather than shown empty.
        assertEquals(List.of("# Songs", "Calm Sea", "# Album", "Shore"), search("shore"));
        assertEquals(List.of(), search("polka"));
        assertEquals("an empty search lists nothing", List.of(), search(""));
    }
}
