/*
 * Robolectric tests of the rate-us flow. Two tests open the hub, switch it to the Me screen and
 * tap the rate-us row. The star count then decides whether the store page opens or a feedback
 * layer in the same dialog appears. A third test walks from the enjoy dialog, through "not
 * really", to a separate feedback form. Every sent message is checked as a chooser that wraps a
 * mailto SENDTO intent.
 */
package com.ixrovel.themelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Hub;

/** The rate-us dialog of the Me screen and the feedback form the "not really" answer leads to. */
@RunWith(RobolectricTestRunner.class)
public class RateUsFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checks the chooser and the mailto intent it wraps, then returns the inner intent so callers
     * can check its subject and body.
     */
    private static Intent mail(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        return mail;
    }

    private static Dialog rateFromTheMeScreen(BaseActivity hub) {
        // After Hub.me, the fragment in R.id.container is expected to hold the rate-us row.
        // Clicking it shows the rating dialog, which becomes the latest dialog.
        Hub.me(hub);
        hub.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                .findViewById(R.id.llrateusholder).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fiveStarsFromTheMeScreenOpenTheStorePage() {
        PrefUtils.putBoolean(app, "IS_OLD_USER", true);
        BaseActivity hub = Hub.open();
        Dialog rating = rateFromTheMeScreen(hub);
        assertTrue(RateUsDialog.isRateUsDialogShowing());
        ((SimpleRatingBar) rating.findViewById(R.id.rating)).setRating(5);
        Button positive = rating.findViewById(R.id.rating_positive_button);
        assertEquals("RATE NOW", positive.getText().toString());
        positive.performClick();

        Intent store = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link ends with the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(rating.isShowing());
    }

    @Test
    public void fewerStarsAskForWordsAndSendThemByMail() {
        PrefUtils.putBoolean(app, "IS_OLD_USER", true);
        BaseActivity hub = Hub.open();
        Dialog rating = rateFromTheMeScreen(hub);
        ((SimpleRatingBar) rating.findViewById(R.id.rating)).setRating(3);
        // At 3 stars, the label stays "RATE US", and the click shows the feedback layer instead of
        // starting an activity.
        assertEquals("RATE US", ((Button) rating.findViewById(R.id.rating_positive_button)).getText().toString());
        rating.findViewById(R.id.rating_positive_button).performClick();
        assertEquals(View.VISIBLE, rating.findViewById(R.id.secondfeedbackLayer).getVisibility());
        assertEquals(null, shadowOf(hub).getNextStartedActivity());

        // With the text box empty, a toast asks for words and the dialog stays open.
        rating.findViewById(R.id.feedback_button).performClick(); // nothing typed yet
        assertEquals("Please enter the few words feedback.", ShadowToast.getTextOfLatestToast());
        assertTrue(rating.isShowing());
        ((EditText) rating.findViewById(R.id.feedbackEditText)).setText("Too many steps");
        rating.findViewById(R.id.feedback_button).performClick();

        Intent mail = mail(shadowOf(hub).getNextStartedActivity());
        assertEquals("Sample Media App- Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Too many steps"));
        // Once the mail is sent, the rating dialog closes.
        assertFalse(rating.isShowing());
    }

    @Test
    public void notEnjoyingTheAppLeadsToTheFeedbackFormWhichStopsThePrompts() {
        HelpScreen screen = Robolectric.buildActivity(HelpScreen.class).setup().get();
        // The enjoy dialog is shown for a RateUsDialog made for this screen. Each tap below opens
        // the next dialog, so the latest dialog is read again after each one.
        RateUsDialog.showEnjoyDialog(new RateUsDialog(screen, null), screen, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.notreally).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.feedback).performClick(); // "would you tell us why?"

        Dialog form = ShadowDialog.getLatestDialog();
        Button send = form.findViewById(R.id.feedback_btn);
        // Send is disabled until text is typed. Setting the text alone must enable it.
        assertFalse(send.isEnabled());
        ((EditText) form.findViewById(R.id.feedbacktext)).setText("Crashes on start");
        assertTrue(send.isEnabled());
        send.performClick();

        Intent mail = mail(shadowOf(screen).getNextStartedActivity());
        assertEquals("Needs improvements- Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Crashes on start"));
        assertFalse(form.isShowing());
        // Reading with a default of true and getting false proves the flag was written as false,
        // and that is what stops the prompts.
        assertFalse(PrefUtils.getBoolean(app, "toBeShownupdated", true));
    }
}
