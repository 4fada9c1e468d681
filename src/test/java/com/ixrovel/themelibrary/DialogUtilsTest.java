/*
 * Robolectric tests of the DialogUtils dialogs, each shown on a HelpScreen or SettingsActivity
 * built just for the test. Helpers find the ListView inside a MaterialDialog so its items can be
 * read and tapped. Started intents are read back through the activity shadow to check where a tap
 * leads. Remote Config and connectivity are changed per test, and faq_link is put back in @After.
 */
package com.ixrovel.themelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrovel.music.Setting.SettingsActivity;
import com.ixrovel.music.faq.PrivacyPolicy;
import com.ixrovel.paid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** DialogUtils: the decoder and repeat-mode pickers, the network-stream dialog and the help. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the faq_link value from before the help test overrode it. It stays null in any test
     * that did not change the link, and then restoreFaqLink does nothing.
     */
    private String savedFaq;

    @After
    public void restoreFaqLink() {
        if (savedFaq != null) {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("faq_link", savedFaq));
        }
    }

    private HelpScreen host() {
        return Robolectric.buildActivity(HelpScreen.class).setup().get();
    }

    /**
     * Searches the view tree depth first and returns the first ListView it meets, or null if the
     * branch has none.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private static ListView list(MaterialDialog dialog) {
        // The search starts at the window's decor view because the list is built inside the
        // dialog's own layout, not in the activity.
        return list(dialog.getWindow().getDecorView());
    }

    private static List<String> items(MaterialDialog dialog) {
        List<String> items = new ArrayList<>();
        ListView l = list(dialog);
        // Labels are read through the adapter in adapter order, using each item's toString.
        for (int i = 0; i < l.getAdapter().getCount(); i++) items.add(l.getAdapter().getItem(i).toString());
        return items;
    }

    private static void tap(MaterialDialog dialog, int index) {
        // The view is null, and position and id are both the index. performItemClick still calls
        // the list's item click listener, which is what the dialog reacts to.
        list(dialog).performItemClick(null, index, index);
    }

    @Test
    public void theDecoderPickerMarksTheDecoderInUseAndReportsTheOneTapped() {
        // A one-element array lets the lambda store the chosen value, since a lambda can only
        // capture effectively final locals.
        int[] chosen = {-1};
        // The third argument picks the marked row: true marks row 0 ("Software decoder"), and
        // false marks row 1, as the second call below shows.
        DialogUtils.showDecoderDialog(host(), v -> chosen[0] = v, true);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("Software decoder", "Hardware decoder"), items(dialog));
        assertEquals(0, list(dialog).getCheckedItemPosition());
        tap(dialog, 1);
        assertEquals(1, chosen[0]);
        // Choosing an item also closes the picker.
        assertFalse(dialog.isShowing());

        DialogUtils.showDecoderDialog(host(), v -> chosen[0] = v, false);
        assertEquals(1, list((MaterialDialog) ShadowDialog.getLatestDialog()).getCheckedItemPosition());
    }

    @Test
    public void theRepeatModePickerMarksTheCurrentModeAndReportsTheOneTapped() {
        int[] chosen = {-1};
        org.robolectric.android.controller.ActivityController<HelpScreen> controller =
                Robolectric.buildActivity(HelpScreen.class).setup();
        HelpScreen screen = controller.get();
        // Current mode 2 must appear as the checked row "Repeat one".
        DialogUtils.showRepeatModeDialog(screen, mode -> chosen[0] = mode, 2);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Repeat mode", shadowOf(dialog).getTitle().toString());
        assertEquals(List.of("In order", "Shuffle all", "Repeat one", "Repeat all"), items(dialog));
        assertEquals(2, list(dialog).getCheckedItemPosition());
        tap(dialog, 3);
        assertEquals(3, chosen[0]);

        // The screen object is kept after its controller destroys it. A dialog shown now must not
        // be created, so the latest dialog stays the first picker.
        controller.pause().stop().destroy();
        DialogUtils.showRepeatModeDialog(screen, mode -> chosen[0] = mode, 0);
        assertEquals(dialog, ShadowDialog.getLatestDialog()); // a screen already gone gets no picker
    }

    @Test
    public void theNetworkStreamDialogPlaysTheSavedLinkInChromeAndClosesTheScreen() {
        // The link is stored in the preferences file named after the package, which is where the
        // stream dialog reads it from.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("url", "https://example.org/live.m3u8").commit();
        HelpScreen screen = host();
        DialogUtils.showNetworkStreamDialog(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.searchButton).performClick();

        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://example.org/live.m3u8", play.getDataString());
        // The first attempt is pinned to Chrome. Robolectric records the started intent even
        // though no Chrome is installed, because activity checks are still off here.
        assertEquals("com.android.chrome", play.getPackage());
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutChromeTheLinkGoesToAnyBrowserAndFeedbackIsMailedUnderTheStreamSubject() {
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("url", "https://example.org/live.m3u8").commit();
        // Registers a fake browser whose filter answers https VIEW intents, so a link with no
        // package set has somewhere to go.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Open");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, view);
        HelpScreen screen = host();
        DialogUtils.showNetworkStreamDialog(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.feedbackButton).performClick();
        // The feedback button opens a second dialog, which now becomes the latest one.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.feedbacktext)).setText("Stream stutters");
        form.findViewById(R.id.feedback_btn).performClick();
        // The started intent is a chooser, and the mail intent is the one inside its EXTRA_INTENT.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppUtils.networkFeedbackSubject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Sending feedback leaves the stream dialog open.
        assertTrue(dialog.isShowing());

        shadowOf(app).checkActivities(true); // only the browser answers a link
        // With checks on, the Chrome-pinned intent has no installed target and fails. The test
        // then expects a second intent with no package, which the fake browser answers.
        dialog.findViewById(R.id.searchButton).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://example.org/live.m3u8", play.getDataString());
        assertEquals(null, play.getPackage());
    }

    @Test
    public void withNoAppForTheLinkTheNetworkStreamDialogStillClosesTheScreen() {
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("url", "https://example.org/live.m3u8").commit();
        shadowOf(app).checkActivities(true); // neither Chrome nor any browser is installed
        HelpScreen screen = host();
        DialogUtils.showNetworkStreamDialog(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.searchButton).performClick();
        // Even when neither launch finds a target, the dialog closes and the screen finishes.
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    private static SettingsActivity settings() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling the main looper lets the settings fragment transaction finish before the
        // preference is looked up.
        ShadowLooper.idleMainLooper();
        return s;
    }

    private static void tapHelp(SettingsActivity s) {
        ((PreferenceFragmentCompat) s.getSupportFragmentManager().findFragmentById(R.id.content))
                .findPreference(s.getString(R.string.faq_key)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void helpOpensTheOnlineFaqWhenThereIsOneAndTheBuiltInHelpOffline() {
        RemoteConfigHelper.getFaqLink(app); // the in-app defaults are loaded
        // Saved before the override so @After can put it back.
        savedFaq = FirebaseRemoteConfig.getInstance().getString("faq_link");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("faq_link", "https://example.org/faq"));
        SettingsActivity s = settings();
        tapHelp(s);
        Intent online = shadowOf(s).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), online.getComponent().getClassName());
        // With a network, the online FAQ opens in PrivacyPolicy, with the link in "url" and the
        // title "Help" in "toolbar".
        assertEquals("https://example.org/faq", online.getStringExtra("url"));
        assertEquals("Help", online.getStringExtra("toolbar"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapHelp(s);
        // Offline, help is started for a result with request code 239, not as a plain start.
        ShadowActivity.IntentForResult offline = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(239, offline.requestCode);
        // The returned intent is used to build the HelpScreen, to check that the built-in text is
        // what opens.
        HelpScreen help = Robolectric.buildActivity(HelpScreen.class, offline.intent).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.help_text)).getText().toString().contains("I forgot my PIN."));
    }
}
