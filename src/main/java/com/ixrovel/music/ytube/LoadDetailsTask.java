/*
 * Downloads the body of one url as text on AsyncTask's background thread. The constructor parses
 * the url, so a malformed url fails when the task is created rather than when it runs;
 * doInBackground opens the connection, reads it line by line and returns the joined text.
 */
package com.ixrovel.music.ytube;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the text (the oEmbed JSON of a video) at a url off the main thread. Answers "" when it
 * cannot be read.
 */
public class LoadDetailsTask extends AsyncTask<Void, Void, String> {

    private final URL url;

    public LoadDetailsTask(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        StringBuilder builder = new StringBuilder();
        try {
            connection = (HttpURLConnection) url.openConnection();
            // try-with-resources closes the reader before the finally block disconnects.
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                // readLine drops line breaks, so the lines are joined with nothing between them.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (Exception e) {
            // Any failure, including the IOException getInputStream throws on an HTTP error
            // status, yields an empty string, so "" means nothing was read.
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return builder.toString();
    }
}
