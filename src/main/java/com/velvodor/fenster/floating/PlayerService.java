/*
 * Runs a started foreground service that plays a list of videos in a draggable overlay window
 * drawn over other apps. onCreate sets the overlay window type, reads the repeat mode, records the
 * music volume, registers a settings observer and posts the notification. onStartCommand then
 * either builds the window through readIntent or stops the service, depending on the intent
 * action. readIntent inflates the layout, moves the FloatingPlayer's PlayerView into it, starts
 * the playlist at the given index and position, attaches audio effects and audio focus, and wires
 * dragging. Player callbacks keep currentIndex and the title in step, and saveProgress copies
 * index and position back for the fullscreen hand-off and onDestroy.
 */
package com.velvodor.fenster.floating;

import es.dmoral.toasty.Toasty;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velvodor.fenster.ColorResources;
import com.velvodor.fenster.DrawableIds;
import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.ViewIds;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;
import com.velvodor.fenster.helper.AudioMuteHelper;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.helper.PlayerUtils;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.play.RepeatMode;
import com.velvodor.fenster.services.PlaybackStopper;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.Logger;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own click listener for the close, enlarge, fullscreen, mute and play/pause views. It
 * is also the listener added to the FloatingPlayer and its Player, so the playback callbacks below
 * arrive on this instance.
 */
public class PlayerService extends Service implements View.OnClickListener, Player.Listener {

    //window manager
    WindowManager windowManager;

    //content view, root of everything
    LinearLayout floatingLayout;
    /**
     * Inner layout that the enlarge toggle resizes together with playerFrame, playerContainer and
     * the PlayerView, switching between the base size and 1.5 times it.
     */
    LinearLayout webPlayerLayout;

    //player frame
    RelativeLayout playerFrame;

    //Window Layout Parameters
    WindowManager.LayoutParams floatingParams;
    /**
     * MATCH_PARENT params used only as the child layout params when the PlayerView is added to
     * playerContainer, so the video fills the container; the shown code never passes them to the
     * WindowManager.
     */
    WindowManager.LayoutParams fullscreenParams;
    /**
     * Holds the PlayerView; hideFloating sets it GONE when the window is closed.
     */
    RelativeLayout playerContainer;

    //custom video player
    FloatingPlayer floatingPlayer;
    /**
     * Taken from floatingPlayer in readIntent; the playback helpers null-check it and its Player
     * before use.
     */
    private PlayerView playerView;

    //keeps track of status bar height
    int statusBarHeight;

    //keeps track of screen width, height
    int screenWidth;
    /**
     * Usable height, the display height minus statusBarHeight; every vertical clamp uses it as the
     * limit for y plus currentHeight.
     */
    int screenHeight;

    //keeps track of initial layout width
    int baseWidth;

    //keeps track of current layout width, height for when dragging the player
    int currentWidth;
    /**
     * currentWidth and currentHeight are the window size used by the drag and rotation clamps.
     * They start from the first measured layout and change with the enlarge toggle; the touch
     * listener also rebuilds currentWidth from baseWidth on every event.
     */
    int currentHeight;

    //close button
    private ImageView closeButton;

    //fullscreen button
    ImageView fullscreenButton;

    //Mute button
    private ImageView volumeButton;

    //Play/Pause Button..
    private ImageView playPauseButton;


    // Top layout view
    private RelativeLayout topBarContainer;

    // controls view
    private LinearLayout controlsLayout;


    // Enlarge/shrink toggle of the floating player
    private ImageView fullscreenToggle;

    private View.OnTouchListener touchListener;

    boolean serviceRunning = true;
    //Whether the window may be dragged
    boolean draggable = true;
    /**
     * True while the PlayerView's built-in controller is in use instead of controlsLayout;
     * updateControls reads it to decide which of the two to show or hide.
     */
    boolean controlsShown = false;
    /**
     * True while the window is enlarged to 1.5 times; the touch listener uses it to size
     * currentWidth for drag clamping.
     */
    boolean fullscreenMode = false;


    // Video Title
    private TextView titleView;

    // to keep a check if the top bar on the video player is visible or now
    private boolean topBarVisible = true;

    /**
     * Overlay window type chosen in onCreate by API level; both floatingParams and the parking
     * params in hideFloating use it.
     */
    int windowType;

    // List of videos to be played through the player
    private List<VideoFileInfo> videoList;

    // current video play index
    private int currentIndex;

    // The last position to be set for the next video to be played
    private long seekPosition;

    // Current video duration
    private int currentDuration;


    // Repeat mode from the preferences
    private int repeatMode;

    /**
     * Display rotation seen last; adjustForRotation recomputes bounds only when the current
     * rotation differs from it.
     */
    int lastRotation;

    // index of the video the subtitle belongs to
    private int subtitleIndex;

    // subtitle file path
    private String subtitlePath;

    // when the user press the mute, then unmute from the system so we have to revert the image
    VolumeObserver volumeObserver;


    /**
     * Application context, set first in onCreate and before VolumeObserver is built, because the
     * observer's constructor reads it.
     */
    Context appContext;

    // Handler
    private ServiceHandler serviceHandler;

    // initial layout height
    private int videoHeight;

    // System audio
    private AudioManager audioManager;
    /**
     * Music stream volume read in onCreate and written back in readIntent right after the playlist
     * starts.
     */
    private int savedVolume;

    // Audio FX
    private Equalizer equalizer;
    /**
     * These effects stay null if construction fails in initAudioEffects; applyBassBoost and
     * applyVirtualizer create theirs when null.
     */
    private BassBoost bassBoost;
    private Virtualizer virtualizer;

    // Request Audio Focus
    AudioManager.OnAudioFocusChangeListener audioFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Full and transient focus loss both pause. A duckable loss is left unhandled,
                    // so playback keeps going, and regaining focus resumes.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        // Pause playback
                        pausePlayback();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        // Pause playback
                        pausePlayback();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {

                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        //Resume the player
                        resumePlayback();
                    }
                }
            };


    /**
     * Does anything only on API 26 and above. There it creates the channel and promotes the
     * service to foreground with a notification whose tap opens the playback screen. Below API 26
     * nothing is posted and the service is not promoted. It runs in onCreate and again after each
     * play request, so the pending intent's extras are rebuilt with the current values.
     */
    private void startForegroundNotification() {

        // Create a Notification Channel for api level 26 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "Asd lumen player";
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Asd dev video floating player window", NotificationManager.IMPORTANCE_DEFAULT);
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
                // Create a Notification to display when service running in foreground.
                Intent intent;
                        // The target is either an activity named by an action string or
                        // ExoVideoPlayerActivity, depending on a remote config flag read at call
                        // time.
                        if (RemoteConfigHelper.isPlayWithCommonPlayer(this)){
                        intent = new Intent("com.example.common_player.activity.CommonPlayerMainActivity");
                            }
                                else {
                                       intent = new Intent(this, ExoVideoPlayerActivity.class);
                            }
                // Pass Boolean key and Value for playback screen
                intent.putExtra("COMMING_FROM", false);
                intent.putExtra("COMMING_FROM_FLOATING", true);
                // These carry currentDuration and currentIndex as they stand when the notification
                // is built, not when it is tapped.
                intent.putExtra("CURRENTDURATION", currentDuration);
                intent.putExtra("CURRENTPOSTION", currentIndex);

                // With request code 0 and FLAG_UPDATE_CURRENT, each rebuild replaces the extras of
                // the same pending intent. A mutability flag is required when targeting API 31 and
                // above.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);

                Notification notification = notificationBuilder.setContentTitle("Asd dev video player")
                        .setContentText("Playing video in floating window.")
                        .setSmallIcon(getNotificationIcon(notificationBuilder))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentIntent(pendingIntent).setOngoing(false).build();

                // Start foreground service.
                startForeground(PlaybackStopper.NOTIFICATION_ID, notification);

        }
    }



    // Enable or disable all audio effects
    private void setAudioEffectsEnabled(boolean enabled) {
        // Bass boost is switched on only where the device reports strength support, and is forced
        // off otherwise even when enabled is true. An exception from any effect is reported and
        // skips the effects after it.
        try {
            if (equalizer != null) {
                equalizer.setEnabled(enabled);
            }
            if (bassBoost != null) {
                if (bassBoost.getStrengthSupported()) {
                    bassBoost.setEnabled(enabled);
                } else {
                    bassBoost.setEnabled(false);
                }
            }
            if (virtualizer != null) {
                virtualizer.setEnabled(enabled);
            }

        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Set Enabled Equalizer Error", e));
        }
    }

    // Apply the saved equalizer preset or custom band levels, then bass boost and virtualizer
    private void applyEqualizer(int sessionId) {
        // Preference value 101 selects custom band levels from MyApplication; any other value is
        // used directly as an Equalizer preset index.
        int presets = PrefUtils.getInt(this, "eqz_select_band");
        if ("101".equals("" + presets)) {
            if (equalizer != null) {
                // Band levels are in millibels and the stored values are offsets from the device
                // minimum. With a range of -1500 to 1500, a stored 1500 gives level 0 and a stored
                // 0 gives -1500.
                short minEQLevel = equalizer.getBandLevelRange()[0];
                short maxEQLevel = equalizer.getBandLevelRange()[1];
                short Bands = equalizer.getNumberOfBands();
                // getting for the settings
                int[] equalizerValues = MyApplication.getEqualizerValues();
                for (short i = 0; i < Bands; i++) {
                    // The stored array needs at least as many entries as the device reports bands;
                    // each value is narrowed to short.
                    int outputVal = equalizerValues[i];

                    short level = (short) outputVal;

                    short equalizerBandIndex = i;
                    equalizer.setBandLevel(equalizerBandIndex, (short) (level + minEQLevel));
                }
            }
        } else {
            if (equalizer != null) {
                equalizer.usePreset((short) presets);
            }
        }

        // Bass boost and virtualizer are applied only while the view has a Player attached; each
        // creates its effect if initAudioEffects left it null.
        if (playerView.getPlayer() != null) {
            applyBassBoost(sessionId);
        }

        if (playerView.getPlayer() != null) {
            applyVirtualizer(sessionId);
        }
    }


    /**
     * True swaps to the PlayerView's own controller and hides controlsLayout; false does the
     * reverse. The enlarge toggle passes true when enlarging and false when shrinking, and
     * controlsShown records which set updateControls must drive.
     */
    private void setControllerMode(boolean controlsVisible) {
       /* true: hide the custom controls and use the player's own controller */
        if (controlsVisible) {
            controlsLayout.setVisibility(View.GONE);
            playerView.setUseController(true);
            playerView.showController();
            controlsShown = true;
        } else {
            playerView.hideController();
            playerView.setUseController(false);
            controlsShown = false;
            controlsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides only the control set that is active, so toggling the top bar never brings
     * back the set that setControllerMode put away.
     */
    private void updateControls(boolean controlsVisible) {

        if (controlsShown) {
            if (controlsVisible) {
                playerView.showController();
            } else {
                playerView.hideController();
            }
        } else {
            if (controlsVisible) {
                controlsLayout.setVisibility(View.VISIBLE);
            } else {
                controlsLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Does nothing when the state already matches. Hiding does not cancel a pending message; if
     * that message fires while the bar is already hidden, the call here changes nothing.
     */
    private void setTopBarVisible(boolean visible) {

        if (topBarVisible != visible) {
            if (visible) {
                updateControls(true);
                topBarContainer.setVisibility(View.VISIBLE);
                // Start the handler when the top bar is visible to hide it by itself after 5 seconds
                Message msg = serviceHandler.obtainMessage(3);
                serviceHandler.removeMessages(3);
                serviceHandler.sendMessageDelayed(msg, 5000);
            } else {
                updateControls(false);
                topBarContainer.setVisibility(View.GONE);
            }
            topBarVisible = visible;
        }
    }


    /**
     * Holds the service only through a WeakReference, so a queued delayed message does not keep a
     * destroyed service reachable; messages arriving after the service is collected are dropped.
     */
    private static final class ServiceHandler extends Handler {

        WeakReference<PlayerService> serviceRef;

        ServiceHandler(PlayerService service) {
            serviceRef = new WeakReference<>(service);
        }


        @Override
        public void handleMessage(Message msg) {

            if (serviceRef.get() == null) {
                return;
            }
            // Message 3 is the only one handled. It hides the top bar if playback is set to play,
            // and otherwise re-posts itself for five seconds later. The bar therefore stays up
            // while paused and goes within five seconds of resuming.
            switch (msg.what) {
                case 3:
                    // Check the player is playing or now
                    if (serviceRef.get().playerView.getPlayer().getPlayWhenReady()) {
                        // Player is playing so set the visibility of the toolbar to gone
                        serviceRef.get().setTopBarVisible(false);
                    } else {
                        // Handle again cuz player is in pause now
                        Message msg2 = obtainMessage(3);
                        removeMessages(3);
                        sendMessageDelayed(msg2, 5000);
                    }
            }
        }
    }


    /* Stops the service from outside */
    public static void stopPlayerService(Context context) {
        // A null context is ignored. Otherwise stopService ends this service, and its onDestroy
        // saves progress and removes the window.
        if (context == null) {
            return;
        }
        context.stopService(new Intent(context, PlayerService.class));
    }


    /**
     * Parks the window out of view first, then stops the service; onDestroy removes the window for
     * good.
     */
    private void closeWindow(Context context) {
        hideFloating();
        stopPlayerService();
    }


    /**
     * Leaves the foreground state and removes the notification, then stops the service. stopSelf
     * and stopService both target this same service.
     */
    private void stopPlayerService() {
        stopForeground(true);
        stopSelf();
        stopService(new Intent(this, PlayerService.class));
    }


    /**
     * The button's activated state mirrors getPlayWhenReady rather than whether frames are
     * rendering, so it reads as playing while buffering too.
     */
    private void updatePlayButtonState() {
        if (playerView == null) {
            return;
        }

        if (playerView.getPlayer() == null) {
            return;
        }

        if (playerView.getPlayer().getPlayWhenReady()) {
            playPauseButton.setActivated(true);
        } else {
            playPauseButton.setActivated(false);
        }

    }


    /**
     * Copies the player's current window index and position into currentIndex and seekPosition for
     * the fullscreen hand-off and for onDestroy.
     */
    private void saveProgress() {
        if (playerView == null) {
            return;
        }

        if (playerView.getPlayer() == null) {
            return;
        }

        // video last index
         currentIndex = playerView.getPlayer().getCurrentWindowIndex();
        // Video last position
        seekPosition = playerView.getPlayer().isCurrentWindowSeekable() ? Math.max(0, playerView.getPlayer().getCurrentPosition()) : -9223372036854775807L;
    }

    /**
     * Does nothing when the list is missing, the index is past the end, or the entry is null.
     */
    private void updateTitle() {
        if (videoList != null && currentIndex < videoList.size()) {
            if (videoList.get(currentIndex) != null) {
                titleView.setText(videoList.get(currentIndex).file_name + "");
            }
        }
    }

    /**
     * Central point for moving or resizing the overlay. It returns quietly until the window
     * manager, layout and params exist, and reports rather than throws when updateViewLayout
     * fails, as it does for a view no longer attached.
     */
    private void updateWindowLayout(WindowManager.LayoutParams layoutParams) {
        try {
            if (layoutParams == null) {
                return;
            }
            if (floatingLayout == null) {
                return;
            }

            if (windowManager == null) {
                return;
            }

            windowManager.updateViewLayout(floatingLayout, layoutParams);
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Floating Player Layout Issue", e));
        }

    }


    // virtualization
    private void applyVirtualizer(int sessionId) {
        // Strength comes from the saved preference: 1 to 1000 is used as is, above 1000 becomes
        // 900, and 0 or less keeps the default 10. A saved 1200 sets 900 and a saved 350 sets 350.
        // Unsupported strength disables the effect, and a failure shows an error toast instead of
        // propagating.
        try {
            if (virtualizer == null) {
                virtualizer = new Virtualizer(10000, sessionId);
            }
            if (virtualizer.getStrengthSupported()) {
                short maxStrength = 10;
                int virtualizerLevel = PrefUtils.getInt(getApplicationContext(), PrefUtils.VIRTUALIZER_KEY);
                if (virtualizerLevel > 0) {
                    if (virtualizerLevel > 1000) {
                        maxStrength = 900;
                    } else {
                        maxStrength = (short) virtualizerLevel;
                    }
                }
                if (!virtualizer.getEnabled()) {
                    virtualizer.setEnabled(true);
                }
                virtualizer.setStrength(maxStrength);
            } else {
                //Not supported
                virtualizer.setEnabled(false);
                virtualizer.setStrength((short) 10);
            }

        } catch (Exception exception) {
            Toasty.error(getApplicationContext(), "Device is not supporting 3D effect.").show();
        }
    }


    // Initialize the layout params for the floating window
    private void initLayoutParams() {
        //for the fullscreen layout
        fullscreenParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        //for the floating player
        floatingParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowType, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

    }

    /**
     * Releases the focus requested at the end of readIntent. Errors are swallowed so the rest of
     * onDestroy continues.
     */
    private void abandonAudioFocus() {
        try {
            if (audioManager != null) {
                if (audioFocusListener != null) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                }
            }
        } catch (Exception ignore) {
            //ignore
        }
    }


    /**
     * Works like applyVirtualizer, except that a level above 1000 keeps the default 10 instead of
     * clamping. A saved 600 sets 600, 1500 sets 10, and 0 sets 10. The logging listener is
     * attached only when the effect is created here. Unsupported strength sets 0 and disables the
     * effect.
     */
    private void applyBassBoost(int audioId) {
        try {
            if (bassBoost == null) {
                bassBoost = new BassBoost(10000, audioId);
                bassBoost.setParameterListener(new BassBoost.OnParameterChangeListener() {
                    @Override
                    public void onParameterChange(BassBoost effect, int status, int param1, short param2) {
                        Log.d("@DEVEQZ", "@DEVEQZ - " + status + " -- " + param1 + " -- " + param2);
                    }
                });
            }

            short maxStrength = 10;
            int bassboostLevel = PrefUtils.getInt(getApplicationContext(), PrefUtils.BASS_BOOST_KEY);
            if (bassBoost.getStrengthSupported()) {
                if (bassboostLevel > 0) {
                    if (bassboostLevel <= 1000) {
                        maxStrength = (short) bassboostLevel;
                    }
                }
                if (!bassBoost.getEnabled()) {
                    bassBoost.setEnabled(true);
                }
                bassBoost.setStrength(maxStrength);
            } else {
                // Bass boost is not supported, so turn it off
                bassBoost.setStrength((short) 0);
                bassBoost.setEnabled(false);
            }
        } catch (Exception exception) {
            Toasty.error(getApplicationContext(), "Device is not supporting Bassboost.").show();
        }
    }


    //Adjust layout in response to orientation
    private void adjustForRotation() {
        // Acts only when the rotation differs from lastRotation, so other configuration changes
        // leave the window alone. It recomputes the bounds and pulls an overhanging window back to
        // the edge. With screenHeight 1000, currentHeight 300 and y 900, y becomes 700; a window
        // that still fits is not moved.
        if (windowManager == null) {
            return;
        }
        int newRot = windowManager.getDefaultDisplay().getRotation();
        if (newRot != lastRotation) {
            lastRotation = newRot;
            final Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            screenWidth = size.x;
            screenHeight = size.y - statusBarHeight;
            boolean updateLayout = false;
            //if the view went outside parent bounds, bring it back to the edge
            WindowManager.LayoutParams layout = (WindowManager.LayoutParams) floatingLayout.getLayoutParams();
            if (layout.x + currentWidth > screenWidth) {
                layout.x = screenWidth - currentWidth;
                updateLayout = true;
            }
            if (layout.y + currentHeight > screenHeight) {
                layout.y = screenHeight - currentHeight;
                updateLayout = true;
            }
            if (updateLayout) {
                updateWindowLayout(layout);
            }
        }
    }



    /**
     * Flips playWhenReady and refreshes the button. The player's state, not the button's, decides
     * the flip, so repeated taps stay in step.
     */
    private void togglePlayPause() {
        try {
            if (playerView == null) {
                return;
            }
            if (playerView.getPlayer() == null) {
                return;
            }

            if (playerView.getPlayer().getPlayWhenReady()) {
                playerView.getPlayer().setPlayWhenReady(false);
            } else {
                playerView.getPlayer().setPlayWhenReady(true);
            }
            updatePlayButtonState();
        } catch (Exception e) {
            CrashReporter.logException(new Exception("CUSTOM ERROR doPauseResume error" + e.getMessage()));
        }
    }


    /**
     * gets intent data extras, calculate sizes for floating player
     *
     * @param data intent carrying the seek position, video index and subtitle data
     */
    private void readIntent(Intent data) {
        // Without extras, seekPosition, the list and the index keep their previous values (0 and
        // null on the first start), and the window is still built.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            seekPosition = bundle.getLong("KEY_SEEK_POSITION");
            // Adding VideoFileInfo to the list
            videoList = ExoPlayerDataHolder.getVideoList();
            // Getting the last video index
            currentIndex = bundle.getInt("KEY_CURRENT_VIDEO_INDEX");
            // The -100 default matches no list position, so no subtitle is taken when the extra is
            // absent. A subtitle is kept only if it belongs to the video being opened.
            subtitleIndex = data.getIntExtra("SUBTITLE_VIDEO_INDEX", -100);
            if (subtitleIndex == currentIndex) {
                subtitlePath = data.getStringExtra("SUBTITLE_FILE_PATH");
            }
        }
        // Screen bounds are computed here and again in the first layout pass below.
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        final Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        statusBarHeight = PlayerUtils.getStatusBarHeight(this);
        screenWidth = size.x;
        screenHeight = size.y - statusBarHeight;

        //initialize window layout parameters
        initLayoutParams();

        //initialize the two custom layouts into memory and get references to their ids
        if (floatingLayout != null) {
            // A repeated play request replaces the window: the old view is removed and its player
            // destroyed before a new layout and player are made.
            windowManager.removeView(floatingLayout);
            floatingPlayer.destroy();
        }
        floatingLayout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(LayoutResources.floating_player_webview, null, false);
        playerContainer = (RelativeLayout) floatingLayout.findViewById(ViewIds.view_to_hide);
        topBarContainer = floatingLayout.findViewById(ViewIds.ll_top_btn_container);
        controlsLayout = floatingLayout.findViewById(ViewIds.player_controls);

        this.playerFrame = (RelativeLayout) floatingLayout.findViewById(ViewIds.web_player_frame);
        titleView = playerFrame.findViewById(ViewIds.tv_title);
        updateTitle();
        this.closeButton = (ImageView) playerFrame.findViewById(ViewIds.iv_close);
        this.closeButton.setOnClickListener(this);
        this.fullscreenToggle = playerFrame.findViewById(ViewIds.iv_fullscreen);
        fullscreenToggle.setOnClickListener(this);

        this.webPlayerLayout = (LinearLayout) floatingLayout.findViewById(ViewIds.web_player_ll);

        // This service is registered on the new player and, a few lines below, on its Player too
        // when one is already attached.
        floatingPlayer = FloatingPlayerFactory.create(this, null);
        floatingPlayer.addListener(this);

        playerView = floatingPlayer.getPlayerView();
        playerView.getSubtitleView().setFractionalTextSize(com.google.android.exoplayer2.ui.SubtitleView.DEFAULT_TEXT_SIZE_FRACTION);
        if (playerView.getPlayer() != null) {
            playerView.getPlayer().addListener((Player.Listener) this);
        }
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        // The PlayerView is detached from any earlier parent first, because a view can have only
        // one parent and addView would throw otherwise.
        ViewGroup parent = (ViewGroup) playerView.getParent();
        if (parent != null) {
            parent.removeView(playerView);
        }
        playerContainer.addView(playerView, fullscreenParams);

        Logger.log("Starting ", "Playlist!!!");
        // Playback starts before the window is added; the audio effects come afterwards, once the
        // player exposes its session id.
        floatingPlayer.playList(currentIndex, seekPosition, videoList);
        // Resets the music stream to the volume recorded in onCreate; flag 0 shows no volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);


        floatingParams.gravity = Gravity.TOP | Gravity.LEFT;//Initially view will be added to top-left corner
        // The window is added with WRAP_CONTENT, so its real size is known only in the layout
        // callback below.
        windowManager.addView(floatingLayout, floatingParams);

        setupAudioEffects(floatingPlayer.getAudioSessionId());

        // Runs once: it removes itself, records the measured size as the base size, and places the
        // window. In landscape it sits one third across at the bottom edge; in portrait it hugs
        // the right edge one third down. On a portrait screen 1080 wide and 2000 tall with a
        // 600x340 window, x is 480 and y is 666.
        floatingLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                statusBarHeight = PlayerUtils.getStatusBarHeight(PlayerService.this);
                screenWidth = size.x;
                screenHeight = size.y - statusBarHeight;
                //At this point the layout is complete and the
                //dimensions of the player view and any children can be obtained
                floatingLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                currentWidth = floatingLayout.getMeasuredWidth();
                baseWidth = currentWidth;
                currentHeight = floatingLayout.getMeasuredHeight();
                videoHeight = currentHeight;
                if (screenWidth > screenHeight) {
                    floatingParams.x = screenWidth / 3;
                    floatingParams.y = screenHeight - currentHeight;
                } else {
                    floatingParams.x = screenWidth - currentWidth;
                    floatingParams.y = screenHeight / 3;
                }
                updateWindowLayout(floatingParams);
            }
        });

        fullscreenButton = floatingLayout.findViewById(ViewIds.fullscreen);
        volumeButton = floatingLayout.findViewById(ViewIds.volume_silent_button);
        playPauseButton = floatingLayout.findViewById(ViewIds.iv_pause_play_button);

        volumeButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        updatePlayButtonState();

        fullscreenButton.setOnClickListener(this);

        // display was read before the window was added; its rotation seeds lastRotation, so the
        // first configuration change compares against the starting orientation.
        lastRotation = display.getRotation();
        //Drag and move floating view using user's touch action.
        final boolean[] isScrolling = {true};

        // Drags the window with the finger and treats a short press and release as a tap. On down
        // it remembers the window position and the raw touch point. Each move places the window at
        // that start plus the finger's travel, clamped to the screen. On up, travel under 5 pixels
        // on both axes counts as a tap that toggles the top bar.
        touchListener = new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            private float finalTouchX;
            private float finalTouchY;

            // Strictly under 5 pixels on each axis: down at (100, 200) and up at (103, 196) is a
            // tap, while a 5-pixel move on either axis is not.
            private boolean isTap(float ix, float fx, float iy, float fy) {
                return Math.abs(ix - fx) < 5 && Math.abs(iy - fy) < 5;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Rebuilding currentWidth on every event makes the clamp use the enlarged width
                // while fullscreenMode is set; a baseWidth of 400 becomes 600.
                if (fullscreenMode) {
                    currentWidth = (int) (baseWidth * 1.5f);
                } else {
                    currentWidth = baseWidth;
                }
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingLayout.getLayoutParams();

                Handler handler = new Handler();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        isScrolling[0] = true;


                        // Returning true on down is what lets this view receive the move and up
                        // events that follow.
                        return true;
                    case MotionEvent.ACTION_UP:
                        finalTouchX = event.getRawX();
                        finalTouchY = event.getRawY();
                        isScrolling[0] = false;

                        handler.removeCallbacksAndMessages(null);

                        // A tap toggles the top bar
                        if (isTap(initialTouchX, finalTouchX, initialTouchY, finalTouchY)) {
                            setTopBarVisible(!topBarVisible);
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:

                        //Calculate the X and Y coordinates of the view.
                        int newX = initialX + (int) (event.getRawX() - initialTouchX);
                        int newY = initialY + (int) (event.getRawY() - initialTouchY);

                        // Becomes false after hideFloating, so a parked window cannot be pulled
                        // back into view.
                        if (draggable) {
                            //Update the layout with new X & Y coordinates
                            //if the view is out of screen, cap off the position so it moves with the edge instead of going outside bounds
                            if (newX < 0)
                                params.x = 0;
                            else if (currentWidth + newX > screenWidth)
                                params.x = screenWidth - currentWidth;
                            else
                                params.x = newX;

                            // Vertical clamping uses currentHeight, which only the first layout
                            // and the enlarge toggle set, together with screenHeight.
                            if (newY < 0)
                                params.y = 0;
                            else if (currentHeight + newY > screenHeight)
                                params.y = screenHeight - currentHeight;
                            else
                                params.y = newY;
                            updateWindowLayout(params);
                        }
                        return true;
                }
                return false;
            }
        };
        // Set on the PlayerView, which fills the window, so touches on the video drive both
        // dragging and taps.
        playerView.setOnTouchListener(touchListener);

        // Request audio focus for playback, this registers the afChangeListener
        if (audioManager != null) {
            // Focus is requested only after the window is up, and with the same listener that
            // abandonAudioFocus later releases. Playback was started above whatever the result.
            if (audioFocusListener != null) {

                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                        // Use the music stream.
                        AudioManager.AUDIOFOCUS_GAIN);
            }
        }

    }



    /**
     * Returns the same drawable id whatever builder is passed.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        int notificationIcon;
        notificationIcon = DrawableIds.notification_app_icon_3;
        return notificationIcon;
    }

    /* Move the floating window off screen and hide the player container */
    private void hideFloating() {
        // Parks the window as a 100x100 box at (screenWidth, screenHeight), past the usable area
        // at the bottom right, which FLAG_LAYOUT_NO_LIMITS allows. It also hides the player
        // container and stops dragging.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                100, 100,
                windowType, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.x = screenWidth;
        params.y = screenHeight;
        updateWindowLayout(params);
        playerContainer.setVisibility(View.GONE);
        draggable = false;
    }

    // Create the audio effects for the given audio session
    private void initAudioEffects(int i) {
        // Creates the equalizer with priority 1000 and the bass boost and virtualizer with
        // priority 10000 on the player's session. A failure stops at the effect that threw,
        // leaving the later fields as they were.
        try {
            // Initialize equalizer
            equalizer = new Equalizer(1000, i);
            // Bass boost
            bassBoost = new BassBoost(10000, i);
            // Virtualization
            virtualizer = new Virtualizer(10000, i);

        } catch (Exception ignore) {

        }
    }


    /* According to user saved preferences with the help of objects and id's we are setting it to audio effects */
    private void setupAudioEffects(int i) {
        // EQ_ENABLED equal to 0 turns all effects on and applies the saved settings; any other
        // value turns them off. If the equalizer could not be created, nothing is done even when
        // the other effects were.
        initAudioEffects(i);
        if (equalizer != null) {
            // Check EQ is on or off
            if (PrefUtils.getInt(getApplicationContext(), "EQ_ENABLED") == 0) {

                // EQ is on
                setAudioEffectsEnabled(true);
                applyEqualizer(i);
            } else {
                // EQ is off
                setAudioEffectsEnabled(false);
            }
        }

    }



    private void openFullscreenPlayer() {
        // Saves progress first so the activity receives the live index and position. The activity
        // is started in a new task, which starting from a service context needs, and the window is
        // then closed; onDestroy saves the same progress as last played.
        saveProgress();
        // Declare the intent for common player main activity if the RC is on
        Intent intent;
        if (RemoteConfigHelper.isPlayWithCommonPlayer(this)){
            intent = new Intent("com.example.common_player.activity.CommonPlayerMainActivity");
        }
        else {
            intent = new Intent(this, ExoVideoPlayerActivity.class);
        }
        // Pass current index to activity
        intent.putExtra("POS", currentIndex);

        // Mark the launch as coming from the floating window
        intent.putExtra("COMMING_FROM_FLOATING", true);
        // Start in a new task
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // pass the seek position only for a valid index
        if (currentIndex != -1) {
            // This may be the negative constant from saveProgress when the window could not be
            // seeked.
            intent.putExtra("DURATION", seekPosition);
        }
        // The subtitle travels only when it belongs to the video being handed over.
        if (subtitleIndex == currentIndex) {
            intent.putExtra("SUBTITLE_FILE_PATH", subtitlePath);
            intent.putExtra("SUBTITLE_VIDEO_INDEX", subtitleIndex);
        }
        // The list goes through the shared holder rather than as an intent extra.
        ExoPlayerDataHolder.setVideoList(videoList);
        startActivity(intent);
        // Runs only if startActivity returned, so a failed launch leaves the window open.
        closeWindow(this);
    }

    /**
     * Used by the audio focus listener. It sets playWhenReady directly instead of toggling, so
     * repeated focus events give the same result.
     */
    private void pausePlayback() {
        try {
            if (playerView == null) {
                return;
            }
            if (playerView.getPlayer() == null) {
                return;
            }

            playerView.getPlayer().setPlayWhenReady(false);
            updatePlayButtonState();
        } catch (Exception e) {
            CrashReporter.logException(new Exception("CUSTOM ERROR doPauseResume error" + e.getMessage()));
        }
    }

    /**
     * Mirror of pausePlayback for focus gain; also idempotent.
     */
    private void resumePlayback() {
        try {
            if (playerView == null) {
                return;
            }
            if (playerView.getPlayer() == null) {
                return;
            }


            playerView.getPlayer().setPlayWhenReady(true);
            updatePlayButtonState();
        } catch (Exception e) {
            CrashReporter.logException(new Exception("CUSTOM ERROR doPauseResume error" + e.getMessage()));
        }
    }


    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.e("Error", playbackParameters.toString());
    }


    /* update the title at top according to index change */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        // The track set changes when the playlist moves to its next item, among other causes; this
        // keeps currentIndex and the title in step with the player. The repeat-mode branch only
        // logs.
        int index = playerView.getPlayer().getCurrentWindowIndex();
        if (index != currentIndex) {
            currentIndex = index;
            updateTitle();
        }

        if (repeatMode == RepeatMode.ALL) {
            Log.d("@HELLODev ", " @HELLODev" + index);
        }
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
/* once playback has ended in this repeat mode, stop the service */
        if (playbackState == Player.STATE_ENDED) {
            // Only the RepeatMode.ALL setting stops the service when playback ends; any other mode
            // leaves the window open in the ended state.
            if (repeatMode == RepeatMode.ALL) {
                stopPlayerService(getApplicationContext());
            }
        }
    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {

        if (error == null) {
            return;
        }
        // Type 0 and type 2 errors are reported with the current file path and the source
        // exception; type 1 reports the renderer exception without a path. Any exception raised
        // while reporting is swallowed inside the callback.
        if (error.type == 0) {
            try {
                CrashReporter.logMessage(videoList.get(currentIndex).file_path);
                CrashReporter.logException(new Throwable("FLOAT PLAYER FORMAT ISSUE",error.getSourceException()));
            } catch (Exception e) {
            }
        }

        if (error.type == 2) {
            try {
                CrashReporter.logMessage(videoList.get(currentIndex).file_path);
                CrashReporter.logException(new Throwable(" FLOAT PLAYER FORMAT UNEXPECTED ISSUE",error.getSourceException()));
            } catch (Exception e) {
            }
        }

        if (error.type == 1) {
            try {

                CrashReporter.logException(new Throwable(" FLOAT PLAYER FORMAT UNEXPECTED ISSUE",error.getRendererException()));
            } catch (Exception e) {
            }
        }
    }


/* Play/Pause, open in fullscreen, enlarge/shrink, mute, close */


    @Override
    public void onClick(View view) {

        if (view.getId() == ViewIds.iv_pause_play_button) {
            togglePlayPause();
        } else if (view.getId() == ViewIds.volume_silent_button) {
            // AudioMuteHelper.muted is the shared flag. Unmuting tints the button white and muting
            // tints it nit_common_color; the field is written and setMuted is called as well.
            if (AudioMuteHelper.muted) {
                volumeButton.setColorFilter(ContextCompat.getColor(appContext, ColorResources.white), PorterDuff.Mode.MULTIPLY);
                AudioMuteHelper.muted = false;
                AudioMuteHelper.setMuted(appContext, false);
            } else {
                volumeButton.setColorFilter(ContextCompat.getColor(appContext, ColorResources.nit_common_color), PorterDuff.Mode.MULTIPLY);
                AudioMuteHelper.muted = true;
                AudioMuteHelper.setMuted(appContext, true);
            }
        } else if (view.getId() == ViewIds.fullscreen) {
            //start the fullscreen video activity
            try {
                // A failure here is reported and shown as a toast, and the window stays open.
                openFullscreenPlayer();
            } catch (Exception e) {
                CrashReporter.logException(new Throwable("NEW TASK FLAG ISSUE", e));
                Toast.makeText(getApplicationContext(), "This Button is not working in Device.", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == ViewIds.iv_fullscreen) {

            //if the view's width is the same as the initial width, modify the layout
            if (floatingPlayer != null && floatingPlayer.getPlayerView() != null && floatingPlayer.getPlayerView().getMeasuredWidth() == baseWidth) {
                // Enlarging is chosen when the PlayerView's measured width equals baseWidth;
                // otherwise the branch below shrinks back. Every layer becomes 1.5 times its base
                // size. With baseWidth 400 and videoHeight 240 that is 600x360, and a window at x
                // 700 on a 1080-wide screen moves to x 480 so it stays on screen.
                try {
                    floatingParams.width = (int) (baseWidth * 1.5f);
                    floatingParams.height = (int) (videoHeight * 1.5f);
                    //if the view went outside parent bounds, bring it back to the edge
                    if (floatingParams.x + floatingParams.width > screenWidth) {
                        floatingParams.x = screenWidth - floatingParams.width;
                    }
                    if (floatingParams.y + floatingParams.height > screenHeight) {
                        floatingParams.y = screenHeight - floatingParams.height;
                    }

                    updateWindowLayout(floatingParams);

                    ViewGroup.LayoutParams webLayout = webPlayerLayout.getLayoutParams();
                    webLayout.width = (int) (baseWidth * 1.5f);
                    webLayout.height = (int) (videoHeight * 1.5f);
                    webPlayerLayout.setLayoutParams(webLayout);

                    ViewGroup.LayoutParams playerFrameParams = playerFrame.getLayoutParams();
                    playerFrameParams.width = (int) (baseWidth * 1.5f);
                    playerFrameParams.height = (int) (videoHeight * 1.5f);
                    playerFrame.setLayoutParams(playerFrameParams);

                    ViewGroup.LayoutParams pLayout = playerContainer.getLayoutParams();
                    pLayout.width = (int) (baseWidth * 1.5f);
                    pLayout.height = (int) (videoHeight * 1.5f);
                    playerContainer.setLayoutParams(pLayout);

                    ViewGroup.LayoutParams params = floatingPlayer.getPlayerView().getLayoutParams();
                    params.width = (int) (baseWidth * 1.5f);
                    params.height = (int) (videoHeight * 1.5f);
                    floatingPlayer.getPlayerView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

                    RelativeLayout.LayoutParams top_params = (RelativeLayout.LayoutParams) topBarContainer.getLayoutParams();
                    top_params.width = (int) (baseWidth * 1.5f);
                    top_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                    topBarContainer.setLayoutParams(top_params);


                    // Enlarged mode switches to the PlayerView's own controller and shows the exit
                    // icon.
                    fullscreenMode = true;
                    setControllerMode(true);
                    fullscreenToggle.setImageResource(DrawableIds.ic_fullscreen_exit_white_24dp);

                } catch (Exception e) {
                    CrashReporter.logException(new Throwable("Exception in Floating View", e));
                }
            } else {

                // Shrinking restores every layer to the base size from the first layout. The
                // position is not re-clamped, since a smaller window at the same place stays
                // inside the bounds the larger one was clamped to.
                floatingParams.width = baseWidth;
                floatingParams.height = videoHeight;
                updateWindowLayout(floatingParams);
                ViewGroup.LayoutParams webLayout = webPlayerLayout.getLayoutParams();
                webLayout.width = baseWidth;
                webLayout.height = videoHeight;
                webPlayerLayout.setLayoutParams(webLayout);


                ViewGroup.LayoutParams playerFrameParams = playerFrame.getLayoutParams();
                playerFrameParams.width = baseWidth;
                playerFrameParams.height = videoHeight;
                playerFrame.setLayoutParams(playerFrameParams);

                ViewGroup.LayoutParams pLayout = playerContainer.getLayoutParams();
                pLayout.width = baseWidth;
                pLayout.height = videoHeight;
                playerContainer.setLayoutParams(pLayout);

                ViewGroup.LayoutParams params = floatingPlayer.getPlayerView().getLayoutParams();
                params.width = baseWidth;
                params.height = videoHeight;

                floatingPlayer.getPlayerView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

                RelativeLayout.LayoutParams top_params = (RelativeLayout.LayoutParams) topBarContainer.getLayoutParams();
                top_params.width = baseWidth;
                top_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                topBarContainer.setLayoutParams(top_params);

                fullscreenMode = false;

                setControllerMode(false);
                fullscreenToggle.setImageResource(DrawableIds.ic_fullscreen_white_24dp);

            }
            // The drag and rotation clamps read these. The touch listener rebuilds currentWidth
            // anyway, but currentHeight comes only from here and the first layout.
            currentWidth = floatingParams.width;
            currentHeight = floatingParams.height;

        } else if (view.getId() == ViewIds.iv_close) {
            // Parks the window, then stops the service.
            closeWindow(this);
        }


    }

    /**
     * re-adjust view layout on configuration change
     *
     * @param newConfig configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Moves the window back on screen before the configuration is passed on.
        adjustForRotation();
        super.onConfigurationChanged(newConfig);
    }


    /**
     * initializes variables and layouts
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onCreate() {
        appContext = getApplicationContext();
        super.onCreate();
        // TYPE_APPLICATION_OVERLAY is required for app overlays from API 26; older releases use
        // the system alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Read once per service instance; a later change to the preference is not seen until the
        // service is recreated.
        repeatMode = PrefUtils.getInt(getApplicationContext(), "REPEAT_MODE");

        // Read the current music volume, restored when playback starts
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Volume Observer for resetting the mute button when the system volume goes up
        volumeObserver = new VolumeObserver(this, new Handler());
        // Observes every System settings change, descendants included; VolumeObserver itself
        // filters for rises in music volume. It is unregistered in onDestroy.
        this.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);

        // Called here and again for each play request.
        startForegroundNotification();

    }


    /**
     * saves progress, removes the window and releases the player and audio focus
     */
    @Override
    public void onDestroy() {
        // Reads the index and position and passes them with the list to PlayerUtils.saveLastPlayed
        // while the player still exists; floatingPlayer.destroy runs only further down.
        saveProgress();
       PlayerUtils.saveLastPlayed(videoList,currentIndex,seekPosition);
        this.getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
        super.onDestroy();
        serviceRunning = true;
        Logger.log("Status", "Destroyed!");
        // The guard covers a service stopped before any play request, which never built the
        // window.
        if (floatingLayout != null) {
            windowManager.removeView(floatingLayout);
            floatingPlayer.destroy();
        }

        // abandon audio focus request
        abandonAudioFocus();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is refused.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new handler is made on each start command. setTopBarVisible posts to the latest one,
        // while messages already queued on an older one still run.
        serviceHandler = new ServiceHandler(this);

        // The play action builds or rebuilds the window and the stop action stops the service. Any
        // other or missing action does nothing beyond creating the handler.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.shapps.ytube.action.playingweb")) {
            //set up the floating player from the intent
            readIntent(intent);
            // Rebuilds the notification so its intent extras match this play request.
            startForegroundNotification();

        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.shapps.ytube.action.stopplayingweb")) {
            Logger.log("Trying To Destroy ", "...");
            stopForeground(true);
            stopSelf();
            stopService(new Intent(this, PlayerService.class));
        }
        // The service is not recreated with a null intent after its process is killed, and a
        // recreated service would have no play request to build the window from.
        return Service.START_NOT_STICKY;

    }


/* When the system volume goes up, reset the mute button and the mute state */

    public class VolumeObserver extends ContentObserver {
        /**
         * Baseline music volume; onChange compares against it.
         */
        int lastVolume;

        /**
         * Reads the starting music volume so the first onChange has a baseline; appContext must
         * already be set.
         */
        VolumeObserver(Context context, Handler handler) {
            super(handler);
            AudioManager audio = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            Objects.requireNonNull(audio);
            lastVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            AudioManager audio = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            Objects.requireNonNull(audio);
            int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Any System setting change lands here, so the music volume is re-read and compared.
            // From 7 to 5 the delta is 2, a decrease, which only moves the baseline. From 5 to 8
            // the delta is -3, a rise, which also unmutes and resets the button tint. Equal
            // volumes, as for an unrelated setting, change nothing.
            int delta = lastVolume - currentVolume;

            if (delta > 0) {
                lastVolume = currentVolume;
            } else if (delta < 0) {
                volumeButton.setColorFilter(ContextCompat.getColor(appContext, ColorResources.white), PorterDuff.Mode.MULTIPLY);
                AudioMuteHelper.muted = false;
                AudioMuteHelper.setMuted(appContext, false);
                lastVolume = currentVolume;

            }
        }
    }


}
