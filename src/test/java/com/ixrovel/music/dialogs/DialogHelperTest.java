/*
 * Drives DialogHelper's dialogs through the screens that open them, and checks both what the user
 * sees and what gets stored. The update test taps the drawer's first row twice. The first tap
 * shows the dialog and ticks its box. After that, the stored flag makes the same tap skip the
 * dialog and go straight to the view intent. The logout test starts from a stored account name, so
 * the Settings row is visible. It then checks that the dialog's logout view clears the name, hides
 * the row and closes the dialog.
 */
package com.ixrovel.music.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrovel.music.Setting.SettingsActivity;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.ytube.YoutubeAPIMethods;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import start.MediaStoreHost;

/** DialogHelper's dialogs where the program opens them: the update dialog (drawer header) and logout (Settings). */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDrawerHeaderAsksAboutTheUpdateUntilToldNotTo() {
        // The first tap shows the dialog only while this flag is true; the second half of the test
        // shows what happens once it turns false.
        PrefUtils.putBoolean(app, "UPDATE_DIALOG_NOT_SHOW", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreHost.register();
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // One second of looper time lets the drawer bind its rows before position 0 is looked up;
        // with no holder bound, the lookup returns null.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView drawer = hub.findViewById(R.id.recycler_view_list);

        drawer.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.update_dialog_title), shadowOf(update).getTitle().toString());
        // With the box ticked, the positive button leaves false under the key; reading it back
        // with a default of true means an absent key would also fail the assertion.
        checkBox(update.getWindow().getDecorView()).setChecked(true);
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(hub).getNextStartedActivity().getAction());
        assertFalse(PrefUtils.getBoolean(app, "UPDATE_DIALOG_NOT_SHOW", true));

        // Clearing the recorded dialogs makes the null latest dialog below prove that the second
        // tap opened none.
        ShadowDialog.reset();
        drawer.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(Intent.ACTION_VIEW, shadowOf(hub).getNextStartedActivity().getAction());
    }

    /** The dialog's "don't show again" box. */
    private static CheckBox checkBox(View v) {
        // Depth-first walk: the first CheckBox in child order wins, and null comes back when the
        // tree holds none.
        if (v instanceof CheckBox) return (CheckBox) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CheckBox c = checkBox(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    @Test
    public void logoutInSettingsForgetsTheOnlineAccount() {
        YoutubeAPIMethods.setUserAccountName(app, "someone@example.com");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat rows = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.content);
        Preference logout = rows.findPreference(settings.getString(R.string.online_logout_key));
        assertTrue(logout.isVisible());
        logout.performClick();
        ShadowLooper.idleMainLooper();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Logout asks through a plain AlertDialog, not a MaterialDialog like the update prompt.
        assertTrue(ask instanceof AlertDialog && ask.isShowing());
        // The logout view is part of the dialog's own layout, so it is looked up on the dialog
        // rather than on the activity.
        ask.findViewById(R.id.logout1).performClick();
        assertFalse(logout.isVisible());
        assertEquals(null, YoutubeAPIMethods.getUserAccountName(app));
        assertFalse(ask.isShowing());
    }
}
