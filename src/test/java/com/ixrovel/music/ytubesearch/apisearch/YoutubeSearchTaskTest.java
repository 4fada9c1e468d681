/*
 * Runs YoutubeSearchTask against a local API server seeded with a three-video catalogue and checks
 * what reaches its listener. A fresh server is started before each test and stopped after it.
 * search builds a host activity and executes the task with a listener that records the videos or
 * the failure. It then pumps the main looper until one of the two has arrived.
 */
package com.ixrovel.music.ytubesearch.apisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.api.services.youtube.model.Video;
import com.ixrovel.themelibrary.HelpScreen;

import host.youtube.YouTubeApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The search of the online videos (what YouTubeApiSearchActivity runs): the words typed find the matching
 * videos, newest first, with their details; a search that finds nothing reports failure.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeSearchTaskTest {

    /**
     * Two titles contain piano in different letter case and the third does not, so a
     * case-insensitive match on piano yields old1 and new1 only. new1's publishedAt is the later
     * of the two.
     */
    private static final String CATALOGUE = "{\"videos\":["
            + "{\"id\":\"old1\",\"title\":\"Morning piano music\",\"channelTitle\":\"Piano Room\",\"categoryId\":\"10\",\"publishedAt\":\"2021-03-01T08:00:00Z\",\"duration\":\"PT4M13S\",\"viewCount\":900},"
            + "{\"id\":\"guit\",\"title\":\"Live guitar session\",\"channelTitle\":\"Guitar Hall\",\"categoryId\":\"10\",\"publishedAt\":\"2021-04-02T18:30:00Z\",\"duration\":\"PT3M\",\"viewCount\":50},"
            + "{\"id\":\"new1\",\"title\":\"Piano cover of a classic\",\"channelTitle\":\"Piano Room\",\"categoryId\":\"10\",\"publishedAt\":\"2021-04-08T07:00:00Z\",\"duration\":\"PT3M30S\",\"viewCount\":20}]}";

    private YouTubeApiServer server;
    private final List<Video> found = new ArrayList<>();
    private final boolean[] failed = {false};

    @Before
    public void startApi() throws Exception {
        server = YouTubeApiServer.startWithJson(CATALOGUE, 0);
        server.pointAppHere();
    }

    @After
    public void stopApi() {
        server.stop();
    }

    private void search(String words) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(HelpScreen.class).setup().get();
        new YoutubeSearchTask(activity, new YoutubeSearchListener() {
            @Override
            public void onSearchResults(List<Video> videoList, String searchQuery) {
                found.addAll(videoList);
            }

            @Override
            public void onSearchFailed() {
                failed[0] = true;
            }
        }, words).execute();
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds in all. Each turn idles the
        // main looper so the task's callbacks posted there can run, and the loop stops as soon as
        // results or a failure have been recorded.
        for (int i = 0; i < 100 && found.isEmpty() && !failed[0]; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theWordsFindTheMatchingVideosNewestFirstWithDetails() throws Exception {
        search("piano");
        // new1 must come before old1 because results are ordered newest first, and the first video
        // must carry both its snippet title and its content duration.
        assertEquals(2, found.size());
        assertEquals("new1", found.get(0).getId());
        assertEquals("old1", found.get(1).getId());
        assertEquals("Piano cover of a classic", found.get(0).getSnippet().getTitle());
        assertEquals("PT3M30S", found.get(0).getContentDetails().getDuration());
    }

    @Test
    public void aSearchThatFindsNothingReportsFailure() throws Exception {
        search("opera");
        // opera matches no title, so the failure callback fires and no videos are recorded.
        assertTrue(failed[0]);
        assertTrue(found.isEmpty());
    }
}
