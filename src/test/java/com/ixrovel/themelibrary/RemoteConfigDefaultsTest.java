/*
 * Reads several RemoteConfigHelper getters with only the application context and no fetch, and
 * compares each with the in-app defaults. A change to the defaults file or to how the helper
 * parses a value fails here.
 */
package com.ixrovel.themelibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remote settings answer the in-app defaults of res/xml/remote_config_default, with no fetch. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigDefaultsTest {

    @Test
    public void valuesComeFromTheDefaultsFile() {
        Context app = RuntimeEnvironment.getApplication();
        // The rating_show_counts value comes back as an Integer array, in order.
        assertArrayEquals(new Integer[]{3, 6, 10}, RemoteConfigHelper.getRatingShowCounts(app));
        assertEquals("Try this app: ", RemoteConfigHelper.getShareTextPrefix(app));
        assertEquals("", RemoteConfigHelper.getYouTubeApiKey(app));
        assertEquals(25, RemoteConfigHelper.getTrendingMaxResult(app));
        assertTrue(RemoteConfigHelper.isCursorModeEnabled(app));
        assertFalse(RemoteConfigHelper.isArtistImageEnabled(app));
        assertEquals(100, RemoteConfigHelper.getPhotoFullScreenAdFrequency(app));
    }
}
