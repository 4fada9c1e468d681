/*
 * Checks that NewThemeActivity's cards open their pickers, and follows the flat theme round trip.
 * card clicks a view, idles and returns the intent Robolectric recorded. The first test expects
 * three cards to open ChangeAppTheme and differ only in the THEME_TYPE extra, while the player and
 * flat cards open their own activities. The second test picks colour 7 in ThemeActivity, returns
 * the picker's result to the theme screen, follows the screen's restart into BaseActivity, and
 * checks that the toolbar colour equals AppUtils.themeColorHex[7].
 */
package com.ixrovel.music.newtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.customthemelib.themepreferences.changetheme.ChangeAppTheme;
import com.ixrovel.customthemelib.themepreferences.changetheme.PlayerThemeActivity;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ResourceIds;
import com.ixrovel.themelibrary.ThemeActivity;
import com.ixrovel.themelibrary.ThemeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The theme screen (drawer row Themes, Settings' theme row): each card opens its theme picker. */
@RunWith(RobolectricTestRunner.class)
public class NewThemeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent card(NewThemeActivity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // If the click started nothing this returns null, and the caller's getComponent call then
        // throws.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachCardOpensItsThemePicker() {
        NewThemeActivity screen = Robolectric.buildActivity(NewThemeActivity.class, new Intent(app, NewThemeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        Intent custom = card(screen, R.id.custom_theme);
        assertEquals(ChangeAppTheme.class.getName(), custom.getComponent().getClassName());
        assertEquals("CUSTOM", custom.getStringExtra("THEME_TYPE"));
        Intent gradient = card(screen, R.id.gradient_theme);
        assertEquals(ChangeAppTheme.class.getName(), gradient.getComponent().getClassName());
        assertEquals("GRADIENT", gradient.getStringExtra("THEME_TYPE"));
        Intent premium = card(screen, R.id.premium_theme);
        assertEquals(ChangeAppTheme.class.getName(), premium.getComponent().getClassName());
        assertEquals("PREMIUM", premium.getStringExtra("THEME_TYPE"));
        assertEquals(PlayerThemeActivity.class.getName(), card(screen, R.id.player_theme).getComponent().getClassName());
        assertEquals(ThemeActivity.class.getName(), card(screen, R.id.flat_theme).getComponent().getClassName());
    }

    @Test
    public void aFlatThemePickedColoursTheHubToolbar() {
        // Storage permissions are granted because this test ends by building the BaseActivity hub.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewThemeActivity screen = Robolectric.buildActivity(NewThemeActivity.class, new Intent(app, NewThemeActivity.class)).setup().get();
        Intent flat = card(screen, R.id.flat_theme);
        ThemeActivity picker = Robolectric.buildActivity(ThemeActivity.class, flat).setup().get();
        ShadowLooper.idleMainLooper();
        // The picker may host several fragments, and only ThemeFragment instances are driven.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof ThemeFragment)) continue;
            RecyclerView colours = f.getView().findViewById(ResourceIds.themecolor);
            // The colour grid is laid out by hand so that adapter position 7 has a bound view
            // holder to click.
            colours.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            colours.layout(0, 0, 1080, 1920);
            colours.findViewHolderForAdapterPosition(7).itemView.performClick();
            // done comes after the colour click, so the chosen colour is applied and the picker
            // finishes.
            f.getView().findViewById(ResourceIds.done).performClick();
        }
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities, so the picker's result code is
        // delivered to the theme screen by hand, with the original request intent and no data.
        shadowOf(screen).receiveResult(flat, shadowOf(picker).getResultCode(), null);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), home.getComponent().getClassName());

        // The hub is built from the recorded intent so it receives the same extras as the restart.
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class, home).setup().get();
        ShadowLooper.idleMainLooper();
        int bar = ((ColorDrawable) hub.findViewById(R.id.toolbar).getBackground()).getColor();
        // The same index 7 as the clicked grid position is parsed from the hex table, which ties
        // the toolbar colour to the chosen item.
        assertEquals(Color.parseColor(AppUtils.themeColorHex[7]), bar);
    }
}
