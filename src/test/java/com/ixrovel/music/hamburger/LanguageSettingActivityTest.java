/*
 * Drives the language flow end to end under Robolectric. It clicks the language preference row in
 * SettingsActivity, launches the captured intent as LanguageSettingActivity, taps the second grid
 * item and confirms in the dialog that appears. It then checks four things: "hi" is stored under
 * APP_LANGAUGE, a restart intent targets BaseActivity, the screen is finishing, and its resources
 * now report the Hindi language.
 */
package com.ixrovel.music.hamburger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import androidx.preference.PreferenceFragmentCompat;

import com.ixrovel.music.Setting.SettingsActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The language screen (from Settings): pick a language, confirm, and the app restarts in it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aConfirmedLanguageIsSavedAndTheAppRestartsInIt() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The preference rows live in the fragment hosted by R.id.content, and findPreference by
        // key finds the row wherever it sits in the list.
        PreferenceFragmentCompat rows = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.content);
        rows.findPreference(settings.getString(R.string.select_laguage_key)).performClick();
        // Robolectric records startActivity instead of performing it, so the recorded intent is
        // used to build the next screen with the same extras.
        Intent open = shadowOf(settings).getNextStartedActivity();
        LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class, open).setup().get();
        // Draining the main looper lets the grid bind its rows; without it
        // findViewHolderForAdapterPosition can return null.
        ShadowLooper.idleMainLooper();

        RecyclerView grid = screen.findViewById(R.id.countrylistView3);
        // Adapter position 1 is expected to be Hindi, which the confirm button's label check below
        // verifies.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewtop).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Button confirm = sheet.findViewById(R.id.continueLanguage);
        assertTrue(confirm.getText().toString().contains("हिंदी"));
        confirm.performClick();

        assertEquals("hi", PrefUtils.getString(app, "APP_LANGAUGE"));
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The locale check runs on the finishing screen, so the new language must already be
        // applied to its configuration, not only saved.
        assertEquals("hi", screen.getResources().getConfiguration().locale.getLanguage());
    }
}
