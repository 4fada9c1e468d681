/*
 * Sends a PIN recovery request as a URL-encoded form POST on a background thread and reports the
 * HTTP outcome to a PinRecoveryListener on the UI thread. doInBackground builds the form fields
 * from the constructor values and passes them to postForm. postForm stores the status code in the
 * responseCode field and parses a JSON body only for status 200. onPostExecute, which AsyncTask
 * runs after the background step, chooses success or failure from that field alone, not from the
 * parsed JSON.
 */
package com.ixrovel.themelibrary.recovery;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// AsyncTask for sending the pin recovery request
public class PinRecoveryTask extends AsyncTask<String, Void, JSONObject> {
    Context context;
    private String email, pin, name, extra;
    /**
     * Stays 0 if the request fails before a status arrives, and onPostExecute then treats it as
     * failure.
     */
    int responseCode;
    PinRecoveryListener listener;

    /**
     * value becomes the PIN, editText the email and userName the name.
     */
    public PinRecoveryTask(Context context, String value, String editText, String extra, String userName, PinRecoveryListener listener) {
        this.context = context;
        this.email = editText;
        this.name = userName;
        this.pin = value;
        this.extra = extra;
        this.listener = listener;
    }

    @Override
    protected JSONObject doInBackground(String... data) {
        // Arguments passed to execute are not read; the fields come from the constructor, plus a
        // fixed subject of RECOVERY_PIN.
        Map<String, Object> params = new HashMap<>();
        params.put("pin", pin);
        params.put("email", email);
        params.put("name", name);
        params.put("subject", "RECOVERY_PIN");

        // The pin.recovery.url system property, when set, replaces the built-in endpoint.
        String urlString = System.getProperty("pin.recovery.url", "https://app-backend.example/api/pinrecovery");

        JSONObject json = postForm(urlString, params);
        return json;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        try {
            // A 200 whose body failed to parse still reaches onSuccess, with result null.
            if (responseCode == 200) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(result);
    }

    public JSONObject postForm(String urlPath, Map<String, Object> map) {
        JSONObject json = null;
        BufferedReader in = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlPath);
            StringBuilder data = new StringBuilder();
            Map<String, Object> dataParams = map;
            // Pairs are joined as key=value with '&' in HashMap order, which is unspecified; a
            // value of "a b" is encoded as a+b.
            for (Map.Entry<String, Object> entry : dataParams.entrySet()) {
                if (data.length() != 0) {
                    data.append('&');
                }
                data.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                data.append('=');
                data.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }

            byte[] postData = data.toString().getBytes("UTF-8");

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Only connecting times out, after 8 seconds; no read timeout is set here.
            conn.setConnectTimeout(8000);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            // Getting the output stream opens the connection, and closing it in finally releases
            // the stream even if the write throws.
            OutputStream out = conn.getOutputStream();
            try {
                out.write(postData);
            } finally {
                out.close();
            }
            conn.connect();

            // Kept in the field so onPostExecute can branch on it after the background step
            // returns.
            responseCode = conn.getResponseCode();

            // Any other status leaves json null and the body unread.
            if (responseCode == 200) {
                StringBuilder result = new StringBuilder();
                in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    result.append(line);
                }

                // Lines are joined without separators before parsing; a parse error goes to the
                // catch and leaves json null.
                json = new JSONObject(result.toString());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleanup runs on every path: a failing close is only printed, and the connection is
            // released whenever one was opened.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return json;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
