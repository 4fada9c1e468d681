/*
 * Opens a fresh SettingsActivity for each test and drives its preference rows, found by their
 * string-resource keys in the PreferenceFragmentCompat in R.id.content. The tests check which
 * activity a tap starts, the value it stores or the dialog it shows. click() idles the main looper
 * for a second after each tap, so posted and delayed work runs before the next started intent is
 * taken.
 */
package com.ixrovel.music.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.example.base.util.PreferenceUtils;
import com.ixrovel.customthemelib.themepreferences.changetheme.PlayerThemeActivity;
import com.ixrovel.music.LegalPolicyActivity;
import com.ixrovel.music.faq.PrivacyPolicy;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.hamburger.LanguageSettingActivity;
import com.ixrovel.music.newtheme.NewThemeActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.HelpScreen;
import com.ixrovel.themelibrary.PrefUtils;
import com.velvodor.fenster.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The settings screen the drawer's Settings row opens: each row's screen, night mode and rating. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsActivity settings() {
        // setup() takes the activity through create, start and resume; the extra idle lets the
        // preference fragment attach before rows are looked up.
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return s;
    }

    private static Preference row(SettingsActivity s, int key) {
        // Keys are string resources, so the resource id is turned into its text before
        // findPreference.
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) s.getSupportFragmentManager().findFragmentById(R.id.content);
        return f.findPreference(s.getString(key));
    }

    private static Intent click(SettingsActivity s, int key) {
        row(s, key).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Returns and consumes the next started intent, or null when the tap started nothing.
        return shadowOf(s).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensItsScreen() {
        // LinkedHashMap keeps this order, so rows are tapped as listed and each tap's intent is
        // taken before the next tap.
        Map<Integer, Class<?>> rows = new LinkedHashMap<>();
        rows.put(R.string.theme_key, NewThemeActivity.class);
        rows.put(R.string.player_theme_key, PlayerThemeActivity.class);
        rows.put(R.string.tab_order_key, TabOrderActivity.class);
        rows.put(R.string.feedback_key, FeedbackActivity.class);
        rows.put(R.string.new_update, WhatsNewActivity.class);
        rows.put(R.string.legal, LegalPolicyActivity.class);
        rows.put(R.string.privacy_policy, PrivacyPolicy.class);
        rows.put(R.string.faq_key, HelpScreen.class);
        rows.put(R.string.select_laguage_key, LanguageSettingActivity.class);
        SettingsActivity s = settings();
        assertEquals("Settings", s.getSupportActionBar().getTitle().toString());
        for (Map.Entry<Integer, Class<?>> r : rows.entrySet()) {
            Intent opened = click(s, r.getKey());
            // The row's key text is the failure message, naming the row that opened nothing or the
            // wrong screen.
            assertNotNull(s.getString(r.getKey()), opened);
            assertEquals(s.getString(r.getKey()), r.getValue().getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void nightModeIsStoredAndTheAppRestartsInIt() {
        SettingsActivity s = settings();
        // One tap both stores night mode and restarts: the intent it returns targets BaseActivity
        // and settings is finishing.
        Intent restart = click(s, R.string.night_mode_key);
        assertTrue(PrefUtils.getBoolean(app, "NIGHT_MODE", false));
        assertEquals(BaseActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void historyAndResumeStatusShowOnAndTurnOffOnTheFirstTap() {
        SettingsActivity s = settings();
        // Both boxes start checked, and a single tap unchecks each.
        for (int key : new int[]{R.string.show_history_key, R.string.resume_status_key}) {
            CheckBoxPreference box = (CheckBoxPreference) row(s, key);
            assertTrue(box.isChecked());
            click(s, key);
            assertFalse(box.isChecked());
        }
        // The default of true here means a false result was actually stored, not just absent.
        assertFalse(PrefUtils.getBoolean(app, "HISTORY_ON_HOME", true));
        assertFalse(PrefUtils.getBoolean(app, "RESUME_STATUS", true));
    }

    @Test
    public void theResumeVideoChoiceIsTheOneThePlayerReads() {
        SettingsActivity s = settings();
        click(s, R.string.resume_video_key);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps the item at position 2, the third in the list; the value the player reads back for
        // it is 3.
        list.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, PreferenceUtils.INSTANCE.getInt("RESUME_PLAY"));
    }

    @Test
    public void rateUsOpensTheRatingDialog() {
        SettingsActivity s = settings();
        click(s, R.string.rate_uskey);
        // Only checks that some dialog is showing after the tap.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
