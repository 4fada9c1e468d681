package com.ixrovel.music.ytubesearch;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * YouTube in a web page: the search results for the QUERY extra, or YouTube's home page without
 * one. The fallback of the online screens when the API search is switched off or gives nothing.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String YOUTUBE_WEB_URL = "https://m.youtube.com/";

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String query = getIntent().getStringExtra("QUERY");
        if (!TextUtils.isEmpty(query)) {
            webView.loadUrl(YOUTUBE_WEB_URL + "results?search_query=" + Uri.encode(query));
        } else {
            webView.loadUrl(YOUTUBE_WEB_URL);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
