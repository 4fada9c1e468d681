package com.ixrovel.music.newtheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixrovel.customthemelib.themepreferences.changetheme.ChangeAppTheme;
import com.ixrovel.customthemelib.themepreferences.changetheme.PlayerThemeActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.ThemeActivity;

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
}
