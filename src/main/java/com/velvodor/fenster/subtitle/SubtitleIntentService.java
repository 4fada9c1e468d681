/*
 * Runs subtitle searches and downloads off the main thread, one request at a time, as an
 * IntentService. startSearch and startDownload pack the request and a ResultReceiver into an
 * Intent. onHandleIntent chooses the work by action, calls SubtitleProvider and sends the result
 * back on the receiver. A search result goes out as code 2 with the list under SUBTITLE_LIST, and
 * a download as code 1 with the file Uri under SUBTITLE_URI. SubtitleResultReceiver reads the same
 * codes and keys as literals, so both sides must change together.
 */
package com.velvodor.fenster.subtitle;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.masterwok.opensubtitlesandroid.models.OpenSubtitleItem;

import java.io.IOException;
import java.util.ArrayList;

public class SubtitleIntentService extends IntentService {
    private static final String ACTION_DOWNLOAD_SUBTITLE = "com.velvodor.fenster.subtitle.action.ACTION_DOWNLOAD_SUBTITLE";
    private static final String ACTION_SEARCH_SUBTITLE = "com.velvodor.fenster.subtitle.action.ACTION_SEARCH_SUBTITLE";
    private static final String DESTINATION_DIRECTORY_URI = "DESTINATION_DIRECTORY_URI";
    private static final String SUBTITLE_ITEM = "SUBTITLE_ITEM";
    private static final String SUBTITLE_URI = "SUBTITLE_URI";
    private static final String CALLBACK = "CALLBACK";
    private static final String SEARCH_SUBTTITLE_URL = "SEARCH_SUBTTITLE_URL";
    private static final String SUBTITLE_LIST = "SUBTITLE_LIST";


    public SubtitleIntentService() {
        super("SubtitleIntentService");
    }


    private Uri downloadSubtitle(String destinationUri, OpenSubtitleItem item) throws IOException {
        return SubtitleProvider.download(this, destinationUri, item);
    }

    private ArrayList<OpenSubtitleItem> searchSubtitles(String searchUrl) {
        return SubtitleProvider.fetchSubtitles(searchUrl);
    }


    public static void startDownload(Context context, String destinationUri, ResultReceiver receiver, OpenSubtitleItem item) {
        Intent intent = new Intent(context, SubtitleIntentService.class);
        intent.setAction(ACTION_DOWNLOAD_SUBTITLE);
        // The receiver travels as a Parcelable extra, and onHandleIntent reads it back under
        // CALLBACK to reply.
        intent.putExtra(CALLBACK, receiver);
        intent.putExtra(DESTINATION_DIRECTORY_URI, destinationUri);
        intent.putExtra(SUBTITLE_ITEM, item);
        context.startService(intent);

    }

    public static void startSearch(Context context, String searchUrl, ResultReceiver receiver) {
        Intent intent = new Intent(context, SubtitleIntentService.class);
        intent.setAction(ACTION_SEARCH_SUBTITLE);
        intent.putExtra(SEARCH_SUBTTITLE_URL, searchUrl);
        intent.putExtra(CALLBACK, receiver);
        context.startService(intent);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            try {
                // An intent with any other action is ignored and gets no reply.
                if (ACTION_DOWNLOAD_SUBTITLE.equals(action)) {
                    // The cast depends on startDownload having stored the item as an
                    // OpenSubtitleItem Parcelable.
                    Uri uri = downloadSubtitle(intent.getStringExtra(DESTINATION_DIRECTORY_URI), (OpenSubtitleItem) intent.getParcelableExtra(SUBTITLE_ITEM));
                    ResultReceiver receiver = intent.getParcelableExtra(CALLBACK);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(SUBTITLE_URI, uri);
                    receiver.send(1, bundle);
                } else if (ACTION_SEARCH_SUBTITLE.equals(action)) {
                    ArrayList<OpenSubtitleItem> list = searchSubtitles(intent.getStringExtra(SEARCH_SUBTTITLE_URL));
                    ResultReceiver receiver = intent.getParcelableExtra(CALLBACK);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(SUBTITLE_LIST, list);
                    receiver.send(2, bundle);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
