package com.velvodor.fenster.exoplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.example.common_player.backgroundservice.BackgroundServiceKeys;
import com.example.common_player.backgroundservice.CommonBackgroundPlayService;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixrovel.themelibrary.PrefUtils;
import com.velvodor.fenster.R;
import com.velvodor.fenster.floating.PlayerService;
import com.velvodor.fenster.helper.AudioMuteHelper;
import com.velvodor.fenster.helper.ExoPlayerBookmarkDataHolder;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.helper.PlayerUtils;
import com.velvodor.fenster.helper.SaveBookmarkTask;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.model.VideoHistoryDbUtility;
import com.velvodor.fenster.play.RepeatMode;
import com.velvodor.fenster.services.ItemType;
import com.velvodor.fenster.services.PlaybackStopper;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import es.dmoral.toasty.Toasty;

/**
 * The ExoPlayer video screen: plays the list in ExoPlayerDataHolder from index POS, the first
 * video from DURATION (ms), under a CustomExoPlayerController. Extras as VideoLauncher sends them:
 * POS, DURATION and, from the private folder, COMMING_FROM_PRIVATE.
 */
public class ExoVideoPlayerActivity extends AppCompatActivity implements ExoVideoControllerStateListener {

    public static final String EXTRA_POSITION = "POS";
    public static final String EXTRA_DURATION = "DURATION";
    public static final String EXTRA_FROM_PRIVATE = "COMMING_FROM_PRIVATE";

    /** The player of the open screen (null when none is open); SleepTimer pauses it. */
    public static SimpleExoPlayer player;

    private PlayerView playerView;
    private CustomExoPlayerController controller;
    private View topBar;
    private TextView titleView;
    private DefaultTrackSelector trackSelector;

    private List<VideoFileInfo> videoList;
    private int currentIndex;
    private int repeatMode = RepeatMode.NONE;
    private boolean comingFromPrivate;
    /** The window brightness when the current touch went down (-1: none yet). */
    private float brightnessAtTouch = -1f;
    private final Random random = new Random();

    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            ExoVideoPlayerActivity.this.onPlayerStateChanged(playWhenReady, playbackState);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudioMuteHelper.muted = false; // each opening starts with the sound on: the controller's updateVolumeTint unmutes
        setContentView(R.layout.exo_video_player_activity);
        playerView = findViewById(R.id.player_view);
        controller = findViewById(R.id.exo_player_controller);
        topBar = findViewById(R.id.top_bar);
        titleView = findViewById(R.id.toolbar_title);
        View back = findViewById(R.id.back_button);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }

        videoList = ExoPlayerDataHolder.getVideoList();
        if (videoList == null || videoList.isEmpty()) {
            Toasty.error(this, getString(R.string.video_not_found)).show();
            finish();
            return;
        }
        Intent intent = getIntent();
        currentIndex = Math.max(0, Math.min(intent.getIntExtra(EXTRA_POSITION, 0), videoList.size() - 1));
        long startPosition = intent.getLongExtra(EXTRA_DURATION, 0L);
        comingFromPrivate = intent.getBooleanExtra(EXTRA_FROM_PRIVATE, false);
        if (intent.getBooleanExtra(BackgroundServiceKeys.INTENT_COMING_FROM, false)) {
            // Opened from the background play notification: go on where the background service is.
            currentIndex = Math.max(0, Math.min(CommonBackgroundPlayService.Companion.getCurrentIndex(), videoList.size() - 1));
            startPosition = CommonBackgroundPlayService.Companion.getSavedPosition();
        }

        // A video in front replaces the background and floating players.
        PlaybackStopper.stopAllPlayback(this);

        trackSelector = new DefaultTrackSelector(this);
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        player.addListener(playerListener);
        playerView.setUseController(false);
        playerView.setPlayer(player);

        controller.playerView = playerView; // the view its pan and pinch-zoom gestures transform
        controller.setExoMediaControllerListener(this);
        controller.setMediaPlayer(player);
        controller.setComingFromPrivate(comingFromPrivate);
        repeatMode = PrefUtils.getInt(this, "REPEAT_MODE");
        controller.setRepeatMode(repeatMode);

        loadVideo(currentIndex, startPosition);
    }

    /** Loads video index and starts it at position ms (0 = from the start). */
    private void loadVideo(int index, long position) {
        currentIndex = index;
        VideoFileInfo video = videoList.get(index);
        String path = video.file_path;
        boolean isUrl = path != null && (path.startsWith("http://") || path.startsWith("https://"));
        controller.seturlmode(isUrl);
        controller.setVideoFilePath(path);
        if (titleView != null) {
            titleView.setText(video.file_name);
        }
        Uri uri = video.uri != null ? video.uri
                : (path != null && (isUrl || path.startsWith("content:") || path.startsWith("file:")) ? Uri.parse(path) : Uri.fromFile(new java.io.File(String.valueOf(path))));
        player.setMediaItem(MediaItem.fromUri(uri), Math.max(0, position));
        player.prepare();
        player.setPlayWhenReady(true);
        controller.updatePlayPauseIcon();
        controller.showControls(2500);
    }

    /** Where a video starts when the list moves on to it: its saved position, if resume is on. */
    private long resumePositionOf(VideoFileInfo video) {
        if (!PrefUtils.getBoolean(this, "RESUME_STATUS", true)) {
            return 0;
        }
        HashMap<String, Long> bookmarks = ExoPlayerBookmarkDataHolder.getBookmarks();
        if (bookmarks != null && video.file_name != null && bookmarks.containsKey(video.file_name)) {
            return bookmarks.get(video.file_name);
        }
        return video.lastPlayedDuration == null ? 0 : video.lastPlayedDuration;
    }

    /** Saves where the current video stands: list entry, bookmark, history and the last played queue. */
    private void saveCurrentPosition() {
        if (player == null || videoList == null || currentIndex >= videoList.size()) {
            return;
        }
        VideoFileInfo video = videoList.get(currentIndex);
        long position = player.getPlaybackState() == Player.STATE_ENDED ? 0 : player.getCurrentPosition();
        video.lastPlayedDuration = position;
        if (!comingFromPrivate) {
            new SaveBookmarkTask(getApplicationContext(), video, position).execute();
            VideoHistoryDbUtility.savePlayedVideoInDB(video, false, false);
            PlayerUtils.saveLastPlayed(videoList, currentIndex, position);
        }
    }

    private int nextIndex(boolean wrap) {
        if (repeatMode == RepeatMode.SHUFFLE) {
            return random.nextInt(videoList.size());
        }
        int next = currentIndex + 1;
        if (next >= videoList.size()) {
            return wrap ? 0 : -1;
        }
        return next;
    }

    private void playNextOnCompletion() {
        if (repeatMode == RepeatMode.ONE) {
            loadVideo(currentIndex, 0);
            return;
        }
        boolean autoPlay = PrefUtils.getBoolean(this, "AUTO_PLAY", true);
        if (repeatMode == RepeatMode.NONE && !autoPlay) {
            return;
        }
        int next = nextIndex(repeatMode != RepeatMode.NONE);
        if (next >= 0) {
            loadVideo(next, resumePositionOf(videoList.get(next)));
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        controller.setState(playbackState);
        controller.updatePlayPauseIcon();
        if (playbackState == Player.STATE_ENDED) {
            saveCurrentPosition();
            onVideoEnded();
        }
    }

    @Override
    public void onVideoEnded() {
        playNextOnCompletion();
    }

    /**
     * The controller reports a touch on the video (touch-down, end of a brightness swipe); its own
     * play button and middle double tap toggle playback, so only the icon is brought up to date here.
     * A brightness swipe starts from the brightness the window has at this point.
     */
    @Override
    public void onGestureTouch() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        brightnessAtTouch = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
        if (player != null) {
            controller.updatePlayPauseIcon();
        }
    }

    @Override
    public void onNext() {
        int next = nextIndex(repeatMode != RepeatMode.NONE);
        if (next < 0) {
            Toasty.info(this, getString(R.string.No_next_video_available)).show();
            return;
        }
        saveCurrentPosition();
        loadVideo(next, resumePositionOf(videoList.get(next)));
    }

    @Override
    public void onPrevious() {
        int previous;
        if (repeatMode == RepeatMode.SHUFFLE) {
            previous = random.nextInt(videoList.size());
        } else {
            previous = currentIndex - 1;
            if (previous < 0) {
                if (repeatMode == RepeatMode.NONE) {
                    Toasty.info(this, getString(R.string.no_previous_video)).show();
                    return;
                }
                previous = videoList.size() - 1;
            }
        }
        saveCurrentPosition();
        loadVideo(previous, resumePositionOf(videoList.get(previous)));
    }

    /** The repeat button: none, one, all, shuffle, and round again; kept in REPEAT_MODE. */
    public void onRepeatClicked() {
        if (repeatMode == RepeatMode.NONE) {
            repeatMode = RepeatMode.ONE;
        } else if (repeatMode == RepeatMode.ONE) {
            repeatMode = RepeatMode.ALL;
        } else if (repeatMode == RepeatMode.ALL) {
            repeatMode = RepeatMode.SHUFFLE;
        } else {
            repeatMode = RepeatMode.NONE;
        }
        PrefUtils.putInt(this, "REPEAT_MODE", repeatMode);
        controller.setRepeatMode(repeatMode);
    }

    @Override
    public void selectTrack(int index) {
        setAudioTrack(index);
    }

    /** Picks the audio track group index of the current video (no override for a bad index). */
    @Override
    public void setAudioTrack(int groupIndex) {
        com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return;
        }
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            if (info.getRendererType(renderer) == C.TRACK_TYPE_AUDIO) {
                if (groupIndex >= 0 && groupIndex < info.getTrackGroups(renderer).length) {
                    trackSelector.setParameters(trackSelector.buildUponParameters()
                            .setSelectionOverride(renderer, info.getTrackGroups(renderer),
                                    new DefaultTrackSelector.SelectionOverride(groupIndex, 0)));
                }
                return;
            }
        }
    }

    @Override
    public void changeScale(ScaleType scaleType, String modeName) {
        Toasty.normal(this, modeName).show();
    }

    @Override
    public void setVideoTransform(Matrix matrix) {
        View surface = playerView.getVideoSurfaceView();
        if (surface instanceof TextureView) {
            ((TextureView) surface).setTransform(matrix);
            surface.invalidate();
        }
    }

    /** The equalizer button: the system's audio effect panel for this player's session. */
    @Override
    public void onEqualizerClicked(AppCompatImageButton button) {
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        try {
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            Toasty.info(this, getString(R.string.equalizer_not_found)).show();
        }
    }

    /** The background-play button: the list goes on as audio in CommonBackgroundPlayService. */
    @Override
    public void onBackgroundPlayClicked(AppCompatImageButton button) {
        saveCurrentPosition();
        Intent service = new Intent(this, CommonBackgroundPlayService.class);
        service.setAction(BackgroundServiceKeys.ACTION_PLAY);
        service.putExtra(BackgroundServiceKeys.YOUTUBE_TYPE_KEY, ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST);
        service.putExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, currentIndex);
        service.putExtra(BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY, player.getCurrentPosition());
        PlayerUtils.startServiceCompat(this, service);
        controller.setPlayBackground(true);
        Toasty.info(this, getString(R.string.playing_in_background)).show();
        finish();
    }

    /** The floating button: the list goes on in the floating window of PlayerService. */
    public void startFloatingPlayer() {
        saveCurrentPosition();
        Intent service = new Intent(this, PlayerService.class);
        // PlayerService builds its window only for this action.
        service.setAction("com.shapps.ytube.action.playingweb");
        service.putExtra("KEY_SEEK_POSITION", player.getCurrentPosition());
        service.putExtra("KEY_CURRENT_VIDEO_INDEX", currentIndex);
        PlayerUtils.startServiceCompat(this, service);
        finish();
    }

    /** Rotation button, first step: landscape. */
    @Override
    public void lockLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** Rotation button, second step: portrait. */
    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /** Rotation button, third step: follow the sensor. */
    public void rotateWithSensor() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * The volume-silent button mutes or unmutes the music stream and tints itself through the controller's
     * updateVolumeTint: AudioMuteHelper.muted tells whether the next tap mutes.
     */
    @Override
    public void toggleMute() {
        boolean mute = AudioMuteHelper.muted;
        controller.updateVolumeTint();
        player.setVolume(mute ? 0f : 1f);
    }

    /** The crop button: the resize mode of the player view (0 fit, 3 fill, 4 zoom). */
    @Override
    public void setResizeMode(int resizeMode) {
        playerView.setResizeMode(resizeMode);
    }

    /** Rewind by this many milliseconds. */
    @Override
    public void seekBackward(long millis) {
        seekTo(player.getCurrentPosition() - millis);
    }

    /** Forward by this many milliseconds. */
    public void seekForward(long millis) {
        seekTo(player.getCurrentPosition() + millis);
    }

    /** The seek bar is being dragged: progress is 0..1000 of the duration; the time is shown as the user drags. */
    @Override
    public void onSeekBarMoved(long progress) {
        long duration = player.getDuration();
        if (duration > 0) {
            controller.updateCurrentTime(progress * duration / 1000);
        }
    }

    public void onSeekGesture(long target) {
        seekTo(target);
    }

    @Override
    public void seekTo(long newPosition) {
        long duration = player.getDuration();
        long target = Math.max(0, newPosition);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        player.seekTo(target);
    }

    @Override
    public void setDuration(long duration) {
    }

    /** Nothing to close here: the controller closes its forward dialog itself, and the zoom level shows in that dialog while pinching. */
    @Override
    public void dismissProgressDialog() {
    }

    /** Double tap on the left (false) or right (true) third: the skip shows on the controls. */
    public void onDoubleTapSkip(boolean forward, long skipSeconds) {
        controller.showControlsTemporarily();
    }

    @Override
    public void onBackPressed2() {
        onBackPressed();
    }

    /**
     * Brightness gesture: delta is the distance (px) swiped up since the touch went down; a swipe
     * over the whole screen height moves the window brightness across its whole range.
     */
    @Override
    public void adjustBrightness(float delta) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        float start = brightnessAtTouch >= 0 ? brightnessAtTouch
                : (params.screenBrightness < 0 ? 0.5f : params.screenBrightness);
        float target = start + delta / getResources().getDisplayMetrics().heightPixels;
        params.screenBrightness = Math.max(0.01f, Math.min(1f, target));
        getWindow().setAttributes(params);
    }

    public void setBottomControlsVisibility(int visibility) {
        setTopBarVisibility(visibility);
    }

    public void setTopBarVisibility(int visibility) {
        if (topBar != null) {
            topBar.setVisibility(visibility);
        }
    }

    /** Lock (true) and unlock (false) of the screen: the top bar goes with the other controls. */
    @Override
    public void setScreenLocked(boolean locked) {
        setTopBarVisibility(locked ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Called when playback is resumed from the controls. */
    @Override
    public void onPlayResumed() {
        hideSystemUi();
    }

    public void onPlaybackPaused() {
        saveCurrentPosition();
    }

    /** The cast button: opens the casting app when it is installed. */
    @Override
    public void onCastClicked() {
        Intent launch = getPackageManager().getLaunchIntentForPackage("cast.video.screenmirror.chromecast.casttotv");
        if (launch != null) {
            startActivity(launch);
        } else {
            Toasty.info(this, getString(R.string.cast_app_not_installed)).show();
        }
    }

    @Override
    public void onPlayStarted() {
        controller.updatePlayPauseIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            saveCurrentPosition();
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        saveCurrentPosition();
        Intent result = new Intent();
        result.putExtra(EXTRA_POSITION, currentIndex);
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }
}
