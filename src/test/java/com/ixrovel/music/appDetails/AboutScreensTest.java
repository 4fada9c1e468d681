/*
 * Opens the About and licences screens with Robolectric. About must show a non-empty version, and
 * its privacy link must start PrivacyPolicy. That page is then built from the same intent and must
 * load Constants.privacyPolicyUrl in its WebView.
 */
package com.ixrovel.music.appDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrovel.music.LegalPolicyActivity;
import com.ixrovel.music.constant.Constants;
import com.ixrovel.music.faq.PrivacyPolicy;
import com.ixrovel.paid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** About (from the Me screen), the privacy policy page it and Settings open, and the licences screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutShowsTheVersionAndItsPrivacyLinkOpensThePolicyPage() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, new Intent(app, AboutUsActivity.class)).setup().get();
        // Any non-empty version text passes, so the check does not depend on the build's version
        // number.
        assertEquals(((TextView) about.findViewById(R.id.version)).getText().toString().isEmpty(), false);
        about.findViewById(R.id.privacypolicy).performClick();
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), open.getComponent().getClassName());

        // Built from the intent About started, so any extras About passes reach the policy page.
        PrivacyPolicy page = Robolectric.buildActivity(PrivacyPolicy.class, open).setup().get();
        // Idling lets a posted load run before the WebView's last loaded URL is read.
        ShadowLooper.idleMainLooper();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(Constants.privacyPolicyUrl, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theLicencesScreenListsTheLibraries() {
        LegalPolicyActivity legal = Robolectric.buildActivity(LegalPolicyActivity.class, new Intent(app, LegalPolicyActivity.class)).setup().get();
        String text = ((TextView) legal.findViewById(R.id.textholder)).getText().toString();
        // The screen's text is the failure message, showing what was listed if Glide is not.
        assertTrue(text, text.contains("Glide"));
    }
}
