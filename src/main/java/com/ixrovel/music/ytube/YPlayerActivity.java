/*
 * Plays one YouTube video in an embedded player view. onCreate reads the video id from the
 * launching intent and starts player initialization with a key fetched from remote config. The
 * library then calls back either onInitializationSuccess, which loads the id parsed from a "yURL"
 * extra or the "VIDEO_CODE" id, or onInitializationFailure, which opens the video in an external
 * viewer and closes this screen. The failure result is kept in a field so onActivityResult can
 * retry initialization. Playback and fullscreen callbacks are registered but have empty bodies.
 */
package com.ixrovel.music.ytube;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import es.dmoral.toasty.Toasty;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YPlayerActivity extends YouTubeBaseActivity
        implements
        DialogInterface.OnCancelListener, YouTubePlayer.OnFullscreenListener, YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener {

    private YouTubePlayerView mContentView;
    private String videoCode;
    private boolean adsEnable;
    /**
     * Set only in onInitializationFailure; null means no failure has been recorded, which
     * onActivityResult checks before reading its ordinal.
     */
    private YouTubeInitializationResult youTubeInitializationResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yplayer);
        videoCode = getIntent().getStringExtra("VIDEO_CODE");
        mContentView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        try {
            String DEVELOPER_KEY = RemoteConfigHelper.getYouTubeApiKey(getApplicationContext());
            // initialize returns at once; the outcome arrives later through this activity's
            // onInitializationSuccess or onInitializationFailure.
            mContentView.initialize(DEVELOPER_KEY, this);
        } catch (IllegalStateException e) {
            // ignored
        } catch (Exception e) {
            // Any other exception, including one thrown while fetching the key, is reported, and
            // the view is left uninitialized.
            CrashReporter.logException(e);
        }
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // Fallback id used when the intent carried no VIDEO_CODE extra.
        if(videoCode == null){
            videoCode = "NbCFG7ywnHg";
        }
        // When the player was restored, nothing is loaded and no listeners are registered here.
        if (!wasRestored) {
            String url = getIntent().getStringExtra("yURL");
            // A non-empty yURL extra takes precedence over VIDEO_CODE.
            if(!TextUtils.isEmpty(url)){
                player.loadVideo(getYouTubeId(url));
            }else {
                player.loadVideo(videoCode);
            }

            // Specify the player style
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            player.setOnFullscreenListener(this);
            player.setPlaybackEventListener(this);
            player.play();
        }
    }

    /**
     * Takes the text after the first youtu.be/, watch?v=, /videos/ or embed/ up to the next #, &
     * or ?; for example ".../watch?v=abc123&t=5" yields "abc123". Returns the literal "error" when
     * nothing matches.
     */
    private String getYouTubeId(String youTubeUrl) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if(matcher.find()){
            return matcher.group();
        } else {
            return "error";
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Stored so that onActivityResult can compare its ordinal with the request code.
        youTubeInitializationResult = errorReason;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://m.youtube.com/watch?v=" + videoCode));
            startActivityForResult(intent, 1234);
            // Runs only when the launch did not throw, so this screen closes while the external
            // viewer shows the video.
            finish();
        } catch (ActivityNotFoundException ex) {
            // When no app can handle the watch URL, the user gets a toast and this screen stays
            // open.
            Toasty.normal(getApplicationContext(), "Sorry! Your phone is not supporting this feature.").show();
            CrashReporter.logException(new Throwable("Youtube activity not found - Error ", ex));
        } catch (Exception ep) {
            Toasty.normal(getApplicationContext(), "Sorry! Your phone is not supporting this feature.").show();
            CrashReporter.logException(new Throwable("Youtube onInitializationFailure Error ", ep));
        }
    }

    @Override
    public void onBuffering(boolean arg0) {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onSeekTo(int arg0) {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onFullscreen(boolean arg0) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog ends the activity.
        finish();
    }

    @Override
    protected void onActivityResult(int request,
                                    int response, Intent data)
    {
        // Retries initialization only after a recorded failure, when the request code equals that
        // failure's enum ordinal and the result is RESULT_OK.
        if (youTubeInitializationResult != null && request == youTubeInitializationResult.ordinal()) {
            if (response == RESULT_OK) {
                try {
                    mContentView.initialize(RemoteConfigHelper.getYouTubeApiKey(getApplicationContext()), this);
                } catch (Exception e) {
                }
            }
        }
        super.onActivityResult(request, response, data);
    }
}
