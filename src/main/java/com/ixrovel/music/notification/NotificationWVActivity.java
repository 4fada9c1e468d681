/*
 * Shows the page whose address arrives in the URL extra. A loading dialog stays up until the page
 * finishes, and on a load error a retry layout replaces the web view. Every way back (system back,
 * a toolbar tap or the up arrow) starts the splash screen in a fresh task and closes this screen.
 */
package com.ixrovel.music.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixrovel.music.videoplayer.Splash;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.ui.LoadingDialog;

public class NotificationWVActivity extends BaseActivityParent {

    public WebView webView;
    private LoadingDialog loadingDialog;

    /**
     * Clears the whole task, so the splash screen starts fresh instead of returning to whatever
     * was under this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Splash.class);
        intent.putExtra("FROM_NOTIFICATION",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_notification_wv);

        // Retrieve the Toolbar resource
        Toolbar toolbar = findViewById(R.id.toolbar);

        final View layoutRetry = findViewById(R.id.layout_retry);
        TextView btnRetry=findViewById(R.id.btn_retry);
        setSupportActionBar(toolbar);

        toolbar.setTitle("");

        setToolbarFont();

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final String  urlPlaylist =getIntent().getStringExtra("URL");
        // Retry hides the error layout, shows the web view again and reloads the same URL; it does
        // not show the loading dialog again.
        btnRetry.setOnClickListener(v -> {
            showWebViewAndLoad(layoutRetry, urlPlaylist,v);
        });
        setRocksIcon(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//set back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        webView=findViewById(R.id.webViewN);
        showLoadingDialog();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
               dismissLoadingDialog();
                // The field is cleared even when dismissLoadingDialog left the dialog alone
                // because the activity was no longer alive.
                loadingDialog = null;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // On a failure the web view is replaced by the retry layout until the user taps retry.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                layoutRetry.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // With an empty URL extra nothing is loaded, so onPageFinished never runs to close the
        // loading dialog.
        if(!TextUtils.isEmpty(urlPlaylist)) {
            webView.loadUrl(urlPlaylist);
        }
        AnalyticsLogger.logItemSelect(getApplicationContext(),"NOTIFICATION_MANAGER","NOTIF_KEY","WEBVIEW");
        if(RemoteConfigHelper.isRateDialogDisabled(this))
            onContentReady();
    }

    private void onContentReady() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismisses only while a dialog is showing and the activity is still alive; otherwise the
     * field is left as it is.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (AppUtils.isActivityAlive(this)) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * The first View is the retry layout to hide before the web view is shown again.
     */
    private void showWebViewAndLoad(View v ,String urlPlaylist,View view) {
        v.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(urlPlaylist)) {
            webView.loadUrl(urlPlaylist);
        }
        if(RemoteConfigHelper.isRateDialogDisabled(this))
            onContentReady();
    }


    /**
     * Creates a dialog only when the field is null, so a dialog that is still showing or not yet
     * cleared is not duplicated. Touching outside does not cancel it, but it is cancelable.
     */
    private void showLoadingDialog() {

            if (loadingDialog == null && AppUtils.isActivityAlive(this)) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
            }

    }
}
