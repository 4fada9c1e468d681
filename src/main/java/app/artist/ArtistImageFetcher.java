/*
 * Looks up image URLs for one artist: the constructor builds a request URL from string resources
 * and the URL-encoded, trimmed artist name, then starts a background task that posts it. The task
 * reads the JSON reply and passes every image entry marked "large" that has a non-empty URL to the
 * listener. The constructor sets imageUrl before execute runs, and fetchImages on the task reads
 * it. A null, "<unknown>" or blank name returns early, so no request is sent.
 */
package app.artist;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.BackgroundTask;

import com.ixrovel.music.ResourceIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArtistImageFetcher {
    /**
     * For each matching image this gets saveArtistImage and then onArtistImage, both called from
     * fetchImages inside the task.
     */
    private ArtistImageListener listener;
    private String imageUrl;
    /**
     * Raw reply body, replaced on each fetch.
     */
    private String response;
    private String artistName;

    public ArtistImageFetcher(Context c, String artistName, ArtistImageListener listener) {
        this.artistName = artistName;
        this.listener = listener;
        // matches needs the whole string to equal "<unknown>". " Adele " passes and is trimmed
        // below, while "   " stops here and leaves imageUrl null.
        if(artistName == null || artistName.matches("<unknown>") || artistName.trim().equals(""))
            return;

        StringBuilder sb = new StringBuilder();
        // Prepare a request object
        sb.append(c.getResources().getString(ResourceIds.artist_fetch_url));
        try {
            // Encoding turns "AC/DC" into "AC%2FDC" and spaces into "+". If encoding failed, the
            // artist parameter would simply be missing from the URL.
            sb.append("&artist=" + URLEncoder.encode(artistName.trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Logged without the API key so the key does not end up in the log
        String loggedUrl = sb.toString() + "&format=json";
        sb.append("&api_key=" + c.getResources().getString(ResourceIds.api));
        // This is appended after the key, so loggedUrl and imageUrl both end with the same format
        // parameter.
        sb.append("&format=json");
        imageUrl = sb.toString();
        Log.d("ARTIST IMAGE URL",loggedUrl);

        execute();
    }

    private void fetchImages() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Send the request; we should get a response
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(imageUrl);
        try {
            // The form body is empty; every parameter travels in the URL query.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpPost);

            // Extract the response to a String
            this.response = readStream(response.getEntity().getContent()).toString();
            if(this.response != null){
                try {

                    JSONObject jObj = new JSONObject(this.response);
                    // If the reply has no "artist" object, such as an error reply, this throws
                    // JSONException and the listener is never called.
                    JSONObject jsonObject = jObj.getJSONObject("artist");
                    JSONArray jsonArray = jsonObject.getJSONArray("image");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject oneObject = jsonArray.getJSONObject(i);
                        // optString returns "" when a key is missing, so entries without a URL are
                        // skipped. matches("large") needs an exact size value.
                        if(oneObject.optString("size").matches("large") && !oneObject.optString("#text").matches("")) {
                            Log.d("ARTIST IMAGE URL",oneObject.optString("#text"));
                            this.listener.saveArtistImage(artistName, oneObject.optString("#text"));
                            this.listener.onArtistImage(oneObject.optString("#text"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        } catch (ClientProtocolException e) {
            Log.e("e", "error1");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("e", "error2");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("e", "error3");
            e.printStackTrace();
        } finally {
            // This runs on success and on failure and frees the client's connections.
            httpClient.getConnectionManager().shutdown();
        }
    }
    /**
     * Lines are joined without separators, so "{\n}" becomes "{}", which is harmless for JSON. The
     * reader is closed in finally even after a read error.
     */
    private StringBuilder readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(is));
        try {
            String line = r.readLine();
            while (line != null) {
                sb.append(line);
                line = r.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                r.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb;
    }

    /**
     * Each call starts a new task with the same imageUrl. The return value of doInBackground is
     * unused because results go through the listener.
     */
    public void execute() {
        new BackgroundTask<String>() {

            @NonNull
            @Override
            public String getArtistName() {
                return artistName;
            }

            @Nullable
            @Override
            protected String doInBackground() {
                fetchImages();
                return null;
            }

            @Override
            protected void onPostExecute(@Nullable String s) {

            }
        }.start();
    }

}
