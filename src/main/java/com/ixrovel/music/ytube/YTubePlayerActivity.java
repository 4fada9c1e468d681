/*
 * Plays a single video in a YouTubePlayerView initialized with an API key from remote config. On
 * success the video id comes from the "yURL" extra when it parses, otherwise from the "VIDEO_CODE"
 * extra. On failure the video is handed to another app through a view intent for the mobile watch
 * page, and this activity finishes. Rotating the device toggles player fullscreen. When launched
 * from a notification, back restarts the app at Splash in a cleared task.
 */
package com.ixrovel.music.ytube;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.ixrovel.music.videoplayer.Splash;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import es.dmoral.toasty.Toasty;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlaybackEventListener, YouTubePlayer.OnFullscreenListener, DialogInterface.OnCancelListener
{
    private YouTubePlayerView mContentView;
    YouTubePlayer mYouTubePlayer;
    private String videoCode;
    private YouTubeInitializationResult youTubeInitializationResult;
    private boolean adsEnable;
    boolean fromNotification=false;

    protected InterstitialAd mInterstitialAd;

    private String getYouTubeId(String youTubeUrl) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if (matcher.find()){
            return matcher.group();
        } else {
            // With no match the literal "error" is returned, and onInitializationSuccess falls back
            // to the video code.
            return "error";
        }
    }

    protected boolean isPremiumUser() {

        // Both preferences are always read because & does not short-circuit. The result is true
        // only when the flag is set and the state equals 1; a missing state reads as -1.
        return PrefUtils.getBoolean(getApplicationContext(), "YOYO_DONE") & PrefUtils.getInt(getApplicationContext(), "PYO_STATE", -1) == 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries player initialization only when the request code equals the ordinal of the
        // stored failure result and the result is OK; errors from the retry are ignored.
        if (this.youTubeInitializationResult!=null&&requestCode == this.youTubeInitializationResult.ordinal() && resultCode == Activity.RESULT_OK)
        {
            try
            {
                this.mContentView.initialize(RemoteConfigHelper.getYouTubeApiKey(this.getApplicationContext()), this);
            }
            catch (Exception exception)
            {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Launched from a notification, back restarts the app at Splash in a new, cleared task
        // instead of returning to whatever lay below.
        if(fromNotification)
        {
            Intent intent=new Intent(this, Splash.class);
            intent.putExtra("FROM_NOTIFICATION",true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling a dialog this activity listens to closes the player screen.
        finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Landscape turns player fullscreen on and portrait turns it off. Nothing happens
            // before the player is ready, and an IllegalStateException from the player is ignored.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if(mYouTubePlayer!=null)
                {
                    mYouTubePlayer.setFullscreen(true);
                }
            }
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if(mYouTubePlayer!=null)
                {
                    mYouTubePlayer.setFullscreen(false);
                }
            }
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yplayer);
        videoCode = getIntent().getStringExtra("VIDEO_CODE");

        // The notification flag is read only when the extra is present, so otherwise it stays
        // false.
        if (getIntent().hasExtra("FROM_NOTIFICATION"))
        {
            fromNotification = getIntent().getBooleanExtra("FROM_NOTIFICATION", false);
        }
        mContentView = (YouTubePlayerView)findViewById(R.id.youtube_view);
        try
        {
            // Initialization is asynchronous; the result arrives in onInitializationSuccess or
            // onInitializationFailure.
            mContentView.initialize(RemoteConfigHelper.getYouTubeApiKey(getApplicationContext()), this);
        }
        catch (IllegalStateException ignored)
        {

        }
        catch (Exception e)
        {
            CrashReporter.logException(e);
        }
        AnalyticsLogger.logEventParam(this, "No._Of_Video_Played_Youtube","Play","Play");

        if(fromNotification)
        {
            AnalyticsLogger.logScreenView(this,"YTUBE_DATA_PLAYER_SCREEN");
        }

        AnalyticsLogger.logEvent(this,"PLAY_VIDEO", "PLAY_ONLINE_VIDEO");
    }

    /**
     * The player and playback callbacks from here on are implemented as no-ops.
     */
    @Override
    public void onFullscreen(boolean isFullscreen)
    {

    }

    @Override
    public void onBuffering(boolean isBuffering) {
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        // Stored so onActivityResult can match its ordinal for a retry.
        this.youTubeInitializationResult = result;
        try
        {
            String pageCode = videoCode;
            String pageUrl = getIntent().getStringExtra("yURL");
            if (!TextUtils.isEmpty(pageUrl) && !"error".equals(getYouTubeId(pageUrl)))
            {
                pageCode = getYouTubeId(pageUrl);
            }
            Intent localIntent = new Intent("android.intent.action.VIEW");
            localIntent.setData(Uri.parse("http://m.youtube.com/watch?v=" + pageCode));
            startActivityForResult(localIntent, 1234);
            finish();
        }
        catch (ActivityNotFoundException e)
        {
            // Shown when no installed app can open the watch page; finish is skipped, so the
            // activity stays open.
            Toasty.info(getApplicationContext(),"Sorry! Your phone is not supporting this feature.").show();
            CrashReporter.logException(new Throwable("Youtube activity not found - Error ",e));
        }
        catch (Exception e)
        {
            Toasty.info(getApplicationContext(),"Sorry! Your phone is not supporting this feature.").show();
            CrashReporter.logException(new Throwable("Youtube onInitializationFailure Error ",e));
        }

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored)
    {
        if (videoCode == null) {
            // Fallback id used when no VIDEO_CODE extra was given.
            videoCode = "NbCFG7ywnHg";
        }
        mYouTubePlayer = player;
        // A restored player keeps its video, so loading, styling and listener setup happen only on
        // a fresh start.
        if (!wasRestored)
        {
            String streamUrl = getIntent().getStringExtra("yURL");
            if(!TextUtils.isEmpty(streamUrl))
            {
                String youTubeId = getYouTubeId(streamUrl);
                player.loadVideo("error".equals(youTubeId) ? videoCode : youTubeId);
            }
            else
            {
                player.loadVideo(videoCode);
            }

            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            player.setOnFullscreenListener(this);
            player.setPlaybackEventListener(this);
            player.play();
        }
    }

    @Override
    public void onPaused() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onSeekTo(int newPositionMillis) {
    }

    @Override
    public void onStopped() {
    }
}
