/*
 * Checks the Me screen shown inside the hub activity under Robolectric. Each test opens the hub,
 * switches it to the Me fragment, clicks a row by its view id and reads which activity that click
 * started. The shared helper tap does the click, runs the main looper and then takes the next
 * recorded start intent. Because that intent is removed from the queue, each tap sees only what
 * its own click started.
 */
package com.ixrovel.music.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ixrovel.music.PremiumPackScreenNot;
import com.ixrovel.music.Setting.SettingsActivity;
import com.ixrovel.music.appDetails.AboutUsActivity;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.history.HistoryDetailScreen;
import com.ixrovel.music.newtheme.NewThemeActivity;
import com.ixrovel.music.statussaver.StatusSaverScreen;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplayer.VideosTabActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.HelpScreen;
import com.ixrovel.themelibrary.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import start.Hub;

/** The Me screen (MeFragment), opened from the drawer's "Me" row with the shipped remote config: each row opens its screen or dialog. */
@RunWith(RobolectricTestRunner.class)
public class MeScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the started activity's class name, or null when the click started none. A row that
     * only shows a dialog returns null.
     */
    private static String tap(BaseActivity hub, View me, int id) {
        me.findViewById(id).performClick();
        // Runs main-looper work queued up to one second ahead. This way a start that the click
        // posts, rather than makes at once, is recorded before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getNextStartedActivity removes the intent it returns. Without that, a later tap could
        // read an earlier row's start.
        Intent next = shadowOf(hub).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachRowOfTheMeScreenOpensItsScreen() {
        // Both preferences are written before the hub opens, so they are already stored when the
        // status saver and other rows are tapped.
        PrefUtils.putBoolean(app, "IS_OLD_USER", true);
        PrefUtils.putString(app, "WHATS_APP_URI", "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses");
        BaseActivity hub = Hub.open();
        Hub.me(hub);
        // The Me fragment is the one in R.id.container once Hub.me has run; the cast fails if
        // another fragment is there.
        MeFragment me = (MeFragment) hub.getSupportFragmentManager().findFragmentById(R.id.container);
        View root = me.getView();
        assertEquals(VideosTabActivity.class.getName(), tap(hub, root, R.id.downloadholder));
        assertEquals(HistoryDetailScreen.class.getName(), tap(hub, root, R.id.historydholder));
        assertEquals(PrivateVideoActivity.class.getName(), tap(hub, root, R.id.privateholder));
        assertEquals(SettingsActivity.class.getName(), tap(hub, root, R.id.settingsHolder));
        assertEquals(HelpScreen.class.getName(), tap(hub, root, R.id.helpholder));
        assertEquals(AboutUsActivity.class.getName(), tap(hub, root, R.id.llaboutusholder));
        assertEquals(NewThemeActivity.class.getName(), tap(hub, root, R.id.llthemeholder));
        assertEquals(StatusSaverScreen.class.getName(), tap(hub, root, R.id.llstatusSaverholder));
        assertEquals(PremiumPackScreenNot.class.getName(), tap(hub, root, R.id.ivGetPrime));
        // The rate-us row starts no activity, so its return value is ignored and its dialog is
        // checked instead.
        tap(hub, root, R.id.llrateusholder);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nightModeRowTurnsNightModeOnAndRestartsTheHub() {
        BaseActivity hub = Hub.open();
        Hub.me(hub);
        View root = hub.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // Establishes that NIGHT_MODE starts false, so the true read after the tap can only come
        // from the click.
        assertFalse(PrefUtils.getBoolean(app, "NIGHT_MODE", false));
        // The row starts BaseActivity again, and the next check shows the current hub finishing,
        // which amounts to a restart.
        assertEquals(BaseActivity.class.getName(), tap(hub, root, R.id.night_mode));
        assertTrue(PrefUtils.getBoolean(app, "NIGHT_MODE", false));
        assertTrue(hub.isFinishing());
    }
}
