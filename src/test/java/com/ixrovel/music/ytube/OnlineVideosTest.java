/*
 * Exercises the online video screens under Robolectric against a local YouTubeApiServer loaded
 * with two regions, four categories, seventeen videos and one playlist, with Play Services
 * shadowed as present. startApi builds that catalogue, points the app at the server, saves India
 * as the region and empties the YouTube database, so each test opens its activity on a known
 * state. Results arrive off the main thread, so the helpers poll. idle sleeps and then drains the
 * main looper. filled repeats idle until a RecyclerView's adapter holds enough rows, then lays the
 * list out so view holders exist. fragment polls the fragment manager for a type, and texts binds
 * every row to read its visible text.
 */
package com.ixrovel.music.ytube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrovel.music.ytube.homepage.ViewAllActivity;
import com.ixrovel.music.ytube.homepage.YouTubeHomePageFragment;
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase;
import com.ixrovel.music.ytube.homepage.topplaylist.PlaylistModel;
import com.ixrovel.music.ytube.homepage.topplaylist.YouTubePlaylistDetailsFragment;
import com.ixrovel.music.ytube.homepage.topplaylist.YoutubePlaylistDataHolder;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.ColorResources;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.adapter.MultipleTagItemAdapter;

import host.youtube.YouTubeApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import start.PlayServicesPresent;

/**
 * The online videos against the replacement of the YouTube API (a small catalogue): the online home with the
 * categories of the saved region and the top playlists; the most popular videos in pages, a tapped one
 * plays and goes into the history the "continue watching" list shows, a starred one into the favourites; a
 * category page with only that category's videos of the region; the region chooser; the category chooser; a top
 * playlist's videos; a playlist's items (YtubePlaylistItemScreen) that play and go into the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class OnlineVideosTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private YouTubeApiServer server;

    @Before
    public void startApi() throws Exception {
        // Sixteen music videos; for i = 7 the format gives id m07, title Song 7 and viewCount 993,
        // so m01 has the most views and Song 1 comes first where the tests expect it.
        StringBuilder videos = new StringBuilder();
        for (int i = 1; i <= 16; i++) {
            videos.append(String.format("{\"id\":\"m%02d\",\"title\":\"Song %d\",\"channelTitle\":\"C\",\"categoryId\":\"10\","
                    + "\"publishedAt\":\"2021-04-01T10:00:00Z\",\"duration\":\"PT3M\",\"viewCount\":%d},", i, i, 1000 - i));
        }
        // Sports is limited to region IN and only s01 belongs to it; Movies is not assignable. The
        // tests expect the tabs Music and Sports for IN and only Music for US, so neither Travel &
        // Events nor Movies appears. PLhits holds m01 to m03.
        server = YouTubeApiServer.startWithJson("{\"regions\":[{\"gl\":\"US\",\"name\":\"United States\"},{\"gl\":\"IN\",\"name\":\"India\"}],"
                + "\"categories\":[{\"id\":\"10\",\"title\":\"Music\",\"assignable\":true},{\"id\":\"17\",\"title\":\"Sports\",\"assignable\":true,\"regions\":[\"IN\"]},"
                + "{\"id\":\"19\",\"title\":\"Travel & Events\",\"assignable\":true},{\"id\":\"30\",\"title\":\"Movies\",\"assignable\":false}],"
                + "\"videos\":[" + videos + "{\"id\":\"s01\",\"title\":\"Cricket final\",\"channelTitle\":\"S\",\"categoryId\":\"17\","
                + "\"publishedAt\":\"2021-04-01T10:00:00Z\",\"duration\":\"PT9M\",\"viewCount\":5,\"regions\":[\"IN\"]}],"
                + "\"playlists\":[{\"id\":\"PLhits\",\"title\":\"Top Hits\",\"videoIds\":[\"m01\",\"m02\",\"m03\"],\"countries\":[\"US\",\"IN\"]}]}", 0);
        server.pointAppHere();
        // India is the saved region, which brings Sports and the Cricket final video into the
        // home.
        PrefUtils.putString(app, "REGION_CODE", "IN");
        // Clearing the tables also leaves history and favourites empty, which the single-row
        // history and favourites assertions depend on.
        YouTubeDatabase.getDatabase(app).clearAllTables(); // the database object outlives a test
    }

    @After
    public void stopApi() {
        server.stop();
    }

    /**
     * The short sleep gives background threads time to post their results before the main looper
     * is drained; an interrupt just ends the sleep early.
     */
    private static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Looks the list up again on every round because the view may not exist yet or may be
     * replaced. Gives up after 250 rounds, then measures and lays the list out at 1080 by 1920 so
     * findViewHolderForAdapterPosition can return holders.
     */
    private static RecyclerView filled(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        for (int i = 0; i < 250 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < count); i++) {
            idle();
            list = root.findViewById(id);
        }
        assertNotNull("no list " + id, list.getAdapter());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (int i = 0; i < 100; i++) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
            idle();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Creates and binds a fresh holder for every position instead of reading laid-out children, so
     * rows scrolled off screen are read too. It takes the row's own text, else the R.id.title
     * text, else the first non-empty text found.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(h, i);
            View title = h.itemView.findViewById(R.id.title);
            out.add(h.itemView instanceof TextView ? ((TextView) h.itemView).getText().toString()
                    : title instanceof TextView ? ((TextView) title).getText().toString() : firstText(h.itemView));
        }
        return out;
    }

    /**
     * Depth-first search that returns the first TextView with text, or null when the subtree has
     * none.
     */
    private static String firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String s = firstText(((android.view.ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    /**
     * Waits until the category tab list has at least one item, so callers can read the tabs at
     * once.
     */
    private YTubeDataActivity onlineHome() {
        YTubeDataActivity activity = Robolectric.buildActivity(YTubeDataActivity.class).setup().get();
        filled(activity.getWindow().getDecorView(), R.id.tab_rv, 1);
        return activity;
    }

    @Test
    public void theOnlineHomeShowsTheRegionsCategoriesAndTheTopPlaylists() {
        YTubeDataActivity activity = onlineHome();
        // Two fixed tabs come first, then one tab per category of the saved region.
        assertEquals(List.of("For You", "All Videos", "Music", "Sports"), texts(activity.findViewById(R.id.tab_rv)));

        YouTubeHomePageFragment home = fragment(activity, YouTubeHomePageFragment.class);
        // The top playlists load in the background; this waits up to 250 rounds for the response
        // to be set.
        for (int i = 0; i < 250 && home.getMPlaylistListResponse() == null; i++) idle();
        List<String> titles = new ArrayList<>();
        for (PlaylistModel p : home.getMPlaylistListResponse()) titles.add(p.getTitle());
        assertEquals(List.of("Top Hits"), titles);
    }

    @Test
    public void inALightThemeTheCategoryTabsReadDarkOnLight() {
        PrefUtils.putInt(app, "THEME", 3); // a light theme
        RecyclerView tabs = onlineHome().findViewById(R.id.tab_rv);
        // The selected tab is black and any other tab gray 900; when tab 0 is selected, tab 1 is
        // checked instead.
        int selected = ((MultipleTagItemAdapter) tabs.getAdapter()).getSelectedPosition();
        assertEquals(app.getColor(ColorResources.black), tabColour(tabs, selected));
        assertEquals(app.getColor(ColorResources.material_gray_900), tabColour(tabs, selected == 0 ? 1 : 0));
    }

    /**
     * Binds a fresh holder at the position and reads the current text colour of its tab title.
     */
    private static int tabColour(RecyclerView tabs, int position) {
        RecyclerView.ViewHolder h = tabs.getAdapter().createViewHolder(tabs, tabs.getAdapter().getItemViewType(position));
        tabs.getAdapter().bindViewHolder(h, position);
        return ((TextView) h.itemView.findViewById(R.id.tab_item_title)).getCurrentTextColor();
    }

    @Test
    public void theListsComeInPagesAndATappedVideoPlaysAndIsContinuedFromHistory() {
        YTubeDataActivity activity = onlineHome();
        // "All Videos": the region's most popular videos, five a page
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        YTubeDataFragment music = fragment(activity, YTubeDataFragment.class);
        RecyclerView list = filled(music.getView(), R.id.yvideolist, 5);
        assertEquals(5, list.getAdapter().getItemCount());
        // Shrinks the list to 300 px high, so scrolling 20000 px reaches its end and loads the
        // second page of five, which makes ten rows.
        list.layout(0, 0, 1080, 300);
        list.scrollBy(0, 20000);
        list = filled(music.getView(), R.id.yvideolist, 10);
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolls back and lays the list out again so the first row has a holder that can be
        // clicked.
        list.scrollToPosition(0);
        list = filled(music.getView(), R.id.yvideolist, 10);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(YTubePlayerActivity.class.getName(), play.getComponent().getClassName());
        // Row 0 is m01, the most viewed, and the tap also records it in the history table.
        assertEquals("m01", play.getStringExtra("VIDEO_CODE"));
        assertTrue(YouTubeDatabase.getDatabase(app).ytVideoDaoInterface().containsVideoId("m01"));

        // Stars the second row, Song 2, which is the only favourite the favourites screen should
        // list.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fav_icon).performClick();
        Intent favourites = new Intent(app, ViewAllActivity.class).putExtra("FRAGMENT", "HISTORY")
                .putExtra("TITLE", "Favourite Videos").putExtra("TYPE", "FAVOURITE");
        Activity favs = Robolectric.buildActivity(ViewAllActivity.class, favourites).setup().get();
        assertEquals(List.of("Song 2"), texts(filled(favs.getWindow().getDecorView(), R.id.list, 1)));

        // the home's "continue watching" opens the history
        Intent continueWatching = new Intent(app, ViewAllActivity.class).putExtra("FRAGMENT", "HISTORY")
                .putExtra("TITLE", "Countinue Watching").putExtra("TYPE", "History");
        Activity history = Robolectric.buildActivity(ViewAllActivity.class, continueWatching).setup().get();
        // Only m01 was tapped, so history holds just Song 1; starring Song 2 did not add it there.
        assertEquals(List.of("Song 1"), texts(filled(history.getWindow().getDecorView(), R.id.list, 1)));
    }

    @Test
    public void aCategoryPageListsOnlyThatCategorysVideosOfTheRegion() {
        YTubeDataActivity activity = onlineHome();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        YTubeDataFragment sports = null;
        // Among the category pages, looks for the one whose param2 argument is Sports, polling up
        // to 100 rounds.
        for (int i = 0; i < 100 && sports == null; i++) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof YTubeDataFragment && "Sports".equals(f.getArguments().getString("param2"))) {
                    sports = (YTubeDataFragment) f;
                }
            }
            idle();
        }
        // In India, category 17 holds only s01, so the page lists just that video.
        assertEquals(List.of("Cricket final"), texts(filled(sports.getView(), R.id.yvideolist, 1)));
    }

    @Test
    public void theChosenRegionIsSavedAndTheCategoriesFollowIt() {
        Intent intent = new Intent(app, YtubeRegionScreen.class);
        YtubeRegionScreen regions = Robolectric.buildActivity(YtubeRegionScreen.class, intent).setup().get();
        View regionList = fragment(regions, com.ixrovel.music.ytube.region.YTubeRegionItemFragment.class).getView();
        // Gives the fragment's root the id filled searches for, so the lookup returns that view
        // itself.
        regionList.setId(R.id.list);
        RecyclerView list = filled(regionList, R.id.list, 2);
        assertEquals(List.of("United States", "India"), texts(list));
        // Row 0 is United States; the tap saves its code, returns its name as the result and
        // finishes the screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("US", PrefUtils.getString(app, "REGION_CODE"));
        assertEquals("United States", shadowOf(regions).getResultIntent().getStringExtra("REGION"));
        assertTrue(regions.isFinishing());

        // With US saved, Sports is gone from the tabs because that category is limited to IN.
        assertEquals(List.of("For You", "All Videos", "Music"), texts(onlineHome().findViewById(R.id.tab_rv)));
    }

    @Test
    public void theCategoryChooserOpensTheOnlineListsOnTheChosenCategory() {
        YTubeDataActivity activity = onlineHome();
        // Opens the category chooser fragment; the Sports row is then found by its text rather
        // than by a fixed position.
        activity.onFragmentInteraction();
        VideoCategoryFragment chooser = fragment(activity, VideoCategoryFragment.class);
        RecyclerView list = filled(chooser.getView(), R.id.list, 2);
        list.findViewHolderForAdapterPosition(texts(list).indexOf("Sports")).itemView.performClick();
        // 17 is the id of Sports in the catalogue, and the choice restarts YTubeDataActivity.
        assertEquals("17", PrefUtils.getString(app, "LAST_SELECTED_YOUTUBE_CATEGORY"));
        assertEquals(YTubeDataActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allTopPlaylistsShowWhatTheHomeFetched() {
        YouTubeHomePageFragment home = fragment(onlineHome(), YouTubeHomePageFragment.class);
        for (int i = 0; i < 250 && home.getMPlaylistListResponse() == null; i++) idle();
        // Twenty more idle rounds after the response appears let the home's remaining background
        // work finish before the view-all screen opens.
        for (int i = 0; i < 20; i++) idle();
        // the home's "view all" of the top playlists
        Intent all = new Intent(app, ViewAllActivity.class).putExtra("FRAGMENT", "PLAYLIST").putExtra("TITLE", "Top Playlists");
        ViewAllActivity activity = Robolectric.buildActivity(ViewAllActivity.class, all).setup().get();
        com.ixrovel.music.ytube.homepage.topplaylist.AllPlaylistFragment playlists =
                fragment(activity, com.ixrovel.music.ytube.homepage.topplaylist.AllPlaylistFragment.class);
        // Waits up to 500 rounds for the adapter, since the fragment builds it only after its data
        // arrive.
        for (int i = 0; i < 500 && playlists.getMAllPlaylistRecyclerViewAdapter() == null; i++) idle();
        assertEquals(List.of("Top Hits"), texts(filled(playlists.getView(), R.id.list, 1)));
    }

    @Test
    public void aTopPlaylistOpensWithItsVideos() {
        // as the home's country cards and the playlist notifications open it
        Intent intent = new Intent(app, ViewAllActivity.class).putExtra("FRAGMENT", "PLAYLIST_VIDEO")
                .putExtra("TITLE", "Top Hits").putExtra("S_PLAYLIST", "PLhits");
        ViewAllActivity activity = Robolectric.buildActivity(ViewAllActivity.class, intent).setup().get();
        YouTubePlaylistDetailsFragment details = fragment(activity, YouTubePlaylistDetailsFragment.class);
        RecyclerView videos = filled(details.getView(), R.id.youtube_recycler_view, 3);
        // containsAll checks only that the three playlist songs are present, not their order.
        assertTrue(texts(videos).containsAll(List.of("Song 1", "Song 2", "Song 3")));
    }

    @Test
    public void allTopPlaylistsShowBeforeAnyAreStored() {
        // Seeds the holder directly with PLhits while the database is empty, so the screen must
        // fetch the playlist itself.
        YoutubePlaylistDataHolder.setData(new ArrayList<>(List.of("PLhits")));
        Intent all = new Intent(app, ViewAllActivity.class).putExtra("FRAGMENT", "PLAYLIST").putExtra("TITLE", "Top Playlists");
        ViewAllActivity activity = Robolectric.buildActivity(ViewAllActivity.class, all).setup().get();
        View playlists = fragment(activity, com.ixrovel.music.ytube.homepage.topplaylist.AllPlaylistFragment.class).getView();
        assertEquals(List.of("Top Hits"), texts(filled(playlists, R.id.list, 1)));
    }

    @Test
    public void aPlaylistFromANotificationKeepsItsVideosWhenTheScreenTurns() {
        Intent intent = new Intent(app, ViewAllActivity.class).putExtra("FROM_NOTIFICATION", true)
                .putExtra("PLAYLIST_ID", "PLhits").putExtra("TITLE", "Top Hits");
        ActivityController<ViewAllActivity> screen = Robolectric.buildActivity(ViewAllActivity.class, intent).setup();
        filled(fragment(screen.get(), YouTubePlaylistDetailsFragment.class).getView(), R.id.youtube_recycler_view, 4);
        // recreate runs the full teardown and rebuild of a configuration change; the new fragment
        // must again reach four rows.
        screen.recreate();
        YouTubePlaylistDetailsFragment details = fragment(screen.get(), YouTubePlaylistDetailsFragment.class);
        assertTrue(texts(filled(details.getView(), R.id.youtube_recycler_view, 4)).containsAll(List.of("Song 1", "Song 2", "Song 3")));
    }

    /**
     * Binds a fresh holder for the row with the given title and checks that its star was created
     * from fav_icon_red. Fails if no row has that title.
     */
    private static boolean starred(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(h, i);
            View name = h.itemView.findViewById(R.id.title);
            if (name instanceof TextView && title.contentEquals(((TextView) name).getText())) {
                ImageView icon = h.itemView.findViewById(R.id.fav_icon);
                return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.fav_icon_red;
            }
        }
        throw new AssertionError("no " + title);
    }

    @Test
    public void aVideoUnstarredInTheFavouritesShowsUnstarredInItsPlaylist() {
        Intent intent = new Intent(app, ViewAllActivity.class).putExtra("FRAGMENT", "PLAYLIST_VIDEO")
                .putExtra("TITLE", "Top Hits").putExtra("S_PLAYLIST", "PLhits");
        ActivityController<ViewAllActivity> playlist = Robolectric.buildActivity(ViewAllActivity.class, intent).setup();
        RecyclerView videos = filled(fragment(playlist.get(), YouTubePlaylistDetailsFragment.class).getView(), R.id.youtube_recycler_view, 4);
        // Starts at position 1, so the first row is never clicked; only the Song 2 row has its
        // star tapped.
        for (int i = 1; i < videos.getAdapter().getItemCount(); i++) {
            View row = videos.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals("Song 2")) row.findViewById(R.id.fav_icon).performClick();
        }
        assertTrue(starred(videos, "Song 2"));

        // The playlist screen is paused while favourites is open, then resumed, as when the user
        // returns to it.
        playlist.pause();
        Intent favourites = new Intent(app, ViewAllActivity.class).putExtra("FRAGMENT", "HISTORY")
                .putExtra("TITLE", "Favourite Videos").putExtra("TYPE", "FAVOURITE");
        Activity favs = Robolectric.buildActivity(ViewAllActivity.class, favourites).setup().get();
        RecyclerView list = filled(favs.getWindow().getDecorView(), R.id.list, 1);
        assertEquals(List.of("Song 2"), texts(list));
        // Unstars Song 2 from the favourites list, the change the playlist screen must pick up.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fav_icon).performClick();

        playlist.resume();
        // Fifty idle rounds after resume give the playlist time to reload its star states.
        for (int i = 0; i < 50; i++) idle();
        // starred binds rows fresh from the adapter, so it reads the adapter's current data rather
        // than stale views.
        assertFalse(starred(videos, "Song 2"));
    }

    @Test
    public void aPlaylistsItemsPlayAndGoIntoHistory() {
        Intent intent = new Intent(app, YtubePlaylistItemScreen.class).putExtra("ID", "PLhits").putExtra("NAME", "Top Hits");
        YtubePlaylistItemScreen screen = Robolectric.buildActivity(YtubePlaylistItemScreen.class, intent).setup().get();
        // The action bar title comes from the NAME extra.
        assertEquals("Top Hits", screen.getSupportActionBar().getTitle());
        View items = fragment(screen, com.ixrovel.music.ytube.playlist.YtubePlaylistItemFragment.class).getView();
        items.setId(R.id.list);
        RecyclerView list = filled(items, R.id.list, 3);
        assertEquals(List.of("Song 1", "Song 2", "Song 3"), texts(list));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 is m02, the second video of PLhits.
        assertEquals("m02", shadowOf(screen).getNextStartedActivity().getStringExtra("VIDEO_CODE"));
        // The history insert can finish after the click returns, so this polls up to 100 rounds
        // before asserting.
        for (int i = 0; i < 100 && !YouTubeDatabase.getDatabase(app).ytVideoDaoInterface().containsVideoId("m02"); i++) idle();
        assertTrue(YouTubeDatabase.getDatabase(app).ytVideoDaoInterface().containsVideoId("m02"));
    }
}
