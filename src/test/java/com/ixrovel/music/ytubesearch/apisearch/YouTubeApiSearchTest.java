/*
 * Drives YouTubeApiSearchActivity under Robolectric against a local server seeded with three
 * videos, checking suggestions, results, playing, starring offline and the saved recent searches.
 * Background results reach the screen only when the main looper runs, so idle() sleeps briefly and
 * then runs it, and filled() repeats this until a list's adapter has enough rows, then lays the
 * list out so its rows can be read and clicked. Saved searches are checked by opening a new
 * activity, which reads them back as a fresh screen would. The video database is cleared before
 * each test so history from one test can't reach another.
 */
package com.ixrovel.music.ytubesearch.apisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.music.ytube.YTubePlayerActivity;
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase;
import com.ixrovel.paid.R;

import host.youtube.YouTubeApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The online search screen (YouTubeApiSearchActivity as the online home's search opens it) against the
 * replacement API: typed words give suggestions, a search lists the matching videos and a tapped one plays and
 * is kept in the history; the recent searches are kept newest first, a repeated one moves to the top, and a
 * deleted one is gone the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class YouTubeApiSearchTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private YouTubeApiServer server;

    @Before
    public void startApi() throws Exception {
        // "piano" matches old1 and new1, "guitar" only guit, and "cover" only new1; the searches
        // in the tests rely on these matches.
        server = YouTubeApiServer.startWithJson("{\"videos\":["
                + "{\"id\":\"old1\",\"title\":\"Morning piano music\",\"channelTitle\":\"Piano Room\",\"categoryId\":\"10\",\"publishedAt\":\"2021-03-01T08:00:00Z\",\"duration\":\"PT4M13S\",\"viewCount\":900},"
                + "{\"id\":\"guit\",\"title\":\"Live guitar session\",\"channelTitle\":\"Guitar Hall\",\"categoryId\":\"10\",\"publishedAt\":\"2021-04-02T18:30:00Z\",\"duration\":\"PT3M\",\"viewCount\":50},"
                + "{\"id\":\"new1\",\"title\":\"Piano cover of a classic\",\"channelTitle\":\"Piano Room\",\"categoryId\":\"10\",\"publishedAt\":\"2021-04-08T07:00:00Z\",\"duration\":\"PT3M30S\",\"viewCount\":20}]}", 0);
        server.pointAppHere();
        YouTubeDatabase.getDatabase(app).clearAllTables(); // the database object outlives a test
    }

    @After
    public void stopApi() {
        server.stop();
    }

    private static void idle() {
        try {
            // The short sleep gives background threads time to finish and post their results
            // before the main looper is run.
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
        ShadowLooper.idleMainLooper();
    }

    private YouTubeApiSearchActivity open() {
        return Robolectric.buildActivity(YouTubeApiSearchActivity.class, new Intent(app, YouTubeApiSearchActivity.class)).setup().get();
    }

    private static RecyclerView filled(YouTubeApiSearchActivity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // Waits up to 250 idles (about 5 s) for an adapter with at least count items; a count of 0
        // waits only for an adapter to be set.
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getItemCount() < count); i++) idle();
        // Without a measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    private static void search(YouTubeApiSearchActivity activity, String words) {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(words, true);
        idle();
    }

    /** The recent searches as the history list shows them (the rows after the "recent" header). */
    private static List<String> recent(YouTubeApiSearchActivity activity) {
        RecyclerView list = filled(activity, R.id.rv_history, 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Only saved-search rows show a visible delete icon, which is how the header row is
            // left out.
            if (row.findViewById(R.id.history_delete).getVisibility() == View.VISIBLE) {
                out.add(((TextView) row.findViewById(R.id.history_title)).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void aSearchListsTheMatchingVideosAndATappedOnePlaysAndIsKept() {
        YouTubeApiSearchActivity activity = open();
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("pia", false);
        // The suggestions adapter is set asynchronously, so this waits up to 200 idles for it.
        for (int i = 0; i < 200 && ((SearchView) activity.findViewById(R.id.search_view)).getSuggestionsAdapter() == null; i++) idle();
        assertNotNull(((SearchView) activity.findViewById(R.id.search_view)).getSuggestionsAdapter());
        android.database.Cursor suggestions = ((SearchView) activity.findViewById(R.id.search_view)).getSuggestionsAdapter().getCursor();
        List<String> words = new ArrayList<>();
        while (suggestions.moveToNext()) words.add(suggestions.getString(suggestions.getColumnIndexOrThrow("suggestion")));
        // The list of words is the failure message; both titles containing "pia" are expected, in
        // lower case.
        assertTrue(words.toString(), words.contains("piano cover of a classic") && words.contains("morning piano music"));

        search(activity, "piano");
        RecyclerView results = filled(activity, R.id.recycler_view, 3);
        assertEquals(3, results.getAdapter().getItemCount()); // a header, then the two videos
        // Position 0 is the header, so position 1 is the first video, which must be new1.
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(YTubePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("new1", play.getStringExtra("VIDEO_CODE"));
        // Tapping a result also stores the video in the history database.
        assertTrue(YouTubeDatabase.getDatabase(app).ytVideoDaoInterface().containsVideoId("new1"));
    }

    @Test
    public void aVideoStarredOfflineStaysUnstarred() {
        YouTubeApiSearchActivity activity = open();
        search(activity, "piano");
        RecyclerView results = filled(activity, R.id.recycler_view, 3);
        // A null active network makes the app see no connection, just before the star is tapped.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ImageView star = results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fav_icon);
        star.performClick();
        // The star must still show the grey icon, as the tap isn't applied offline.
        assertEquals(R.drawable.fav_icon_grey, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recentSearchesAreNewestFirstAndADeletedOneIsGone() {
        YouTubeApiSearchActivity activity = open();
        search(activity, "piano");
        search(activity, "guitar");
        search(activity, "cover");
        // A new activity reads back the three saved searches in reverse order of searching.
        activity = open();
        assertEquals(List.of("cover", "guitar", "piano"), recent(activity));
        // Repeating "piano" moves it to the top rather than adding a second row.
        search(activity, "piano");
        activity = open();
        assertEquals(List.of("piano", "cover", "guitar"), recent(activity));

        RecyclerView list = filled(activity, R.id.rv_history, 3);
        // Tapping the delete icon on the "cover" row opens a confirmation dialog.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.history_title)).getText().toString().equals("cover")) {
                row.findViewById(R.id.history_delete).performClick();
            }
        }
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // The search is deleted only once the positive button is pressed.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A newly opened screen confirms the deletion was saved.
        assertEquals(List.of("piano", "guitar"), recent(open()));
    }

    @Test
    public void backFromTheResultsShowsASingleSavedSearchOnce() {
        // "piano" is saved by a first screen, then searched again on a second one.
        search(open(), "piano");
        YouTubeApiSearchActivity activity = open();
        search(activity, "piano");
        filled(activity, R.id.recycler_view, 3);
        // Going back from the results shows the saved list, where "piano" must appear once, not
        // once per search.
        activity.onBackPressed();
        assertEquals(List.of("piano"), recent(activity));
    }

    @Test
    public void aNewSearchRepeatedIsSavedOnce() {
        search(open(), "piano");
        YouTubeApiSearchActivity activity = open();
        // "guitar" is submitted twice in a row and must still be saved only once.
        search(activity, "guitar");
        search(activity, "guitar");
        activity = open();
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("cover", false);
        activity.findViewById(R.id.search).performClick();
        activity.findViewById(R.id.search).performClick();
        assertEquals(List.of("cover", "guitar", "piano"), recent(open()));
    }

    @Test
    public void aSearchFromTheTrendingNotificationKeepsTheOtherSavedSearches() {
        YouTubeApiSearchActivity activity = open();
        search(activity, "piano");
        search(activity, "guitar");
        // Opened as from the notification with the keyword "Top trending", which must not end up
        // among the saved searches.
        activity = Robolectric.buildActivity(YouTubeApiSearchActivity.class, new Intent(app, YouTubeApiSearchActivity.class)
                .putExtra("FROM_NOTIFICATION", true).putExtra("KEYWORD", "Top trending")).setup().get();
        search(activity, "piano");
        // Searching "piano" here moves it above "guitar" and keeps both.
        assertEquals(List.of("piano", "guitar"), recent(open()));
    }
}
