/*
 * Opens the promoted apps screen with a plain intent and checks it against the app's built-in
 * cross-promotion feed. The test lists the feed's two apps, reads the first row's name, taps that
 * row and checks that a Play Store details page is opened for the app's package.
 */
package com.ixrovel.themelibrary.hotapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.paid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The promoted apps screen (drawer's more-apps row): the cross-promotion feed's apps, each opening its store page. */
@RunWith(RobolectricTestRunner.class)
public class HotAppActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFeedsAppsAreListedAndOneOpensItsStorePage() {
        HotAppActivity screen = Robolectric.buildActivity(HotAppActivity.class, new Intent(app, HotAppActivity.class)).setup().get();
        // The feed's list is filled through the main looper, so the looper has to run before the
        // adapter holds any rows.
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.recylerview);
        // Laying the list out binds the rows, which lets findViewHolderForAdapterPosition return
        // the first row rather than null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Video Downloader", ((TextView) first.findViewById(R.id.app_name)).getText().toString());
        first.performClick();
        // The tap goes out as an ACTION_VIEW intent whose data is the store URL built from the
        // package name.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixrovel.videodownloader", store.getDataString());
    }
}
