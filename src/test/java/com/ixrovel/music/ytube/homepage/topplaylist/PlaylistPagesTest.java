/*
 * Checks, against a local API server seeded before each test with 33 videos in one playlist, how
 * GetPlaylistAsyncTask splits a playlist into pages and how FetchPlaylistAsyncTask reports
 * playlist ids to its listener. The server is started in the @Before method and stopped in the
 * @After method, so each test gets a fresh server. The page helper blocks on the task's result,
 * while the listener test has to run the main looper before its callback arrives.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Pair;

import com.google.api.services.youtube.model.Video;
import com.ixrovel.music.ytube.homepage.playlistVideoDb.YTPlaylistVideoDB;

import host.youtube.YouTubeApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist's videos (what YouTubePlaylistDetailsFragment loads): 30 a page in the playlist's order, with the
 * token of the next page until the last; the page shown is kept in YTPlaylistVideoDB for the offline cache.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistPagesTest {

    private YouTubeApiServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startApi() throws Exception {
        // Builds the two JSON arrays in one pass: the video objects and the playlist's id list, in
        // the same order v01 to v33.
        StringBuilder videos = new StringBuilder(), ids = new StringBuilder();
        for (int i = 1; i <= 33; i++) {
            // Zero-padding makes the ids v01 to v33, so the first and last pages can be checked by
            // exact id.
            String id = String.format("v%02d", i);
            // The comma goes before every element but the first, so neither array gets a leading
            // or trailing comma; viewCount is the video's index.
            videos.append(i > 1 ? "," : "").append("{\"id\":\"").append(id).append("\",\"title\":\"Song ").append(i)
                    .append("\",\"channelTitle\":\"C\",\"categoryId\":\"10\",\"duration\":\"PT3M\",\"viewCount\":").append(i).append('}');
            ids.append(i > 1 ? "," : "").append('"').append(id).append('"');
        }
        server = YouTubeApiServer.startWithJson("{\"videos\":[" + videos + "],\"playlists\":[{\"id\":\"PLx\",\"title\":\"Mix\",\"videoIds\":["
                + ids + "]}]}", 0);
        server.pointAppHere();
    }

    @After
    public void stopApi() {
        server.stop();
    }

    private Pair<String, List<Video>> page(String... params) throws Exception {
        // get() blocks until the task finishes, so the asserts see the whole page; the params are
        // the playlist id, then optionally the next-page token.
        return new GetPlaylistAsyncTask(app) {
        }.execute(params).get();
    }

    @Test
    public void aPlaylistComesInPagesOfThirtyAndTheShownPageIsCached() throws Exception {
        Pair<String, List<Video>> first = page("PLx");
        // 33 videos make a full first page of 30 (v01 to v30), with the remaining 3 left for a
        // second page.
        assertEquals(30, first.second.size());
        assertEquals("v01", first.second.get(0).getId());
        assertEquals("Song 30", first.second.get(29).getSnippet().getTitle());
        assertNotNull(first.first);
        // Only the page just loaded is in the cache, so it holds 30 rows, not 33.
        assertEquals(30, YTPlaylistVideoDB.getDatabase(app).yTPlaylistVideoDaoInterface().getPlaylistVideos("PLx").size());

        // Passing the first page's token as the second param asks for the rest: 33 - 30 = 3 videos
        // starting at v31, and a null token marks this as the last page.
        Pair<String, List<Video>> last = page("PLx", first.first);
        assertEquals(3, last.second.size());
        assertEquals("v31", last.second.get(0).getId());
        assertNull(last.first);
    }

    @Test
    public void anUnknownPlaylistGivesNothing() throws Exception {
        // For an id the server doesn't know, the whole Pair is null, not a page with an empty
        // list.
        assertNull(page("PLnone"));
    }

    @Test
    public void thePlaylistIdsReachTheListenerFromTheFeedWhenNoneAreStoredAndElseFromTheTable() throws Exception {
        // With the table emptied, the task has to take the ids from the feed.
        YoutubePlaylistDatabase.getInstance(app).youtubePlaylistDaoInterface().delete();
        List<List<String>> got = new ArrayList<>();
        new FetchPlaylistAsyncTask(app, false, got::add).execute().get();
        // The listener's call arrives only once the main looper runs, so this polls up to 250
        // times at 20 ms (about 5 s) until something is collected.
        for (int i = 0; i < 250 && got.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(List.of("PLx")), got);

        YoutubePlaylistDatabase.getInstance(app).youtubePlaylistDaoInterface().addYoutubePlaylist(new PlaylistModel("PLkept", "", "Kept", 0));
        new FetchPlaylistAsyncTask(app, false, got::add).execute().get();
        ShadowLooper.idleMainLooper();
        // The second callback (index 1) holds only the stored PLkept, not PLx from the feed.
        assertEquals(List.of("PLkept"), got.get(1));
    }
}
