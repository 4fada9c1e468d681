/*
 * Drives the theme screen (ThemeActivity) under Robolectric and checks that a choice is saved to
 * preferences and then shows up as the style applied to a newly built ThemeActivity. Each test
 * sets up preferences, builds the screen, then finds the theme fragment it needs through the
 * helper below. A flat choice needs the done button, while a gradient choice finishes the screen
 * on its own. The last test writes raw indexes straight to preferences to check how a stored
 * number maps to a style.
 */
package com.ixrovel.themelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrovel.paid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The theme screen: a flat or gradient theme chosen there is stored and applied to the screens opened after. */
@RunWith(RobolectricTestRunner.class)
public class ThemeChoiceTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns the first fragment of the requested class among those the support fragment manager
     * holds; if there is none, it fails the test with an AssertionError naming the class.
     */
    private static <T extends Fragment> T fragment(ThemeActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the theme screen");
    }

    private static int appliedTheme(Activity activity) {
        // Robolectric records the resource id passed to setTheme, so this is the style the
        // activity really applied, not one read back from preferences.
        return shadowOf(activity).callGetThemeResId();
    }

    private static void layOut(View v) {
        // A RecyclerView binds no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would then return null; a 1080 by 1920 size gives it
        // room for the rows the tests tap.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void flatThemePickedAndDoneIsStoredAndAppliedToTheNextScreen() {
        // The gradient flag starts out true so the test can show that a flat choice clears it; the
        // screen itself still comes up with AppTheme0.
        PrefUtils.putBoolean(app, "GRADIANT_THEME", true);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals(R.style.AppTheme0, appliedTheme(activity));
        ThemeFragment flat = fragment(activity, ThemeFragment.class);
        RecyclerView colours = flat.getView().findViewById(ResourceIds.themecolor);
        layOut(colours);
        // Taps colour position 3; the next lines show that this index is stored unchanged as THEME
        // 3 and maps to AppTheme3.
        colours.findViewHolderForAdapterPosition(3).itemView.performClick();
        flat.getView().findViewById(ResourceIds.done).performClick();

        assertEquals(3, PrefUtils.getInt(app, "THEME"));
        assertFalse(PrefUtils.getBoolean(app, "GRADIANT_THEME"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A fresh activity reads the stored preferences while it is created, so its theme proves
        // the choice persisted beyond the screen that made it.
        ThemeActivity next = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals(R.style.AppTheme3, appliedTheme(next));
    }

    @Test
    public void gradientThemeIsStoredAfterTheFlatOnesAndEndsNightMode() {
        PrefUtils.putBoolean(app, "NIGHT_MODE", true);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // With night mode on, the screen shows itself in the dark gradient style whatever theme is
        // stored.
        assertEquals(R.style.DarkModeWithGradient, appliedTheme(activity));
        ViewPager pager = activity.findViewById(ResourceIds.viewpager);
        pager.setCurrentItem(1, false);
        // Switching pages adds the gradient fragment through the main looper, so the looper must
        // run before that fragment's view can be found.
        ShadowLooper.idleMainLooper();
        GridView grid = fragment(activity, GradientThemeFragment.class).getView().findViewById(ResourceIds.themecolor);
        // Fires the grid's item click listener for position 3, with id 3 and no view, and this
        // alone saves the choice and finishes the screen.
        grid.performItemClick(null, 3, 3);

        // Gradient position 3 is stored as 28, not 3, so gradient indexes come after the flat ones
        // and stay distinct from them.
        assertEquals(28, PrefUtils.getInt(app, "THEME"));
        assertTrue(PrefUtils.getBoolean(app, "GRADIANT_THEME"));
        assertFalse(PrefUtils.getBoolean(app, "NIGHT_MODE"));
        assertTrue(activity.isFinishing());
        assertEquals(R.style.AppTheme28, appliedTheme(Robolectric.buildActivity(ThemeActivity.class).setup().get()));
    }

    @Test
    public void premiumIndexesMapToThePremiumStylesAndUnknownOnesToTheDefault() {
        PrefUtils.putInt(app, "THEME", 1002);
        // Stored index 1002 selects the premium style PAppTheme3, while 500, a value outside the
        // ranges checked here, falls back to AppTheme0.
        assertEquals(R.style.PAppTheme3, appliedTheme(Robolectric.buildActivity(ThemeActivity.class).setup().get()));
        PrefUtils.putInt(app, "THEME", 500);
        assertEquals(R.style.AppTheme0, appliedTheme(Robolectric.buildActivity(ThemeActivity.class).setup().get()));
    }
}
