/*
 * Robolectric tests drive the two theme pickers and read back the preferences they store. For the
 * app theme picker, a shared helper opens it for a given theme type, lays out the card list,
 * clicks a card and presses the use button. The custom-theme test instead answers the picker's
 * gallery and crop requests by hand, and checks the blur and opacity values that are saved. The
 * player theme helper turns the pager to a page before pressing use, and that page index is what
 * gets stored.
 */
package com.ixrovel.customthemelib.themepreferences.changetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.SeekBar;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.MediaScanHelper;
import com.ixrovel.themelibrary.PrefUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import start.MediaFiles;

/** The theme pickers the theme screen opens: the app theme (gradient cards) and the music player theme. */
@RunWith(RobolectricTestRunner.class)
public class ThemePickersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives the list an exact 1080 by 1920 pass. Without a measure and layout, it binds no view
     * holders, and the lookup in useCard would return null.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Opens the picker for one theme type, selects the card at the given adapter position, and
     * presses the use button. The picker is returned so tests can read its finishing state and
     * result.
     */
    private ChangeAppTheme useCard(String type, int card) {
        Intent open = new Intent(app, ChangeAppTheme.class).putExtra("THEME_TYPE", type);
        ChangeAppTheme picker = Robolectric.buildActivity(ChangeAppTheme.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView cards = picker.findViewById(R.id.recyclerView);
        // The scroll only takes effect at the next layout, which layOut forces, so the chosen card
        // is bound before it is clicked.
        cards.scrollToPosition(card);
        layOut(cards);
        cards.findViewHolderForAdapterPosition(card).itemView.performClick();
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.use_theme).performClick();
        return picker;
    }

    @Test
    public void aGradientCardUsedIsStoredAndReturnedToTheThemeScreen() {
        ChangeAppTheme picker = useCard("GRADIENT", 3);

        // The fourth gradient card, at position 3, is stored as theme 28, together with the
        // gradient flag.
        assertEquals(28, PrefUtils.getInt(app, "THEME"));
        assertTrue(PrefUtils.getBoolean(app, "GRADIANT_THEME"));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void aPremiumCardIsStoredByItsPremiumIdAndKeptUnlocked() {
        ChangeAppTheme picker = useCard("PREMIUM", 2);

        // The premium card at position 2 is stored by its premium id 1002. The same id, as a
        // string, joins the unlocked set.
        assertEquals(1002, PrefUtils.getInt(app, "THEME"));
        assertTrue(PrefUtils.getBoolean(app, "IS_PREMIUM_THEME"));
        assertTrue(PrefUtils.getStringSet(app, "UNLOCK_PREMIUM_THEME", null).contains("1002"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aCustomThemeIsMadeFromAGalleryPictureCroppedBlurredAndDimmed() throws Exception {
        File picture = MediaFiles.png("Pictures/me.png");
        AppUtils.isPremium = true; // what the theme screen's custom card sets before it opens the picker
        ChangeAppTheme picker = Robolectric.buildActivity(ChangeAppTheme.class,
                new Intent(app, ChangeAppTheme.class).putExtra("THEME_TYPE", "CUSTOM")).setup().get();
        // The custom picker asks for a gallery image as soon as it opens.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // receiveResult delivers the chosen file to the picker's onActivityResult as a successful
        // pick.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The picked image is then handed to a crop request.
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // No crop screen runs here, so the source picture is copied to the requested output path.
        // That way a cropped file exists when the result arrives.
        Files.copy(picture.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        ((SeekBar) picker.findViewById(R.id.sb_blur)).setProgress(5);
        ((SeekBar) picker.findViewById(R.id.sb_opacity)).setProgress(10);
        // With blur at 5 and opacity at 10, the saved model below holds a theme id of 5 and a
        // style of -10.
        picker.findViewById(R.id.use_custom_theme).performClick();

        assertEquals(63, PrefUtils.getInt(app, "THEME"));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String themeImage = MediaScanHelper.ThemePreferencesCompanion.getStringPreference(app, "CUSTOM_THEME_IAMGE_PATH");
        // The stored image path is also the failure message. The file it names must have content.
        assertTrue(themeImage, new File(themeImage).length() > 0);
        CustomThemeModel saved = CustomThemeModel.Loader2.load(app);
        assertEquals(5, saved.getThemeId());
        assertEquals(-10, saved.getThemeStyle());
    }

    /**
     * Opens the player theme picker, turns the pager to the given page without animation, and
     * presses use.
     */
    private PlayerThemeActivity useTheme(int page) {
        PlayerThemeActivity picker = Robolectric.buildActivity(PlayerThemeActivity.class,
                new Intent(app, PlayerThemeActivity.class).putExtra("OPEN_PLAYER_SCREEN", false)).setup().get();
        ((ViewPager2) picker.findViewById(R.id.view_pager2)).setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.use_theme).performClick();
        return picker;
    }

    @Test
    public void aPlayerThemeUsedIsStoredForTheMusicPlayer() {
        assertTrue(useTheme(2).isFinishing());
        // Page 2 of the pager is stored unchanged as the music screen theme.
        assertEquals(2, PrefUtils.getInt(app, "MUSIC_SCREEN_THEME"));
    }
}
