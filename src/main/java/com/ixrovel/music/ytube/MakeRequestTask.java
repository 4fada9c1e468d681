/*
 * Fetches one page of most-popular YouTube videos for a category and the device's country on a
 * background thread, then reports to a FetchDataListener. The constructor builds the YouTube
 * client from the given credential, and doInBackground calls YoutubeAPIMethods. Any exception is
 * stored and the task cancelled, so AsyncTask runs onCancelled instead of onPostExecute.
 * onCancelled asks the user for consent when the failure is a recoverable auth error and otherwise
 * logs it.
 */
package com.ixrovel.music.ytube;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.CrashReporter;

import com.google.api.services.youtube.model.VideoListResponse;
public class MakeRequestTask extends AsyncTask<Void, Void, VideoListResponse> {

    FetchDataListener mFetchDataListener;
    private Activity mContext;
    private String mPageToken;
    private YouTube mService = null;
    private Exception mLastError = null;
    /**
     * The constructor replaces this default with categoryID, which may be null.
     */
    private String videocategory = "";

    public MakeRequestTask(Activity activity, FetchDataListener fetchDataListener,
                           GoogleAccountCredential credential, String pageToken,String categoryID) {
        this.mFetchDataListener = fetchDataListener;
        this.mContext = activity;
        this.mPageToken = pageToken;

        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        GsonFactory jsonFactory = GsonFactory.getDefaultInstance();
        // setRootUrl points the client at ApiKey.YOUTUBE_ROOT_URL instead of the library's default
        // endpoint.
        mService = new YouTube.Builder(
                transport, jsonFactory, credential)
                .setRootUrl(ApiKey.YOUTUBE_ROOT_URL)
                .setApplicationName("VideoPlayerPro")
                .build();

        this.videocategory = categoryID;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected VideoListResponse doInBackground(Void... params) {
        try {
            String CountryCode = YoutubeAPIMethods.getCountryCodeFromDevice(mContext);
            return YoutubeAPIMethods.getVideoListMostPopularWithCategory(mContext,mService,CountryCode,videocategory,mPageToken);

        } catch (Exception e) {
            Log.d("Data Error", e.toString());
            mLastError = e;
            // Cancelling here is what routes the stored error to onCancelled; returning null alone
            // would reach onPostExecute.
            cancel(true);
            return null;
        }
    }

    @Override
    protected void onPostExecute(VideoListResponse output) {
        // size() counts the JSON fields set on the response, because the client's model classes
        // are maps; it is not the number of videos.
        if( output != null && output.size() != 0) {
            mFetchDataListener.onDataFetched(output);
        } else {

            // An empty result is reported only when the listener is itself an Activity, whose
            // application context shows the toast; other listeners are not told.
            if (mFetchDataListener!=null && mFetchDataListener instanceof Activity)
            {
                mFetchDataListener.errorOnDataFetched();
                Toast.makeText(((Activity) mFetchDataListener).getApplicationContext(), "No Data found.", Toast.LENGTH_SHORT).show();
                CrashReporter.logException(new Throwable(" Trending Error Empty Data"));
            }
        }

    }

    @Override
    protected void onCancelled() {
        // The listener is told first, before any auth screen or toast.
        if(mFetchDataListener!=null)mFetchDataListener.errorOnDataFetched();
        if (mLastError != null) {
            if (mContext != null && mLastError instanceof UserRecoverableAuthIOException) {
                // The consent screen's result returns to mContext's onActivityResult with request
                // code 1001.
                mContext.startActivityForResult(((UserRecoverableAuthIOException) mLastError).getIntent(), 1001);
                AnalyticsLogger.logEvent(mContext,"UserRecoverableAuthIOException","TRENDING_AUTH");

            } else if(mContext!=null) {
                CrashReporter.logException(new Throwable(" Trending Error in Data Fetch",mLastError));
            }
        }
        else
        {
            // mLastError is null here when the task was cancelled from outside doInBackground.
            if(mContext!=null)
            {
                Toast.makeText(mContext, "Error ! Request cancelled", Toast.LENGTH_LONG).show();
                CrashReporter.logException(new Throwable(" Trending Error Cancelled Request",mLastError));
            }
        }
    }
}
