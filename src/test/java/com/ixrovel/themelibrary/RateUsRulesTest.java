/*
 * Robolectric tests of RateUsDialog.showRatingIfNeeded. Each test builds a HelpScreen and sets the
 * static forceShow flag and the stored RATE_US_CALL_COUNT, then makes one call. It checks the
 * return value and whether the count moved. The count is checked after the call, so the tests show
 * the call adds one before it compares against the show counts. forceShow is cleared after each
 * test.
 */
package com.ixrovel.themelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rate-us rules: the prompt opens only at the launch counts of the remote setting rating_show_counts
 * (3, 6, 10 by default), only while a screen asked for it (forceShow), with network, and never after the
 * user has rated or sent feedback; a rating of 4 or more goes to the store and stops the prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class RateUsRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private HelpScreen screen() {
        return Robolectric.buildActivity(HelpScreen.class).setup().get();
    }

    @After
    public void reset() {
        // forceShow is static, so without this reset its value would carry into the next test.
        RateUsDialog.forceShow = false;
    }

    @Test
    public void atAShowCountTheEnjoyDialogOpensAndAGoodRatingGoesToTheStoreOnce() {
        HelpScreen activity = screen();
        RateUsDialog.forceShow = true;
        PrefUtils.putInt(app, "RATE_US_CALL_COUNT", 2);
        // A stored count of 2 becomes 3 during the call, and 3 is a show count, so the call
        // returns true.
        assertTrue(RateUsDialog.showRatingIfNeeded(activity, null, true));
        assertEquals(3, PrefUtils.getInt(app, "RATE_US_CALL_COUNT"));
        assertTrue(RateUsDialog.isEnjoyDialogShowing());

        // Ids come from ResourceIds here rather than R.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.enjoyyes).performClick();
        assertTrue(RateUsDialog.isRatingDialogShowing());
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.rating_positive_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + app.getPackageName()));
        // A good rating writes toBeShownupdated as false.
        assertFalse(PrefUtils.getBoolean(app, "toBeShownupdated", true));

        PrefUtils.putInt(app, "RATE_US_CALL_COUNT", 5);
        // A stored 5 becomes 6, also a show count, yet nothing opens because the user has already
        // rated.
        assertFalse(RateUsDialog.showRatingIfNeeded(activity, null, true));
    }

    @Test
    public void betweenShowCountsOrUnaskedNothingOpens() {
        HelpScreen activity = screen();
        RateUsDialog.forceShow = true;
        PrefUtils.putInt(app, "RATE_US_CALL_COUNT", 3);
        // A stored 3 becomes 4, which is not a show count. The call returns false but still counts
        // the launch.
        assertFalse(RateUsDialog.showRatingIfNeeded(activity, null, true));
        assertEquals(4, PrefUtils.getInt(app, "RATE_US_CALL_COUNT"));

        RateUsDialog.forceShow = false;
        PrefUtils.putInt(app, "RATE_US_CALL_COUNT", 5);
        assertFalse(RateUsDialog.showRatingIfNeeded(activity, null, true));
        // With forceShow off, the count stays at 5, so a call nobody asked for does not count the
        // launch at all.
        assertEquals(5, PrefUtils.getInt(app, "RATE_US_CALL_COUNT"));
        assertFalse(RateUsDialog.isEnjoyDialogShowing());
    }

    @Test
    public void withoutNetworkNothingOpens() {
        HelpScreen activity = screen();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        RateUsDialog.forceShow = true;
        PrefUtils.putInt(app, "RATE_US_CALL_COUNT", 2);
        assertFalse(RateUsDialog.showRatingIfNeeded(activity, null, true));
        // Offline, the count stays at 2, so the network check comes before the count goes up.
        assertEquals(2, PrefUtils.getInt(app, "RATE_US_CALL_COUNT"));
    }

    @Test
    public void aLowRatingAsksForFeedbackInsteadOfTheStore() {
        HelpScreen activity = screen();
        // showRatingScreen opens the rating dialog directly, skipping the enjoy dialog, the counts
        // and forceShow.
        new RateUsDialog(activity, null).showRatingScreen(activity);
        android.app.Dialog rating = ShadowDialog.getLatestDialog();
        ((com.iarcuschin.simpleratingbar.SimpleRatingBar) rating.findViewById(ResourceIds.rating)).setRating(2);
        rating.findViewById(ResourceIds.rating_positive_button).performClick();
        assertEquals(android.view.View.VISIBLE, rating.findViewById(ResourceIds.secondfeedbackLayer).getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // A low rating leaves the prompts on, since toBeShownupdated still reads true.
        assertTrue(PrefUtils.getBoolean(app, "toBeShownupdated", true));
    }
}
