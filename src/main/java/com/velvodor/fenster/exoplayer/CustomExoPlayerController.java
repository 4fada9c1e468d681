/*
 * Custom Android view that overlays playback controls on an ExoPlayer video and turns taps, drags,
 * pinches, keys and seek-bar moves into calls on a SimpleExoPlayer and on an
 * ExoVideoControllerStateListener. onFinishInflate inflates the layout and runs initViews, which
 * wires every button; setExoMediaControllerListener and setMediaPlayer supply the listener and
 * player that many handlers then call without a null check. Showing and hiding is timed through
 * uiHandler: showControls posts message 1 to hide later and message 2 to refresh the progress each
 * second, and hideControls cancels the refresh. Touches on the gesture area go through onTouch to
 * handleTouch, which sorts them into double taps, horizontal seek drags, vertical volume or
 * brightness drags and two-finger pans. PinchZoomListener shares transformMatrix, currentScale and
 * the pointer ids with handleTouch to zoom and clamp the video.
 */
package com.velvodor.fenster.exoplayer;

import es.dmoral.toasty.Toasty;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvodor.fenster.ColorResources;
import com.velvodor.fenster.DrawableIds;
import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.ResourceIds;
import com.velvodor.fenster.StyleResources;
import com.velvodor.fenster.ViewIds;
import com.velvodor.fenster.controller.OverlayController;
import com.velvodor.fenster.controller.TimeFormatter;
import com.velvodor.fenster.gestures.GestureControllerCustomView;
import com.velvodor.fenster.helper.AudioMuteHelper;
import com.velvodor.fenster.helper.BrightnessHelper;
import com.velvodor.fenster.play.RepeatMode;
import com.velvodor.fenster.base.VideoMeasurer;
import com.velvodor.fenster.seekbar.VolumeVerticalSeekBar;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.ui.PlaybackDialogs;
import com.ixrovel.themelibrary.ui.SpeedListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the speed dialog's SpeedListener (onSpeedChanged), the volume seek bar's listener, the
 * gesture area's touch listener and the progress bar's change listener; initViews registers this
 * instance for the last two.
 */
public final class CustomExoPlayerController extends FrameLayout implements SpeedListener, VolumeVerticalSeekBar.OnVolumeSeekListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Gesture classification in handleTouch runs only while this is 2; any other value leaves
     * one-finger drags unclassified, so no seek, volume or brightness change happens.
     */
    public int touchMode = 2;
    /**
     * Mirrors rotationMode (0 sensor, 1 landscape lock, 2 portrait lock) and is handed to the
     * speed dialog.
     */
    public int lockedOrientation = 0;
    public AppCompatImageButton equalizerButton;
    private float accumulatedScroll = 0F;
    private AppCompatImageButton volumeSilentButton;
    private AppCompatImageButton cropButton;
    private ExoVideoControllerStateListener listener;
    private Handler batteryHandler;
    private AppCompatImageButton backgroundPlayButton;
    private LinearLayout backgroundLayout;
    private AppCompatImageButton pauseButton;
    private AppCompatImageButton nextButton;
    private AppCompatImageButton previousButton;
    private AppCompatImageButton orientationButton;
    private AppCompatImageButton lockButton;
    private View lockHolder;
    private AppCompatImageButton unlockButton;
    private AppCompatImageButton floatingButton;
    private AppCompatImageButton repeatButton;
    private LinearLayout floatingLayout;
    private LinearLayout orientationLayout;
    private LinearLayout lockLayout;
    private LinearLayout speedLayout;
    private LinearLayout repeatLayout;
    private LinearLayout equalizerLayout;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private View bottomActionButton;
    private GestureControllerCustomView gestureArea;
    private View bottomSeekbarArea;
    private boolean isVisibleByDefault = true;
    /**
     * True from a full reveal in showControls until hideControls runs; it stops showControls from
     * redoing the reveal and gates the once-a-second progress refresh.
     */
    private boolean controlsVisible;
    private AppCompatImageButton next10Button;
    private AppCompatImageButton previous10Button;
    /**
     * formatter writes into formatBuilder; formatTime empties the builder before each use so
     * results do not pile up across calls.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private TextView playbackSpeedText;
    private LinearLayout castLayout;
    private AppCompatImageButton castButton;
    private SimpleExoPlayer player;
    private OverlayController overlayController;
    /**
     * Set while the progress bar or the volume seek bar is dragged; updateProgress returns early
     * and hideControls does nothing while it holds.
     */
    private boolean isSeeking;
    private boolean userSeeking;
    private boolean repeatOne;
    boolean autoPlay;
    /**
     * Flips play and pause, then restarts the 2.5 s auto-hide so the controls stay up briefly
     * after the tap.
     */
    private final View.OnClickListener pauseClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            togglePlayPause();
            showControls(2500);
        }
    };
    private final View.OnClickListener rewindClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            AnalyticsLogger.logEventParam(getContext(), "AllVideos_Backward10sec", "AllVideos_Backward10sec", "AllVideos_Backward10sec");
            // Rewind passes 10000 ms (10 s) to seekBackward; forward passes the same amount to
            // seekForward.
            listener.seekBackward(10000L);
        }
    };
    private final View.OnClickListener forwardClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            AnalyticsLogger.logEventParam(getContext(), "AllVideos_Forward10sec", "AllVideos_Forward10sec", "AllVideos_Forward10sec");
            listener.seekForward(10000L);
        }
    };
    private TextView batteryView;
    private TextView batteryTimeText;
    private View batteryTimeLayout;
    private ImageView batteryImage;
    protected AudioManager audioManager;
    protected int screenWidth;
    protected int screenHeight;
    ContentResolver contentResolver;
    private static final String TAG = "MediaController";
    /**
     * scaleModeNames, fitIcons and scaleTypes are read in parallel at scaleTypeIndex, so all three
     * must keep the same length and order; rotateIcons is read at rotationMode instead.
     */
    public static String[] scaleModeNames = {"FIT", "STRETCH", "CROP"};
    public static int[] rotateIcons = {DrawableIds.ic_new_player_screen_rotate, DrawableIds.ic_new_player_landscap, DrawableIds.ic_new_player_portrait};
    public static int[] fitIcons = {DrawableIds.ic_new_player_iscreen_fit, DrawableIds.ic_new_player_streach, DrawableIds.ic_new_player_crop2};
    int scaleTypeIndex = 0;
    /**
     * Values handed as they stand to listener.setResizeMode when the crop button cycles.
     */
    public static int[] scaleTypes = {0, 3, 4};
    private int rotationMode = 0;
    private boolean isMuted = false;
    ExoVideoControllerStateListener.ScaleType scaleType = ExoVideoControllerStateListener.ScaleType.SCALE_TO_FIT;
    private int initialState = 1;
    private long lastSecond = -1;
    /**
     * Speed as a percentage, 100 meaning normal; the speed dialog opens on it and onSpeedChanged
     * turns it into a factor.
     */
    private int playbackSpeedPercent = 100;
    private boolean isRotationLocked = false;
    private boolean isUrlMode = false;
    private boolean isPrivateMode = false;
    /**
     * Set from outside through setState; handleTouch starts no seek drag while it is 7, and
     * onStopTrackingTouch seeks only while it is 3.
     */
    public int playerState = -1;

    /**
     * Per-touch gesture state, reset on each ACTION_DOWN and read by the ACTION_MOVE and ACTION_UP
     * branches of handleTouch.
     */
    protected boolean touchActive;
    protected float touchStartX;
    protected float touchStartY;
    protected boolean isVolumeGesture;
    protected boolean isBrightnessGesture;
    protected boolean isSeekGesture;
    /**
     * Target position in ms worked out during a horizontal drag; updateSeekProgress also reads it
     * to place the thumb.
     */
    protected long seekTarget;
    /**
     * Playback position captured at ACTION_DOWN; seek drags are measured from it, not from the
     * live position.
     */
    protected int startPosition;
    protected int startVolume;
    protected Dialog progressDialog;
    protected Dialog volumeDialog;
    protected ProgressBar progressDialogBar;
    protected TextView progressCurrentText;
    protected TextView progressDurationText;
    protected ProgressBar volumeProgress;
    TextView volumeText;
    ImageView volumeIcon;
    /**
     * Pixels a finger must travel from its start before a one-finger drag is classified as seek,
     * volume or brightness.
     */
    public static int touchSlop = 80;
    /**
     * Pending means one tap was seen and the next ACTION_DOWN within 400 ms counts as a double
     * tap; active means a double tap just fired and blocks the delayed control toggle.
     */
    boolean isDoubleTapPending = false;
    boolean isDoubleTapActive = false;
    long lastTapTime = 0;
    /**
     * Running pinch zoom factor, kept within minScale and maxScale by PinchZoomListener.
     */
    private float currentScale = 1.0f;

    String videoFilePath = "";

    // Message 1 hides the controls once playback runs, message 2 refreshes the progress every second
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
                case 1:
                    // With no player, or while getPlayWhenReady() returns false, hiding is put off by reposting
                    // message 1 every 2500 ms; removeMessages keeps only one such message queued.
                    if (player == null || !player.getPlayWhenReady()) {
                        Message message = uiHandler.obtainMessage(1);
                        uiHandler.removeMessages(1);
                        uiHandler.sendMessageDelayed(message, 2500);
                    } else {
                        hideControls();
                    }
                    break;
                case 2:
                    pos = (int) updateProgress();
                    if (!isSeeking && controlsVisible && player != null && player.getPlayWhenReady()) {
                        msg = obtainMessage(2);
                        // Delay to the next whole second of playback so the clock ticks on the
                        // boundary: at position 12345 ms the next refresh comes after 1000 - 345 =
                        // 655 ms. Refreshing stops while the seek bar is dragged, when the
                        // controls are hidden, when no player is set, or when getPlayWhenReady() returns false;
                        // showControls restarts it.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Not registered in initViews, which sets this view as the progress bar listener instead.
     */
    private final SeekBar.OnSeekBarChangeListener progressSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser && !userSeeking) {
                return;
            }
            listener.onSeekBarMoved(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            showControls(3600000);
            isSeeking = true;
            uiHandler.removeMessages(2);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            isSeeking = false;
            updateProgress();
            listener.dismissProgressDialog();
            dismissForwardDialog();
            showControls(2500);
            uiHandler.sendEmptyMessage(2);
        }
    };
    /**
     * Loaded from the BATTERY_TIME preference in startClockUpdates; showBatteryTimeDelayed checks
     * it before showing the clock.
     */
    private boolean batteryTimeEnabled = true;
    private final float minScale = 0.5f;
    private final float maxScale = 5.0f;
    private ScaleGestureDetector scaleDetector;
    private PointF startPoint = new PointF();
    /**
     * -1 means no finger; ACTION_POINTER_DOWN fills secondaryPointerId, and both being above -1
     * switches ACTION_MOVE to the two-finger pan branch.
     */
    private int primaryPointerId = -1;      // Pointer id for primary touch
    private int secondaryPointerId = -1;
    /**
     * Holds the accumulated pan and pinch scale; handleTouch and onScale push it to a TextureView
     * surface, and handleTouch also hands it to the listener.
     */
    private Matrix transformMatrix = new Matrix();
    private PointF lastPoint = new PointF();
    /**
     * Field initialisers run after the FrameLayout constructor, so getContext() is ready here; the
     * preference is read once per view instance.
     */
    boolean pinchToZoomEnabled = PrefUtils.getBoolean(getContext(), "PINCH_TO_ZOOM", true);
    /**
     * Allocated in onFinishInflate; index 2 holds the X translation and index 5 the Y translation,
     * the only entries read here.
     */
    private float[] matrixValues;
    protected VideoMeasurer aspectRatioHolder;
    /**
     * Set in onScale once zoom reaches 1.2 as the view size times the scale minus the view size;
     * pans are clamped so translation stays between -max and 0.
     */
    private float maxTranslateX;
    private float maxTranslateY;
    PlayerView playerView;

    /**
     * Used for XML inflation; it forwards to the three-argument constructor and then sets the
     * audio, screen-size and content-resolver fields once more.
     */
    public CustomExoPlayerController(Context ctxt, AttributeSet attrs) {
        this(ctxt, attrs, 0);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;
        contentResolver = getContext().getContentResolver();
    }


    /**
     * Screen size taken here is only a first value; handleTouch rereads it on each ACTION_DOWN
     * because rotation changes it.
     */
    public CustomExoPlayerController(Context ctxt, AttributeSet attrs, int def) {
        super(ctxt, attrs, def);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;
        contentResolver = getContext().getContentResolver();
    }

    /**
     * Requires a non-null player. On resume the listener is told before playback starts; the icon
     * is brought up to date afterwards either way.
     */
    private void togglePlayPause() {
        if (player.getPlayWhenReady()) {
            AnalyticsLogger.logEventParam(getContext(), "AllVideos_Pause", "AllVideos_Pause", "AllVideos_Pause");
            player.setPlayWhenReady(false);
        } else {
            listener.onPlayResumed();
            player.setPlayWhenReady(true);
            AnalyticsLogger.logEventParam(getContext(), "AllVideos_Play", "AllVideos_Play", "AllVideos_Play");
        }
        updatePlayPauseIcon();
    }

    /**
     * Called from onFinishInflate after the layout is inflated into this view, so every
     * findViewById lookup below resolves against that layout.
     */
    private void initViews() {
        bottomRoot = findViewById(ViewIds.media_controller_bottom_root);

        bgLayer = findViewById(ViewIds.bg_layer);

        bottomSeekbarArea = findViewById(ViewIds.media_controller_bottom_seekbar_area);
        bottomActionButton = findViewById(ViewIds.media_controller_controls_bottom_action_btn);

        gestureArea = findViewById(ViewIds.media_controller_gestures_area);
        // Every touch on the gesture area reaches onTouch and from there handleTouch.
        gestureArea.setOnTouchListener(this);

        next10Button = (AppCompatImageButton) findViewById(ViewIds.media_controller_next10sec);
        next10Button.setOnClickListener(forwardClickListener);

        previous10Button = (AppCompatImageButton) findViewById(ViewIds.media_controller_pre10sec);
        previous10Button.setOnClickListener(rewindClickListener);

        pauseButton = (AppCompatImageButton) findViewById(ViewIds.media_controller_pause);
        // Pause gets focus first so key and D-pad input starts on it; showControls and
        // dispatchKeyEvent give it focus again.
        pauseButton.requestFocus();

        pauseButton.setOnClickListener(pauseClickListener);
        nextButton = (AppCompatImageButton) findViewById(ViewIds.media_controller_next);
        cropButton = (AppCompatImageButton) findViewById(ViewIds.media_controller_crop);
        orientationButton = (AppCompatImageButton) findViewById(ViewIds.media_controller_orientation);
        orientationLayout = (LinearLayout) findViewById(ViewIds.orientation_layout);

        floatingLayout = (LinearLayout) findViewById(ViewIds.floating_layout);
        lockLayout = (LinearLayout) findViewById(ViewIds.lock_layout);
        backgroundLayout = (LinearLayout) findViewById(ViewIds.background_layout);
        equalizerLayout = findViewById(ViewIds.equalizer_layout);
        speedLayout = (LinearLayout) findViewById(ViewIds.speed_layout);
        repeatLayout = (LinearLayout) findViewById(ViewIds.repeat_layout);
        castButton = (AppCompatImageButton) findViewById(ViewIds.cast);
        volumeSilentButton = (AppCompatImageButton) findViewById(ViewIds.volume_silent_button);
        // The cast icon is picked by whether one named package is installed on the device.
        if (AppUtils.isPackageAvailable(getContext(), "cast.video.screenmirror.chromecast.casttotv")) {
            castButton.setImageResource(DrawableIds.ic_cast_play);
        } else {
            castButton.setImageResource(DrawableIds.ic_cast_ad);
        }
        // Each tap moves rotationMode one step through 0, 1, 2 and back to 0: lock landscape, lock
        // portrait, follow the sensor. Each step shows a plain toast and a centred Toasty toast
        // and swaps the icon. With no listener the mode does not change but is still saved.
        orientationLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    AnalyticsLogger.logEventParam(getContext(), "AllVideos_Rotate", "AllVideos_Rotate", "AllVideos_Rotate");
                    if (rotationMode == 0) {
                        listener.lockLandscape();
                        Toast.makeText(getContext(), getContext().getResources().getString(ResourceIds.Landscape_Locked), Toast.LENGTH_SHORT).show();
                        rotationMode = 1;
                        lockedOrientation = 1;
                        orientationButton.setImageResource(rotateIcons[rotationMode]);

                        Toast toast = Toasty.success(getContext(), getContext().getResources().getString(ResourceIds.Landscape_Locked));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (rotationMode == 1) {
                        listener.lockPortrait();
                        Toast.makeText(getContext(), getContext().getResources().getString(ResourceIds.Portrait_Locked), Toast.LENGTH_SHORT).show();
                        rotationMode = 2;
                        lockedOrientation = 2;
                        orientationButton.setImageResource(rotateIcons[rotationMode]);
                        Toast toast = Toasty.success(getContext(), getContext().getResources().getString(ResourceIds.Portrait_Locked));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        listener.rotateWithSensor();
                        Toast.makeText(getContext(), getContext().getResources().getString(ResourceIds.Auto_Rotate), Toast.LENGTH_SHORT).show();
                        rotationMode = 0;
                        lockedOrientation = 0;
                        orientationButton.setImageResource(rotateIcons[rotationMode]);
                        Toast toast = Toasty.success(getContext(), getContext().getResources().getString(ResourceIds.Auto_rotation_mode));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                }
                // Saved so onFinishInflate can bring back rotationMode and lockedOrientation the
                // next time this view is inflated.
                PrefUtils.putInt(getContext(), "rotate", rotationMode);
                if (orientationButton != null) {
                    // A green circle behind the button marks a locked orientation; sensor mode
                    // clears it.
                    if (rotationMode != 0) {
                        orientationButton.setBackgroundDrawable(getResources().getDrawable(DrawableIds.circle_bg_green));
                    } else {
                        orientationButton.setBackgroundDrawable(null);
                    }
                }
            }
        });
        autoPlay = PrefUtils.getBoolean(getContext(), "AUTO_PLAY");
        // Advances scaleTypeIndex and wraps at scaleTypes.length: from index 2 it becomes 3,
        // equals the length of 3, drops to 0, and the listener gets scaleTypes[0] with the name
        // FIT. The index moves even when listener is null, while the icon changes only when it is
        // set.
        cropButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AnalyticsLogger.logEventParam(getContext(), "AllVideos_Fullscreen", "AllVideos_Fullscreen", "AllVideos_Fullscreen");
                scaleTypeIndex++;
                if (scaleTypeIndex == scaleTypes.length) {
                    scaleTypeIndex = 0;
                }
                if (listener != null) {
                    listener.setResizeMode(scaleTypes[scaleTypeIndex]);
                    listener.changeScale(ExoVideoControllerStateListener.ScaleType.SCALE_TO_FIT, scaleModeNames[scaleTypeIndex]);
                    cropButton.setImageResource(fitIcons[scaleTypeIndex]);
                }
            }
        });

        // Muting is handed to the listener; the controls are then hidden.
        volumeSilentButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.toggleMute();
                    hideControls();
                }
            }
        });
        // After the listener switches item, the icon and progress are refreshed at once instead of
        // waiting for the next tick.
        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNext();
                    updatePlayPauseIcon();
                    updateProgress();
                    AnalyticsLogger.logEventParam(getContext(), "No._Of_Videos_Played_Local", "next", "next");
                    AnalyticsLogger.logEventParam(getContext(), "AllVideos_Playnext", "AllVideos_Playnext", "AllVideos_Playnext");
                }
            }
        });
        previousButton = (AppCompatImageButton) findViewById(ViewIds.media_controller_previous);
        previousButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrevious();
                    updatePlayPauseIcon();
                    updateProgress();
                    AnalyticsLogger.logEventParam(getContext(), "No._Of_Videos_Played_Local", "prev", "prev");
                    AnalyticsLogger.logEventParam(getContext(), "AllVideos_Playprevious", "AllVideos_Playprevious", "AllVideos_Playprevious");
                }
            }
        });

        playbackSpeedText = (TextView) findViewById(ViewIds.playbackspeed);
        lockButton = (AppCompatImageButton) findViewById(ViewIds.media_controller_lock);
        lockHolder = findViewById(ViewIds.lockholder);
        unlockButton = (AppCompatImageButton) findViewById(ViewIds.imageButtonUnlock);
        repeatButton = (AppCompatImageButton) findViewById(ViewIds.repeat);

        equalizerButton = (AppCompatImageButton) findViewById(ViewIds.equalizer);


        castLayout = (LinearLayout) findViewById(ViewIds.cast_layout);
        // The equalizer button is highlighted when IS_EQUILIZER_ENABLE is on, which is its
        // default.
        if (PrefUtils.getBoolean(getContext(), "IS_EQUILIZER_ENABLE", true)) {
            equalizerButton.setBackgroundDrawable(getResources().getDrawable(DrawableIds.circle_bg_green));
        } else {
            equalizerButton.setBackgroundDrawable(null);
        }

        equalizerLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEqualizerClicked(equalizerButton);
                    hideControls();
                }
            }
        });

        // isUrlMode and isPrivateMode are read only once, here; seturlmode and
        // setComingFromPrivate later hide castLayout themselves.
        if (castLayout != null) {
            if (!isUrlMode && !isPrivateMode) {
                castLayout.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {

                        if (listener != null) {
                            listener.onCastClicked();
                        }
                    }
                });
            } else {
                castLayout.setVisibility(GONE);
            }
        }
        backgroundPlayButton = (AppCompatImageButton) findViewById(ViewIds.media_controller_bg_play);

        PrefUtils.getBoolean(getContext(), "IS_BACKGROUND_PLAY", false);

        if (backgroundLayout != null) {
            backgroundLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    AnalyticsLogger.logEventParam(getContext(), "AllVideos_Backgroundplay", "AllVideos_Backgroundplay", "AllVideos_Backgroundplay");
                    // Background play is passed to the listener only for non-URL media; URL
                    // streams get an info toast instead.
                    if (!isUrlMode) {
                        if (listener != null) {
                            listener.onBackgroundPlayClicked(backgroundPlayButton);
                        }
                    } else {
                        Toasty.info(getContext(), getContext().getResources().getString(ResourceIds.play_background_not_supported)).show();
                    }
                }
            });
        }

        speedLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The dialog reports the chosen speed back through this view's onSpeedChanged; the
                // current percent and locked orientation set its starting state.
                PlaybackDialogs.showSpeedDialog(getContext(), CustomExoPlayerController.this, playbackSpeedPercent, lockedOrientation);
                hideControls();
            }
        });

        // Locking shows the lockHolder overlay, hides the bottom controls through the listener,
        // toggles the controls and then disables the gesture area so no gesture runs while locked.
        lockLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AnalyticsLogger.logEventParam(getContext(), "AllVideos_Lock", "Enable", "Enable");
                if (lockHolder != null) {
                    lockHolder.setVisibility(View.VISIBLE);
                }

                if (listener != null) {
                    listener.setBottomControlsVisibility(View.INVISIBLE);
                    listener.setScreenLocked(true);
                }
                if (gestureArea != null) {
                    toggleControls();
                    gestureArea.setEnabled(false);
                    gestureArea.setFocusable(false);
                    gestureArea.setClickable(false);
                }
            }
        });
        floatingButton = (AppCompatImageButton) findViewById(ViewIds.media_controller_floating);

        // The floating-player row is forced visible here, whatever the layout declares.
        floatingLayout.setVisibility(View.VISIBLE);
        // For local media the listener starts the floating player, an analytics event is logged
        // and the saved locale is applied again; URL streams get an info toast.
        floatingLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!isUrlMode) {
                    listener.startFloatingPlayer();
                    openFloatingPlayer();
                    AppUtils.applyLocaleFromPrefs(getContext());
                } else {
                    Toasty.info(getContext(), getContext().getResources().getString(ResourceIds.network_stream_floating_player)).show();
                }
            }
        });

        // Tapping the lock overlay shows or hides the unlock button, so it can be reached without
        // being on screen all the time.
        lockHolder.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (unlockButton != null) {
                    if (unlockButton.getVisibility() == View.GONE) {
                        unlockButton.setVisibility(View.VISIBLE);
                    } else {
                        unlockButton.setVisibility(View.GONE);
                    }
                }

            }
        });
        // Unlocking removes the overlay and turns the gesture area back on; the bottom controls
        // come back at the next showControls.
        unlockButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AnalyticsLogger.logEventParam(getContext(), "AllVideos_Lock", "Disable", "Disable");
                if (lockHolder != null) {
                    lockHolder.setVisibility(View.GONE);
                }
                if (gestureArea != null) {
                    listener.setScreenLocked(false);
                    gestureArea.setEnabled(true);
                    gestureArea.setFocusable(true);
                    gestureArea.setClickable(true);
                }
            }
        });


        // The listener owns the repeat mode; setRepeatMode is where the icon follows it.
        repeatLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                listener.onRepeatClicked();
            }
        });

        seekBar = (SeekBar) findViewById(ViewIds.media_controller_progress);

        // This view handles the progress bar, so its onProgressChanged and tracking methods
        // further down are the ones that run.
        seekBar.setOnSeekBarChangeListener(this);

        // Progress is per-mille of the duration: updateProgress maps position to 0..1000 and
        // onStopTrackingTouch maps it back.
        seekBar.setMax(1000);


        totalTimeView = (TextView) findViewById(ViewIds.media_controller_time);
        currentTimeView = (TextView) findViewById(ViewIds.media_controller_time_current);
        batteryTimeText = (TextView) findViewById(ViewIds.battery_time);
        batteryView = (TextView) findViewById(ViewIds.battery);
        batteryTimeLayout = findViewById(ViewIds.battery_time_layout);
        batteryImage = (ImageView) findViewById(ViewIds.imageBattery);

        formatBuilder = new StringBuilder();
        // startClockUpdates needs only the clock views found above, not the formatter built on the
        // next line.
        startClockUpdates();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        updateVolumeTint();
        // One-shot listener: it unregisters itself at the first global layout and, if the view is
        // taller than wide, hides the ±10 s buttons and the labels.
        gestureArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Below API 16 only the older removal method name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (getMeasuredWidth() < getMeasuredHeight()) {
                    setExtraControlsVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Every event is fed to scaleDetector first, so pinch scaling runs alongside the switch below,
     * and the current X and Y translation are read before any branch changes the matrix. Only the
     * gesture area is handled; other views just return true.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        transformMatrix.getValues(matrixValues);
        scaleDetector.onTouchEvent(event);
        float transX = matrixValues[2];
        float transY = matrixValues[5];
        PointF curr = new PointF(event.getX(), event.getY());
        float eventX = event.getX();
        float eventY = event.getY();
        View view = v;

        int id = view.getId();

        if (id == ViewIds.media_controller_gestures_area) {
            int action = event.getActionMasked(); // Event type
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startPoint.set(event.getX(), event.getY());
                    lastPoint.set(startPoint);
                    // The first finger becomes the primary pointer; the seek and volume checks
                    // later need its id to be 0.
                    primaryPointerId = event.getPointerId(0);
                    accumulatedScroll = 0;
                    // A second tap within 400 ms is handled as a double tap
                    if (isDoubleTapPending && System.currentTimeMillis() - lastTapTime <= 400) {
                        isDoubleTapPending = false;
                        isDoubleTapActive = true;
                        // isDoubleTapActive stays true for 700 ms, which covers the 400 ms delayed
                        // toggle that this tap's ACTION_UP posts, so a double tap does not also
                        // show or hide the controls.
                        resetDoubleTapFlag();
                        screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
                        if (PrefUtils.getBoolean(getContext(), "DOUBLE_TAP_VIDEO_SKIP", true)) {
                            int skipTimeDelay = 0;
                            // Preference values 1 to 6 map to 10 to 35 seconds in steps of 5; any
                            // other value leaves the skip at 0. Example: 3 gives 20 s, so a
                            // left-third double tap calls seekBackward(20000).
                            int timeDelay = PrefUtils.getInt(getContext(), "DOUBLE_TAP_VIDEO_SKIP_TIME", 1);
                            if (timeDelay == 1) {
                                skipTimeDelay = 10;
                            } else if (timeDelay == 2) {
                                skipTimeDelay = 15;
                            } else if (timeDelay == 3) {
                                skipTimeDelay = 20;
                            } else if (timeDelay == 4) {
                                skipTimeDelay = 25;
                            } else if (timeDelay == 5) {
                                skipTimeDelay = 30;
                            } else if (timeDelay == 6) {
                                skipTimeDelay = 35;
                            }
                            // Left third skips back, right third skips forward, the middle toggles playback
                            if (event.getX() < screenWidth / 3) {
                                listener.onDoubleTapSkip(false, skipTimeDelay);
                                listener.seekBackward(skipTimeDelay * 1000);
                            } else if (event.getX() > (screenWidth / 3) * 2) {
                                listener.onDoubleTapSkip(true, skipTimeDelay);
                                listener.seekForward(skipTimeDelay * 1000);
                            } else {
                                togglePlayPause();

                            }
                        } else {
                            togglePlayPause();

                        }
                        // Leaving here skips arming a new double tap, so a third quick tap starts
                        // over as a single tap.
                        break;
                    }
                    // Screen size is reread on each touch because rotation may have changed it
                    // since the last one.
                    screenHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;
                    screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;

                    // Arms double-tap detection for the next ACTION_DOWN within 400 ms.
                    lastTapTime = System.currentTimeMillis();
                    isDoubleTapPending = true;

                    touchActive = true;
                    touchStartX = eventX;
                    touchStartY = eventY;
                    isVolumeGesture = false;
                    isSeekGesture = false;
                    isBrightnessGesture = false;
                    // startPosition and startVolume are the baselines that seek and volume drags
                    // in ACTION_MOVE measure from.
                    startPosition = (int) this.getCurrentPositionWhenPlaying();
                    if (audioManager != null)
                        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (listener != null) {
                        listener.onGestureTouch();
                    }
                    // Returning here skips pushing transformMatrix at the end of the method;
                    // onTouch ignores the return value.
                    return false;

                // Cancel drops both pointers so the next move cannot be taken as a two-finger pan.
                case MotionEvent.ACTION_CANCEL:
                    invalidate();
                    primaryPointerId = -1;
                    secondaryPointerId = -1;
                    break;

                // Lifting the finger closes every gesture dialog and, after 400 ms, toggles the
                // controls unless the touch was a seek drag, a volume drag or a double tap. The
                // gesture flags are cleared only at the next ACTION_DOWN, so they still describe
                // the finished touch when the runnable runs; a brightness drag does not block the
                // toggle.
                case MotionEvent.ACTION_UP:
                    primaryPointerId = -1;
                    touchActive = false;
                    listener.dismissProgressDialog();
                    dismissForwardDialog();
                    dismissVolumeDialog();
                    resetGestures();
                    if (isBrightnessGesture) {
                        listener.onGestureTouch();
                    }
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isSeekGesture && !isVolumeGesture && !isDoubleTapActive) {
                                toggleControls();
                            }
                        }
                    }, 400);
                    Log.d("ACTION UP ", "" + seekTarget);
                    invalidate();
                    break;
                // If the primary finger lifts, the secondary takes its place; either way the
                // secondary slot is cleared, which ends the two-finger pan.
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerId(event.getActionIndex()) == primaryPointerId) {
                        primaryPointerId = secondaryPointerId;
                    }
                    secondaryPointerId = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Two fingers pan the zoomed video only while pinch-to-zoom is enabled; with
                    // it off, even a two-finger touch falls to the one-finger branch.
                    if (primaryPointerId > -1 && secondaryPointerId > -1 && pinchToZoomEnabled) { // Two-point gesture:
                        Log.d(CustomExoPlayerController.class.getName(), "Two-point touch...");
                        isSeekGesture = false;
                        isVolumeGesture = false;
                        touchActive = false;

                        // startPoint is moved to the current point after each pan step, so dx and
                        // dy are deltas since the previous move event, taken from pointer index 0.
                        float dx = curr.x - startPoint.x; // change in X
                        float dy = curr.y - startPoint.y; // change in Y


                        // Keeps translation between -maxTranslate and 0. Example: transY -50 and
                        // dy 80 would give 30, so dy becomes 50 and ends at 0; with maxTranslateY
                        // 400, transY -380 and dy -50, dy becomes -20 and ends at -400.
                        if (transY + dy > 0)
                            dy = -transY;
                        else if (transY + dy < -maxTranslateY)
                            dy = -(maxTranslateY + transY);

                        if (transX + dx > 0) dx = -transX;
                        else if (transX + dx < -maxTranslateX)
                            dx = -(maxTranslateX + transX);


                        transformMatrix.postTranslate(dx, dy);

                        startPoint.set(curr.x, curr.y);

                    } else { // one-point

                        Log.d(CustomExoPlayerController.class.getName(), "One-point touch...");
                        // Unlike the pan, these deltas are measured from where the touch began, so
                        // the drag size keeps growing over the gesture.
                        float deltaX = eventX - touchStartX;
                        float deltaY = eventY - touchStartY;

                        float absX = Math.abs(deltaX);
                        float absY = Math.abs(deltaY);

                        // Determine gesture type (only once per touch)
                        if (touchMode == 2 && !isSeekGesture && !isVolumeGesture && !isBrightnessGesture) {
                            // Horizontal wins when both axes pass the slop: absX 90 and absY 200
                            // with slop 80 give a seek drag. A vertical drag starting in the left
                            // half changes brightness; in the right half it changes volume, but
                            // only with one finger whose primary id is 0.
                            if (absX > touchSlop || absY > touchSlop) {
                                if (absX >= touchSlop) {

                                    if (playerState != 7) {
                                        if (primaryPointerId == 0 && secondaryPointerId == -1) {

                                            isSeekGesture = event.getPointerCount() == 1;


                                        }
                                    }

                                } else {

                                    if (touchStartX < screenWidth / 2) {
                                        isBrightnessGesture = true;
                                    } else {
                                        if (primaryPointerId == 0 && secondaryPointerId == -1) {
                                            int pointerCount = event.getPointerCount();

                                            isVolumeGesture = pointerCount == 1;

                                        }
                                    }
                                }
                            }
                        }

                        if (isSeekGesture) {
                            dismissVolumeDialog();
                            // One full screen width of drag moves 120 s. Example: width 1080 and a
                            // 270 px drag right from 60000 ms give 60000 + 30000 = 90000 ms; the
                            // target is not clamped to the duration.
                            seekTarget = (int) (startPosition + deltaX * 120000.f / screenWidth);


                            if (listener != null) {
                                listener.onSeekGesture(seekTarget);
                            }
                        }
                        if (isVolumeGesture) {

                            try {
                                AnalyticsLogger.logEventParam(getContext(), "AllVideos_Sound", "AllVideos_Sound", "AllVideos_Sound");

                                if (listener != null) {
                                    listener.dismissProgressDialog();
                                    dismissForwardDialog();
                                }
                                resetGestures();


                                // The factor 3 and the divisor screenHeight * 3 cancel, so a drag
                                // the full screen height moves the whole volume range. Example:
                                // max 15, height 2000, 400 px upward gives 15 * 400 * 3 / 6000 = 3
                                // steps above startVolume; flag 0 asks for no system volume UI.
                                final float FLING_VOLUME_RANGE = 3.0f;
                                deltaY = -deltaY;
                                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                                int steps3 = (int) (maxVolume * deltaY * FLING_VOLUME_RANGE / (screenHeight * 3));
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolume + steps3, 0);

                                // The dialog gets a percentage: start 6 of 15 is 40, plus 400 * 3
                                // * 100 / 6000 = 20, shows 60; the value is not clamped.
                                showVolumeDialog((int) (startVolume * 100 / maxVolume + FLING_VOLUME_RANGE * deltaY * 100.0F / (screenHeight * 3)));
                            } catch (Exception error) {
                                Log.e("VALUME ERROR", error.toString());
                            }

                        }
                        if (isBrightnessGesture) {

                            // Y grows downward, so negating it makes an upward drag a positive
                            // brightness change.
                            adjustBrightnessBy(-deltaY);


                        }

                    }
                    break;
                // A second finger resets the pan start point to pointer index 0 and records its
                // id, which switches ACTION_MOVE to the pan branch.
                case MotionEvent.ACTION_POINTER_DOWN:
                    startPoint.set(event.getX(), event.getY());
                    lastPoint.set(startPoint);
                    secondaryPointerId = event.getPointerId(event.getActionIndex());
                    break;
            }

            // Only a TextureView can take a matrix; with a SurfaceView the listener's
            // setVideoTransform is the only consumer.
            if (playerView.getVideoSurfaceView() instanceof TextureView) {
                ((TextureView) playerView.getVideoSurfaceView()).setTransform(transformMatrix);
            }


            listener.setVideoTransform(transformMatrix);

            // Redraw
            invalidate();
        }

        return true;
    }


    public void resetGestures() {
    }


    /**
     * Hides or shows the ±10 s buttons and the text labels under the action icons; layout and
     * configuration changes hide them in portrait. tv_cast is optional in the layout, the other
     * label ids are used without a null check.
     */
    private void setExtraControlsVisibility(int visibility) {

        previous10Button.setVisibility(visibility);
        next10Button.setVisibility(visibility);
        if (findViewById(ViewIds.tv_cast) != null) {
            findViewById(ViewIds.tv_cast).setVisibility(visibility);
        }
        findViewById(ViewIds.tv_bg_play).setVisibility(visibility);
        findViewById(ViewIds.tv_repeat).setVisibility(visibility);
        findViewById(ViewIds.tv_speed).setVisibility(visibility);
        findViewById(ViewIds.tv_rotate).setVisibility(visibility);
        findViewById(ViewIds.tv_flot).setVisibility(visibility);
        findViewById(ViewIds.tv_lock).setVisibility(visibility);
        findViewById(ViewIds.tv_equalizer).setVisibility(visibility);
    }

    /**
     * Only logs the pop-up player event to Firebase Analytics; any failure there is swallowed so
     * it cannot interrupt opening the player.
     */
    private void openFloatingPlayer() {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            Bundle bundle = new Bundle();
            bundle.putString("click_event", "POP_UP_PLAYER");
            mFirebaseAnalytics.logEvent("PLAYER_SCREEN", bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * When BATTERY_TIME is on, shows the battery and clock row and starts a runnable 10 ms later
     * that writes the 12-hour time and posts itself again every 10 s. Text is set only when it
     * differs from what is shown. The loop ends if batteryTimeText is null or when
     * onDetachedFromWindow clears batteryHandler.
     */
    private void startClockUpdates() {
        batteryTimeEnabled = PrefUtils.getBoolean(getContext(), "BATTERY_TIME", false);
        if (batteryTimeEnabled && batteryTimeLayout != null) {
            batteryTimeLayout.setVisibility(View.VISIBLE);
            batteryHandler = new Handler(Looper.getMainLooper());
            batteryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (batteryTimeText != null) {
                        Date noteTS = new Date();
                        // SimpleDateFormat without a Locale formats with the device default
                        // locale.
                        String time = new SimpleDateFormat("hh:mm a").format(noteTS);
                        String currTime = "" + batteryTimeText.getText().toString();
                        if (!TextUtils.isEmpty(time) && !currTime.equalsIgnoreCase(time)) {
                            batteryTimeText.setText(time);
                        }

                        batteryHandler.postDelayed(this, 10 * 1000);
                    }
                }
            }, 10);
        }
    }


    /**
     * Pushes the current position to the seek bar and both time labels and returns the position in
     * ms, which message 2 uses to line its next refresh up with a whole second. It returns 0
     * without touching anything when there is no player or a seek is in progress.
     */
    private long updateProgress() {

        if (player == null || isSeeking) {
            return 0;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();

        if (seekBar != null) {
            if (duration > 0) {
                // Multiplying before dividing in long keeps precision: position 90000 and duration
                // 360000 give 250. A duration of 0 or less leaves the thumb where it is.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
        }

        if (totalTimeView != null)
            totalTimeView.setText(formatTime((int) duration));
        if (currentTimeView != null)
            currentTimeView.setText(formatTime((int) position));

        long seconds = position / 1000;
        if (lastSecond != seconds) {
            lastSecond = seconds;
        }

        return position;
    }


    /**
     * Reads the static AudioMuteHelper.muted flag, tints the mute button, saves the matching mute
     * state, then flips the flag, so each call switches between the two branches.
     */
    void updateVolumeTint() {

        if (AudioMuteHelper.muted) {
            volumeSilentButton.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.fab_seekbar), android.graphics.PorterDuff.Mode.MULTIPLY);
            AudioMuteHelper.setMuted(getContext().getApplicationContext(), true);
            AudioMuteHelper.muted = false;
        } else {
            volumeSilentButton.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.white), PorterDuff.Mode.MULTIPLY);
            if (getContext() != null) {
                AudioMuteHelper.setMuted(getContext().getApplicationContext(), false);
                AudioMuteHelper.muted = true;
            }

        }
    }

    /**
     * Positive values come from upward drags; the listener applies the brightness change.
     */
    public void adjustBrightnessBy(float delta) {
        listener.adjustBrightness(delta);
    }

    /**
     * Dismissing can throw once the window is gone, so the error is reported instead of reaching
     * the caller.
     */
    public void dismissForwardDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception error) {
            CrashReporter.logException(new Throwable("Forward/Replay dialog dismiss error", error));
        }

    }

    public void dismissVolumeDialog() {

        try {
            if (volumeDialog != null && volumeDialog.isShowing()) {
                volumeDialog.dismiss();
            }
        } catch (Exception error) {
            CrashReporter.logException(new Throwable("Volume dialog dismiss error", error));
        }

    }


    /**
     * The clock row comes back 350 ms after the controls start to hide, and only if the preference
     * turned it on.
     */
    private void showBatteryTimeDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (batteryTimeEnabled && batteryTimeLayout != null) {
                    batteryTimeLayout.setVisibility(VISIBLE);
                }
            }
        }, 350);
    }

    private View bottomRoot;
    private View bgLayer;

    /**
     * Does nothing while a seek is dragged, so the controls stay up under the finger. The hiding
     * runs only when controlsVisible is set, and any exception during it is swallowed with
     * controlsVisible still cleared. The overlay is hidden in every case.
     */
    public void hideControls() {
        if (isSeeking) return;

        if (controlsVisible) {
            try {
                if (uiHandler != null)
                    uiHandler.removeMessages(2);
                setOreintationButtonVisibility(View.GONE);
                findViewById(ViewIds.top_button_holder).setVisibility(View.GONE);
                equalizerLayout.setVisibility(GONE);
                setCastButtonVisibility(View.GONE);
                setPlaybackSpeedButtonVisibility(View.GONE);
                setRepeatButtonVisibility(View.GONE);
                findViewById(ViewIds.volume_silent_button).setVisibility(View.GONE);
                if (listener != null) {
                    listener.setTopBarVisibility(View.GONE);
                }
                showBatteryTimeDelayed();
                TimeFormatter.animate(bottomRoot, bgLayer, "colapse");
                listener.dismissProgressDialog();
                dismissForwardDialog();
            } catch (IllegalArgumentException ex) {
                Log.w(TAG, "already removed");
            } catch (Exception e) {

            }
            controlsVisible = false;
        }
        if (overlayController != null) {
            overlayController.setOverlayVisible(false);
        }
    }


    /**
     * Shows the bottom bar, its dim background layer, the action button and the seek bar area, and
     * tells the listener the bottom controls are visible.
     */
    private void showBottomControls() {
        bottomRoot.setVisibility(VISIBLE);

        bgLayer.setVisibility(VISIBLE);
        if (listener != null) {
            listener.setBottomControlsVisibility(View.VISIBLE);
        }
        bottomActionButton.setVisibility(VISIBLE);
        bottomSeekbarArea.setVisibility(VISIBLE);
    }
    public void hideBatteryTime() {
        if (batteryTimeLayout != null)
            batteryTimeLayout.setVisibility(View.GONE);
    }

    /**
     * Same hiding steps as hideControls, but it runs whatever the seek and visibility flags say
     * and leaves controlsVisible and the progress messages unchanged.
     */
    public void collapseControls() {
        try {
            setOreintationButtonVisibility(GONE);
            findViewById(ViewIds.top_button_holder).setVisibility(View.GONE);
            equalizerLayout.setVisibility(GONE);
            setCastButtonVisibility(GONE);
            setPlaybackSpeedButtonVisibility(GONE);
            setRepeatButtonVisibility(GONE);
            findViewById(ViewIds.volume_silent_button).setVisibility(GONE);
            if (listener != null) {
                listener.setTopBarVisibility(View.GONE);
            }
            showBatteryTimeDelayed();
            TimeFormatter.animate(bottomRoot,bgLayer, "colapse");
            listener.dismissProgressDialog();
            dismissForwardDialog();
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "already removed");
        } catch (Exception e) {

        }
        if (overlayController != null) {
            overlayController.setOverlayVisible(false);
        }
    }

    /**
     * Decides from the bottom root's actual visibility, not from controlsVisible, so it follows
     * what is on screen even if the flag has drifted.
     */
    public void toggleControls() {
        if (findViewById(ViewIds.media_controller_bottom_root).getVisibility() == View.VISIBLE){
            setOreintationButtonVisibility(GONE);
            findViewById(ViewIds.top_button_holder).setVisibility(View.GONE);
            setPlaybackSpeedButtonVisibility(GONE);
            setRepeatButtonVisibility(GONE);
            findViewById(ViewIds.volume_silent_button).setVisibility(GONE);
            if (listener != null)
                listener.setTopBarVisibility(View.GONE);
            hideControls();
        }else {
            // The auto-rotate icon set here is replaced by rotateIcons[rotationMode] inside
            // showControls, because controlsVisible is forced false just below.
            orientationButton.setImageResource(DrawableIds.ic_new_player_screen_rotate);
            setOreintationButtonVisibility(View.VISIBLE);
            findViewById(ViewIds.volume_silent_button).setVisibility(View.VISIBLE);
            findViewById(ViewIds.top_button_holder).setVisibility(View.VISIBLE);
            setPlaybackSpeedButtonVisibility(View.VISIBLE);
            if (listener != null)
                listener.setTopBarVisibility(View.VISIBLE);

            // Forcing false makes showControls run its full reveal even when the flag was still
            // true.
            controlsVisible=false;
            showControlsTemporarily();
            hideBatteryTime();
        }
    }

    @Override
    public void onSpeedChanged(int percent) {
        playbackSpeedPercent = percent;
        float playbackSpeed = (float) (playbackSpeedPercent / 100.0);
        if (player != null && playbackSpeed > 0 && playbackSpeed < 2.1F) {
            PlaybackParameters param = new PlaybackParameters(playbackSpeed);
            player.setPlaybackParameters(param);
            if (playbackSpeedText != null) {
                playbackSpeedText.setText(playbackSpeed + "X");
                if (playbackSpeedPercent != 100) {
                    playbackSpeedText.setBackground(getResources().getDrawable(DrawableIds.circle_bg_green));
                } else {
                    playbackSpeedText.setBackground(null);
                }
            }
        }
    }

    @Override
    public void onVolumeSeekEnd() {
        isSeeking = false;
        findViewById(ViewIds.volumeView).setVisibility(GONE);
    }

    /**
     * Clears the double-tap block after 700 ms, longer than the 400 ms delay ACTION_UP uses before
     * toggling.
     */
    void resetDoubleTapFlag() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isDoubleTapActive = false;
            }
        }, 700);
    }

    @Override
    public void onVolumeSeekStart() {
        isSeeking = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        // Headset hook, play/pause and space toggle playback below. Play, pause and stop act only
        // when they would change what getPlayWhenReady() reports.
        if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK
                && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                && keyCode != KeyEvent.KEYCODE_SPACE) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (uniqueDown && !player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true);
                    updatePlayPauseIcon();
                    showControls(2500);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                if (uniqueDown && player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    updatePlayPauseIcon();
                    showControls(2500);
                }

                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                    || keyCode == KeyEvent.KEYCODE_CAMERA) {
                // Volume, mute and camera keys go to the normal dispatch so the system can handle
                // them.
                return super.dispatchKeyEvent(event);
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                // Back and menu hide the controls and are consumed by returning true, so ancestors
                // never see them.
                if (uniqueDown) {
                    hideControls();
                }
                return true;
            }

            return super.dispatchKeyEvent(event);
        }
        if (uniqueDown) {
            togglePlayPause();

            showControls(2500);
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
        }
        return true;
    }

    public void showControlsTemporarily() {
        showControls(2500);
    }

    /**
     * The full reveal runs only when controlsVisible is false; every call still refreshes the play
     * icon, posts a progress refresh and sets the hide timer. A timeout of 0 schedules no hiding,
     * and the seek-bar drag passes 3600000 ms to keep the controls up for an hour.
     */
    public void showControls(int timeout) {
        if (!controlsVisible) {
            showBottomControls();
            updateProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            controlsVisible = true;
            orientationButton.setImageResource(rotateIcons[rotationMode]);
            orientationButton.setVisibility(View.VISIBLE);
            findViewById(ViewIds.volume_silent_button).setVisibility(View.VISIBLE);
            findViewById(ViewIds.top_button_holder).setVisibility(View.VISIBLE);
            equalizerLayout.setVisibility(View.VISIBLE);
            setCastButtonVisibility(View.VISIBLE);
            setPlaybackSpeedButtonVisibility(View.VISIBLE);
            setRepeatButtonVisibility(View.VISIBLE);
            if (listener != null) {
                listener.setBottomControlsVisibility(View.VISIBLE);
                TimeFormatter.animate(bottomRoot, bgLayer, "expand");
                listener.setTopBarVisibility(View.VISIBLE);
            }
        }
        updatePlayPauseIcon();
        uiHandler.sendEmptyMessage(2);
        Message msg = uiHandler.obtainMessage(1);
        if (timeout != 0) {
            // Dropping the queued message 1 first means only the latest timeout counts.
            uiHandler.removeMessages(1);
            uiHandler.sendMessageDelayed(msg, timeout);
        }

        if (overlayController != null) {
            overlayController.setOverlayVisible(true);
        }
    }

    /**
     * The cast row follows the given visibility only when remote config enables it and the media
     * is neither private nor a URL stream; otherwise it stays as it is.
     */
    private void setCastButtonVisibility(int visibility) {
        if (RemoteConfigHelper.isHiCastEnabled(getContext()) && castLayout != null && !isPrivateMode && !isUrlMode) {
            castLayout.setVisibility(visibility);
        }
    }

    private void setOreintationButtonVisibility(int visibility) {
        if (orientationLayout != null)
            orientationLayout.setVisibility(visibility);

    }

    private void setPlaybackSpeedButtonVisibility(int visibility) {
        if (speedLayout != null) {
            speedLayout.setVisibility(visibility);
        }
    }

    private void setRepeatButtonVisibility(int visibility) {
        if (repeatLayout != null) {
            repeatLayout.setVisibility(visibility);
        }
    }

    /**
     * Returns 0 when there is no player, because the null dereference is caught, or when the call
     * fails.
     */
    public long getCurrentPositionWhenPlaying() {
        long pos = 0;

        try {
            pos = getMediaPlayer().getCurrentPosition();
        } catch (Exception error) {

        }

        return pos;
    }

    /**
     * Returns 0 on any failure; only non-IllegalStateException errors are reported to the crash
     * reporter.
     */
    public long getDuration() {
        long duration = 0;
        try {
            duration = getMediaPlayer().getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception error) {
            CrashReporter.logException(new Throwable("Player get duration function crashed", error));
        }
        return duration;
    }

    /**
     * Returns the player field, which is null until setMediaPlayer has run.
     */
    public SimpleExoPlayer getMediaPlayer() {
        if (player != null)
            return player;
        else
            return null;
    }


    /**
     * 3725000 ms gives 3725 s and 1:02:05; 125000 ms gives 02:05, since hours are shown only when
     * non-zero. The shared builder is emptied first, so the result holds only this value.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Builds the dialog once and reuses it for every pinch update, showing the zoom text in the
     * centre. Clearing the seek and volume flags stops those drags once a pinch takes over.
     */
    private void showZoomDialog(String video_seek, String total_time) {
        if (progressDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(LayoutResources.ak_progress_dialog, null);
            progressDialogBar = localView.findViewById(ViewIds.duration_progressbar);
            progressCurrentText = localView.findViewById(ViewIds.tv_current);
            progressDurationText = localView.findViewById(ViewIds.tv_duration);
            progressDialog = new Dialog(getContext(), StyleResources.jc_style_dialog_progress);
            progressDialog.setContentView(localView);
            // Not focusable, not touchable and not touch-modal, so touches pass through the dialog
            // to the player underneath.
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams =
                    progressDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.CENTER;
            progressDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            dismissVolumeDialog();
        }
        progressCurrentText.setText(video_seek);
        // Pinch passes an empty total, which keeps the duration text from before.
        if (!TextUtils.isEmpty(total_time)) {
            progressDurationText.setText("[" + total_time + "]");
        }
        listener.dismissProgressDialog();
        isSeekGesture = false;
        isVolumeGesture = false;
    }

    /**
     * Takes a volume percentage: the bar shows it as given and the number is percent / 6, written
     * only in 0..15, so 60 shows 10. Below 6 the icon switches to volume-down. The dialog is built
     * once and reused.
     */
    public void showVolumeDialog(int mGestureDownVolume) {
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(LayoutResources.jc_volume_dialog_m, null);
            volumeText = localView.findViewById(ViewIds.textViewValume);
            volumeIcon = localView.findViewById(ViewIds.volumespeaker);
            volumeIcon.setBackgroundResource(DrawableIds.ic_new_player_volume_up);
            // The drawable id is kept in the tag because the background resource cannot be read
            // back from the view; the icon is swapped only when the tag shows a change.
            volumeIcon.setTag(DrawableIds.ic_new_player_volume_up);
            volumeProgress = (ProgressBar) localView.findViewById(ViewIds.volume_progressbar);
            volumeDialog = new Dialog(getContext(), StyleResources.jc_style_dialog_progress);
            volumeDialog.setContentView(localView);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            volumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams =
                    volumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.CENTER;
            volumeDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        volumeProgress.setProgress(mGestureDownVolume);
        int volumeValue = (mGestureDownVolume / 6);
        if (volumeValue > -1 && volumeValue < 16) {
            volumeText.setText("" + volumeValue);
        }

        if (volumeValue > 0) {
            if ((Integer) volumeIcon.getTag() == DrawableIds.ic_new_player_volume_down) {
                volumeIcon.setBackgroundResource(DrawableIds.ic_new_player_volume_up);
                volumeIcon.setTag(DrawableIds.ic_new_player_volume_up);
            }
        } else {
            if ((Integer) volumeIcon.getTag() == DrawableIds.ic_new_player_volume_up) {
                volumeIcon.setBackgroundResource(DrawableIds.ic_new_player_volume_down);
                volumeIcon.setTag(DrawableIds.ic_new_player_volume_down);
            }
        }
    }

    /**
     * Without a measurer only a relayout is requested.
     */
    public void setAspectRatio(int type) {
        if (aspectRatioHolder != null) {
            aspectRatioHolder.setMode(type);
        }
        requestLayout();
    }

    public void setBatteryText(String batteryPercentage) {
        if (batteryView != null) {
            batteryView.setText(batteryPercentage);
        }
    }

    /**
     * Maps a level to 0..255 in steps of 17, so 15 gives 255 and 8 gives 136; results outside the
     * range are clamped.
     */
    public void setBrightness(int brightness) {
        int valie = brightness * 17;

        if (valie < 0) {
            valie = 0;
        } else if (valie > 255) {
            valie = 255;
        }
        BrightnessHelper.setScreenBrightness(getContext(), valie);
    }

    /**
     * Private media hides casting; setCastButtonVisibility keeps it hidden on later reveals too.
     */
    public void setComingFromPrivate(boolean isPrivate) {
        this.isPrivateMode = isPrivate;
        if (isPrivate) {
            if (castLayout != null) {
                castLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Passes the enabled state to the transport buttons and the seek bar, since the base class
     * does not pass it to children.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
        if (previousButton != null) {
            previousButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    public void setExoMediaControllerListener(ExoVideoControllerStateListener mediaControllerListener) {
        this.listener = mediaControllerListener;
    }

    /**
     * The player must not be null, as a listener is added to it at once; the play icon is then
     * synced to its state.
     */
    public void setMediaPlayer(SimpleExoPlayer player) {
        this.player = player;
        // The player must be non-null here. Of the registered callbacks, only onPlayerStateChanged acts, rereading
        // the AUTO_PLAY preference.
        this.player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // 4: playback ended
                if (playbackState == Player.STATE_ENDED) {
                    autoPlay = PrefUtils.getBoolean(getContext(), "AUTO_PLAY", false);
                }
            }
        });
        updatePlayPauseIcon();
    }

    /**
     * The tag caches which icon shows, so the image changes only on a real transition, and
     * onPlaybackPaused fires only when the icon turns to play. A null player counts as paused.
     * Each call hides the clock row.
     */
    public void updatePlayPauseIcon() {

        if (pauseButton == null) {
            return;
        }

        if (player == null && pauseButton == null) {
            return;
        }

        if (player != null && player.getPlayWhenReady()) {
            String type = (String) pauseButton.getTag();
            if (type == null || !type.equals("PAUSE")) {
                pauseButton.setImageResource(DrawableIds.ic_new_player_ipause);
                pauseButton.setTag("PAUSE");
            }
        } else {

            String type = (String) pauseButton.getTag();
            if (type == null || !type.equals("PLAY")) {
                pauseButton.setImageResource(DrawableIds.ic_new_player_play);
                pauseButton.setTag("PLAY");
                if (listener != null) {
                    listener.onPlaybackPaused();
                }
            }
        }
        hideBatteryTime();
    }


    /**
     * A green circle marks background play as on.
     */
    public void setPlayBackground(Boolean isPlay) {
        if (isPlay) {
            backgroundPlayButton.setBackgroundDrawable(getResources().getDrawable(DrawableIds.circle_bg_green));
        } else {
            backgroundPlayButton.setBackgroundDrawable(null);
        }
    }

    /**
     * Values other than the four RepeatMode constants leave the icon unchanged; repeatOne is true
     * only for ONE.
     */
    public void setRepeatMode(int mode) {
        repeatOne = false;
        if (mode == RepeatMode.ONE) {
            repeatOne = true;
            repeatButton.setImageResource(DrawableIds.ic_new_player_repeat_1);
        } else if (mode == RepeatMode.ALL) {
            repeatButton.setImageResource(DrawableIds.ic_new_player_repeat_all);
        } else if (mode == RepeatMode.SHUFFLE) {
            repeatButton.setImageResource(DrawableIds.ic_new_player_shuffle);
        } else if (mode == RepeatMode.NONE) {
            repeatButton.setImageResource(DrawableIds.ic_new_player_repeat_mode);
        }
    }


    /**
     * Places the thumb at seekTarget as per-mille of the duration: 30000 of 120000 gives 250. A
     * zero duration is treated as 1 to avoid dividing by zero.
     */
    public void updateSeekProgress(long duration) {
        int total = (int) duration;
        long progress = seekTarget * 1000L / (total == 0 ? 1 : total);
        if (seekBar != null) {
            seekBar.setProgress((int) progress);
        }
    }

    public void setVideoFilePath(String videoFilePath) {

        this.videoFilePath = videoFilePath;
    }

    /**
     * URL streams disable casting; setCastButtonVisibility keeps it hidden on later reveals.
     */
    public void seturlmode(boolean b) {
        this.isUrlMode = b;
        if (isUrlMode) {
            if (castLayout != null) {
                castLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setExtraControlsVisibility(View.VISIBLE);

        } else {
            setExtraControlsVisibility(View.GONE);

        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (controlsVisible) {
            uiHandler.removeMessages(2);
            uiHandler.sendEmptyMessage(2);
            uiHandler.sendEmptyMessageDelayed(1, 2500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        uiHandler.removeCallbacksAndMessages(null);
        try {
            if (batteryHandler != null) {
                batteryHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onFinishInflate() {
        matrixValues = new float[9];
        scaleDetector = new ScaleGestureDetector(getContext(), new PinchZoomListener());
        LayoutInflater.from(this.getContext()).inflate(LayoutResources.exo_player_view_media_controller, this);
        initViews();
        int rotate = PrefUtils.getInt(getContext(), "rotate");
        rotationMode = rotate;
        lockedOrientation = rotate;
        if (orientationButton != null) {
            if (rotationMode != 0) {
                orientationButton.setBackgroundDrawable(getResources().getDrawable(DrawableIds.circle_bg_green));
            } else {
                orientationButton.setBackgroundDrawable(null);
            }
        }
        super.onFinishInflate();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(CustomExoPlayerController.class.getName());
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(CustomExoPlayerController.class.getName());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser && !userSeeking) {
            return;
        }
        if (listener != null) {
            listener.onSeekBarMoved(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        showControls(3600000);
        isSeeking = true;
        if (listener != null) {
            listener.dismissProgressDialog();
            dismissForwardDialog();
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(2);
        }
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
        resetGestures();
        showControls(2500);
        uiHandler.sendEmptyMessage(2);
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }

        if (playerState != 3) {
            return;
        }

        long durationMils = getDuration();
        long progress = seekBar.getProgress();
        long seekPos = progress * durationMils / 1000;
        getMediaPlayer().seekTo(seekPos);
        Log.i("PlayerController", "seekTo " + seekPos + " [" + hashCode() + "] ");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            handleTouch(v, event);
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Touch crash on Exo ", e));
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        showControls(2500);
        return false;
    }


    /**
     * Sets only the current-time label, for callers that show a seek preview without moving the
     * player.
     */
    public void updateCurrentTime(long millis) {
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime((int) millis));
        }
    }

    public void setState(int state) {
        this.playerState = state;
    }

    /**
     * Scales playerView through its scale properties and, from a zoom of 1.2 on, also scales
     * transformMatrix around the pinch focus and clamps its translation.
     */
    private class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Get scale amount and bound to min and max
            float scale = detector.getScaleFactor();
            float origScale = currentScale;
            // When the limit is hit, scale is reduced to the factor that lands exactly on it: at
            // 4.5 with factor 1.2 the product 5.4 is cut to 5 and scale becomes 5 / 4.5, about
            // 1.11, so the matrix agrees with currentScale.
            currentScale *= scale;

            if (currentScale > maxScale) {
                currentScale = maxScale;
                scale = maxScale / origScale;
            } else if (currentScale < minScale) {
                currentScale = minScale;
                scale = minScale / origScale;
            }

            if (pinchToZoomEnabled) {
                playerView.setScaleX(currentScale);

                playerView.setScaleY(currentScale);

                int percent = (int) (currentScale * 100);
                // Shows the zoom as a percentage, so a scale of 1.5 shows 150%.
                showZoomDialog(percent+"%","");

                // Below 1.2 the matrix and the pan limits stay as they are; only the view scale
                // changes.
                if (currentScale >= 1.2f) {
                    // Pan limits are the size gained by zooming: width 1000 at scale 2 gives
                    // maxTranslateX 1000.
                    maxTranslateX = (getWidth() * currentScale) - getWidth();
                    maxTranslateY = (getHeight() * currentScale) - getHeight();
                    int orientation = getResources().getConfiguration().orientation;

                    if(rotationMode==1 || orientation == Configuration.ORIENTATION_LANDSCAPE){
                        maxTranslateY = (getHeight() * currentScale) - getHeight();

                    }


                    if (getWidth() > 0 && getHeight() > 0) {

                        transformMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                        transformMatrix.getValues(matrixValues);

                        float tx = matrixValues[2];
                        float ty = matrixValues[5];

                        // Zooming out can leave the content past an edge, so translation is pushed
                        // back into the -max to 0 range on each axis.
                        if (scale < 1) { // Zoom out:
                            if (tx < -maxTranslateX) { // right bounds
                                transformMatrix.postTranslate(-(tx + maxTranslateX), 0);
                            } else if (tx > 0) { // left bounds
                                transformMatrix.postTranslate(-tx, 0);
                            }
                            if (ty < -maxTranslateY) { // bottom bounds
                                transformMatrix.postTranslate(0, -(ty + maxTranslateY));
                            } else if (ty > 0) {
                                transformMatrix.postTranslate(0, -ty);
                            }
                        }

                    } else {
                        Log.d("@#$", "bottom   "+maxTranslateY);
                        Log.d("@#$", "right    "+maxTranslateX);

                        Log.d("@#$", "right      X "+playerView.getScaleX());
                        Log.d("@#$", "right      Y "+playerView.getScaleY());
                        transformMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());

                            if (scale < 1) { // Zoom out:
                                transformMatrix.getValues(matrixValues);

                                float tx = matrixValues[2];

                                float ty = matrixValues[5];


                                if (scale < 1) { // Zoom out:
                                    if (getWidth() > 0) {

                                        if (ty < -maxTranslateY) { // bottom bounds
                                            transformMatrix.postTranslate(0, -(ty + maxTranslateY));
                                        } else if (ty > 0) {
                                            transformMatrix.postTranslate(0, -ty);
                                        }

                                    } else {
                                        if (tx < -maxTranslateX) {
                                            transformMatrix.postTranslate(-(tx + maxTranslateX), 0);
                                        } else if (tx > 0) {
                                            transformMatrix.postTranslate(-tx, 0);
                                        }
                                    }
                                }

                            }
                    }

                    if (playerView.getVideoSurfaceView() instanceof TextureView) {
                        ((TextureView) playerView.getVideoSurfaceView()).setTransform(transformMatrix);
                    }


                }
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The primary id takes the second finger's id, which is usually not 0, so the
            // one-finger seek and volume checks that need primaryPointerId == 0 do not start for
            // the rest of the touch.
            primaryPointerId = secondaryPointerId;
            return true;
        }
    }
}
