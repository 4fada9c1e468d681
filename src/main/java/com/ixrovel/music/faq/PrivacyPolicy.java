/*
 * Shows a web page under a toolbar: onCreate sets up the toolbar and its title from the launching
 * intent, then loads the intent's "url" extra into a WebView. The page's load progress drives the
 * window progress bar, and load errors show as toasts. Any exception during setup is swallowed,
 * and it is reported only when its message contains "webview". The toolbar's up arrow goes back
 * through onBackPressed.
 */
package com.ixrovel.music.faq;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PrivacyPolicy extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyThemeToActivity(this);
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView; otherwise setProgress would have no progress bar to drive.
        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_privacy_policy);

            Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
            toolbar.setTitle(getResources().getString(R.string.privacy_policy));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // Runs after setSupportActionBar so an action bar exists; it replaces the resource
            // title set just above when the intent carries a "toolbar" extra.
            setToolbarTitle();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // hide the gradient shadow view on Lollipop and above
                findViewById(R.id.gradientShadow).setVisibility(View.GONE);

            }

            CrashReporter.applyTitleFont(toolbar);



            WebView mWebView = (WebView) this.findViewById(R.id.webView);
            mWebView.getSettings().setJavaScriptEnabled(true);
// Activities and WebViews measure progress with different scales.
// The progress meter will automatically disappear when we reach 100%
            final Activity activity = this;

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // WebView reports 0 to 100 while the window bar runs 0 to 10000, so a page at
                    // 45% sets 4500 and a finished page sets 10000.
                    activity.setProgress(progress * 100);
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                }
            });


                // With no extras bundle this throws a NullPointerException, which the catch below
                // swallows.
                mWebView.loadUrl(getIntent().getExtras().getString("url"));

        }
        catch (Exception e)
        {
            // Exceptions with a null message are dropped silently; others are logged only if the
            // message contains lowercase "webview".
            if(e.getMessage()!=null)
            {
                if(e.getMessage().contains("webview"))
                {
                    CrashReporter.logException(new Throwable("Error in Web view",e));
                }
            }

        }


    }



    /**
     * Uses the intent's "toolbar" extra when it is non-empty, else the privacy_policy string; with
     * no action bar nothing changes, and a missing extras bundle is ignored by the catch.
     */
    private void setToolbarTitle() {

        try {

            String toolbarTxt = getIntent().getExtras().getString("toolbar");

            if (this.getSupportActionBar() != null && !TextUtils.isEmpty(toolbarTxt)) {
                getSupportActionBar().setTitle(toolbarTxt);

            } else if (this.getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getResources().getString(R.string.privacy_policy));
            }

        } catch (Exception ignored) {

        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // The up arrow acts as back, and the call still falls through to super, whose
                // result is returned.
                this.onBackPressed();

                break;


        }
        return super.onOptionsItemSelected(item);
    }

}
