/*
 * Plays the audio of local video files from a started foreground service, using a MediaPlayer
 * driven by intents whose actions, such as "action_play" and "action_next", come from notification
 * buttons through onStartCommand. Each action is passed to a MediaControllerCompat whose transport
 * controls invoke the session callback built in setupMediaSession, which pauses, skips, stops or
 * redraws the notification. A list taken from ExoPlayerDataHolder and the static index
 * currentItemIndex select the track. playCurrentTrack resets, prepares, seeks and starts the
 * player, while progressRunnable copies the position into lastPosition and the static
 * currentPosition. Audio effects are attached once in onCreate from stored preferences, and each
 * notification rebuild carries the current index and position so the player activity can continue
 * from there.
 */
package com.velvodor.fenster.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvodor.fenster.ColorIds;
import com.velvodor.fenster.DrawableIds;
import com.velvodor.fenster.ViewIds;
import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.loader.VideoPlaybackUtils;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.play.RepeatMode;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.MediaAudioEffectsHolder;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * Registers itself in onCreate as the completion, prepared and seek listener of its single
 * MediaPlayer, so those callbacks always refer to that player.
 */
public class BackgroundPlayService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

    /**
     * Index into playlist of the track being played. It is static, so other classes can read it
     * without a binding and it outlives a single service instance. It is sent to the activity as
     * the "CURRENTPOSTION" extra.
     */
    public static int currentItemIndex;
    /**
     * Last playback position in milliseconds, copied from lastPosition by progressRunnable every
     * 100 ms while updates run.
     */
    public static long currentPosition;
    /**
     * Item most recently loaded; the notifications take their title, duration text and artwork
     * from it.
     */
    private VideoFileInfo currentVideo;
    /**
     * Stays null until a playlist play command arrives, and the navigation methods return early or
     * skip work while it is null.
     */
    private List<VideoFileInfo> playlist;
    /**
     * Created in onCreate and set to null by releasePlayer and onDestroy, which is why nearly
     * every method checks it for null first.
     */
    private MediaPlayer mediaPlayer;
    private MediaSessionCompat mediaSession;
    /**
     * Bound to the session's token, so each transport call made in handleCommand ends up in the
     * callback set in setupMediaSession.
     */
    private MediaControllerCompat mediaController;
    private NotificationChannel notificationChannel;
    /**
     * Rebuilt by every notification builder so its extras hold the latest index and position.
     */
    private Intent activityIntent;
    /**
     * Replaced on each showNotification or buildCustomNotification call; updateNotificationArt and
     * the custom-layout art callback work on whichever builder is current.
     */
    private NotificationCompat.Builder notificationBuilder = null;
    /**
     * Cleared in onPrepared; skip-to-next and skip-to-previous only change track while it is
     * false.
     */
    private boolean isLoading = false;
    /**
     * All three effects come from MediaAudioEffectsHolder for the current player and are released
     * as a group in onDestroy.
     */
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    private Equalizer equalizer;
    private AudioManager audioManager;
    /**
     * Registered by requestAudioFocus in playCurrentTrack and removed in abandonAudioFocus when
     * the service is destroyed.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // resume playback
                    if (shouldPlay) {
                        // shouldPlay starts true and is also set false by the session's onPause,
                        // so a gain never undoes a pause the user chose; a gain with no earlier
                        // loss resumes playback.
                        resumePlayer();
                        showNotification(buildAction(DrawableIds.ic_pause_white_36dp, "Pause", "action_pause"));
                    }
                    break;

                // Both loss cases pause and switch the notification button to play. Regaining
                // focus resumes and shows pause only if the loss paused active playback.
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Lost focus for an unbounded amount of time: pause playback
                    shouldPlay = mediaPlayer != null && mediaPlayer.isPlaying();
                    // pausePlayback also removes progressRunnable, so lastPosition stays at the
                    // point where focus was lost.
                    pausePlayback();
                    showNotification(buildAction(DrawableIds.ic_play_arrow_white_36dp, "Play", "action_play"));
                    break;

                // Handled the same way as a permanent loss; the only difference between the two
                // cases lies in the system's intent, not in this code.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Lost focus for a short time: pause playback
                    shouldPlay = mediaPlayer != null && mediaPlayer.isPlaying();
                    pausePlayback();
                    showNotification(buildAction(DrawableIds.ic_play_arrow_white_36dp, "Play", "action_play"));

                    break;

                // Nothing changes state in this case, so the player keeps running as before.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Lost focus for a short time, but it's ok to keep playing

                    break;
            }
        }
    };
    /**
     * Records whether a focus gain may resume playback.
     */
    private boolean shouldPlay = true;
    /**
     * A Handler created without a Looper argument uses the looper of the thread that builds the
     * service, which is the main thread.
     */
    private Handler progressHandler = new Handler();
    private long lastPosition = 0;
    /**
     * Reschedules itself every 100 ms while a player exists. For example, at 12.3 s of playback
     * both lastPosition and currentPosition become 12300.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                lastPosition = mediaPlayer.getCurrentPosition();
                currentPosition = lastPosition;
                Log.d("Current Position ", "Current Position " + lastPosition);

                progressHandler.postDelayed(this, 100L);
            } else {
                // Once the player is released, pending copies are removed and the chain ends
                // instead of polling a null player.
                progressHandler.removeCallbacks(progressRunnable);
            }

        }
    };
    /**
     * Reloaded from the "REPEAT_MODE" preference at every completion; playNext compares it with
     * RepeatMode.SHUFFLE.
     */
    private int repeatMode = 0;
    /**
     * Created in onCreate, before any skip can reach playNext.
     */
    private ShuffleIndex shuffler;

    /**
     * Only the play command changes this field, setting it to the playlist type. The video type
     * checked in playNext and playPrevious is never assigned by the code shown.
     */
    private ItemType itemType = ItemType.YOUTUBE_MEDIA_NONE;


    /**
     * START_STICKY asks the system to recreate the service after killing it, and the restart
     * delivers a null intent, which handleCommand ignores.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);
        return START_STICKY;
    }

    private void handleCommand(Intent intent) {

        // Covers the sticky restart and any intent without an action, so nothing touches the
        // controller in those cases.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();

        // Loading happens first, and the transport play call then reaches onPlay, which only swaps
        // the notification button to Pause.
        if (action.equalsIgnoreCase("action_play")) {
            startPlaybackFromIntent(intent);
            mediaController.getTransportControls().play();
        } else if (action.equalsIgnoreCase("action_pause")) {
            // Reaches the session's onPause, which also clears shouldPlay.
            mediaController.getTransportControls().pause();
        } else if (action.equalsIgnoreCase("action_previous")) {
            mediaController.getTransportControls().skipToPrevious();
        } else if (action.equalsIgnoreCase("action_next")) {
            mediaController.getTransportControls().skipToNext();

        } else if (action.equalsIgnoreCase("action_stop")) {
            mediaController.getTransportControls().stop();
            // Besides stopping through the session, a stop clears the "IS_BACKGROUND_PLAY"
            // preference.
            PrefUtils.putBoolean(getApplicationContext(), "IS_BACKGROUND_PLAY", false);

        }
    }

    /**
     * The "YOUTUBE_TYPE" extra selects the behaviour. When it is missing, the default none type
     * restarts the already prepared player, which is what the notification's Play button sends
     * after a pause.
     */
    private void startPlaybackFromIntent(Intent intent) {
        ItemType playerType = ItemType.YOUTUBE_MEDIA_NONE;
        if (intent.getSerializableExtra("YOUTUBE_TYPE") != null) {
            playerType = (ItemType) intent.getSerializableExtra("YOUTUBE_TYPE");
        }
        switch (playerType) {
            case YOUTUBE_MEDIA_TYPE_PLAYLIST:
                itemType = ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST;
                // For example, extras 3 and 45000 with a five-item list load item 3 and start it
                // 45 s in.
                currentItemIndex = intent.getIntExtra("CURRENTPOSTION", 0);
                lastPosition = intent.getLongExtra("CURRENTDURATION", 0);
                playlist = ExoPlayerDataHolder.getVideoList();
                // An empty list or an index at or past the end loads nothing and leaves the
                // previous track and player state as they were.
                if (playlist != null && playlist.size() > 0 && currentItemIndex < playlist.size()) {
                    currentVideo = playlist.get(currentItemIndex);
                    loadCurrentItem();
                }
                break;

            case YOUTUBE_MEDIA_NONE:
                // Starts the current source without reloading it and begins position updates after
                // 500 ms.
                this.mediaPlayer.start();
                progressHandler.postDelayed(progressRunnable, 500);
                break;

            // Any other type, including the playlist-independent video type, is only logged.
            default:
                Log.d("PlayerController", "Unknown command");
                break;
        }
    }

    /**
     * Creates the media session and controller and routes every transport command to the callbacks
     * below. MediaPlayer holds the partial wake lock only while playing, which keeps the CPU awake
     * with the screen off.
     */
    private void setupMediaSession() {
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        // Media button presses are delivered as a broadcast through this PendingIntent, given to
        // the session as its media button receiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(Intent.ACTION_MEDIA_BUTTON), PendingIntent.FLAG_UPDATE_CURRENT);
        mediaSession = new MediaSessionCompat(getApplicationContext(), "simple player session", null, pendingIntent);


        try {
            // Construction can throw, and then neither the controller nor the callback is set; the
            // exception is only printed.
            mediaController = new MediaControllerCompat(getApplicationContext(), mediaSession.getSessionToken());
            mediaSession.setCallback(new MediaSessionCompat.Callback() {
                @Override
                public void onPause() {
                    // shouldPlay is set false so that a later audio focus gain does not resume a
                    // pause the user chose.
                    super.onPause();
                    shouldPlay = false;
                    pausePlayback();
                    showNotification(buildAction(DrawableIds.ic_play_arrow_white_36dp, "Play", "action_play"));

                }

                @Override
                public void onPlay() {
                    // The player itself is started before this, in startPlaybackFromIntent, so
                    // only the notification changes here.
                    super.onPlay();
                    showNotification(buildAction(DrawableIds.ic_pause_white_36dp, "Pause", "action_pause"));

                }

                @Override
                public void onRemoveQueueItem(MediaDescriptionCompat mediaDescriptionCompat) {
                    // Queue removal, rating and repeat mode requests run only the base behaviour,
                    // because repeatMode is read from preferences in onCompletion instead.
                    super.onRemoveQueueItem(mediaDescriptionCompat);


                }

                @Override
                public void onSetRating(RatingCompat rating) {
                    super.onSetRating(rating);

                }

                @Override
                public void onSetRepeatMode(int repeatMode) {
                    super.onSetRepeatMode(repeatMode);

                }

                @Override
                public void onSkipToNext() {
                    super.onSkipToNext();
                    // The Pause button is shown even when no skip happened because a load was in
                    // progress.
                    if (!isLoading) {
                        playNext();
                    }
                    showNotification(buildAction(DrawableIds.ic_pause_white_36dp, "Pause", "action_pause"));

                }

                @Override
                public void onSkipToPrevious() {
                    super.onSkipToPrevious();
                    // Also requires a list, because playPrevious reads its size when wrapping.
                    if (!isLoading && playlist != null) {

                        playPrevious();
                    }
                    showNotification(buildAction(DrawableIds.ic_pause_white_36dp, "Pause", "action_pause"));

                }

                @Override
                public void onStop() {
                    super.onStop();
                    // releasePlayer sets mediaPlayer to null, so the later onDestroy skips its own
                    // release and only frees effects, the session and audio focus.
                    releasePlayer();
                    try {

                        // Cancel the persistent notifications
                        NotificationManager notificationManager = (NotificationManager)
                                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        // Cancels the notification posted by startForeground, since it shares the
                        // same id.
                        notificationManager.cancel(PlaybackStopper.NOTIFICATION_ID);

                        // Stop the service
                        Intent intentExample = new Intent(getApplicationContext(), BackgroundPlayService.class);
                        // stopService leads to onDestroy, which completes the cleanup.
                        stopService(intentExample);
                    } catch (Exception ex) {
                        CrashReporter.logException(new Throwable("Getting issue in Video Notification", ex));
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Effects are applied only when all three are obtained; any failure is logged and playback
     * continues without them.
     */
    private void setupEqualizer() {
        try {
            if (mediaPlayer != null) {
                bassBoost = MediaAudioEffectsHolder.getBassBoost(mediaPlayer);
                virtualizer = MediaAudioEffectsHolder.getVirtualizer(mediaPlayer);
                equalizer = MediaAudioEffectsHolder.getEqualizer(mediaPlayer);
                if (bassBoost != null && virtualizer != null && equalizer != null) {

                    applyEqualizerSettings(getApplicationContext(), mediaPlayer);
                }
            }

        } catch (Exception e) {
            Log.d("Issue in equalizer", e.toString());
        }
    }

    /**
     * Stops before releasing, then clears the field so later null checks skip the player.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    /**
     * Only acts while playing, so pausing a paused or released player changes nothing.
     */
    private void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (progressHandler != null && progressRunnable != null) {
                progressHandler.removeCallbacks(progressRunnable);
            }

        }
    }

    /**
     * Chooses the next index by repeat mode and loads it from the start. The video type restarts
     * the current source from 0 instead of advancing.
     */
    private void playNext() {

        if (itemType == ItemType.YOUTUBE_MEDIA_TYPE_VIDEO) {
            seekTo(0);
            resumePlayback();
            return;
        }

        if (playlist == null) {

            return;

        }

        // In shuffle mode a random index other than the previous pick is chosen; see ShuffleIndex.
        if (repeatMode == RepeatMode.SHUFFLE) {
            currentItemIndex = shuffler.nextIndex(playlist.size());
            if (playlist != null && currentItemIndex > playlist.size()) {
                currentItemIndex = 0;
            }
        } else {
            // Sequential order wraps at the end: with four items, index 3 goes to 0 and index 1
            // goes to 2.
            if (playlist != null && playlist.size() > currentItemIndex + 1) {
                currentItemIndex = currentItemIndex + 1;
            } else {
                currentItemIndex = 0;
            }
        }

        if (playlist != null && currentItemIndex < playlist.size()) {
            currentVideo = playlist.get(currentItemIndex);
            // Resets the position so the new track starts at the beginning rather than at the old
            // track's offset.
            lastPosition = 0;
            loadCurrentItem();

        } else {
            // An index outside the list is reported and the player keeps its current source.
            CrashReporter.logException(new Throwable("Background service Index issue"));
        }


    }

    /**
     * Steps back one index and wraps at the start: with five items, index 0 goes to 4. The video
     * type only resumes the current source.
     */
    private void playPrevious() {

        if (itemType == ItemType.YOUTUBE_MEDIA_TYPE_VIDEO) {
            resumePlayback();
            return;
        }

        if (currentItemIndex - 1 >= 0) {
            currentItemIndex = currentItemIndex - 1;
        } else {
            currentItemIndex = playlist.size() - 1;
        }
        lastPosition = 0;
        loadCurrentItem();

    }

    /**
     * Loads the item only when the index is in range and the item is non-null. Any exception
     * thrown while playing, including runtime ones that playCurrentTrack does not catch, is
     * reported here.
     */
    private void loadCurrentItem() {
        try {

            if (playlist != null && currentItemIndex < playlist.size() && playlist.get(currentItemIndex) != null) {

                currentVideo = playlist.get(currentItemIndex);
                playCurrentTrack();

            }

        } catch (Exception ex) {
            CrashReporter.logException(new Throwable("BackgroundPlayService issue", ex));
        }
    }

    /**
     * Posts progressRunnable even without a player; the runnable then sees null and removes
     * itself.
     */
    private void resumePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (progressHandler != null && progressRunnable != null) {
            progressHandler.postDelayed(progressRunnable, 0);
        }
    }

    /**
     * Unlike resumePlayback, position updates start only when a player exists.
     */
    private void resumePlayer() {

        if (mediaPlayer != null) {
            mediaPlayer.start();
            progressHandler.postDelayed(progressRunnable, 0);
        }
    }

    /**
     * Takes milliseconds, as MediaPlayer.seekTo does.
     */
    private void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Reads loop, repeat and auto-play settings at each completion, so changes apply from the next
     * track without a restart. With looping on, start on a completed player replays it from the
     * beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        boolean loop = VideoPlaybackUtils.isLoopEnabled(getApplicationContext());

        repeatMode = PrefUtils.getInt(getApplicationContext(), "REPEAT_MODE");

        boolean isAutoPlayEnabled = PrefUtils.getBoolean(getApplicationContext(), "AUTO_PLAY", true);

        if (loop) {
            // With looping on, no playlist and a repeat mode other than ONE, nothing happens and
            // playback stays ended.
            if (playlist != null || repeatMode == RepeatMode.ONE) {
                resumePlayback();
            }

        } else {
            // Only the playlist type advances; other types simply end.
            if (itemType == ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST && !loop && playlist != null) {

                if (repeatMode == RepeatMode.NONE) {

                    if (isAutoPlayEnabled) {
                        playNext();
                        showNotification(buildAction(DrawableIds.ic_pause_white_36dp, "Pause", "action_pause"));
                    } else {
                        // With repeat NONE and auto-play off, the notification is removed and the
                        // player is left at the end.
                        stopForeground(true);
                    }

                } else {
                    // Any repeat mode other than NONE, including SHUFFLE, advances through
                    // playNext, which picks the index.
                    playNext();
                    showNotification(buildAction(DrawableIds.ic_pause_white_36dp, "Pause", "action_pause"));
                }
            }
        }
    }

    /**
     * The order matters: the channel must exist before any notification, the player before
     * setupMediaSession sets its wake mode and before effects attach to it, and the shuffler
     * before any skip.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        createNotificationChannel();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnPreparedListener(this);
        setupMediaSession();
        setupEqualizer();
        shuffler = new ShuffleIndex();
        startForegroundNotification();
    }

    /**
     * Frees the player, the shared effects and the session, then gives up audio focus.
     */
    @Override
    public void onDestroy() {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        MediaAudioEffectsHolder.release();

        if (mediaSession != null) {
            mediaSession.release();
        }

        abandonAudioFocus();

        super.onDestroy();
    }

    /**
     * Returning null makes this a started-only service that clients cannot bind to.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only clears isLoading, since setupLollipopFeatures has an empty body.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        isLoading = false;
        setupLollipopFeatures();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupLollipopFeatures() {

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    /**
     * Picks shuffle indices so the same item is not chosen twice in a row. lastIndex starts at 0,
     * so the first pick in a list of two or more avoids index 0.
     */
    private static class ShuffleIndex {
        private Random random;
        private int lastIndex;

        public ShuffleIndex() {
            this.random = new Random();
        }

        // Picks a random index, avoiding the previous one when there is a choice
        public int nextIndex(int size) {
            int pos = 0;
            do {
                pos = random.nextInt(size);
            } while (pos == lastIndex && size > 1);

            lastIndex = pos;
            return pos;
        }
    }

    /**
     * Runs only on Android O and later, so on older versions the service is not made foreground
     * until a notification builder calls startForeground.
     */
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This uses the same channel id as createNotificationChannel, which runs first in
            // onCreate. Recreating an existing channel can change its name but not its importance.
            NotificationChannel chan = new NotificationChannel("Play In Background",
                    "Acme Labs video floating player window", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(chan);

            // A remote config flag chooses the target: an implicit action string or the
            // ExoVideoPlayerActivity class.
            if (RemoteConfigHelper.isPlayWithCommonPlayer(BackgroundPlayService.this)) {
                activityIntent = new Intent("com.example.common_player.activity.CommonPlayerMainActivity");
            } else {
                activityIntent = new Intent(this, ExoVideoPlayerActivity.class);
            }
            // NEW_TASK is needed because the activity is started from a notification rather than
            // from an activity.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.putExtra("COMMING_FROM", true);
            // The extras are a snapshot taken when the notification is built; here that is the
            // initial position 0 and the current static index.
            activityIntent.putExtra("CURRENTDURATION", lastPosition);
            activityIntent.putExtra("CURRENTPOSTION", currentItemIndex);

            // Request code 980 is shared with buildCustomNotification. For the same component,
            // FLAG_UPDATE_CURRENT then refreshes the extras of one shared PendingIntent instead of
            // creating another.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 980, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Play In Background");
            builder.setContentTitle("Nimbus video player")
                    .setContentText("Playing video in background...");
            builder.setSmallIcon(getSmallIconRes(builder));
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setContentIntent(pendingIntent);
            builder.setOngoing(false);
            Notification notification = builder.build();
            startForeground(PlaybackStopper.NOTIFICATION_ID, notification);
        }
    }

    /**
     * A stored band value of 101 selects custom per-band levels, and any other value is used as a
     * preset index. The effect strengths are set next, and the enable flag is applied last.
     */
    private void applyEqualizerSettings(Context context, MediaPlayer mediaPlayer) {
        try {
            int eqzBand = PrefUtils.getInt(context, "eqz_select_band");
            int isEQEnabled = PrefUtils.getInt(context, "EQ_ENABLED");

            if (equalizer != null) {


                if ("101".equals("" + eqzBand)) {

                    short[] bandLevelRange = equalizer.getBandLevelRange();
                    short lowerEqualizerBandLevel = bandLevelRange[0];
                    short upperEqualizerBandLevel = bandLevelRange[1];

                    // get the number of bands
                    int numberBands = equalizer.getNumberOfBands();

                    // Stored levels are offsets from the lowest level: with a range of -1500 to
                    // 1500 millibels, a stored 1200 sets the band to -300.
                    int[] bandsLevels = MyApplication.getEqualizerValues();

                    // for each band set the level
                    for (short b = 0; b < numberBands; b++) {

                        try {
                            // An array shorter than the band count throws for each missing band,
                            // and that band is skipped.
                            int level = bandsLevels[b];
                            equalizer.setBandLevel(b, (short) (level + lowerEqualizerBandLevel));
                        } catch (Exception e) {
                        }


                    }

                } else {
                    // The stored int is cast to short as the preset number; an invalid preset
                    // throws and is logged by the outer catch.
                    equalizer.usePreset((short) eqzBand);
                }
                setupBassBoost(context, mediaPlayer.getAudioSessionId());
                setupVirtualizer(context, mediaPlayer.getAudioSessionId());
                // Coming after setupBassBoost, which enables bass boost on its own, this call
                // decides the final enabled state of all three effects.
                setAudioEffectsEnabled(isEQEnabled);
            }
        } catch (Exception e) {
            Log.e("Error in set Eqz", e.toString());
        }
    }

    /**
     * A stored 0 enables every effect and any other value disables them all. Exceptions from the
     * effects are ignored.
     */
    private void setAudioEffectsEnabled(int isEQEnabled) {
        try {
            // Set all audio effects in a logical grouping to enable or disable
            if (isEQEnabled == 0) {
                // Enable
                if (equalizer != null) {
                    equalizer.setEnabled(true);
                }
                if (bassBoost != null) {
                    bassBoost.setEnabled(true);
                }
                if (virtualizer != null) {
                    virtualizer.setEnabled(true);
                }
            } else {
                // Disable
                if (equalizer != null) {
                    equalizer.setEnabled(false);
                }
                if (bassBoost != null) {
                    bassBoost.setEnabled(false);
                }
                if (virtualizer != null) {
                    virtualizer.setEnabled(false);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Colors the MediaStyle notification from the loaded artwork and reposts it under the
     * foreground id, replacing the one shown. The Palette's vibrant color is used, falling back to
     * the fixed dark color; with no bitmap a grey resource is used.
     */
    private void updateNotificationArt(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                notificationBuilder.setLargeIcon(bitmap);
                Palette palette = Palette.from(bitmap).generate();
                int defaultDark = Color.parseColor("#403f4d");
                int vibrant = palette.getVibrantColor(defaultDark);
                notificationBuilder.setColor(vibrant);

            } else {
                notificationBuilder.setColor(ContextCompat.getColor(this, ColorIds.material_gray_900));
            }

            // Colorizing is requested only on Oreo and later.
            if (AppUtils.isOreoOrLater()) {
                notificationBuilder.setColorized(true);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification notification = notificationBuilder.build();
            notificationManager.notify(PlaybackStopper.NOTIFICATION_ID, notification);
        } catch (IllegalArgumentException ex) {
            CrashReporter.logException(new Throwable("Fixed in 116 and above", ex));
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Tracking  from 128 version", e));
        }
    }

    /**
     * Only when effects are enabled (stored 0) does this set the virtualizer strength: the stored
     * value if positive, otherwise 10, and it enables the effect.
     */
    private void setupVirtualizer(Context context, int audioSessionId) {
        int isEQEnabled = PrefUtils.getInt(context, "EQ_ENABLED");
        if (isEQEnabled == 0) {
            if (virtualizer != null) {
                virtualizer.setStrength((short) 10);
                virtualizer.setEnabled(true);
                int value = PrefUtils.getInt(MyApplication.getInstance(), PrefUtils.VIRTUALIZER_KEY);
                if (value > 0) {
                    virtualizer.setStrength((short) value);
                } else {
                    virtualizer.setStrength((short) 10);
                }
            }
        }
    }

    /**
     * Any exception is ignored, so teardown in onDestroy continues.
     */
    private void abandonAudioFocus() {
        try {
            if (audioManager != null && audioFocusListener != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Uses the stored bass boost strength if positive, otherwise 10, and enables the effect only
     * when effects are enabled (stored 0).
     */
    private void setupBassBoost(Context mContext, int audioSession) {
        int isEQEnabled = PrefUtils.getInt(mContext, "EQ_ENABLED");
        if (isEQEnabled == 0 && bassBoost != null) {
            int value = PrefUtils.getInt(MyApplication.getInstance(), PrefUtils.BASS_BOOST_KEY);
            if (value > 0) {
                bassBoost.setStrength((short) value);
            } else {
                bassBoost.setStrength((short) 10);
            }
            bassBoost.setEnabled(true);

        } else {
            Log.d("DEBUG", "DEBUG");

        }

    }

    /**
     * Unless the legacy notification is disabled by remote config, the custom RemoteViews layout
     * is built from the action's icon and intent. Otherwise a MediaStyle notification is built,
     * and both become the foreground notification under the same id.
     */
    private void showNotification(NotificationCompat.Action action) {
        try {

            if (!RemoteConfigHelper.isLegacyNotificationDisabled(getApplicationContext())) {
                // Build the custom notification
                buildCustomNotification(action.icon, action.getActionIntent());
                return;
            }
            Intent closeIntent = new Intent(getApplicationContext(), BackgroundPlayService.class);
            closeIntent.setAction("action_stop");
            // This close intent is also the delete intent, so swiping the notification away sends
            // "action_stop" to the service.
            PendingIntent closePendingIntent = PendingIntent.getService(getApplicationContext(), 1, closeIntent, 0);

            MediaStyle mediaStyle = new MediaStyle();
            // A cancel button is shown only below Lollipop.
            if (AppUtils.isBelowLollipop()) {
                mediaStyle.setShowCancelButton(true)
                        .setCancelButtonIntent(closePendingIntent);
            }

            if (RemoteConfigHelper.isPlayWithCommonPlayer(BackgroundPlayService.this)) {
                activityIntent = new Intent("com.example.common_player.activity.CommonPlayerMainActivity");
            } else {
                activityIntent = new Intent(this, ExoVideoPlayerActivity.class);
            }
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.putExtra("COMMING_FROM", true);
            activityIntent.putExtra("CURRENTDURATION", lastPosition);
            activityIntent.putExtra("CURRENTPOSTION", currentItemIndex);
            // Uses request code 0, separate from the 980 used by the other two builders.
            PendingIntent pi = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder = new NotificationCompat.Builder(this, "Play In Background");
            notificationBuilder.setSmallIcon(getSmallIconRes(notificationBuilder));
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // Title, size and duration text are shown only once a track has been loaded.
            if (currentVideo != null) {
                notificationBuilder.setContentTitle(currentVideo.file_name);
                notificationBuilder.setContentInfo(currentVideo.getStringSizeLengthFile());
                notificationBuilder.setSubText(currentVideo.getFile_duration());
            }

            notificationBuilder.setShowWhen(false);
            notificationBuilder.setContentIntent(pi);
            notificationBuilder.setDeleteIntent(closePendingIntent);
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(true);
            // The media style is attached only on Lollipop and later, and not on Huawei devices.
            if (AppUtils.isLollipopOrLater() && !AppUtils.isHuaweiDevice()) {
                notificationBuilder.setStyle(mediaStyle);
                notificationBuilder.setVibrate(null);
            }
            // Artwork loads asynchronously; when Glide delivers a non-empty bitmap,
            // updateNotificationArt reposts the notification with it.
            if (currentVideo != null && currentVideo.file_path != null && !currentVideo.file_path.isEmpty()) {

                RequestOptions requestOptions = new RequestOptions();
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .thumbnail(0.5f)
                        .load(currentVideo.file_path)
                        .apply(requestOptions)
                        .into(new SimpleTarget<Bitmap>() {


                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

                                if (resource != null && resource.getWidth() > 0) {
                                    updateNotificationArt(resource);
                                }

                            }
                        });
            }

            // Action order is stop 0, previous 1, play or pause 2, next 3, so the compact view's
            // indices 0, 1, 2 show stop, previous and the toggle.
            notificationBuilder.addAction(buildAction(DrawableIds.ic_cancel_white, "Stop", "action_stop"));
            notificationBuilder.addAction(buildAction(DrawableIds.ic_skip_previous_white_36dp, "Previous", "action_previous"));
            notificationBuilder.addAction(action);
            notificationBuilder.addAction(buildAction(DrawableIds.ic_skip_next_white_36dp, "Next", "action_next"));
            notificationBuilder.setChannelId("Play In Background");


            // The same MediaStyle object is already attached to the builder, so this setting still
            // takes effect when build runs next.
            mediaStyle.setShowActionsInCompactView(0, 1, 2);
            startForeground(PlaybackStopper.NOTIFICATION_ID, notificationBuilder.build());
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("issue  in creating notification in BG Service", e));
        }

    }

    /**
     * Always returns the same app icon; the builder argument is not read.
     */
    private int getSmallIconRes(NotificationCompat.Builder notificationBuilder) {
        int small_icon = DrawableIds.notification_app_icon_3;
        return small_icon;
    }


    /**
     * Builds the notification from two RemoteViews layouts, with every button sending an action
     * back to this service. The play button uses the given intent, so its meaning follows
     * whichever action the caller built.
     */
    private Notification buildCustomNotification(int iconResId, PendingIntent intent) {

        if (RemoteConfigHelper.isPlayWithCommonPlayer(BackgroundPlayService.this)) {
            activityIntent = new Intent("com.example.common_player.activity.CommonPlayerMainActivity");
        } else {
            activityIntent = new Intent(this, ExoVideoPlayerActivity.class);
        }
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra("COMMING_FROM", true);
        activityIntent.putExtra("CURRENTDURATION", lastPosition);
        activityIntent.putExtra("CURRENTPOSTION", currentItemIndex);
        // Shares request code 980 with startForegroundNotification, so both update the same
        // PendingIntent's extras.
        PendingIntent pendingIndent = PendingIntent.getActivity(this, 980, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        final RemoteViews compactViews = new RemoteViews(getPackageName(), LayoutResources.status_bar);
        final RemoteViews bigViews = new RemoteViews(getPackageName(), LayoutResources.status_bar_big);

        compactViews.setImageViewResource(ViewIds.icon, DrawableIds.notification_app_icon_3);
        bigViews.setImageViewResource(ViewIds.icon, DrawableIds.notification_app_icon_3);


        if (currentVideo != null && currentVideo.file_name != null) {
            compactViews.setTextViewText(ViewIds.trackname, currentVideo.file_name);
            bigViews.setTextViewText(ViewIds.trackname, currentVideo.file_name);
            // The duration line is set only when the detailed duration text is non-empty;
            // otherwise the layout's default text remains.
            if (!TextUtils.isEmpty(currentVideo.getFile_duration_inDetail())) {
                compactViews.setTextViewText(ViewIds.artistalbum, "Duration :- " + currentVideo.getFile_duration_inDetail());
            }
            if (!TextUtils.isEmpty(currentVideo.getFile_duration_inDetail())) {
                bigViews.setTextViewText(ViewIds.artistalbum, "Duration :- " + currentVideo.getFile_duration_inDetail());
            }

        }

        // Change the play / pause action button
        compactViews.setImageViewResource(ViewIds.play, iconResId);
        compactViews.setOnClickPendingIntent(ViewIds.play, intent);
        bigViews.setImageViewResource(ViewIds.play, iconResId);
        bigViews.setOnClickPendingIntent(ViewIds.play, intent);

        // Every button intent uses request code 1, but the actions differ, so each is a separate
        // PendingIntent.
        compactViews.setOnClickPendingIntent(ViewIds.skip, buildServicePendingIntent("action_next"));
        bigViews.setOnClickPendingIntent(ViewIds.skip, buildServicePendingIntent("action_next"));

        compactViews.setOnClickPendingIntent(ViewIds.prev, buildServicePendingIntent("action_previous"));
        bigViews.setOnClickPendingIntent(ViewIds.prev, buildServicePendingIntent("action_previous"));

        compactViews.setOnClickPendingIntent(ViewIds.close, buildServicePendingIntent("action_stop"));
        bigViews.setOnClickPendingIntent(ViewIds.close, buildServicePendingIntent("action_stop"));


        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "Play In Background");
        notificationBuilder.setCustomContentView(compactViews);
        notificationBuilder.setCustomBigContentView(bigViews);
        notificationBuilder.setSmallIcon(DrawableIds.notification_app_icon_3);
        // Build the notification object itself

        Notification notification = notificationBuilder.build();
        // The ongoing flag is set directly on the built Notification, after the builder has
        // finished.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.icon = DrawableIds.notification_app_icon_3;
        notification.contentIntent = pendingIndent;

        if (currentVideo != null && currentVideo.file_path != null && !currentVideo.file_path.isEmpty()) {

            // Loads a 250 by 250 thumbnail. When ready, the bitmap is set on the same RemoteViews
            // objects the notification holds, and that notification is reposted under the
            // foreground id.
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(currentVideo.file_path)
                    .override(250, 250)
                    .placeholder(DrawableIds.video_placeholder)
                    .into(new SimpleTarget<Bitmap>() {


                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            if (resource != null && resource.getWidth() > 0 && notificationBuilder != null) {

                                compactViews.setImageViewBitmap(ViewIds.albumArt, resource);
                                bigViews.setImageViewBitmap(ViewIds.albumArt, resource);

                                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                notificationManager.notify(PlaybackStopper.NOTIFICATION_ID, notification);
                            }

                        }
                    });

        }

        // Posts at once, without waiting for the artwork.
        startForeground(PlaybackStopper.NOTIFICATION_ID, notification);
        return notification;
    }

    /**
     * Creates the channel with IMPORTANCE_HIGH, no sound, lights, vibration or badge. It runs
     * first in onCreate, so its importance is the one that persists.
     */
    private void createNotificationChannel() {
        if (AppUtils.isOreoOrLater()) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannel = new NotificationChannel("Play In Background", "Acme Nimbus Player",
                        android.app.NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(false);

                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(false);
                // Register the notification channel.
                notificationManager.createNotificationChannel(notificationChannel);
            }


        }
    }

    /**
     * Wraps a service intent carrying the given action. All such intents use request code 1 and
     * differ only by action, so each action gets its own PendingIntent.
     */
    private NotificationCompat.Action buildAction(int iconResId, String actionText, String action) {
        Intent intent = new Intent(getApplicationContext(), BackgroundPlayService.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);
        NotificationCompat.Action actionAll = new NotificationCompat.Action.Builder(iconResId, actionText, pendingIntent).build();

        return actionAll;
    }

    private PendingIntent buildServicePendingIntent(String action) {
        Intent intent = new Intent(getApplicationContext(), BackgroundPlayService.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);
        return pendingIntent;
    }

    /**
     * Returns 0 when the player has been released.
     */
    private long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * When the app's task is removed from recents, the notification with id 1 is cancelled, and
     * the service keeps running.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
    }

    /**
     * On a message with what 1, stores the position and sends itself another after 2000 ms; other
     * message codes are ignored.
     */
    private final Handler positionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getCurrentPosition();

            switch (msg.what) {
                case 1:
                    lastPosition = getCurrentPosition();
                    msg = obtainMessage(1);
                    sendMessageDelayed(msg, 2000);
                    break;
            }
        }
    };


    /**
     * Plays the playlist item at the current index.
     */
    public void playCurrentTrack() {
        try {
            if (mediaPlayer != null) {


                // Focus is requested for the music stream before each track, so audioFocusListener
                // gets the changes during playback.
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                currentVideo = playlist.get(currentItemIndex);
                // reset returns the player to Idle from any state, which setDataSource requires.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(currentVideo.file_path);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare is synchronous, so this call blocks until the source is ready.
                mediaPlayer.prepare();
                // lastPosition is 0 after a skip, or the start offset from the play command's
                // extras.
                mediaPlayer.seekTo((int) lastPosition);
                mediaPlayer.start();
                Log.d("start Current Position ", "start Current Position " + lastPosition);
                // Restarts position polling for the new source.
                progressHandler.postDelayed(progressRunnable, 0);

            }
        } catch (IOException e) {
            // Only I/O and state errors are caught here; other runtime exceptions reach the catch
            // in loadCurrentItem.
            e.printStackTrace();
            CrashReporter.logException(new Throwable("io exception playVideoInBackground ", e));
        } catch (IllegalStateException ex) {
            CrashReporter.logException(new Throwable("playVideoInBackground ", ex));
        }


    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Keeps lastPosition right after a seek without waiting for the next progress tick.
        lastPosition = mp.getCurrentPosition();
    }
}
