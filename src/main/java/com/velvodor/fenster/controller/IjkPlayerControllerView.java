/*
 * Implements an Android video player's on-screen control overlay as a RelativeLayout that inflates
 * its own button layout and drives a shared static PlayerControl. Taps on buttons and keys toggle
 * playback, seek, lock the screen, cycle rotation and aspect modes, change speed and mute, and
 * most of them are also reported to a PlayStateListener. One Handler auto-hides the controller
 * while video plays and refreshes the seek bar and time labels about once a second while it is
 * shown. Touches on the gesture area are sorted into double-tap skips or play/pause, horizontal
 * seek drags, left-side brightness drags, right-side volume drags, and two-finger pinch zoom and
 * pan, which go through a Matrix applied to a TextureView. setMediaPlayer and
 * setOnPlayStateListener need to run before the controls are used, because many paths call the
 * player or listener directly. A nested SleepTimer pauses the same shared player after a delay.
 */
package com.velvodor.fenster.controller;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.Build;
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
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.velvodor.fenster.DrawableIds;
import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.ResourceIds;
import com.velvodor.fenster.StyleResources;
import com.velvodor.fenster.ViewIds;
import com.velvodor.fenster.gestures.FensterEventsListener;
import com.velvodor.fenster.gestures.GestureControllerCustomView;
import com.velvodor.fenster.gestures.MediaEventsListener;
import com.velvodor.fenster.helper.AudioMuteHelper;
import com.velvodor.fenster.helper.BrightnessHelper;
import com.velvodor.fenster.base.VideoMeasurer;
import com.velvodor.fenster.play.FensterVideoFragment;
import com.velvodor.fenster.play.PlayStateListener;
import com.velvodor.fenster.play.PlayerControl;
import com.velvodor.fenster.play.PlayerOverlayControl;
import com.velvodor.fenster.seekbar.VolumeVerticalSeekBar;
import com.velvodor.fenster.view.IjkVideoView;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.ui.PlaybackDialogs;
import com.ixrovel.themelibrary.ui.SpeedListener;
import toasts.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The one object serves as the gesture, media, scale, seek bar, touch and speed dialog listener.
 * bindViews registers this instance itself on the progress bar, so seek drags reach the class's
 * own onStartTrackingTouch, onProgressChanged and onStopTrackingTouch.
 */
public final class IjkPlayerControllerView extends RelativeLayout implements FensterEventsListener, VideoMediaController, MediaEventsListener,
        VolumeVerticalSeekBar.OnVolumeSeekListener, PlayerOverlayControl, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, SpeedListener {


    /**
     * cycleAspectRatio steps through these values in order and wraps around. Index 0 gives 1 and
     * index 1 gives 3. The same index selects the crop button icon in aspectIcons.
     */
    private static final int[] aspectRatios = {1, 3};
    /**
     * Indexed by rotationMode. The orientation click handler shows the Landscape_Locked toast when
     * it moves to mode 1, Portrait_Locked for mode 2 and Auto_Rotate for mode 0.
     */
    public static int[] rotateIcons = {DrawableIds.ic_new_player_screen_rotate, DrawableIds.ic_new_player_landscap, DrawableIds.ic_new_player_portrait};
    /**
     * Distance, in touch coordinates, that a single finger must travel from its down point before
     * a drag is classified as seek, brightness or volume. It is public, static and mutable, so a
     * change applies to every instance.
     */
    public static int gestureThreshold = 80;
    /**
     * Static, so every controller instance and SleepTimer's runnable act on whichever player was
     * passed to setMediaPlayer last.
     */
    private static PlayerControl mediaPlayer;
    public static int[] aspectIcons = {DrawableIds.ic_new_player_iscreen_fit, DrawableIds.ic_new_player_streach, DrawableIds.ic_new_player_streach, DrawableIds.ic_new_player_iscreen_fit};
    private static int ASPECT_FIT_MODE = 1;
    private static int ASPECT_STRETCH_MODE = 2;
    private static int ASPECT_FILL_MODE = 3;
    public TextureView textureView;
    ContentResolver contentResolver;
    ImageView volumeIcon;
    TextView volumeText;
    /**
     * setAspectRatio forwards to this only when it is non-null, and it always calls requestLayout.
     */
    protected VideoMeasurer aspectHelper;
    private int unusedCounter = 0;
    private boolean showBatteryOnStart = true;
    private boolean firstShow = true;
    private int lastProgress = 0;
    private View bottomSeekbarArea;
    private View bottomActionButton;
    private ImageButton pauseButton;
    private ImageButton nextButton;
    private ImageButton previousButton;
    private ImageView cropButton;
    private SeekBar progressBar;
    private TextView durationText;
    private TextView currentTimeText;
    private TextView speedText;
    private LinearLayout volumeLayout;
    private LinearLayout lockLayout;
    private AppCompatImageButton lockButton;
    private ImageButton volumeButton;
    private AppCompatImageButton floatingButton;
    private AppCompatImageButton castButton;
    public AppCompatImageButton equalizerButton;
    private ImageButton rewind10Button;
    private LinearLayout orientationLayout;
    private LinearLayout floatingLayout;
    private LinearLayout equalizerLayout;
    private LinearLayout speedLayout;
    private LinearLayout castLayout;
    private LinearLayout brightnessLayout;
    private ImageButton forward10Button;
    private ImageButton orientationButton;
    private ImageButton brightnessButton;
    private ImageButton muteButton;
    private View bottomRoot;
    private View bgLayer;
    /**
     * timeFormatter writes into formatBuilder. formatTime clears the builder before each format,
     * so results from earlier calls do not pile up.
     */
    private Formatter timeFormatter;
    private StringBuilder formatBuilder;
    private boolean seekingFromUser;
    private View topButtonHolder, lockHolder;
    /**
     * Pointer ids tracked for pinch and pan. -1 means no pointer. A move is treated as two-finger
     * only while both ids are set.
     */
    private int primaryPointerId = -1;
    private int secondaryPointerId = -1;
    private View batteryLayout;
    private TextView batteryText;
    private TextView batteryTimeText;
    /**
     * Created only when the battery clock preference is on. onDetachedFromWindow clears it so the
     * 10-second clock loop stops.
     */
    private Handler batteryHandler;
    private boolean batteryTimeEnabled = true;
    private boolean comingFromPrivate = false;
    private GestureControllerCustomView gestureArea;
    private VisibilityListener visibilityListener;
    /**
     * Guards showControllerFor and hideController so the expand and collapse animations and button
     * visibility changes run only when the state actually changes.
     */
    private boolean controllerShown;
    /**
     * True while a seek bar drag or an external seek (beginSeeking) is in progress. While it is
     * set, updateProgress returns 0 without touching the UI and the once-per-second progress
     * messages stop rescheduling.
     */
    private boolean trackingTouch;
    FensterVideoFragment equalizerFragment;

    /**
     * The pause button toggles playback and restarts the 2.5 second auto-hide countdown.
     */
    private View.OnClickListener controlClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            togglePlayPause();
            showControllerFor(2500);
        }
    };

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the view. Message 1
     * is the auto-hide request. Message 2 is the periodic progress refresh. onDetachedFromWindow
     * removes both.
     */
    private final Handler controlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no player set, queued messages are dropped and not re-posted. Both loops end
            // until showControllerFor posts again.
            if (mediaPlayer == null) {
                return;
            }

            int position;
            switch (msg.what) {
                case 1:
                    // The controller hides only during playback. While paused, the message
                    // re-posts itself every 2500 ms, so the controller stays up and hides within
                    // about 2.5 s of playback resuming. removeMessages keeps only one pending
                    // copy.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        hideController();
                    } else {
                        //delay and check again
                        Message msg2 = obtainMessage(1);
                        removeMessages(1);
                        sendMessageDelayed(msg2, 2500);
                    }

                    break;
                case 2:
                    // The next refresh is aligned to the next whole second of playback. For
                    // example, at position 12345 ms the delay is 1000 - 345 = 655 ms, so it lands
                    // at 13000. The loop stops while dragging, while hidden or while paused.
                    position = updateProgress();
                    if (!trackingTouch && controllerShown && mediaPlayer != null && mediaPlayer.isPlaying()) {
                        msg = obtainMessage(2);
                        sendMessageDelayed(msg, 1000 - (position % 1000));

                    }
                    break;
            }
        }
    };

    /**
     * Listener with the same seek mapping as the class's own SeekBar callbacks. It converts bar
     * progress in thousandths of the duration into a player position.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
            if (!fromuser && !seekingFromUser) {
                return;
            }
            if (mediaPlayer == null) {
                return;
            }

            long duration = mediaPlayer.getDuration();
            // The bar runs 0 to 1000. For example, a 90000 ms video at progress 250 seeks to 90000
            // * 250 / 1000 = 22500 ms. duration is already a long, so the product does not
            // overflow int.
            long newposition = (long) (duration * progress) / 1000L;
            mediaPlayer.seekTo((int) newposition);

            if (currentTimeText != null) {
                currentTimeText.setText(formatTime((int) newposition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // A 3600000 ms (one hour) timeout keeps the controller visible for the whole drag.
            // onStopTrackingTouch then resets it to 2500 ms.
            showControllerFor(3600000);
            trackingTouch = true;

            if (controlHandler != null) {
                controlHandler.removeMessages(2);
            }

        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            trackingTouch = false;
            updateProgress();
            showControllerFor(2500);
            if (controlHandler != null) {
                controlHandler.sendEmptyMessage(2);
            }
        }
    };
    private int lastSecond = -1;


    /**
     * Used when the view is inflated from XML. The screen width and height stored here are a
     * snapshot in pixels. The touch-down handler reads them again, so rotation is picked up on the
     * next gesture.
     */
    public IjkPlayerControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        contentResolver = getContext().getContentResolver();

    }

    /**
     * Only caches system services and screen size. Child views do not exist until onFinishInflate
     * inflates the layout and binds them.
     */
    public IjkPlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        contentResolver = getContext().getContentResolver();
    }

    /**
     * Static, process-wide sleep timer that pauses the shared player when its delay expires. init
     * must be called before scheduleStop or cancelStop, because it creates stopHandler on the
     * calling thread's looper and stores the context used for the toast and preference.
     */
    public static class SleepTimer {
        static Context appContext;
        public static Handler stopHandler;
        /**
         * Pauses playback and shows the sleep-timer toast. Any exception here, such as from a
         * released player, is swallowed so the posted callback cannot crash the app.
         */
        static Runnable stopRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        ToastHelper.makeToast(appContext, appContext.getResources().getString(ResourceIds.sleep_timer_has_stopped_video)).show();
                    }
                } catch (Exception ex) {
                }
            }
        };

        public static void init(Context context) {
            appContext = context;
            if (stopHandler == null)
                stopHandler = new Handler();
        }

        /**
         * The delay is in milliseconds. Any pending stop is removed first, so only one can be
         * scheduled at a time. Delays of 1000 ms or less cancel instead. The stored "SLEEP_TIME"
         * is whole minutes by integer division: 1800000 gives 30, and 90000 gives 1.
         */
        public static void scheduleStop(int delay) {
            try {
                if (stopRunnable != null) {
                    stopHandler.removeCallbacks(stopRunnable);
                    if (delay > 1000) {
                        PrefUtils.putInt(appContext, "SLEEP_TIME", delay / 60000);
                        stopHandler.postDelayed(stopRunnable, delay);
                    } else cancelStop();

                }
            } catch (Exception e) {
                Log.e("Error", e.toString());
            }
        }

        /**
         * Removes the pending pause without clearing the stored "SLEEP_TIME" value.
         */
        public static void cancelStop() {
            stopHandler.removeCallbacks(stopRunnable);
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so startProgressTimer always builds a
     * new Timer and task after calling this.
     */
    private void cancelTimers() {
        if (progressTimer != null)
            progressTimer.cancel();
        if (progressTimerTask != null)
            progressTimerTask.cancel();
    }

    /**
     * Chooses pause or start from the player's current isPlaying state, logs the matching
     * analytics event and tells the listener to show or hide its play button. It then refreshes
     * the pause icon. With no player it only reports to the crash reporter.
     */
    private void togglePlayPause() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    AnalyticsLogger.logEventParam(getContext(), "AllVideos_Pause", "AllVideos_Pause", "AllVideos_Pause");
                    mediaPlayer.pause();

                    if (playStateListener != null)
                        playStateListener.setPlayButtonVisibility(View.VISIBLE);
                } else {
                    mediaPlayer.start();
                    AnalyticsLogger.logEventParam(getContext(), "AllVideos_Play", "AllVideos_Play", "AllVideos_Play");
                    if (playStateListener != null)
                        playStateListener.setPlayButtonVisibility(View.GONE);
                }
                updatePlayPauseIcon();
            } else {
                CrashReporter.logException(new Throwable(" Error IJK listener "));
            }

        } catch (Exception ex) {
            CrashReporter.logException(new Exception("CUSTOM ERROR doPauseResume error" + ex.getMessage()));
        }
    }

    private void hideBatteryLayout() {
        if (batteryLayout != null)
            batteryLayout.setVisibility(View.GONE);
    }

    /**
     * Must run after the controller layout has been inflated into this view, as onFinishInflate
     * does. Most lookups are cast and used without null checks, so the layout has to contain these
     * ids.
     */
    private void bindViews() {
        bottomRoot = findViewById(ViewIds.media_controller_bottom_root);
        bgLayer = findViewById(ViewIds.bg_layer);

        bottomSeekbarArea = findViewById(ViewIds.media_controller_bottom_seekbar_area);
        bottomActionButton = findViewById(ViewIds.media_controller_controls_bottom_action_btn);

        gestureArea = (GestureControllerCustomView) findViewById(ViewIds.media_controller_gestures_area);
        gestureArea.setFensterEventsListener(this);
        gestureArea.setMediaEventsListener(this);
        gestureArea.setScaleEntsListener(this);
        gestureArea.setOnTouchListener(this);
        // Touches on this root view also go through handleTouchGesture. That method feeds every
        // event to the scale detector and zoom matrix before checking the view id, so pinch
        // detection sees both views while the drag logic runs only for the gesture area.
        setOnTouchListener(this);

        pauseButton = (ImageButton) findViewById(ViewIds.media_controller_pause);
        // Focus on the pause button lets media and space keys reach dispatchKeyEvent while the
        // controller is up.
        pauseButton.requestFocus();
        pauseButton.setOnClickListener(controlClickListener);

        nextButton = (ImageButton) findViewById(ViewIds.media_controller_next);

        volumeButton = (ImageButton) findViewById(ViewIds.media_controller_volume);
        cropButton = (ImageView) findViewById(ViewIds.cropBtn);
        speedText = (TextView) findViewById(ViewIds.playbackspeed);

        equalizerButton = (AppCompatImageButton) findViewById(ViewIds.IB_equalizerIJK);
        floatingButton = (AppCompatImageButton) findViewById(ViewIds.media_controller_floating_IJK);
        castButton = (AppCompatImageButton) findViewById(ViewIds.cast);
        castLayout = (LinearLayout) findViewById(ViewIds.cast_layout);
        lockButton = (AppCompatImageButton) findViewById(ViewIds.media_controller_lock);
        lockHolder = (View) findViewById(ViewIds.lockholder);
        unlockButton = (AppCompatImageButton) findViewById(ViewIds.imageButtonUnlock);
        orientationButton = (ImageButton) findViewById(ViewIds.media_controller_orientation);

        forward10Button = (ImageButton) findViewById(app.resources2.ViewIds.media_controller_next10sec);
        forward10Button.setOnClickListener(forwardListener);
        rewind10Button = (ImageButton) findViewById(app.resources2.ViewIds.media_controller_pre10sec);
        rewind10Button.setOnClickListener(rewindListener);

        brightnessButton = (ImageButton) findViewById(ViewIds.brightnessBtn);
        muteButton = (ImageButton) findViewById(ViewIds.volume_silent_button);

        topButtonHolder = (View) findViewById(ViewIds.top_button_holder);
        orientationLayout = (LinearLayout) findViewById(ViewIds.orientation_layout);
        floatingLayout = (LinearLayout) findViewById(ViewIds.floating_layout);
        lockLayout = (LinearLayout) findViewById(ViewIds.lock_layout);
        volumeLayout = (LinearLayout) findViewById(ViewIds.volume_layout);
        equalizerLayout = (LinearLayout) findViewById(ViewIds.equalizer_layout);
        speedLayout = (LinearLayout) findViewById(ViewIds.speed_layout);
        brightnessLayout = (LinearLayout) findViewById(ViewIds.brightness_layout);

        // The cast icon depends only on whether the named package is installed. The click itself
        // is delegated to the listener.
        if (AppUtils.isPackageAvailable(getContext(), "cast.video.screenmirror.chromecast.casttotv")) {
            castButton.setImageResource(DrawableIds.ic_cast_play);

        } else {
            castButton.setImageResource(DrawableIds.ic_cast_ad);

        }

        // Cycles rotation mode 0 to 1 to 2 and back to 0. Each step updates the icon, informs the
        // listener, shows a plain toast and a centered custom toast, and saves the mode under
        // "rotate" for onFinishInflate to restore. Any mode other than 0 gets a green background.
        orientationLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AnalyticsLogger.logEventParam(getContext(), "AllVideos_Rotate", "AllVideos_Rotate", "AllVideos_Rotate");
                if (rotationMode == 0) {

                    Toast.makeText(getContext(), getContext().getResources().getString(ResourceIds.Landscape_Locked), Toast.LENGTH_SHORT).show();

                    rotationMode = 1;
                    rotationState = 1;
                    orientationButton.setImageResource(rotateIcons[rotationMode]);
                    playStateListener.setRotationMode(rotationMode);

                    Toast toastCustom = ToastHelper.makeToast(getContext(), getContext().getResources().getString(ResourceIds.Landscape_Locked));
                    toastCustom.setGravity(Gravity.CENTER, 0, 0);
                    toastCustom.show();

                } else if (rotationMode == 1) {

                    Toast.makeText(getContext(), getContext().getResources().getString(ResourceIds.Portrait_Locked), Toast.LENGTH_SHORT).show();

                    rotationMode = 2;
                    rotationState = 2;
                    orientationButton.setImageResource(rotateIcons[rotationMode]);
                    playStateListener.setRotationMode(rotationMode);

                    Toast toastCustom = ToastHelper.makeToast(getContext(), getContext().getResources().getString(ResourceIds.Portrait_Locked));
                    toastCustom.setGravity(Gravity.CENTER, 0, 0);
                    toastCustom.show();

                } else {

                    Toast.makeText(getContext(), getContext().getResources().getString(ResourceIds.Auto_Rotate), Toast.LENGTH_SHORT).show();

                    rotationMode = 0;
                    rotationState = 0;
                    orientationButton.setImageResource(rotateIcons[rotationMode]);
                    playStateListener.setRotationMode(rotationMode);

                    Toast toastCustom = ToastHelper.makeToast(getContext(), getContext().getResources().getString(ResourceIds.Auto_rotation_mode));
                    toastCustom.setGravity(Gravity.CENTER, 0, 0);
                    toastCustom.show();
                }
                PrefUtils.putInt(getContext(), "rotate", rotationMode);
                if (orientationButton != null) {
                    if (rotationMode != 0)
                        orientationButton.setBackgroundDrawable(getResources().getDrawable(DrawableIds.circle_bg_green));
                    else
                        orientationButton.setBackgroundDrawable(null);
                }
            }
        });


        // comingFromPrivate is read when the views are bound. A later setComingFromPrivate(true)
        // hides the cast layout, but a click listener set here stays attached.
        if (castLayout != null) {
            if (comingFromPrivate) {
                castLayout.setVisibility(View.GONE);
            } else {
                castLayout.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (playStateListener != null)
                            playStateListener.onCastClicked();
                    }
                });
            }
        }

        cropButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AnalyticsLogger.logEventParam(getContext(), "AllVideos_Fullscreen", "AllVideos_Fullscreen", "AllVideos_Fullscreen");
                cycleAspectRatio();
            }
        });

        // Locking shows the lock overlay, toggles the controller and disables the gesture area so
        // drags and taps stop reaching handleTouchGesture. The unlock button's handler restores
        // those three flags.
        lockLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AnalyticsLogger.logEventParam(getContext(), "AllVideos_Lock", "Enable", "Enable");
                lockHolder.setVisibility(VISIBLE);
                if (gestureArea != null) {
                    toggleControllerVisibility();

                    gestureArea.setEnabled(false);
                    gestureArea.setFocusable(false);
                    gestureArea.setClickable(false);
                }

                Toast toastCustom = ToastHelper.makeToast(getContext(), getContext().getResources().getString(ResourceIds.locked));
                toastCustom.show();
            }
        });

        // Tapping the lock overlay only shows or hides the unlock button. Nothing else responds
        // while the overlay is visible.
        lockHolder.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (unlockButton != null) {
                    if (unlockButton.getVisibility() == GONE)
                        unlockButton.setVisibility(VISIBLE);
                    else unlockButton.setVisibility(GONE);
                }

            }
        });

        speedLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current speed percent and rotation state to the dialog. The chosen
                // speed comes back through onSpeedChanged, since this view is the SpeedListener.
                PlaybackDialogs.showSpeedDialog(getContext(), IjkPlayerControllerView.this, playbackSpeedPercent, rotationState);
                hideController();
            }
        });

        // Picture-in-picture needs API 26 or higher, so the button is hidden below that. The click
        // also requires an attached fragment, and it casts the context to AppCompatActivity, so
        // the view must be hosted by one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            floatingLayout.setVisibility(GONE);
        } else {
            floatingLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (AppUtils.isApiOreo() && equalizerFragment != null && equalizerFragment.isAdded()) {
                        equalizerFragment.enterPipMode((AppCompatActivity) getContext());
                    }
                }
            });
        }

        // The green background marks the equalizer as enabled. A missing preference counts as
        // enabled.
        if (PrefUtils.getBoolean(getContext(), "IS_EQUILIZER_ENABLE", true)) {
            equalizerButton.setBackgroundDrawable(getResources().getDrawable(DrawableIds.circle_bg_green));

        } else equalizerButton.setBackgroundDrawable(null);


        equalizerLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (equalizerFragment != null) {
                    equalizerFragment.onEqualizerChanged();
                    equalizerFragment.showEqualizer(equalizerButton);
                }
                hideController();
            }
        });


        unlockButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AnalyticsLogger.logEventParam(getContext(), "AllVideos_Lock", "Disable", "Disable");
                ToastHelper.makeSuccessToast(getContext(), getContext().getResources().getString(ResourceIds.unlocked)).show();
                findViewById(ViewIds.lockholder).setVisibility(IjkPlayerControllerView.GONE);
                if (IjkPlayerControllerView.this.gestureArea != null) {
                    IjkPlayerControllerView.this.gestureArea.setEnabled(true);
                    IjkPlayerControllerView.this.gestureArea.setFocusable(true);
                    IjkPlayerControllerView.this.gestureArea.setClickable(true);
                }
            }
        });


        volumeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playStateListener.onVolumeClicked();
            }
        });


        brightnessLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playStateListener.onBrightnessClicked();
            }
        });


        // The volume layout toggles mute. The separate volume button asks the listener to handle
        // the press instead.
        volumeLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                toggleMute();
            }
        });


        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AnalyticsLogger.logEventParam(getContext(), "No._Of_Videos_Played_Local", "next", "next");
                AnalyticsLogger.logEventParam(getContext(), "AllVideos_Playnext", "AllVideos_Playnext", "AllVideos_Playnext");
                playStateListener.onNextClicked();
            }
        });


        previousButton = (ImageButton) findViewById(ViewIds.media_controller_previous);
        previousButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AnalyticsLogger.logEventParam(getContext(), "No._Of_Videos_Played_Local", "prev", "prev");
                AnalyticsLogger.logEventParam(getContext(), "AllVideos_Playprevious", "AllVideos_Playprevious", "AllVideos_Playprevious");
                playStateListener.onPreviousClicked();
            }
        });


        // With a max of 1000, bar progress means thousandths of the duration throughout this
        // class. Secondary progress uses the same scale, so percent values are multiplied by 10.
        progressBar = (SeekBar) findViewById(ViewIds.media_controller_progress);
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setMax(1000);

        durationText = (TextView) findViewById(ViewIds.media_controller_time);
        currentTimeText = (TextView) findViewById(ViewIds.media_controller_time_current);

        batteryTimeText = (TextView) findViewById(ViewIds.battery_time);
        batteryText = (TextView) findViewById(ViewIds.battery);
        batteryLayout = (View) findViewById(ViewIds.battery_time_layout);

        formatBuilder = new StringBuilder();
        timeFormatter = new Formatter(formatBuilder, Locale.getDefault());
        // Applies the shared mute flag to the button and audio once at bind time, then starts the
        // battery clock if its preference is on.
        updateMuteIcon();
        startBatteryClock();
    }

    /**
     * The clock is off unless the "BATTERY_TIME" preference is true. When on, the first update
     * runs after 10 ms and then every 10000 ms. The label is rewritten only when the "hh:mm a"
     * text changes. The pattern is formatted in the default locale.
     */
    private void startBatteryClock() {
        batteryTimeEnabled = PrefUtils.getBoolean(getContext(), "BATTERY_TIME", false);


        if (batteryTimeEnabled && batteryLayout != null) {
            batteryLayout.setVisibility(VISIBLE);
            batteryHandler = new Handler(Looper.getMainLooper());
            batteryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (batteryTimeText != null) {

                        Date date = new Date();
                        String strTimeDate = new SimpleDateFormat("hh:mm a").format(date);
                        String time = "" + strTimeDate;

                        String oldString = "" + batteryTimeText.getText().toString();
                        if (!TextUtils.isEmpty(time) && !oldString.equalsIgnoreCase(time))
                            batteryTimeText.setText(time);

                        // Rescheduling happens only while batteryTimeText exists.
                        // onDetachedFromWindow removes the pending callback.
                        batteryHandler.postDelayed(this, 10000);
                    }
                }
            }, 10);

        }
    }

    /**
     * Returns the current position in milliseconds, or 0 when there is no player, the user is
     * dragging, or the duration is not positive. In the zero-duration case the time labels are
     * left unchanged.
     */
    private int updateProgress() {
        if (mediaPlayer == null || trackingTouch) {
            return 0;
        }

        int position = mediaPlayer.getCurrentPosition(), duration = mediaPlayer.getDuration();
        if (progressBar != null) {
            // For example, position 45000 of 180000 ms gives 1000 * 45000 / 180000 = 250. In int,
            // 1000 * position would overflow once position passed 2147483 ms, about 35.8 minutes.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            } else {
                return 0;
            }
            int percent = mediaPlayer.getBufferPercentage();
            // The buffer percentage, 0 to 100, is scaled by 10 to match the 1000-step bar.
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (durationText != null) {
            durationText.setText(formatTime(duration));
        }

        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(position));
        }

        int second = position / 1000;

        if (lastSecond != second) {
            lastSecond = (second);
        }

        return position;

    }

    /**
     * Applies the shared AudioMuteHelper.muted flag and then inverts it. When the flag is true the
     * button turns green, audio is muted and the flag becomes false. Otherwise the button turns
     * gray, audio is unmuted and the flag becomes true. toggleMute follows the same rule, so the
     * flag names the action the next call performs.
     */
    private void updateMuteIcon() {

        if (AudioMuteHelper.muted) {
            muteButton.setBackgroundResource(DrawableIds.circle_bg_green);
            AudioMuteHelper.setMuted(getContext().getApplicationContext(), true);
            AudioMuteHelper.muted = false;
        } else {
            muteButton.setBackgroundResource(DrawableIds.circle_bg_gray);
            AudioMuteHelper.setMuted(getContext().getApplicationContext(), false);
            AudioMuteHelper.muted = true;
        }
    }


    /**
     * Brings the battery and time strip back 450 ms after the controller collapses, and only when
     * the battery clock preference was on.
     */
    private void showBatteryLayoutDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (batteryTimeEnabled && batteryLayout != null)
                    batteryLayout.setVisibility(VISIBLE);
            }
        }, 450);
    }

    private void showBottomControls() {
        bottomRoot.setVisibility(VISIBLE);
        bgLayer.setVisibility(VISIBLE);
        bottomActionButton.setVisibility(VISIBLE);
        bottomSeekbarArea.setVisibility(View.VISIBLE);
    }

    protected AudioManager audioManager;

    protected int screenHeight, screenWidth;

    /**
     * Jumps back 10 s, clamped at 0, then moves the bar and shows the time preview. For example,
     * from 50000 ms in a 200000 ms video it seeks to 40000 and sets progress 40000 * 1000 / 200000
     * = 200. A zero duration is replaced by 1 to avoid dividing by zero.
     */
    private final View.OnClickListener rewindListener = new OnClickListener() {
        public void onClick(View v) {
            AnalyticsLogger.logEventParam(getContext(), "AllVideos_Backward10sec", "AllVideos_Backward10sec", "AllVideos_Backward10sec");
            String total = TimeFormatter.formatMillis(getDuration());


            if (getMediaPlayer() != null) {
                int skiptime = 10 * 1000;
                int time = getMediaPlayer().getCurrentPosition();
                time = time - skiptime;
                if (time < 0) time = 0;
                String current = TimeFormatter.formatMillis(time);
                getMediaPlayer().seekTo(time);

                int dur = getDuration();
                dur = dur == 0 ? 1 : dur;
                int pos = (int) ((long) time * 1000 / dur);
                progressBar.setProgress(pos);
                showSeekPreview(current, total);


            }
        }
    };

    /**
     * Jumps forward 10 s. The target goes to seekTo as it is. Near the end, for example at 175000
     * of 180000 ms, the preview shows 185000 and the computed progress of 1027 is capped by
     * SeekBar at its max of 1000.
     */
    private final OnClickListener forwardListener = new OnClickListener() {
        public void onClick(View v) {
            AnalyticsLogger.logEventParam(getContext(), "AllVideos_Forward10sec", "AllVideos_Forward10sec", "AllVideos_Forward10sec");
            String total = TimeFormatter.formatMillis(getDuration());


            if (getMediaPlayer() != null) {
                int skiptime = 10 * 1000;
                int time = getMediaPlayer().getCurrentPosition();
                time = time + skiptime;
                String current = TimeFormatter.formatMillis(time);
                getMediaPlayer().seekTo(time);

                int dur = getDuration();
                dur = dur == 0 ? 1 : dur;
                int pos = (int) ((long) time * 1000 / dur);
                progressBar.setProgress(pos);
                showSeekPreview(current, total);


            }
        }
    };

    /**
     * The seek preview, seek and volume dialogs are created on first use and reused after that.
     * dismiss calls check for null and visibility.
     */
    protected Dialog progressDialog;
    protected TextView progressDialogCurrent, progressDialogDuration;
    protected ProgressBar progressDialogBar;
    protected Dialog seekDialog;
    protected Dialog volumeDialog;
    protected ProgressBar volumeProgressBar;
    private AppCompatImageButton unlockButton;
    /**
     * rotationMode is 0, 1 or 2 and indexes rotateIcons. rotationState mirrors it and is passed to
     * the speed dialog.
     */
    private int rotationMode = 0;
    public int rotationState = 0;
    /**
     * Set through setState. This class compares it only with 3 (progress timer and final seek on
     * drag release) and 7 (blocks a seek gesture).
     */
    public int playerState = -1;
    /**
     * Only the value 2 allows a single-finger drag to be classified as seek, brightness or volume.
     */
    public int gestureMode = 2;

    /**
     * Builds the centered preview dialog once and reuses it. When it first appears it dismisses
     * the seek and volume dialogs, so only one overlay shows at a time. An empty totalTime, as the
     * pinch-zoom path passes, keeps the previous bracketed duration text.
     */
    private void showSeekPreview(String currentTime, String totalTime) {
        if (progressDialog == null) {

            View localView = LayoutInflater.from(getContext()).inflate(LayoutResources.ak_progress_dialog, null);

            progressDialogBar = ((ProgressBar) localView.findViewById(ViewIds.duration_progressbar));

            progressDialogCurrent = ((TextView) localView.findViewById(ViewIds.tv_current));
            progressDialogDuration = ((TextView) localView.findViewById(ViewIds.tv_duration));

            progressDialog = new Dialog(getContext(), StyleResources.jc_style_dialog_progress);
            progressDialog.setContentView(localView);
            progressDialog.getWindow().addFlags(8);
            progressDialog.getWindow().addFlags(32);
            progressDialog.getWindow().addFlags(16);
            progressDialog.getWindow().setLayout(-2, -2);
            WindowManager.LayoutParams localLayoutParams = progressDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.CENTER;
            progressDialog.getWindow().setAttributes(localLayoutParams);

        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
            dismissSeekDialog();
            dismissVolumeDialog();

        }

        progressDialogCurrent.setText(currentTime);
        if (!TextUtils.isEmpty(totalTime))
            progressDialogDuration.setText("[" + totalTime + "]");

    }

    protected ProgressTimerTask progressTimerTask;
    protected Timer progressTimer;

    /**
     * Replaces any running timer with a new one that fires every 300 ms on the Timer's background
     * thread. ProgressTimerTask hands its work back to controlHandler's thread.
     */
    private void startProgressTimer() {
        cancelTimers();
        progressTimer = new Timer();
        progressTimerTask = new ProgressTimerTask();
        progressTimer.schedule(progressTimerTask, 0, 300);
    }

    /**
     * Hours appear only when non-zero. For example, 3725000 ms gives "1:02:05" and 65000 ms gives
     * "01:05". Because the builder is cleared first, each call returns only its own text.
     */
    private String formatTime(int msec) {
        int seconds = (msec / 1000) % 60;
        int mins = ((msec / 1000) / 60) % 60;
        int hours = (msec / 1000) / 3600;
        formatBuilder.setLength(0);
        if (hours > 0)
            return timeFormatter.format("%d:%02d:%02d", hours, mins, seconds).toString();
        else
            return timeFormatter.format("%02d:%02d", mins, seconds).toString();

    }

    /**
     * Drag state captured at the first touch-down: start coordinates, baseline volume and start
     * position. The three gesture flags are cleared at each new down and at most one is set per
     * drag.
     */
    protected float touchDownX;
    protected float touchDownY;
    protected boolean brightnessGesture;
    protected boolean volumeGesture;
    protected boolean seekGesture;
    protected boolean touchActive;
    protected int startVolume;
    protected int seekStartPosition;
    protected int seekTargetPosition;

    /**
     * A touch-down within 400 ms of a touch-down that set awaitingDoubleTap counts as a double
     * tap.
     */
    boolean awaitingDoubleTap = false;
    long lastTapTime = 0;


    /**
     * Same decision as updateMuteIcon: a true flag mutes and becomes false, and a false flag
     * unmutes and becomes true.
     */
    private void toggleMute() {

        if (AudioMuteHelper.muted) {
            muteButton.setBackgroundResource(DrawableIds.circle_bg_green);
            AudioMuteHelper.muted = false;

            AudioMuteHelper.setMuted(getContext().getApplicationContext(), true);
        } else {
            AudioMuteHelper.muted = true;
            muteButton.setBackgroundResource(DrawableIds.circle_bg_gray);
            AudioMuteHelper.setMuted(getContext().getApplicationContext(), false);
        }
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise. It also hides the battery
     * strip, and does nothing until both the button and the player exist.
     */
    private void updatePlayPauseIcon() {
        try {
            if (pauseButton != null && mediaPlayer != null) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseButton.setImageResource(DrawableIds.ic_new_player_ipause);
                } else {
                    pauseButton.setImageResource(DrawableIds.ic_new_player_play);
                }

                hideBatteryLayout();
            }
        } catch (Exception e) {
            CrashReporter.logException(new Exception("CUSTOM ERROR updatePausePlay error" + e.getMessage()));
        }

    }

    /**
     * The cast layout changes visibility only when the remote config enables casting and the view
     * is not in private mode. Otherwise it keeps whatever visibility it already had.
     */
    private void setCastButtonVisibility(int visibility) {
        if (RemoteConfigHelper.isHiCastEnabled(getContext())) {
            if (castLayout != null && !comingFromPrivate) {
                castLayout.setVisibility(visibility);
            }
        }
    }

    private void setMuteButtonVisibility(int visibility) {

        if (volumeLayout != null) {
            volumeLayout.setVisibility(visibility);
        }
    }

    private void setOreintationButtonVisibility(int visibility) {

        if (orientationLayout != null) {
            orientationLayout.setVisibility(visibility);
        }
    }

    private void setPlaybackSpeedButtonVisibility(int visibility) {

        if (speedLayout != null) {
            speedLayout.setVisibility(visibility);
        }
    }

    private void setmEqualizerButtonVisibility(int visibility) {

        if (equalizerLayout != null) {
            equalizerLayout.setVisibility(visibility);
        }
    }

    /**
     * Mirrors the API 26 check in bindViews, so below Oreo the floating button stays hidden.
     */
    private void setmFloatingWindowButtonVisibility(int visibility) {

        if (floatingLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            floatingLayout.setVisibility(visibility);

        }
    }

    public void setGestureControlFlag(boolean enableGestureControl) {
    }

    /**
     * distanceY is the upward drag in pixels since touch-down. The listener maps it to a
     * brightness level.
     */
    public void adjustBrightnessGesture(float distanceY) {

        playStateListener.adjustBrightness(distanceY);

    }

    public void dismissSeekDialog() {
        if (seekDialog != null && seekDialog.isShowing()) {
            seekDialog.dismiss();
        }
    }

    /**
     * dismiss can fail once the host window has gone, so any exception is swallowed.
     */
    public void dismissProgressDialog() {
        if (getContext() != null && progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {

            }
        }

    }

    public void dismissVolumeDialog() {
        if (volumeDialog != null && volumeDialog.isShowing()) {
            volumeDialog.dismiss();
        }
    }

    /**
     * Uses the bottom root's visibility as the current state. The hide path clears the side
     * buttons and calls hideController, which does more only if controllerShown is still true. The
     * show path restores them and calls show(), starting the 2.5 second auto-hide.
     */
    public void toggleControllerVisibility() {
        Log.e("PlayerController", "Single Tap Up");
        if (findViewById(ViewIds.media_controller_bottom_root).getVisibility() == VISIBLE) {
            setOreintationButtonVisibility(GONE);
            findViewById(ViewIds.top_button_holder).setVisibility(GONE);
            findViewById(ViewIds.right_button_holder).setVisibility(GONE);
            setMuteButtonVisibility(GONE);
            setPlaybackSpeedButtonVisibility(GONE);
            setmEqualizerButtonVisibility(GONE);
            setCastButtonVisibility(GONE);
            setmFloatingWindowButtonVisibility(GONE);
            playStateListener.setControlsVisibility(GONE);
            hideController();
        } else {
            setOreintationButtonVisibility(VISIBLE);
            setMuteButtonVisibility(VISIBLE);
            findViewById(ViewIds.top_button_holder).setVisibility(VISIBLE);
            findViewById(ViewIds.right_button_holder).setVisibility(VISIBLE);
            setPlaybackSpeedButtonVisibility(VISIBLE);
            setmEqualizerButtonVisibility(VISIBLE);
            setCastButtonVisibility(VISIBLE);
            setmFloatingWindowButtonVisibility(VISIBLE);
            playStateListener.setControlsVisibility(VISIBLE);
            show();
            hideBatteryLayout();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Acts only on the first down event of a key press. Repeats and key-up events are still
        // consumed for the handled keys, so they do nothing.
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayPause();
                showControllerFor(2500);
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // The play, pause and stop keys call mediaPlayer directly, so setMediaPlayer must have
            // been called before these keys arrive.
            if (uniqueDown && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                updatePlayPauseIcon();
                showControllerFor(2500);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mediaPlayer.isPlaying()) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                updatePlayPauseIcon();
                showControllerFor(2500);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Volume, mute and camera keys go to the default dispatch without showing the
            // controller.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and menu hide the controller on key-down and are consumed here, so they do not
            // pass on while this view dispatches them.
            if (uniqueDown) {
                hideController();
            }
            return true;
        }

        // Any other key shows the controller for 2.5 s before normal dispatch.
        showControllerFor(2500);
        return super.dispatchKeyEvent(event);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onFinishInflate() {
        // The matrix buffer and scale detector are created before inflation and binding, because
        // the touch listeners registered in bindViews read both.
        matrixValues = new float[9];

        scaleDetector = new ScaleGestureDetector(getContext(), new PinchZoomListener());

        // Inflates the controller layout with this view as the parent. bindViews depends on these
        // children existing.
        LayoutInflater.from(getContext()).inflate(LayoutResources.my_view_media_controller, this);
        bindViews();

        // Restores the rotation mode saved by the orientation button. A non-zero mode gets the
        // green highlight.
        rotationMode = PrefUtils.getInt(getContext(), "rotate");
        rotationState = rotationMode;
        if (orientationButton != null) {
            if (rotationMode != 0)
                orientationButton.setBackgroundDrawable(getResources().getDrawable(DrawableIds.circle_bg_green));
            else
                orientationButton.setBackgroundDrawable(null);
        }
        // One-shot listener: it removes itself on the first layout pass, then hides the top button
        // labels when the view is taller than wide. Later orientation changes go through
        // onConfigurationChanged.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        if (Build.VERSION.SDK_INT < 16) {
                            getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this);
                        } else {
                            getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this);
                        }

                        int w = getMeasuredWidth();
                        int h = getMeasuredHeight();

                        if (w < h) {
                            setTopButtonsVisibility(GONE);
                        }

                    }
                });
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(IjkPlayerControllerView.class.getName());
    }

    @Override
    @TargetApi(14)
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(IjkPlayerControllerView.class.getName());
    }

    /**
     * Keeps the controller up for an hour, stops the progress messages and timer, and asks every
     * ancestor not to intercept touches so a scrolling parent cannot take over the drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        showControllerFor(3600000);
        trackingTouch = true;
        controlHandler.removeMessages(2);
        cancelTimers();
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);

            parent = parent.getParent();
        }
    }


    /**
     * Seeks live as the thumb moves. Programmatic setProgress calls, which arrive with fromUser
     * false, are ignored unless seekingFromUser is set. For example, progress 600 of a 50000 ms
     * video seeks to 30000 and shows "00:30".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        if (!fromUser && !seekingFromUser) {
            return;
        }

        if (mediaPlayer == null) {
            return;
        }
        long duration = (long) mediaPlayer.getDuration();
        long newposition = (duration * progress) / 1000L;
        mediaPlayer.seekTo((int) newposition);
        if (currentTimeText != null) {
            currentTimeText.setText(formatTime((int) newposition));
        }

    }

    /**
     * Ends the drag: the controller returns to the 2.5 second hide, progress messages and the
     * timer resume, and ancestors may intercept touches again.
     */
    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        trackingTouch = false;
        getMediaPlayer();
        showControllerFor(2500);
        controlHandler.sendEmptyMessage(2);
        Log.i("PlayerController", "bottomProgress onStopTrackingTouch ["
                + this.hashCode() + "] ");
        startProgressTimer();
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
        // Only in player state 3 is the final bar position sent once more. For example, progress
        // 500 of 60000 ms seeks to 30000.
        if (playerState != 3) {
            return;
        }

        int dur = getDuration();
        int pos = (int) ((long) bar.getProgress() * dur / 1000);
        if (getMediaPlayer() != null) {
            getMediaPlayer().seekTo(pos);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touched view's own touch handling run after the gesture logic.
        handleTouchGesture(v, event);
        return false;
    }

    /**
     * Set for 700 ms after a double tap so the delayed single-tap controller toggle in ACTION_UP
     * does not also fire.
     */
    boolean doubleTapSkipping = false;
    private int aspectIndex = 0;
    private int aspectRatio = aspectRatios[0];

    /**
     * Stops the battery clock, the progress timer and the hide and progress messages, which would
     * otherwise keep re-posting themselves.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        controlHandler.removeCallbacksAndMessages(null);
        if (batteryHandler != null)
            batteryHandler.removeCallbacksAndMessages(null);
        cancelTimers();
    }

    /**
     * Clears the double-tap flag after 700 ms, which is longer than the 400 ms toggle delay
     * scheduled on ACTION_UP.
     */
    void resetDoubleTapFlag() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleTapSkipping = false;
            }
        }, 700);
    }


    /**
     * Returns 0 when there is no player or the player throws. Other exceptions are swallowed and
     * also give 0.
     */
    public int getCurrentPositionWhenPlaying() {
        int position = 0;
        try {
            if (getMediaPlayer() != null) {
                position = getMediaPlayer().getCurrentPosition();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e) {

        }
        return position;
    }

    /**
     * Returns 0 when there is no player or on IllegalStateException. Other exceptions propagate.
     */
    public int getDuration() {
        int duration = 0;
        try {
            duration = getMediaPlayer() != null ? getMediaPlayer().getDuration() : duration;


        } catch (IllegalStateException e) {
            e.printStackTrace();
            duration = 0;
        }
        return duration;
    }

    /**
     * Each call with no player sends a report to the crash reporter. Gesture and timer paths call
     * this repeatedly, so one missing player can produce many reports.
     */
    @Override
    public PlayerControl getMediaPlayer() {
        if (mediaPlayer != null) {
            return mediaPlayer;
        }
        CrashReporter.logException(new Throwable("media player is null"));
        return null;
    }

    public int getMediaPlayerProgress() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Builds the volume dialog once and then updates it. percent / 6 gives the level shown. For
     * example, 50 gives 8, and 100 gives 16, which falls outside 0 to 15, so the previous text
     * stays. Any positive level also unmutes and sets the shared flag so the next toggle mutes.
     */
    public void showVolumeOverlay(float volumeDelta, int percent) {
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(LayoutResources.jc_volume_dialog_m, null);
            volumeText = (TextView) localView.findViewById(ViewIds.textViewValume);
            volumeIcon = (ImageView) localView.findViewById(ViewIds.volumespeaker);
            volumeProgressBar = (ProgressBar) localView.findViewById(ViewIds.volume_progressbar);

            volumeDialog = new Dialog(getContext(), StyleResources.jc_style_dialog_progress);
            volumeDialog.setContentView(localView);
            volumeDialog.getWindow().addFlags(8);
            volumeDialog.getWindow().addFlags(32);
            volumeDialog.getWindow().addFlags(16);
            volumeDialog.getWindow().setLayout(-2, -2);
            WindowManager.LayoutParams localLayoutParams = volumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.CENTER;
            volumeDialog.getWindow().setAttributes(localLayoutParams);
        }

        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }

        volumeProgressBar.setProgress(percent);
        int level = percent / 6;
        if (level > -1 && level < 16) {
            volumeText.setText("" + level);
        }
        if (level > 0) {
            volumeIcon.setBackgroundResource(DrawableIds.ic_new_player_volume_up);
            AudioMuteHelper.muted = true;
            muteButton.setBackgroundResource(DrawableIds.circle_bg_gray);
            AudioMuteHelper.setMuted(getContext().getApplicationContext(), false);
        } else {
            volumeIcon.setBackgroundResource(DrawableIds.ic_new_player_volume_down);
        }
    }


    /**
     * Shows or hides the ten-second jump buttons and the text labels under the top buttons. Only
     * the cast label is looked up with a null check, so the layout must contain the others.
     */
    protected void setTopButtonsVisibility(int visibility) {
        rewind10Button.setVisibility(visibility);
        forward10Button.setVisibility(visibility);
        if (findViewById(ViewIds.tv_cast) != null)
            findViewById(ViewIds.tv_cast).setVisibility(visibility);
        findViewById(ViewIds.tv_mute).setVisibility(visibility);
        findViewById(ViewIds.tv_bright).setVisibility(visibility);
        findViewById(ViewIds.tv_speed).setVisibility(visibility);
        findViewById(ViewIds.tv_rotate).setVisibility(visibility);
        findViewById(ViewIds.tv_float).setVisibility(visibility);
        findViewById(ViewIds.tv_lock).setVisibility(visibility);
        findViewById(ViewIds.tv_equalizer).setVisibility(visibility);

    }

    /**
     * Only hides the cast layout. Passing false does not show it again.
     */
    public void setComingFromPrivate(boolean isPrivate) {
        this.comingFromPrivate = isPrivate;
        if (comingFromPrivate) {
            if (castLayout != null)
                castLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Enables or disables the transport buttons and seek bar along with this view. Gestures and
     * the top buttons are not affected.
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
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setEqualizer(FensterVideoFragment equalizerFragment) {
        this.equalizerFragment = equalizerFragment;
    }

    /**
     * The reference is static, so this replaces the player for every instance and for SleepTimer.
     */
    @Override
    public void setMediaPlayer(PlayerControl player) {
        mediaPlayer = player;
        updatePlayPauseIcon();
    }

    @Override
    public void setState(int state) {
        playerState = state;
    }

    /**
     * This path computes whole percent, 0 to 100, which updateProgressUi scales to the 1000-step
     * bar. For example, 30000 ms of 120000 ms gives 25. A
     * zero duration is replaced by 1 to avoid dividing by zero.
     */
    public void setTextAndProgress(int secondaryProgress) {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        updateProgressUi(position * 100 / (duration == 0 ? 1 : duration), secondaryProgress, position, duration);
    }

    /**
     * The bar is left alone while a touch drag is active or when percent is 0. Buffer progress
     * above 95 snaps to full: 97 becomes 100, which sets 1000. A position of 0 leaves the current
     * time label as it is, but the duration label is always rewritten.
     */
    public void updateProgressUi(int percent, int secondaryProgress, int position, int duration) {

        if (!touchActive && percent != 0)
            progressBar.setProgress(percent * 10);

        if (secondaryProgress > 95) secondaryProgress = 100;
        if (secondaryProgress != 0) {
            progressBar.setSecondaryProgress(secondaryProgress * 10);
        }

        if (position != 0) {
            currentTimeText.setText(TimeFormatter.formatMillis(position));
        }

        durationText.setText(TimeFormatter.formatMillis(duration));
    }

    /**
     * Hides the in-layout volume view and ends the tracking started by beginSeeking, which lets
     * progress updates run again.
     */
    @Override
    public void hideVolumeOverlay() {
        trackingTouch = false;
        findViewById(ViewIds.volumeView).setVisibility(View.GONE);
    }

    @Override
    public void beginSeeking() {
        trackingTouch = true;
    }

    /**
     * The top button labels are visible only in landscape.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setTopButtonsVisibility(VISIBLE);
        } else {
            setTopButtonsVisibility(GONE);
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Trackball movement shows the controller without consuming the event.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {

        showControllerFor(2500);
        return false;
    }

    @Override
    public void show() {
        showControllerFor(2500);
    }

    @Override
    public void setBatteryText(String text) {
        if (batteryText != null)
            batteryText.setText(text);
    }

    public int cycleAspectRatio() {

        // The index is incremented first and then wrapped. Starting from 0 it becomes 1 and gives
        // ratio 3. The next call wraps to 0 and gives ratio 1. The new ratio goes to the listener
        // and is also returned.
        aspectIndex = ++aspectIndex % aspectRatios.length;
        aspectRatio = aspectRatios[aspectIndex];
        cropButton.setImageResource(aspectIcons[aspectIndex]);

        if (playStateListener != null)
            playStateListener.setAspectRatio(aspectRatio);

        return aspectRatio;

    }

    public void setAspectRatio(int aspectRatio) {
        if (aspectHelper != null)
            aspectHelper.setAspectRatio(aspectRatio);

        requestLayout();
    }

    public void setBrightness(int brightness) {
        // Scales a step level by 17 and clamps it to the 0 to 255 window brightness range. For
        // example, 10 gives 170, 15 gives 255, 16 clamps to 255 and -1 clamps to 0.
        brightness = brightness * 17;
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 255) {
            brightness = 255;
        }
        BrightnessHelper.setScreenBrightness(getContext(), brightness);
    }


    @Override
    public void setOnPlayStateListener(FensterVideoFragment playStateListener) {
        this.playStateListener = playStateListener;
    }

    private PlayStateListener playStateListener;

    @Override
    public void onSpeedChanged(int percent) {
        this.playbackSpeedPercent = percent;
        float perc = (float) (percent / 100.0);
        // Speed is a percent of normal. For example, 150 gives 1.5 and shows "1.5X" with a green
        // background, while 100 shows "1.0X" with none. The label updates only for factors above 0
        // and below 2.1.
        if (mediaPlayer != null && perc > 0 && perc < 2.1f) {
            if (speedText != null) {
                speedText.setText(perc + "X");
                if (playbackSpeedPercent != 100)
                    speedText.setBackground(getResources().getDrawable(DrawableIds.circle_bg_green));
                else speedText.setBackground(null);
            }
        }

        // The speed is applied whenever the player is an IjkVideoView with a native player,
        // whether or not the label range check passed.
        if (mediaPlayer instanceof IjkVideoView && ((IjkVideoView) mediaPlayer).getIjkMediaPlayer() != null) {
            ((IjkVideoView) mediaPlayer).getIjkMediaPlayer().setSpeed(perc);
        }
    }

    @Override
    public void hideController() {
        if (controllerShown) {
            // Stops the progress loop, hides every side button and the listener's controls,
            // schedules the battery strip to return, and animates the bottom bar closed.
            // IllegalArgumentException from a view already removed is logged and the state is
            // still marked hidden.
            try {
                controlHandler.removeMessages(2);

                setOreintationButtonVisibility(GONE);
                findViewById(ViewIds.top_button_holder).setVisibility(GONE);
                findViewById(ViewIds.right_button_holder).setVisibility(GONE);
                setMuteButtonVisibility(GONE);
                setPlaybackSpeedButtonVisibility(GONE);
                setmEqualizerButtonVisibility(GONE);
                setCastButtonVisibility(GONE);
                setmFloatingWindowButtonVisibility(GONE);
                playStateListener.setControlsVisibility(GONE);
                showBatteryLayoutDelayed();
                TimeFormatter.animateVisibility(bottomRoot, bgLayer, "colapse");
            } catch (IllegalArgumentException ex) {
                Log.w("MediaController", "already removed");
            }
            controllerShown = false;


        }

        // The visibility listener is told about the hide, and the seek preview is dismissed, on
        // every call, including when the controller was already hidden.
        if (visibilityListener != null) {
            dismissProgressDialog();
            visibilityListener.onVisibilityChanged(false);

        }
    }

    @Override
    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    public void showControllerFor(int timeout) {
        // The expand work runs only on the hidden-to-shown change: it refreshes progress, focuses
        // the pause button, sets the rotation icon and shows every side button.
        if (!controllerShown) {
            showBottomControls();

            updateProgress();

            if (pauseButton != null) {
                pauseButton.requestFocus();
            }

            controllerShown = true;
            if (rotationMode == 1) {
                orientationButton.setImageResource(rotateIcons[rotationMode]);
            } else if (rotationMode == 2) {
                orientationButton.setImageResource(rotateIcons[rotationMode]);
            } else if (rotationMode == 0) {
                orientationButton.setImageResource(rotateIcons[rotationMode]);
            }
            setOreintationButtonVisibility(VISIBLE);
            setMuteButtonVisibility(VISIBLE);
            findViewById(ViewIds.top_button_holder).setVisibility(VISIBLE);
            findViewById(ViewIds.right_button_holder).setVisibility(VISIBLE);
            setPlaybackSpeedButtonVisibility(VISIBLE);
            setmEqualizerButtonVisibility(VISIBLE);
            setCastButtonVisibility(VISIBLE);
            setmFloatingWindowButtonVisibility(VISIBLE);
            setPlaybackSpeedButtonVisibility(VISIBLE);

            TimeFormatter.animateVisibility(bottomRoot, bgLayer, "expand");

            playStateListener.setControlsVisibility(VISIBLE);
            hideBatteryLayout();

        }


        // These steps run on every call, even when already shown: the icon is refreshed and a
        // progress refresh message is posted.
        updatePlayPauseIcon();
        controlHandler.sendEmptyMessage(2);

        Message msg = controlHandler.obtainMessage(1);
        // A non-zero timeout replaces any pending hide. A timeout of 0 leaves an earlier scheduled
        // hide in place.
        if (timeout != 0) {
            controlHandler.removeMessages(1);
            controlHandler.sendMessageDelayed(msg, timeout);
        }

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);

        }
    }

    /**
     * 100 means normal speed. The value is kept so the speed dialog opens on the current choice.
     */
    private int playbackSpeedPercent = 100;
    private float playbackSpeedFactor = 1.0f;

    /**
     * currentScale is the pinch zoom applied to the texture view and is kept between minScale and
     * maxScale. The maxTranslate values bound panning and are recomputed during zooms of 1.2x or
     * more.
     */
    private float currentScale = 1f;
    private float minScale = 0.5f, maxScale = 5f, maxTranslateY, maxTranslateX;
    private ScaleGestureDetector scaleDetector;
    /**
     * The preference is read once when the instance is constructed, so a later change takes effect
     * only in a new controller.
     */
    boolean pinchToZoomEnabled = PrefUtils.getBoolean(getContext(), "PINCH_TO_ZOOM", true);

    private float[] matrixValues;
    /**
     * Holds the pan and zoom transform. It is applied to the texture view during pinch and sent to
     * the listener after each gesture-area touch.
     */
    private Matrix zoomMatrix = new Matrix();
    private PointF touchStartPoint = new PointF();
    private PointF lastTouchPoint = new PointF();

    /**
     * Accepts values from 1 up to maxScale and throws otherwise. Only the initial value of 0.5 can
     * sit below 1.
     */
    public void setMinScale(float minScale) {
        if (minScale < 1 || minScale > maxScale)
            throw new RuntimeException("minScale can't be lower than 1 or larger than maxScale(" + maxScale + ")");

        this.minScale = minScale;
    }

    /**
     * Must be at least 1 and not below minScale, otherwise it throws.
     */
    public void setMaxScale(float maxScale) {
        if (maxScale < 1 || maxScale < minScale)
            throw new RuntimeException("maxScale can't be lower than 1 or minScale(" + minScale + ")");

        this.maxScale = maxScale;
    }

    @Override
    public void onScale(ScaleGestureDetector detector) {
        // Resizes the IjkVideoView through layout params, so mediaPlayer must be an IjkVideoView.
        // Multiplying an int by a float truncates: 1080 * 1.1 gives 1188.
        scaledWidth *= detector.getScaleFactor();
        scaledHeight *= detector.getScaleFactor();

        // Don't let the object get too small.
        if (scaledWidth < 200) {
            // Below 200 px width, both sides reset to the view's current measured size instead of
            // shrinking further.
            scaledWidth = ((IjkVideoView) mediaPlayer).getWidth();
            scaledHeight = ((IjkVideoView) mediaPlayer).getHeight();
        }

        Log.d("onScale", "scale=" + detector.getScaleFactor() + ", w=" + scaledWidth + ", h=" + scaledHeight);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaledWidth, scaledHeight);
        ((IjkVideoView) mediaPlayer).setLayoutParams(layoutParams);
    }

    @Override
    public void onScaleBegin(ScaleGestureDetector detector) {
        // Takes the starting size from the video view, which the following onScale calls then
        // multiply.
        scaledWidth = ((IjkVideoView) mediaPlayer).getWidth();
        scaledHeight = ((IjkVideoView) mediaPlayer).getHeight();
    }

    /**
     * Zoom handler fed by handleTouchGesture. It scales the texture view, keeps panning within
     * bounds and shows the zoom percent in the preview dialog.
     */
    private class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // When a pinch starts, the primary pointer id takes the secondary id.
            primaryPointerId = secondaryPointerId;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The scale is clamped, and the step actually applied is reduced to match. For
            // example, at 4.8 with factor 1.1 the product 5.28 exceeds 5, so the scale becomes 5
            // and the factor becomes 5 / 4.8, about 1.042, which keeps the matrix in step with
            // currentScale.
            float scaleFactor = detector.getScaleFactor();
            float previousScale = currentScale;
            currentScale *= scaleFactor;

            if (currentScale > maxScale) {
                currentScale = maxScale;
                scaleFactor = maxScale / previousScale;
            } else if (currentScale < minScale) {
                currentScale = minScale;
                scaleFactor = minScale / previousScale;
            }

            // With pinch zoom off, the scale is still tracked but nothing is drawn or previewed.
            if (pinchToZoomEnabled) {
                textureView.setScaleX(currentScale);
                textureView.setScaleY(currentScale);

                // The preview shows the zoom as a percent. For example, 1.5 shows "150%".
                int zoom = (int) (currentScale * 100);
                showSeekPreview(zoom + "%", "");

                // Clearing these stops the concurrent one-finger path from treating the pinch as a
                // seek drag or blocking progress updates.
                seekGesture = false;
                touchActive = false;


                // The matrix transform is applied only once zoom reaches 1.2. Below that only the
                // view's scaleX and scaleY change. Horizontal pan is bounded by the extra scaled
                // width: for a 1920 px view at scale 2 it is 1920.
                if (currentScale >= 1.2f) {

                    // Calculate the maximum translation values
                    maxTranslateX = (getWidth() * currentScale) - getWidth();
                    int configurationOrientation = getResources().getConfiguration().orientation;
                    // Vertical panning stays locked at 0 unless the device is in landscape or
                    // rotation mode 1.
                    maxTranslateY = 0;
                    if (rotationMode == 1 || configurationOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        maxTranslateY = (getHeight() * currentScale) - getHeight();
                    }

                    // With a measured view, the matrix scales around the pinch focus. When zooming
                    // out it then pulls the translation back into the range from -maxTranslate to
                    // 0 on each axis, so no empty edge shows.
                    if (getWidth() > 0 && getHeight() > 0) {

                        zoomMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());

                        // Restrict translation to valid limits since
                        // we could have shrunk the application window resulting
                        // an invalid matrix representation
                        zoomMatrix.getValues(matrixValues);
                        float transX = matrixValues[Matrix.MTRANS_X];
                        float transY = matrixValues[Matrix.MTRANS_Y];

                        if (scaleFactor < 1.0f) {
                            if (transX < -maxTranslateX) {
                                zoomMatrix.postTranslate(-(transX + maxTranslateX), 0);
                            } else if (transX > 0) {
                                zoomMatrix.postTranslate(-transX, 0);
                            }

                            if (transY < -maxTranslateY) {
                                zoomMatrix.postTranslate(0, -(transY + maxTranslateY));
                            } else if (transY > 0) {
                                zoomMatrix.postTranslate(0, -transY);
                            }
                        }

                    } else {
                        // Reached when width or height is zero. While zooming out, only the
                        // vertical bound is applied when the width is positive, and only the
                        // horizontal bound otherwise.
                        zoomMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());

                        if (scaleFactor < 1) {
                            zoomMatrix.getValues(matrixValues);
                            float transX = matrixValues[Matrix.MTRANS_X];
                            float transY = matrixValues[Matrix.MTRANS_Y];


                                if (scaleFactor < 1.0f) {

                                    if (getWidth() > 0) {
                                        if (transY < -maxTranslateY) {
                                            zoomMatrix.postTranslate(0, -(transY + maxTranslateY));
                                        } else if (transY > 0) {
                                            zoomMatrix.postTranslate(0, -transY);
                                        }
                                    } else {
                                        if (transX < -maxTranslateX) {
                                            zoomMatrix.postTranslate(-(transX + maxTranslateX), 0);
                                        } else if (transX > 0) {
                                            zoomMatrix.postTranslate(-transX, 0);
                                        }
                                    }


                                }
                            }


                    }

                    // The transform is applied only when a texture view has been assigned.
                    if (textureView != null) {
                        textureView.setTransform(zoomMatrix);
                    }

                }
            }

            invalidate();
            return true;
        }


    }

    /**
     * Runs every 300 ms on the Timer thread. In player state 3 it posts to the controller's
     * handler, where the posted work calls getMediaPlayer, which reports to the crash reporter if
     * the player is null.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (controlHandler != null && playerState == 3) {
                controlHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getMediaPlayer();
                    }
                });
            }
        }
    }

    // Double tap skipping, seek/volume/brightness drags and two-finger panning of the zoomed video
    private boolean handleTouchGesture(final View view, MotionEvent event) {

        // Every event from either registered view reaches the pinch detector. The current matrix
        // translation is read first so the pan bounds below can use it.
        scaleDetector.onTouchEvent(event);

        zoomMatrix.getValues(matrixValues);

        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        PointF eventPoint = new PointF(event.getX(), event.getY());

        float currentX = event.getX();
        float currentY = event.getY();

        int viewId = view.getId();

        int action = event.getActionMasked();

        // Only gesture-area events drive taps, drags and panning. Root-view events stop after the
        // pinch detector.
        if (viewId == ViewIds.media_controller_gestures_area) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //Single point down
                    this.touchStartPoint.set(event.getX(), event.getY());
                    this.lastTouchPoint.set(this.touchStartPoint);
                    // Each new first finger resets the pan anchor and becomes the primary pointer.
                    primaryPointerId = event.getPointerId(0);

                    //Calculate double tap
                    if (awaitingDoubleTap && (System.currentTimeMillis() - lastTapTime <= 400)) {
                        // Second touch-down within 400 ms of the first. On a 1080 px wide screen,
                        // taps left of 360 (1080 / 3) skip back and taps right of 720 (1080 / 3 *
                        // 2) skip forward; the middle toggles play/pause. Drag state is not reset
                        // on this down.
                        awaitingDoubleTap = false;
                        doubleTapSkipping = true;
                        resetDoubleTapFlag();
                        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;


                        boolean canSkipVideo = PrefUtils.getBoolean(getContext(), "DOUBLE_TAP_VIDEO_SKIP", true);


                        if (canSkipVideo) {
                            int skipTime = 0;
                            // Options 1 to 6 map to 10 through 35 seconds in 5-second steps. Any
                            // other stored value gives a skip of 0.
                            int option = PrefUtils.getInt(getContext(), "DOUBLE_TAP_VIDEO_SKIP_TIME", 1);
                            if (option == 1) {
                                skipTime = 10;
                            } else if (option == 2) {
                                skipTime = 15;
                            } else if (option == 3) {
                                skipTime = 20;
                            } else if (option == 4) {
                                skipTime = 25;
                            } else if (option == 5) {
                                skipTime = 30;
                            } else if (option == 6) {
                                skipTime = 35;
                            }

                            if (event.getX() < screenWidth / 3) {
                                playStateListener.onDoubleTapSkip(false, skipTime);


                                if (getMediaPlayer() != null) {
                                    skipTime = skipTime * 1000;
                                    int time = getMediaPlayer().getCurrentPosition();
                                    time = time - skipTime;
                                    // Backward skips are clamped at 0. Forward skips are sent as
                                    // they are, and the bar caps its own progress at 1000.
                                    if (time < 0) time = 0;
                                    getMediaPlayer().seekTo(time);

                                    int dur = getDuration();
                                    dur = dur == 0 ? 1 : dur;
                                    int pos = (int) ((long) time * 1000 / dur);
                                    progressBar.setProgress(pos);


                                }
                            } else if (event.getX() > screenWidth / 3 * 2) {
                                playStateListener.onDoubleTapSkip(true, skipTime);

                                if (getMediaPlayer() != null) {
                                    skipTime = skipTime * 1000;
                                    int time = getMediaPlayer().getCurrentPosition();
                                    time = time + skipTime;
                                    getMediaPlayer().seekTo(time);

                                    int dur = getDuration();
                                    dur = dur == 0 ? 1 : dur;
                                    int pos = (int) ((long) time * 1000 / dur);
                                    progressBar.setProgress(pos);


                                }
                            } else {
                                togglePlayPause();
                            }
                        } else {
                            togglePlayPause();
                        }


                    } else {

                        // A first tap records the data every drag needs: start point, current
                        // screen size, baseline stream volume and playback position. It also opens
                        // the 400 ms double-tap window.
                        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                        awaitingDoubleTap = true;
                        lastTapTime = System.currentTimeMillis();
                        touchActive = true;
                        touchDownX = currentX;
                        touchDownY = currentY;
                        volumeGesture = false;
                        seekGesture = false;
                        brightnessGesture = false;
                        seekStartPosition = getCurrentPositionWhenPlaying();
                        if (audioManager != null)
                            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                        if (playStateListener != null)
                            playStateListener.onGestureEvent();
                    }


                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    //Second Point down
                    this.touchStartPoint.set(event.getX(), event.getY());
                    this.lastTouchPoint.set(this.touchStartPoint);
                    // The id of the pointer that just went down becomes the second finger,
                    // enabling two-finger panning in ACTION_MOVE.
                    secondaryPointerId = event.getPointerId(event.getActionIndex());
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // move the second pointer up.
                    int index = event.getActionIndex();
                    // If the primary finger lifts, the second finger becomes primary. The
                    // secondary slot is always cleared.
                    if (event.getPointerId(index) == primaryPointerId) {
                        primaryPointerId = secondaryPointerId;
                    }
                    secondaryPointerId = -1;
                    break;

                case MotionEvent.ACTION_MOVE:
                    //Check 1 or 2 point
                    if (primaryPointerId > -1 && secondaryPointerId > -1 && pinchToZoomEnabled) {

                        // Two fingers pan the zoomed video. The motion since the last move is
                        // clamped so the translation stays between -maxTranslate and 0. For
                        // example, with transX -100 and a move of 150, the sum 50 would pass 0, so
                        // mx becomes 100 and the translation ends at 0.
                        Log.d(IjkPlayerControllerView.class.getName(), "Two-point touch...");

                        seekGesture = false;
                        volumeGesture = false;
                        touchActive = false;

                        float mx = eventPoint.x - this.touchStartPoint.x;
                        float my = eventPoint.y - this.touchStartPoint.y;


                        if (my + transY > 0) {
                            my = -transY;
                        } else if (my + transY < -this.maxTranslateY) {
                            my = -(transY + this.maxTranslateY);
                        }

                        if (mx + transX > 0) {
                            mx = -transX;
                        } else if (mx + transX < -this.maxTranslateX) {
                            mx = -(transX + this.maxTranslateX);
                        }

                        zoomMatrix.postTranslate(mx, my);

                        // The anchor moves to the current point, so each move adds only the new
                        // motion.
                        this.touchStartPoint.set(eventPoint.x, eventPoint.y);


                    } else {
                        Log.d(IjkPlayerControllerView.class.getName(), "One-point touch...");

                        float delX = currentX - touchDownX;
                        float delY = currentY - touchDownY;

                        float absDelX = Math.abs(delX);
                        float absDelY = Math.abs(delY);

                        // A drag is classified once, after it first exceeds the threshold on
                        // either axis. Horizontal wins when the X distance reaches it. Seek also
                        // needs a single pointer with id 0 and a player state other than 7.
                        // Vertical drags control brightness on the left half and volume on the
                        // right half.
                        if ((gestureMode == 2) && (!seekGesture && !volumeGesture && !brightnessGesture) && (absDelX > gestureThreshold || absDelY > gestureThreshold)) {


                            //Cancel timers
                            cancelTimers();

                            //Decide Seek,Brightness,Volume

                            if (absDelX >= gestureThreshold) {
                                //Seek

                                if (playerState != 7 && primaryPointerId == 0 && secondaryPointerId == -1 && event.getPointerCount() == 1) {
                                    seekGesture = true;
                                }

                            } else {
                                if (touchDownX < (screenWidth / 2)) {
                                    brightnessGesture = true;
                                } else {
                                    if ((primaryPointerId == 0 && secondaryPointerId == -1) && event.getPointerCount() == 1) {
                                        volumeGesture = true;
                                    }
                                }
                            }
                        }

                        if (seekGesture) {
                            dismissVolumeDialog();
                            int totalTimeDuration = getDuration();
                            // A drag across the full screen width moves 120000 ms. For example, on
                            // a 1080 px screen a 270 px drag right adds 30000 ms to the start
                            // position. The target is capped at the duration.
                            seekTargetPosition = (int) (seekStartPosition + (((delX * 120000f) / screenWidth)));

                            if (seekTargetPosition > totalTimeDuration)
                                seekTargetPosition = totalTimeDuration;
                            String seekTime = TimeFormatter.formatMillis(seekTargetPosition);
                            String totalTime = TimeFormatter.formatMillis(totalTimeDuration);

                            //Seek video

                            if (getMediaPlayer() != null)
                                getMediaPlayer().seekTo(seekTargetPosition);
                            int dur = getDuration();
                            dur = dur == 0 ? 1 : dur;
                            int pos = (int) ((long) seekTargetPosition * 1000 / dur);
                            progressBar.setProgress(pos);
                            showSeekPreview(seekTime, totalTime);

                        }

                        if (volumeGesture) {


                            AnalyticsLogger.logEventParam(getContext(), "AllVideos_Sound", "AllVideos_Sound", "AllVideos_Sound");


                            dismissProgressDialog();


                            // Upward drags are positive. The factors of 3 cancel, so the step
                            // change is maxVolume * drag / screenHeight. For example, max 15,
                            // height 1920 and a 640 px drag up gives 5 steps above the baseline.
                            float volumeChanged = -delY;

                            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                            int changeVolume = (int) (maxVolume * volumeChanged * 3f / (screenHeight * 3));
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolume + changeVolume, 0);


                            float percentDelta = (3 * volumeChanged * 100) / (3 * screenHeight);


                            // startVolume * 100 / maxVolume is integer division before conversion
                            // to float. For example, 7 of 15 gives 46, and adding the 33.3 from
                            // the drag above shows 79.
                            float percent = (startVolume * 100) / maxVolume;
                            percent = percent + percentDelta;
                            showVolumeOverlay(-volumeChanged, (int) percent);

                            // When a drag reaches level 0 and the shared flag says the next action
                            // is mute, the audio is muted and the flag flips, in the same way as
                            // toggleMute.
                            if (AudioMuteHelper.muted && ((int) percent) / 6 <= 0) {
                                muteButton.setBackgroundResource(DrawableIds.circle_bg_gray);
                                AudioMuteHelper.muted = false;

                                AudioMuteHelper.setMuted(getContext().getApplicationContext(), true);
                            }

                        }

                        if (brightnessGesture) {

                            try {
                                // The raw upward distance since touch-down goes to the listener.
                                // Exceptions from the brightness change are swallowed.
                                float brightness = -delY;

                                adjustBrightnessGesture(brightness);
                            } catch (Exception e) {
                            }
                        }
                    }

                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    //All point up
                    primaryPointerId = -1;

                    // Ends the drag: progress updates may set the bar again, and every overlay
                    // dialog closes.
                    touchActive = false;

                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissSeekDialog();


                    // The final seek target is sent once more on release and reflected on the bar.
                    if (seekGesture) {
                        if (getMediaPlayer() != null)
                            getMediaPlayer().seekTo(seekTargetPosition);
                        int dur = getDuration();
                        dur = dur == 0 ? 1 : dur;
                        int pos = (int) ((long) seekTargetPosition * 1000 / dur);
                        progressBar.setProgress(pos);
                    }

                    if (brightnessGesture)
                        playStateListener.onGestureEvent();

                    // The tap toggle waits 400 ms, matching the double-tap window, and is skipped
                    // after a seek or volume drag or during a double-tap skip. A brightness drag
                    // does not suppress it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!seekGesture && !volumeGesture && !doubleTapSkipping) {
                                toggleControllerVisibility();
                            }
                        }
                    }, 400);

                    Log.d("ACTION UP ", "" + seekTargetPosition);
                    // Restarts the 300 ms progress timer, which drag classification may have
                    // cancelled.
                    startProgressTimer();


                    break;

                // A cancelled gesture clears both pointer ids but keeps the drag flags.
                case MotionEvent.ACTION_CANCEL:
                    invalidate();
                    primaryPointerId = -1;
                    secondaryPointerId = -1;
                    break;
            }

            // The listener receives the zoom matrix after every gesture-area event, including
            // single-finger taps.
            if (playStateListener != null)
                playStateListener.onZoomChanged(zoomMatrix);

        }

        return true;
    }

    /**
     * Working size for the video-view resize path. It is set by onScaleBegin and multiplied in
     * onScale.
     */
    private int scaledWidth, scaledHeight;

}
