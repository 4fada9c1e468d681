// Stand-in for com.masterwok.opensubtitlesandroid.services.OpenSubtitlesService (opensubtitles-android 0.0.1, not
// served): searches the OpenSubtitles REST API (a GET with the caller's User-Agent, a JSON array of results) and
// downloads a result's gzipped subtitle file to a Uri. Blocking; callers run it off the main thread.
package com.masterwok.opensubtitlesandroid.services;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.masterwok.opensubtitlesandroid.models.OpenSubtitleItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public class OpenSubtitlesService {

    public OpenSubtitleItem[] search(String userAgent, String queryUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(queryUrl).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return new OpenSubtitleItem[0];
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                OpenSubtitleItem[] items = new Gson().fromJson(reader, OpenSubtitleItem[].class);
                return items == null ? new OpenSubtitleItem[0] : items;
            }
        } catch (Exception e) {
            return new OpenSubtitleItem[0];
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    public void downloadSubtitle(Context context, OpenSubtitleItem subtitleItem, Uri destinationUri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(subtitleItem.getSubDownloadLink()).openConnection();
        try (InputStream in = new GZIPInputStream(connection.getInputStream());
             OutputStream out = context.getContentResolver().openOutputStream(destinationUri)) {
            if (out == null) throw new IOException("cannot open " + destinationUri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        } finally {
            connection.disconnect();
        }
    }
}
