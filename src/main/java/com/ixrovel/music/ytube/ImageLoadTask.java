package com.ixrovel.music.ytube;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Loads a Bitmap from a url off the main thread (the notification thumbnail of the web player).
 * Answers null when it cannot be loaded.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

    private final URL url;

    public ImageLoadTask(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
