/*
 * Sends data pushes through NotificationService and checks what ends up in NotificationDB and in
 * NotificationManager. push packs a model map as a JSON string under the "data" key, delivers it,
 * and idles the looper. tapOpens clears posted notifications, pushes one, and returns the intent
 * held by its PendingIntent. @Before empties the database and runs AsyncTasks inline. The tests
 * map landing types to screens, follow back from the web page screen, and gate UPDATE on
 * app_version. They also cover the recent videos notice, completion of the scan job, and listing
 * and deleting trending items reached from the drawer.
 */
package com.ixrovel.music.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.hamburger.LanguageSettingActivity;
import com.ixrovel.music.hamburger.RecentAddActivity;
import com.ixrovel.music.jobschedular.FetchLastAddedDataService;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.music.newtheme.NewThemeActivity;
import com.ixrovel.music.notification.database.NotificationDB;
import com.ixrovel.music.videoplayer.NoInternetConnectionActivity;
import com.ixrovel.music.videoplayer.Splash;
import com.ixrovel.music.ytube.homepage.ViewAllActivity;
import com.ixrovel.music.ytubesearch.apisearch.YouTubeApiSearchActivity;
import com.ixrovel.paid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import start.MediaFiles;
import start.MediaStoreHost;

/**
 * Push messages: NotificationService hands the data payload to NotificationHelper.dispatch, which stores it and
 * posts a notification whose tap opens the screen of its landing type; trending ones are listed by
 * NotificationActivity (from the drawer's notification row) and can be deleted several at once.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationLandingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * shadowOf(manager) records every posted notification, so tests read the notifications back
     * directly.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void emptyStore() {
        // Clearing every table keeps entries left by other tests from changing counts such as
        // getUnreadCount.
        NotificationDB.getInstance(app).clearAllTables();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void restoreTasks() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private void push(String type, String value, String appVersion) {
        Map<String, String> model = new HashMap<>();
        model.put("title", "Title " + type);
        model.put("body", "Body");
        model.put("landing_type", type);
        model.put("landing_value", value);
        model.put("toolbar_title", "Toolbar");
        model.put("app_version", appVersion);
        Map<String, String> data = new HashMap<>();
        // The whole model becomes one Gson JSON string, so the message's data map holds a single
        // "data" field.
        data.put("data", new Gson().toJson(model));
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // Calling onMessageReceived directly on a service set up by Robolectric delivers the
        // message without any messaging transport.
        service.onMessageReceived(new RemoteMessage(data));
        ShadowLooper.idleMainLooper();
    }

    /** What a tap on the notification the push posts opens. */
    private Intent tapOpens(String type, String value) {
        // cancelAll runs first so the single notification asserted below comes from this push. The
        // landing type is the failure message.
        manager.cancelAll();
        push(type, value, "");
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(type, 1, posted.size());
        // getSavedIntent returns the Intent the PendingIntent would fire, which is what a tap
        // opens.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachLandingTypeOpensItsScreen() {
        Intent home = tapOpens("HOME", "");
        assertEquals(Splash.class.getName(), target(home));
        // HOME passes the whole model as the serializable Notification extra, and its landingType
        // field keeps the pushed type.
        assertEquals("HOME", ((NotificationModel) home.getSerializableExtra("Notification")).landingType);

        Intent web = tapOpens("WV", "http://127.0.0.1/page");
        assertEquals(NotificationWVActivity.class.getName(), target(web));
        assertEquals("http://127.0.0.1/page", web.getStringExtra("URL"));

        Intent search = tapOpens("TRENDING_NATIVE_SEARCH", "");
        assertEquals(YouTubeApiSearchActivity.class.getName(), target(search));
        // TRENDING_NATIVE_SEARCH has an empty value but still lands with the fixed keyword "Top
        // trending".
        assertEquals("Top trending", search.getStringExtra("KEYWORD"));

        Intent playlist = tapOpens("TRENDING_PLAYLIST", "PL123");
        assertEquals(ViewAllActivity.class.getName(), target(playlist));
        assertEquals("PL123", playlist.getStringExtra("PLAYLIST_ID"));

        Intent video = tapOpens("TRENDING_VIDEO", "vid1");
        // TRENDING_VIDEO and ONLINE_VIDEO_URL both go through NoInternetConnectionActivity, which
        // receives the value as LANDING_VALUE and the type as LANDING_TYPE.
        assertEquals(NoInternetConnectionActivity.class.getName(), target(video));
        assertEquals("vid1", video.getStringExtra("LANDING_VALUE"));

        Intent url = tapOpens("ONLINE_VIDEO_URL", "http://127.0.0.1/v.mp4");
        assertEquals(NoInternetConnectionActivity.class.getName(), target(url));
        assertEquals("ONLINE_VIDEO_URL", url.getStringExtra("LANDING_TYPE"));

        // THEME and APP_LANGUAGE open their settings screens, and only the target class is
        // checked.
        assertEquals(NewThemeActivity.class.getName(), target(tapOpens("THEME", "3")));
        assertEquals(LanguageSettingActivity.class.getName(), target(tapOpens("APP_LANGUAGE", "hi")));
        // no value to land on, or a type the app does not know: the app's start
        assertEquals(Splash.class.getName(), target(tapOpens("WV", "")));
        assertEquals(Splash.class.getName(), target(tapOpens("SOMETHING_NEW", "x")));
    }

    @Test
    public void theWebPageNotificationShowsThePageAndBackOpensTheApp() {
        NotificationWVActivity page = Robolectric.buildActivity(NotificationWVActivity.class,
                tapOpens("WV", "http://127.0.0.1/news")).setup().get();
        WebView web = page.findViewById(R.id.webViewN);
        assertEquals("http://127.0.0.1/news", shadowOf(web).getLastLoadedUrl());
        page.onBackPressed();
        // Back on the web page starts Splash and finishes the page, so the user lands in the app
        // and not on the previous task.
        assertEquals(Splash.class.getName(), target(shadowOf(page).getNextStartedActivity()));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUpdateIsPostedOnlyForANewerVersion() {
        // With an installed code of 5, for example, "5" posts nothing and is not stored, while "6"
        // is posted.
        int installed = PrefUtils.getAppVersionCode(app);
        push("UPDATE", "u1", String.valueOf(installed));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertEquals(false, NotificationDB.getInstance(app).notificationDao().hasNotification("u1"));
        push("UPDATE", "u2", String.valueOf(installed + 1));
        Intent store = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The tap opens an ACTION_VIEW intent whose data is NotificationConstants.playStoreUrl.
        assertEquals(NotificationConstants.playStoreUrl, store.getDataString());
    }

    @Test
    public void checkRecentPostsTheVideosAddedSinceTheLastVisit() throws Exception {
        // The last open time is set 60,000 ms ago, so a video written now counts as added since
        // the last visit.
        PrefUtils.putLong(app, "LASTOPENTIME", System.currentTimeMillis() - 60_000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaFiles.mp4("Movies/new.mp4", 1000);
        MediaStoreHost.register();
        push("CHECK_RECENT", "", "");
        // the notification is posted again once the video's thumbnail is loaded: wait for that
        for (int i = 0; i < 50 && !hasLargeIcon(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // There is still only one notification after the icon arrives, so the repost with the
        // thumbnail replaces the first notification instead of adding a second.
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(RecentAddActivity.class.getName(), target(tap));
        assertEquals("COMING_FROM_NOTIFICATION", tap.getStringExtra("COMING_FROM"));
    }

    @Test
    public void theRecentScanJobFinishesOnceItsScanIsDone() throws Exception {
        FetchLastAddedDataService job = Robolectric.setupService(FetchLastAddedDataService.class);
        assertTrue(job.onStartJob(null)); // the scheduler's parameters are only handed back
        // This uses the same bounded polling. The job counts as finished only once it calls
        // jobFinished, which ShadowJobService records.
        for (int i = 0; i < 50 && !shadowOf(job).getIsJobFinished(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(shadowOf(job).getIsJobFinished());
    }

    @Test
    public void trendingNotificationsAreListedFromTheDrawerAndDeletedTogether() {
        push("TRENDING_VIDEO", "v1", "");
        push("TRENDING_VIDEO", "v1", "");
        push("TRENDING_VIDEO", "v2", "");
        push("TRENDING_PLAYLIST", "p1", "");
        push("WV", "http://127.0.0.1/w", "");
        // Five pushes leave four unread entries, so the repeated TRENDING_VIDEO v1 is stored once.
        assertEquals(4, NotificationDB.getInstance(app).notificationDao().getUnreadCount());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreHost.register();
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View row = notificationRow(hub);
        // The drawer row's counter shows the unread count, 4, before the list is opened.
        assertEquals("4", ((TextView) row.findViewById(R.id.counter)).getText().toString());
        row.performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), target(open));

        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Only the three trending entries (v1, v2, p1) are listed and the WV entry is not, yet
        // opening the list marks all four entries as read.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(0, NotificationDB.getInstance(app).notificationDao().getUnreadCount());

        // The delete menu item switches the list into selection mode, so the row taps that follow
        // select rows instead of opening them.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ShadowLooper.idleMainLooper();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2 Selected", ((TextView) list.findViewById(R.id.selected_count)).getText().toString());
        list.findViewById(R.id.action_delete).performClick();
        ShadowLooper.idleMainLooper();
        // After two of the three trending entries are deleted, one trending item remains across
        // both trending landing types.
        assertEquals(1, NotificationDB.getInstance(app).notificationDao()
                .getByLandingTypes(NotificationConstants.trendingPlaylist, NotificationConstants.trendingVideo).size());
    }

    private boolean hasLargeIcon() {
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // A large icon in the first posted notification's extras marks the repost that carries the
        // video thumbnail.
        return !posted.isEmpty() && posted.get(0).extras.get(Notification.EXTRA_LARGE_ICON) != null;
    }

    private static View notificationRow(BaseActivity hub) {
        RecyclerView list = hub.findViewById(R.id.recycler_view_list);
        // Only the first six adapter positions are searched and unbound holders are skipped, so
        // the notification row must be within those positions.
        for (int p = 0; p < 6; p++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.title);
            if (title != null && "Notification".contentEquals(title.getText())) return holder.itemView;
        }
        throw new AssertionError("no notification row in the drawer");
    }
}
