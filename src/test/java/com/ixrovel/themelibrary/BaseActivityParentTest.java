/*
 * Uses HelpScreen as a concrete screen on BaseActivityParent and checks what the shared base does
 * during setup. The tests write preferences through PrefUtils before building a screen, then read
 * its configuration locale, window flags, status bar colour and fragment manager. The restore test
 * changes a Firebase Remote Config default and puts it back in a finally block, so later reads see
 * "false" again.
 */
package com.ixrovel.themelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.ixrovel.paid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Locale;

/** What every screen built on BaseActivityParent does: the saved language, the status bar of the theme, its state. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityParentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSavedLanguageIsAppliedToTheScreen() {
        // The key is spelled "APP_LANGAUGE" as the base class stores it. The value "pt_br" must
        // become language "pt" with country "BR".
        PrefUtils.putString(app, "APP_LANGAUGE", "pt_br");
        HelpScreen screen = Robolectric.buildActivity(HelpScreen.class).setup().get();
        assertEquals(new Locale("pt", "BR"), screen.getResources().getConfiguration().locale);
    }

    @Test
    public void gradientNightAndPremiumThemesDrawUnderATransparentStatusBarAndFlatOnesDoNot() {
        // With none of the three theme flags set, the status bar keeps a colour that is not
        // transparent.
        HelpScreen flat = Robolectric.buildActivity(HelpScreen.class).setup().get();
        assertNotEquals(Color.TRANSPARENT, flat.getWindow().getStatusBarColor());
        for (String theme : new String[]{"GRADIANT_THEME", "NIGHT_MODE", "IS_PREMIUM_THEME"}) {
            // Each flag is turned on alone and cleared at the end of the loop, so each case sees
            // only its own theme. The message argument names the failing theme.
            PrefUtils.putBoolean(app, theme, true);
            HelpScreen screen = Robolectric.buildActivity(HelpScreen.class).setup().get();
            assertEquals(theme, Color.TRANSPARENT, screen.getWindow().getStatusBarColor());
            assertTrue(theme, (screen.getWindow().getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
            PrefUtils.putBoolean(app, theme, false);
        }
    }

    /**
     * Builds a screen and adds a fragment tagged "panel" to the content view. It then saves the
     * state into a bundle, destroys the screen and builds a new one from that bundle, as Android
     * does when a screen is recreated.
     */
    private static HelpScreen rebuiltWithAPanelAdded() {
        ActivityController<HelpScreen> first = Robolectric.buildActivity(HelpScreen.class).setup();
        // commitNow puts the fragment into the manager before saveInstanceState runs; a plain
        // commit might still be pending and would not be saved.
        first.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new Fragment(), "panel").commitNow();
        Bundle saved = new Bundle();
        first.saveInstanceState(saved).pause().stop().destroy();
        return Robolectric.buildActivity(HelpScreen.class).setup(saved).get();
    }

    @Test
    public void aRebuiltScreenGetsItsPanelsBackUnlessTheRemoteSettingTurnsRestoringOff() {
        assertNotNull(rebuiltWithAPanelAdded().getSupportFragmentManager().findFragmentByTag("panel"));

        RemoteConfigHelper.isRestoreStateDisabled(app); // the in-app defaults are loaded
        // Overriding the default after the defaults are loaded lets the helper's next read return
        // "true" with no fetch.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("restore_state_disabled", "true"));
        try {
            HelpScreen again = rebuiltWithAPanelAdded();
            assertNull(again.getSupportFragmentManager().findFragmentByTag("panel"));
            // With restoring off, the panel is gone, but the screen still builds its own help
            // text, so only the saved fragments are dropped.
            assertTrue(((TextView) again.findViewById(R.id.help_text)).getText().toString().contains("I forgot my PIN."));
        } finally {
            // This sits in finally so a failed assertion does not leave restoring switched off for
            // the tests that run after it.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("restore_state_disabled", "false"));
        }
    }
}
