/*
 * Robolectric tests of SlideShowActivity. A helper fills PhotoDataHolder with fake photos and
 * launches the activity with a "start_from" extra. A second helper presses back and reads the
 * "stop_position" the activity returns with RESULT_STOPPED. One test advances the main looper so
 * the timed slides change while no real time passes, and one builds the activity with an empty
 * list to check that it closes at once.
 */
package com.ixrovel.photosgallery.slideshdow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.utils.PhotoDataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The slideshow the full-screen viewer opens: it starts at the photo the viewer showed, moves on every few
 * seconds and wraps round, a tap pauses it, and leaving returns (98) the photo it stopped at.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {

    private static SlideShowActivity start(int from, int photos) {
        List<MediaStoreData> list = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            // Each fake photo has id i + 1 and path p{i}.png, so index i in the list is photo i.
            // The other constructor arguments are fixed and play no part in these tests.
            list.add(new MediaStoreData(i + 1, "/sdcard/Pictures/p" + i + ".png", 10, "image/png", 0, 0, 0, "", ""));
        }
        // The holder is filled before the activity is built, so the activity's setup sees this
        // list.
        PhotoDataHolder.setPhotos(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideShowActivity.class).putExtra("start_from", from);
        // setup() runs create, start and resume, so the first slide is showing and the timer runs
        // before the test goes on.
        return Robolectric.buildActivity(SlideShowActivity.class, intent).setup().get();
    }

    private static int stoppedAt(SlideShowActivity activity) {
        // Pressing back is the step that finishes the activity and sets the result. The -1 default
        // below makes a missing extra fail the equality checks.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(SlideShowActivity.RESULT_STOPPED, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra("stop_position", -1);
    }

    @Test
    public void slidesMoveOnAndWrapAndATapPauses() {
        SlideShowActivity activity = start(1, 3);
        // Starting at index 1 of 3 and ending at index 0 means the show moved past the last photo
        // and wrapped to the first during this 6.1 s of looper time.
        ShadowLooper.idleMainLooper(6100, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.slide_image).performClick();
        // Another 3.1 s passes after the tap, and the position must still be 0, so the tap must
        // have stopped the timer.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(0, stoppedAt(activity));
    }

    @Test
    public void aStartBeyondTheListBeginsAtTheFirstPhoto() {
        // A start of 7 with only two photos, indexes 0 and 1, is out of range, and the show is
        // expected to begin at 0.
        assertEquals(0, stoppedAt(start(7, 2)));
    }

    @Test
    public void withNoPhotosItClosesAtOnce() {
        PhotoDataHolder.setPhotos(new ArrayList<>());
        // This activity is built with no intent extra at all, and with an empty holder it must
        // finish during setup.
        SlideShowActivity activity = Robolectric.buildActivity(SlideShowActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(SlideShowActivity.RESULT_STOPPED, shadowOf(activity).getResultCode());
    }
}
