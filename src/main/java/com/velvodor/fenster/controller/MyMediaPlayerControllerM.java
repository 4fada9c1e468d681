/*
 * A RelativeLayout overlay that inflates video playback controls, drives one FensterPlayer held in
 * a static field, and turns touches into playback, volume, brightness and zoom changes. A
 * main-thread handler carries two messages: message 1 hides the controls after a timeout and
 * message 2 refreshes the seek bar and time labels about once a second. Touches on the gesture
 * area go through handleTouch, which recognises a double tap (pause or resume), a one-finger
 * horizontal swipe (seek), a vertical swipe on the left or right half (brightness or volume), and
 * a two-finger pan whose translation matrix is reported to the play state listener. The nested
 * SleepTimer pauses the same static player after a delay. setOnPlayStateListener and
 * setMediaPlayer must be called before the controls are shown or touched, because many paths call
 * the listener and the player without a null check.
 */
package com.velvodor.fenster.controller;

import com.ixrovel.themelibrary.PrefUtils;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.velvodor.fenster.R;
import com.velvodor.fenster.aspect.AspectRatioView;
import com.velvodor.fenster.gestures.GestureControllerCustomView;
import com.velvodor.fenster.gestures.GestureDragListener;
import com.velvodor.fenster.gestures.GesturePinchListener;
import com.velvodor.fenster.helper.BrightnessHelper;
import com.velvodor.fenster.helper.SilentModeHelper;
import com.velvodor.fenster.play.FensterPlayer;
import com.velvodor.fenster.play.FensterVideoFragment;
import com.velvodor.fenster.play.PlayStateListener;
import com.velvodor.fenster.play.PlayerHost;
import com.velvodor.fenster.seekbar.VolumeVerticalSeekBar;
import com.velvodor.fenster.view.FensterVideoView;
import com.velvodor.fenster.view.IjkVideoView;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.speed.PlaybackSpeedListener;
import com.ixrovel.themelibrary.speed.SpeedDialogHelper;
import com.crashlytics.android.Crashlytics;
import ui.toast.util.Toaster;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own listener for touches, seek bar changes, gesture drag and pinch callbacks and
 * speed choices, so all of those callbacks read and write the same fields declared below.
 */
public final class MyMediaPlayerControllerM extends RelativeLayout implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, FensterController, GestureDragListener, GesturePinchListener, PlayerHost, VolumeVerticalSeekBar.OnVolumeSeekListener, PlaybackSpeedListener
{
    public static Context appContext;
    /**
     * Distance in pixels that one finger must move from its down point, on either axis, before
     * handleTouch commits to a seek, volume or brightness gesture. It is static, so changing it
     * affects every instance.
     */
    public static int maxSwipeThreshold = 80;
    /**
     * cycleAspectRatio picks the icon at the same index as the mode it selects, so entry i goes
     * with aspectRatioModes[i].
     */
    public static int[] fullscreenIcons = new int[]{R.drawable.ic_fullscreen_exit_white_24dp, R.drawable.ic_fullscreen_white_24dp, R.drawable.ic_fullscreen_white_24dp, R.drawable.ic_crop_white_24dp, R.drawable.ic_fullscreen_exit_white_24dp};
    /**
     * Static, so a player set on any instance is the one every instance and SleepTimer act on.
     * Most methods check it for null and return early when there is no player.
     */
    private static FensterPlayer mediaPlayer;
    /**
     * Mode codes passed to the play state listener's onAspectRatioChanged; what each code does is
     * decided by that listener.
     */
    private static int aspectFitMode = 1;
    private static int aspectCropMode = 2;
    private static int aspectFillMode = 3;
    /**
     * The modes cycleAspectRatio steps through, in this order. The crop code is not in this list.
     */
    private static final int[] aspectRatioModes =
            {aspectFitMode, aspectFillMode};
    /**
     * Built lazily by showVolumeDialog on first use and reused afterwards. It shows the volume
     * percentage bar, a step label and a speaker icon.
     */
    protected Dialog volumeDialog;
    protected ProgressBar volumeProgress;
    /**
     * Static, so one Timer is shared by all instances; startProgressTimer cancels it and replaces
     * it each time.
     */
    protected static Timer progressTimer;
    protected ProgressTask progressTask;
    /**
     * setAspectRatio forwards a ratio to this view only when it is non-null.
     */
    protected AspectRatioView aspectRatioView;
    /**
     * Receives control visibility changes, gesture starts, brightness deltas, the pan matrix and
     * button clicks. Several call sites use it without a null check, so it must be set before the
     * controls are shown or touched.
     */
    private PlayStateListener playStateListener;
    private int lastPlayStateUnused = 0;
    /**
     * True from the first showWithTimeout until hide runs. It keeps repeated show calls from
     * redoing the layout work, and it stops the progress message loop once the controls are
     * hidden.
     */
    private boolean controlsVisible;
    private VisibilityListener visibilityListener;
    /**
     * Set while the seek bar or a gesture-view drag is active. While it is set, hide does nothing
     * and updateProgress returns 0 without touching the views.
     */
    private boolean trackingTouch;
    /**
     * When true, onProgressChanged seeks even for progress changes that do not come from the user.
     */
    private boolean userSeeking;

    private boolean defaultEnabled = true;
    /**
     * formatTime clears this builder before each format, so the Formatter output does not build up
     * across calls.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Runs the clock loop started in initBatteryTime. onDetachedFromWindow clears all of its
     * pending callbacks.
     */
    private Handler batteryHandler;

    /**
     * Pinch-resized size of the video view in pixels. onPinchStart seeds it and onPinch scales it.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Gets every touch event in handleTouch before the gesture-area check, so a pinch is tracked
     * even when the events arrive through this layout.
     */
    private ScaleGestureDetector scaleDetector;
    /**
     * Reused nine-element buffer that handleTouch fills from scaleMatrix to read the current
     * translation.
     */
    private float[] matrixValues;
    //minScale and maxScale are the lower and upper bounds of the zoom factor.
    private float minScale = 0.5f;
    private float maxScale = 5f;
    // currentScale is a catcher of the scale that is being applied to the original image every time.
    private float currentScale = 1f;
    //maxTopOffset, maxLeftOffset help us to stay inside the corners when translating
    private float maxLeftOffset;
    private float maxTopOffset;
    //scaleMatrix holds the translation that is passed on to the play state listener.
    private Matrix scaleMatrix = new Matrix();
    private GestureControllerCustomView gestureView;
    /**
     * Set from outside this class. ScaleListener.onScale calls it whenever pinch zoom is enabled,
     * so it must be assigned before a pinch happens.
     */
    public TextureView textureView;
    /**
     * toggleControls uses this view's visibility, not controlsVisible, to decide whether to hide
     * or show.
     */
    private View bottomRoot; // 底部操作条根布局
    private View bottomSeekbarArea; // 上半区（进度条及时间显示）
    private View bottomActionBtn; // 下半区（操作按钮）
    private SeekBar progressBar;
    private TextView durationText;
    private TextView currentTimeText;
    private TextView batteryTimeText;
    private TextView batteryText;
    private View batteryLayout;
    private ImageButton pauseButton;
    private ImageButton nextButton;
    private ImageButton previousButton;
    private ImageButton volumeButton;
    private ImageView cropButton;
    private ImageButton orientationButton;
    private ImageButton pre10SecButton;
    private ImageButton next10SecButton;
    private View topButtonHolder;
    private ImageButton silentButton;
    private ImageButton brightnessButton;
    private TextView speedText;
    private AppCompatImageButton lockButton;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the view. what 1 means auto-hide and what 2 means a progress refresh.
     */
    private final Handler uiHandler = new android.os.Handler()
    {
        @Override
        public void handleMessage(Message message)
        {
            // With no player, both message kinds are dropped and nothing is posted again, so the
            // hide and refresh loops stop.
            if (mediaPlayer == null)
            {
                return;
            }
            int pos;
            switch (message.what)
            {
                // The hide only happens while playing. While paused, the message posts itself
                // again every 2500 ms, so the controls stay up until playback resumes.
                case 1:
                    if (mediaPlayer != null && mediaPlayer.isPlaying())
                    {
                        hide();
                    }
                    else
                    {
                        Message msg = uiHandler.obtainMessage(1);
                        // Removing first keeps at most one hide pending, so the newest timeout
                        // wins.
                        uiHandler.removeMessages(1);
                        uiHandler.sendMessageDelayed(msg, 2500);
                    }
                    break;
                case 2:
                    // The next refresh is aligned to the next whole second of playback: at 12,340
                    // ms the delay is 1000 - 340 = 660 ms. The loop stops while the bar is
                    // dragged, while the controls are hidden, or while the player is paused.
                    pos = updateProgress();
                    if (!trackingTouch && controlsVisible && mediaPlayer != null && mediaPlayer.isPlaying())
                    {
                        sendMessageDelayed(obtainMessage(2), 1000 - (pos % 1000));
                    }
                    break;
                default:
            }
        }
    };
    /**
     * Toggles playback and restarts the 2.5-second hide countdown, so the controls stay visible
     * briefly after the tap.
     */
    private View.OnClickListener pauseClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            doPauseResume();
            showWithTimeout(2500);
        }
    };
    private boolean updateEnabled = true;
    /**
     * Runs the same steps as this class's own seek bar callbacks: hold the controls open while
     * dragging, seek live, then restart the refresh loop when the drag ends.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
            // A one-hour timeout keeps the controls up for the whole drag; onStopTrackingTouch
            // sets it back to 2500 ms.
            showWithTimeout(3600000);
            trackingTouch = true;
            if (uiHandler != null)
            {
                uiHandler.removeMessages(2);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser)
        {
            // Progress set by code, such as from updateProgress, is ignored here, so the bar does
            // not seek to the position it is only displaying.
            if (!fromuser && !userSeeking) return;
            if (mediaPlayer != null)
            {
                // Progress is per mille of the duration: 250 of 120,000 ms gives 30,000 ms. The
                // long cast keeps duration times progress from overflowing an int on long videos.
                long newposition = (long) mediaPlayer.getDuration() * progress / 1000L;
                mediaPlayer.seekTo((int) newposition);
                if (currentTimeText != null) currentTimeText.setText(formatTime((int) newposition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            trackingTouch = false;
            updateProgress();
            showWithTimeout(2500);
            if (uiHandler != null)
                uiHandler.sendEmptyMessage(2);
        }
    };

    private int pendingHide = 0;
    /**
     * updateProgress stores the whole-second part of the position here each time the second
     * changes.
     */
    private int lastSecond = -1;
    /**
     * Speed as a percentage, with 100 meaning 1.0x. It is passed to the speed dialog so the dialog
     * opens on the current choice.
     */
    private int playbackSpeedPercent = 100;
    private float speedScale = 1.0f;
    /**
     * Read from preferences once, when the view is constructed, with a default of true. It gates
     * both zoom scaling in ScaleListener and the two-finger pan in handleTouch.
     */
    boolean pinchEnabled = PrefUtils.getBoolean(getContext(), "PINCH_TO_ZOOM", true);
    /**
     * initBatteryTime replaces this default with the stored preference, which defaults to false.
     */
    private boolean batteryTimeEnabled = true;
    /**
     * Jumps back 10 seconds, stopping at 0: from 65,000 ms the target is 55,000 ms, and with a
     * 110,000 ms duration the bar is set to 500. It then shows the seek overlay with the new time
     * and the total.
     */
    private final View.OnClickListener seekBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The total is formatted before the seek, and getDuration returns 0 when there is no
            // player.
            String totalDurationText = TimeFormatter.formatTime(getDuration());
            if (getMediaPlayer() != null) {
                int newPos = getMediaPlayer().getCurrentPosition() - 1000 * 10;
                if (newPos < 0) {
                    newPos = 0;
                }
                String seekTime = TimeFormatter.formatTime(newPos);
                getMediaPlayer().seekTo(newPos);
                int duration = getDuration();
                int progress2 = newPos * 1000 / (duration == 0 ? 1 : duration);
                progressBar.setProgress(progress2);
                showSeekDialog(seekTime, totalDurationText);

            }
        }
    };
    /**
     * Jumps forward 10 seconds from the current position, moves the bar to match and shows the
     * seek overlay with the new time and the total.
     */
    private final View.OnClickListener seekForwardListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {

            String totalDurationText = TimeFormatter.formatTime(getDuration());
            if (getMediaPlayer() != null)
            {
                int newPos = getMediaPlayer().getCurrentPosition() + 1000 * 10;
                String seekTime = TimeFormatter.formatTime(newPos);
                getMediaPlayer().seekTo(newPos);
                int duration = getDuration();
                // The multiply is done in long: a 40-minute position of 2,400,000 ms times 1000 is
                // beyond int range. A duration of 0 is replaced by 1 so the division cannot fail.
                int progress2 = (int) ((long) newPos * 1000L / (duration == 0 ? 1 : duration));
                progressBar.setProgress(progress2);
                showSeekDialog(seekTime, totalDurationText);
            }
        }
    };
    /**
     * Set through setState. The value 3 lets onStopTrackingTouch seek and lets ProgressTask post
     * its runnable, and the value 7 blocks starting a horizontal seek swipe.
     */
    public int playState  = -1;// 记录播放状态
    /*Seek操作相关*/
    protected boolean seekGestureActive;//标记是否进入seek操作
    protected float seekStartX; //记录进入seek操作时x坐标
    protected float seekStartY; //记录进入seek操作时y坐标
    /*Volume操作相关*/
    protected boolean volumeGestureActive;//标记是否进入volume操作
    /*Brightness操作相关*/
    protected boolean brightnessGestureActive;//标记是否进入brightness操作
    /*Seek操作相关*/
    protected boolean seekDragging;//标记是否seek过
    protected int startPosition;//视频起始播放进度
    protected int startVolume;//系统音量
    protected int seekTarget;//标记滑动的播放进度
    /**
     * dismissSeekDialog closes this dialog when it is showing.
     */
    protected Dialog sleepDialog;
    /**
     * Built by showSeekDialog on first use and reused both for the seek time during swipes and
     * button jumps and for the zoom percentage during a pinch.
     */
    protected Dialog progressDialog;
    protected ProgressBar progressDialogBar;
    protected TextView dialogCurrentText;
    TextView volumeText;
    protected TextView dialogDurationText;
    protected AudioManager audioManager;
    /**
     * Read again on every ACTION_DOWN, so the half-screen split and the seek and volume scales
     * follow rotation.
     */
    protected int screenWidth, screenHeight;//屏幕宽、高
    ImageView volumeIcon;
    ContentResolver contentResolver;
    /**
     * Only the value 2 lets a one-finger move start a seek, volume or brightness gesture.
     */
    public int gestureMode = 2;

    /**
     * Together with lastTapTime this records a first tap, so a second ACTION_DOWN within 300 ms
     * counts as a double tap.
     */
    boolean tapPending = false;
    long lastTapTime = 0;
    /**
     * Starts at 0, so the first mode in use is aspectFitMode and the first press of the crop
     * button moves to aspectFillMode.
     */
    private  int aspectRatioIndex = 0;
    private int aspectRatioMode = aspectRatioModes[aspectRatioIndex];
    //primaryPointerId stores the pointerId of the first finger to touch the screen.
    //It will be resetted to -1 on MotionEvent.ACTION_UP event or ACTION_CANCEL.
    private int primaryPointerId = -1;
    //secondaryPointerId stores the pointerId of the second finger to touch the screen.
    //It will be resetted to -1 on MotionEvent.ACTION_POINTER_UP event or ACTION_CANCEL.
    private int secondaryPointerId = -1;
    //Point lastTouchPoint stores the last ACTION_DOWN, ACTION_POINTER_DOWN or two-finger ACTION_MOVE position recorded.
    private PointF lastTouchPoint = new PointF();
    //Point downTouchPoint stores the position of the last ACTION_DOWN or ACTION_POINTER_DOWN event recorded.
    private PointF downTouchPoint = new PointF();


    /**
     * Caches the audio manager, the screen size in pixels and the content resolver. The screen
     * size is read again on each touch down.
     */
    public MyMediaPlayerControllerM(Context context, AttributeSet attributeSet, int i)
    {
        super(context, attributeSet, i);
        this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        this.contentResolver = getContext().getContentResolver();
    }

    /**
     * Delegates to the three-argument constructor with a default style of 0.
     */
    public MyMediaPlayerControllerM(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
        this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        this.contentResolver = getContext().getContentResolver();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onFinishInflate()
    {

        this.matrixValues = new float[9];
        this.scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());


        LayoutInflater.from(this.getContext()).inflate(R.layout.my_view_media_controller, this);
        this.initViews();
    }

    @Override
    public void setMediaPlayer(FensterPlayer mp)
    {
        mediaPlayer = mp;
        updatePausePlay();
    }

    @Override
    public void setVisibilityListener(VisibilityListener listener)
    {
        visibilityListener = listener;
    }

    @Override
    public void setOnPlayStateListener(FensterVideoFragment listener)
    {
        playStateListener = listener;
    }

    /**
     * Looks up the children of the inflated layout and attaches every click and seek listener.
     * Each id must exist in the layout, because most lookups are used without a null check.
     */
    private void initViews()
    {

        bottomRoot = findViewById(R.id.media_controller_bottom_root);
        bottomSeekbarArea = findViewById(R.id.media_controller_bottom_seekbar_area);
        bottomActionBtn = findViewById(R.id.media_controller_controls_bottom_action_btn);
        gestureView = (GestureControllerCustomView) findViewById(R.id.media_controller_gestures_area);
        // The gesture view reports drag, media and pinch events back to this controller. Its raw
        // touches also come to onTouch, which passes them to handleTouch.
        gestureView.setFensterEventsListener(this);
        gestureView.setMediaEventsListener(this);
        gestureView.setScaleEntsListener(this);
        gestureView.setOnTouchListener(this);

        // Touches on this outer layout also come to onTouch. handleTouch only acts fully on the
        // gesture-area id, so these events only feed the scale detector.
        setOnTouchListener(this);

        this.pauseButton = (ImageButton) this.findViewById(R.id.media_controller_pause);
        // Gives the pause button key focus, so key navigation starts there.
        this.pauseButton.requestFocus();
        this.pauseButton.setOnClickListener(this.pauseClickListener);
        this.nextButton = (ImageButton) this.findViewById(R.id.media_controller_next);
        this.volumeButton = (ImageButton) this.findViewById(R.id.media_controller_volume);
        this.cropButton = (ImageView) this.findViewById(R.id.cropBtn);
        this.speedText = (TextView) this.findViewById(R.id.playbackspeed);
        this.lockButton = (AppCompatImageButton) this.findViewById(R.id.media_controller_lock);
        this.orientationButton = (ImageButton) this.findViewById(R.id.media_controller_orientation);
        this.next10SecButton = (ImageButton) this.findViewById(R.id.media_controller_next10sec);
        this.next10SecButton.setOnClickListener(seekForwardListener);
        this.pre10SecButton = (ImageButton) this.findViewById(R.id.media_controller_pre10sec);
        this.pre10SecButton.setOnClickListener(seekBackListener);
        this.brightnessButton = (ImageButton) this.findViewById(R.id.brightnessBtn);
        this.silentButton = (ImageButton) this.findViewById(R.id.volume_silent_button);
        this.topButtonHolder = findViewById(R.id.top_button_holder);
        this.orientationButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {
                playStateListener.onOrientationClick();
            }
        });

        this.cropButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {
                cycleAspectRatio();
            }
        });

        // Shows the lock overlay and disables the gesture view so it stops taking focus and clicks
        // until the unlock button turns it back on. A toast confirms the lock.
        this.lockButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {

                MyMediaPlayerControllerM.this.findViewById(R.id.lockholder).setVisibility(View.VISIBLE);
                toggleControls();
                if (gestureView != null)
                {
                    toggleControls();
                    gestureView.setEnabled(false);
                    gestureView.setFocusable(false);
                    gestureView.setClickable(false);
                }
                Toaster.makeText(getContext(), getContext().getResources().getString(R.string.locked)).show();
            }
        });

        // Opens the speed dialog with this controller as the listener and the current percentage
        // as the starting value. The chosen value comes back through setPlaybackSpeed. The
        // controls are hidden while the dialog is open.
        this.speedText.setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {
                SpeedDialogHelper.showSpeedDialog(getContext(), MyMediaPlayerControllerM.this,playbackSpeedPercent);
                hide();
            }
        });

        // Reverses the lock: hides the overlay and turns the gesture view's enabled, focusable and
        // clickable states back on.
        findViewById(R.id.imageButtonUnlock).setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {
                Toaster.makeText(getContext(), getContext().getResources().getString(R.string.unlocked)).show();
                MyMediaPlayerControllerM.this.findViewById(R.id.lockholder).setVisibility(View.GONE);
                if (gestureView != null)
                {
                    gestureView.setEnabled(true);
                    gestureView.setFocusable(true);
                    gestureView.setClickable(true);
                }
            }
        });

        this.volumeButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {
                playStateListener.onVolumeClick();
            }
        });

        this.brightnessButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {
                playStateListener.onBrightnessClick();
            }
        });
        this.silentButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {
                toggleSilentMode();
            }
        });
        this.nextButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {
                playStateListener.playNext();
            }
        });
        this.previousButton = (ImageButton) this.findViewById(R.id.media_controller_previous);
        this.previousButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {
                playStateListener.playPrevious();
            }
        });
        this.progressBar = (SeekBar) this.findViewById(R.id.media_controller_progress);
        this.progressBar.setOnSeekBarChangeListener(this);
        // The bar runs from 0 to 1000, so every position here is converted to per mille of the
        // duration and back.
        this.progressBar.setMax(1000);
        this.durationText = (TextView) this.findViewById(R.id.media_controller_time);
        this.currentTimeText = (TextView) this.findViewById(R.id.media_controller_time_current);

        batteryTimeText = (TextView) this.findViewById(R.id.battery_time);
        batteryText = (TextView) this.findViewById(R.id.battery);
        batteryLayout = this.findViewById(R.id.battery_time_layout);
        this.formatBuilder = new StringBuilder();
        // Uses the default locale for the digits that formatTime writes.
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
        initSilentState();
        initBatteryTime();
        // A one-shot layout listener that removes itself on the first layout pass, using the older
        // method name below API 16. If the view is then taller than it is wide, it applies the
        // same value to the 10-second buttons that onConfigurationChanged passes for orientations
        // other than 2.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @SuppressWarnings("deprecation")
            public void onGlobalLayout()
            {
                if (Build.VERSION.SDK_INT < 16)
                {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                else
                {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (MyMediaPlayerControllerM.this.getMeasuredWidth() < MyMediaPlayerControllerM.this.getMeasuredHeight())
                {
                    MyMediaPlayerControllerM.this.setNavVisibility(8);
                }
            }
        });
    }

    /**
     * Reads the BATTERY_TIME preference, which defaults to false. When it is on, it shows the
     * clock layout and starts a loop on the main looper: the first run comes after 10 ms, then one
     * every 10 seconds. Each run sets the label to the current time in hh:mm a form only when the
     * text has changed.
     */
    private void initBatteryTime()
    {
        batteryTimeEnabled = PrefUtils.getBoolean(getContext(), "BATTERY_TIME", false);
        if (batteryTimeEnabled)
        {
            if (batteryLayout != null)
            {
                batteryLayout.setVisibility(VISIBLE);
                batteryHandler = new Handler(Looper.getMainLooper());
                batteryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (batteryTimeText != null)
                        {
                            Date today = new Date();
                            String strTimeFormat = new SimpleDateFormat("hh:mm a").format(today);
                            String prevValue = "" +batteryTimeText.getText().toString();

                            if (!TextUtils.isEmpty(strTimeFormat))
                            {
                                if(!prevValue.equalsIgnoreCase(strTimeFormat))
                                {
                                    batteryTimeText.setText(strTimeFormat);
                                }
                            }

                            // The loop posts itself again only while the label exists, and
                            // onDetachedFromWindow removes the pending run.
                            batteryHandler.postDelayed(this, 10000L);
                        }
                    }
                },10);
            }
        }
    }

    private void setPlaybackSpeedButtonVisibility(int visibility)
    {
        if (this.speedText != null)
        {
            this.speedText.setVisibility(visibility);
        }
    }

    /**
     * Flips the static SilentModeHelper.enabled flag and keeps the button color in step with it. A
     * true flag goes with silent mode off and a gray background; a false flag goes with silent
     * mode on and a green background. showVolumeDialog and the volume swipe change the same flag.
     */
    private void toggleSilentMode()
    {
        if (SilentModeHelper.enabled)
        {
            this.silentButton.setBackgroundResource(R.drawable.circle_bg_green);
            SilentModeHelper.enabled = false;
            SilentModeHelper.setSilentMode(this.getContext().getApplicationContext(), true);
        }
        else
        {
            SilentModeHelper.enabled = true;
            this.silentButton.setBackgroundResource(R.drawable.circle_bg_gray);
            SilentModeHelper.setSilentMode(this.getContext().getApplicationContext(), false);
        }

    }

    /**
     * Shows the state held in the shared flag on the silent button without changing it.
     */
    private void initSilentState()
    {
        // Gray goes with a true flag and green with a false one, matching toggleSilentMode.
        if (SilentModeHelper.enabled)
        {

            this.silentButton.setBackgroundResource(R.drawable.circle_bg_gray);
        }
        else
        {
            this.silentButton.setBackgroundResource(R.drawable.circle_bg_green);
        }
    }

    /**
     * Only the two 10-second jump buttons are affected.
     */
    protected void setNavVisibility(int visibility)
    {
        this.pre10SecButton.setVisibility(visibility);
        this.next10SecButton.setVisibility(visibility);
    }

    /**
     * After 450 ms, shows the battery clock again if the preference is on. The Runnable is posted
     * on a new Handler bound to the calling thread's looper.
     */
    private void showBatteryDelayed()
    {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (batteryTimeEnabled)
                {
                    if (batteryLayout != null)
                    {
                        batteryLayout.setVisibility(VISIBLE);
                    }
                }
            }
        }, 450);
    }

    private void hideBattery()
    {
        if (batteryLayout != null)
        {
            batteryLayout.setVisibility(GONE);
        }
    }

    /**
     * Lets outside code set the battery label; it does nothing when the label is missing from the
     * layout.
     */
    @Override
    public void setBatteryText(String text)
    {
        if(batteryText != null)
        {
            batteryText.setText(text);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        // Applies visibility value 0 to the 10-second buttons when the new orientation value is 2,
        // and 8 otherwise, before calling super.
        if (newConfig.orientation == 2)
        {
            this.setNavVisibility(0);
        }
        else
        {
            this.setNavVisibility(8);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void showDefault()
    {

        // 2500 ms is the timeout used throughout this class after a tap, a key press or a seek.
        this.showWithTimeout(2500);
    }

    /**
     * On the first call while hidden, it shows the bottom bars and top controls, refreshes
     * progress, runs the expand animation, tells the listener and hides the clock. On every call
     * it refreshes the pause icon, starts the once-a-second refresh and sets the hide timer again.
     * A timeout of 0 adds no hide message and leaves any earlier one in place.
     */
    @Override
    public void showWithTimeout(int timeout)
    {
        if (!controlsVisible)
        {
            showBottomBars();
            updateProgress();
            if (pauseButton != null)
            {
                pauseButton.requestFocus();
            }

            controlsVisible = true;
            findViewById(R.id.media_controller_orientation).setVisibility(View.VISIBLE);

            findViewById(R.id.volume_silent_button).setVisibility(View.VISIBLE);
            findViewById(R.id.top_button_holder).setVisibility(View.VISIBLE);
            findViewById(R.id.playbackspeed).setVisibility(View.VISIBLE);
            setPlaybackSpeedButtonVisibility(VISIBLE);

            TimeFormatter.animate(bottomRoot, "expand");
            playStateListener.setControlsVisibility(View.VISIBLE);
            hideBattery();
        }

        updatePausePlay();

        // Message 2 refreshes at once and then keeps rescheduling itself only while playing and
        // visible.
        uiHandler.sendEmptyMessage(2);
        Message msg = uiHandler.obtainMessage(1);
        if (timeout != 0)
        {
            uiHandler.removeMessages(1);
            uiHandler.sendMessageDelayed(msg, timeout);
        }
        if (visibilityListener != null)
        {
            visibilityListener.onVisibilityChanged(true);
        }

    }

    private void showBottomBars()
    {
        bottomRoot.setVisibility(VISIBLE);
        bottomActionBtn.setVisibility(VISIBLE);
        bottomSeekbarArea.setVisibility(VISIBLE);
    }

    /**
     * Does nothing while the seek bar is being dragged. Otherwise it stops the refresh loop, hides
     * the top controls, runs the collapse animation and brings the clock back after a delay. The
     * visibility listener is told even when the controls were already hidden.
     */
    @Override
    public void hide()
    {
        if (!trackingTouch)
        {
            if (controlsVisible)
            {
                // An IllegalArgumentException from the view work is logged and ignored, and
                // controlsVisible is still cleared afterward, so the state ends up hidden either
                // way.
                try
                {
                    uiHandler.removeMessages(2);
                    findViewById(R.id.media_controller_orientation).setVisibility(View.GONE);
                    findViewById(R.id.top_button_holder).setVisibility(View.GONE);
                    findViewById(R.id.volume_silent_button).setVisibility(View.GONE);
                    findViewById(R.id.playbackspeed).setVisibility(View.GONE);
                    playStateListener.setControlsVisibility(View.GONE);
                    showBatteryDelayed();
                    TimeFormatter.animate(bottomRoot, "colapse");
                }
                catch (IllegalArgumentException ex)
                {
                    Log.w("MediaController", "already removed");
                }
                controlsVisible = false;
            }

            if (visibilityListener != null)
            {
                // The seek overlay is only closed here when a visibility listener is set.
                dismissProgressDialog();
                visibilityListener.onVisibilityChanged(false);
            }
        }

    }

    @Override
    public void setState(int state)
    {
        this.playState = state;
    }

    /**
     * Converts milliseconds to text: 3,725,000 ms is 3725 s, shown as 1:02:05, and 65,000 ms is
     * shown as 01:05. Seconds are truncated, and the hour part is left out when it is 0.
     */
    private String formatTime(int timeMs)
    {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        this.formatBuilder.setLength(0);
        return hours > 0 ? this.formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : this.formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Writes the position, the buffered share and both time labels, and returns the position so
     * the refresh loop can align to the next second. It returns 0 without changes when there is no
     * player, while a drag is active, or when the duration is 0 or less and the bar exists. For
     * example, 45,000 of 180,000 ms sets the bar to 250.
     */
    private int updateProgress()
    {
        if (mediaPlayer == null || this.trackingTouch)
        {
            return 0;
        }
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (this.progressBar != null)
        {
            if (duration <= 0)
            {
                return 0;
            }
            this.progressBar.setProgress((int) (((long) position * 1000L) / (long) duration));
            int percent = mediaPlayer.getBufferPercentage();
            // The buffer percentage is 0 to 100, so it is multiplied by 10 to fit the bar's 0 to
            // 1000 scale: 40% becomes 400.
            this.progressBar.setSecondaryProgress(percent * 10);

        }

        if (this.durationText != null)
        {
            this.durationText.setText(this.formatTime(duration));
        }

        if (this.currentTimeText != null)
        {
            this.currentTimeText.setText(this.formatTime(position));
        }

        int second = position / 1000;
        if (this.lastSecond != second)
        {
            this.lastSecond = second;
        }

        return position;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev)
    {
        // Returning false lets the trackball event keep going after the controls are shown.
        this.showWithTimeout(2500);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        // Only the first, non-repeated event of a press with action 0 triggers anything, so
        // holding a key does not toggle playback over and over.
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == 0;
        // The first three codes toggle playback. 126 only starts a paused player, 86 and 127 only
        // pause a playing one, the four codes in the next group go straight to super, 4 and 82
        // hide the controls, and any other key shows the controls and is passed on. Every playback
        // branch returns true for all events of its key, whether or not it acted, and uses the
        // player without checking it for null first.
        if (keyCode != 79 && keyCode != 85 && keyCode != 62)
        {
            if (keyCode == 126)
            {
                if (uniqueDown && !mediaPlayer.isPlaying())
                {
                    mediaPlayer.start();
                    this.updatePausePlay();
                    this.showWithTimeout(2500);
                }
                return true;
            }
            if (keyCode != 86 && keyCode != 127)
            {
                if (keyCode != 25 && keyCode != 24 && keyCode != 164 && keyCode != 27)
                {
                    if (keyCode != 4 && keyCode != 82)
                    {
                        this.showWithTimeout(2500);
                        return super.dispatchKeyEvent(event);
                    }
                    if (uniqueDown)
                    {
                        this.hide();
                    }
                    return true;
                }
                else
                {
                    return super.dispatchKeyEvent(event);
                }
            }
            else
            {
                if (uniqueDown && mediaPlayer.isPlaying())
                {
                    if (mediaPlayer != null)
                    {
                        mediaPlayer.pause();
                    }
                    this.updatePausePlay();
                    this.showWithTimeout(2500);
                }
                return true;
            }
        }
        else
        {
            if (uniqueDown)
            {
                this.doPauseResume();
                this.showWithTimeout(2500);
                if (this.pauseButton != null)
                {
                    this.pauseButton.requestFocus();
                }
            }
            return true;
        }
    }

    /**
     * Static helper that pauses the shared static player after a delay and shows a warning toast.
     * init must run first, because it creates the handler that schedule and cancel use. The
     * Handler is bound to the looper of the thread that calls init.
     */
    public static class SleepTimer
    {
        static Context context;
        public static Handler handler;
        static Runnable sleepRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Any exception from the pause or the toast is swallowed, so a stale context
                    // or player cannot crash the timed callback.
                    if (mediaPlayer != null)
                    {
                        mediaPlayer.pause();
                        Toaster.makeWarning(context, context.getResources().getString(R.string.sleep_timer_has_stopped_video)).show();
                    }
                }
                catch (Exception e)
                {
                }
            }
        };

        public static void init(Context activityContext)
        {
            // The context is replaced on every call, but the handler is only created on the first
            // one.
            context = activityContext;
            if (handler == null)
            {
                handler = new Handler();
            }
        }

        public static void cancel()
        {
            handler.removeCallbacks(sleepRunnable);
        }

        /**
         * Removes any pending run and then posts a new one when the delay is over 1000 ms, storing
         * the delay in whole minutes under SLEEP_TIME: 1,800,000 ms stores 30, and 90,000 ms
         * stores 1. A delay of 1000 ms or less only cancels.
         */
        public static void schedule(int duration)
        {
            try
            {
                if (sleepRunnable != null)
                {
                    handler.removeCallbacks(sleepRunnable);
                    if (duration > 1000)
                    {
                        PrefUtils.putInt(context, "SLEEP_TIME", duration / 60000);
                        handler.postDelayed(sleepRunnable, duration);
                    }
                    else
                    {
                        cancel();
                    }
                }

            }
            catch (Exception e)
            {
                Log.e("Error", e.toString());
            }
        }
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, and hides the battery clock.
     * Failures are reported to Crashlytics instead of being thrown.
     */
    private void updatePausePlay()
    {
        try
        {
            if (pauseButton == null || mediaPlayer == null)
                return;
            if (mediaPlayer != null && mediaPlayer.isPlaying())
            {
                pauseButton.setImageResource(R.drawable.ic_pause_white_36dp);
            }
            else
            {
                pauseButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            }
            hideBattery();

        }
        catch (Exception e)
        {
            Crashlytics.logException(new Exception("CUSTOM ERROR updatePausePlay error" + e.getMessage()));
        }
    }

    /**
     * Pauses a playing player and starts a stopped one, then refreshes the icon. With no player
     * the exception is caught and reported to Crashlytics, so the tap does nothing.
     */
    private void doPauseResume()
    {
        try
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
            }
            else
            {
                mediaPlayer.start();
            }
            updatePausePlay();
        }
        catch (Exception e)
        {
            Crashlytics.logException(new Exception("CUSTOM ERROR doPauseResume error" + e.getMessage()));
        }

    }

    /**
     * Enables or disables the pause, next and previous buttons and the seek bar along with this
     * view.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        if (pauseButton != null)
        {
            pauseButton.setEnabled(enabled);
        }

        if (nextButton != null)
        {
            nextButton.setEnabled(enabled);
        }
        if (previousButton != null)
        {
            previousButton.setEnabled(enabled);
        }
        if (progressBar != null)
        {
            progressBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event)
    {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services instead of RelativeLayout's.
        event.setClassName(MyMediaPlayerControllerM.class.getName());
    }

    @Override
    @TargetApi(14)
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info)
    {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MyMediaPlayerControllerM.class.getName());
    }

    @Override
    public boolean onTouch(View view, MotionEvent ePtrs)
    {
        // Returns false whatever handleTouch decides, so the touched view still handles the event
        // itself.
        this.handleTouch(view, ePtrs);


        return false;

    }

    public void toggleControls()
    {
        Log.e("PlayerController", "Single Tap Up");
        // Chooses its direction from the bottom bar's visibility, not from controlsVisible. The
        // hide path then also calls hide, and the show path calls showDefault for a 2.5-second
        // timeout.
        if (findViewById(R.id.media_controller_bottom_root).getVisibility() == View.VISIBLE)
        {
            findViewById(R.id.media_controller_orientation).setVisibility(View.GONE);
            findViewById(R.id.top_button_holder).setVisibility(View.GONE);
            findViewById(R.id.volume_silent_button).setVisibility(View.GONE);
            findViewById(R.id.playbackspeed).setVisibility(View.GONE);
            playStateListener.setControlsVisibility(View.GONE);

            hide();
        }
        else
        {
            findViewById(R.id.media_controller_orientation).setVisibility(View.VISIBLE);
            findViewById(R.id.volume_silent_button).setVisibility(View.VISIBLE);
            findViewById(R.id.top_button_holder).setVisibility(View.VISIBLE);
            findViewById(R.id.playbackspeed).setVisibility(View.VISIBLE);
            playStateListener.setControlsVisibility(View.VISIBLE);
            showDefault();
            hideBattery();
        }
    }

    @Override
    public void onDragStart()
    {
        // Blocks hide and updateProgress while the gesture view reports a drag.
        this.trackingTouch = true;
    }

    @Override
    public void onDragEnd()
    {
        this.trackingTouch = false;
        // Also hides the volume view when the drag ends.
        findViewById(R.id.volumeView).setVisibility(GONE);
    }

    /**
     * Multiplies the cached size by the pinch factor. The fields are ints, so each step truncates:
     * a width of 1080 at a factor of 1.1 becomes 1188. Below 200 pixels wide, the size resets to
     * the view's current size. The player must be a FensterVideoView for the casts to work.
     */
    @Override
    public void onPinch(ScaleGestureDetector detector)
    {
        videoWidth *= detector.getScaleFactor();
        videoHeight *= detector.getScaleFactor();
        if (videoWidth < 200)
        {
            videoWidth = ((FensterVideoView) mediaPlayer).getWidth();
            videoHeight = ((FensterVideoView) mediaPlayer).getHeight();
        }
        Log.d("onScale", "scale="+detector.getScaleFactor() + ", w="+videoWidth + ", h="+videoHeight);
        // New RelativeLayout params carry only the width and height, so any placement rules the
        // view had before are replaced.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        ((FensterVideoView) mediaPlayer).setLayoutParams(params);
    }

    @Override
    public void onPinchStart(ScaleGestureDetector detector) {
        // Seeds the size from the view itself, so each pinch starts from what is on screen.
        videoWidth = ((FensterVideoView) mediaPlayer).getWidth();
        videoHeight = ((FensterVideoView) mediaPlayer).getHeight();
    }

    /**
     * Returns 0 when there is no player, so callers never have to check for null.
     */
    public int getMediaPlayerProgress()
    {
        if (mediaPlayer != null)
        {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public FensterPlayer getMediaPlayer()
    {
        if (mediaPlayer != null)
        {
            return mediaPlayer;
        }
        // Each call that finds no player records a non-fatal report, so paths that poll this while
        // no player is set produce one report per call.
        Crashlytics.logException(new Throwable("media player is null"));
        return null;
    }

    /**
     * Zoom handling for the texture view, driven by the detector that handleTouch feeds.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // When a scale starts, the second finger becomes the primary pointer.
            primaryPointerId = secondaryPointerId;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            float scaleFactor = detector.getScaleFactor();
            float originalScale = currentScale;
            // The scale builds up across events and is clamped: 4.8 times 1.1 is 5.28, which
            // becomes maxScale 5, and anything below minScale becomes minScale.
            currentScale *= scaleFactor;

            if (currentScale > maxScale)
            {
                currentScale = maxScale;
                scaleFactor = maxScale;
            }
            else if (currentScale < minScale)
            {
                currentScale = minScale;
                scaleFactor = minScale;
            }
            if(pinchEnabled) {
                textureView.setScaleX(currentScale);
                textureView.setScaleY(currentScale);
                // The pan may move the content by as much as it has grown (none below 1x).
                maxLeftOffset = Math.max(0f, getWidth() * currentScale - getWidth());
                maxTopOffset = Math.max(0f, getHeight() * currentScale - getHeight());
                // The percentage of the current scale, such as 150 for 1.5x, appears in the seek
                // overlay. The empty duration leaves the overlay's bracketed text as it was.
                int percentVal = (int) (currentScale * 100);

                showSeekDialog(percentVal + "%" , "");
                // Clearing the seek flags keeps a pinch from also counting as a seek when the
                // fingers lift.
                seekDragging = false;
                seekGestureActive = false;
            }
            return true;
        }

    }

    /**
     * Every event goes to the scale detector first. Only events from the gesture area are then
     * sorted by action, and after each one the current pan matrix is sent to the play state
     * listener. The return value is not used by onTouch.
     */
    private boolean handleTouch(View view, MotionEvent ePtrs) {

        scaleDetector.onTouchEvent(ePtrs);

        // The pan limits are checked against the translation already stored in scaleMatrix, not
        // against the raw touch.
        this.scaleMatrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];
        PointF curr = new PointF(ePtrs.getX(), ePtrs.getY());
        final float xp = ePtrs.getX();
        final float yp = ePtrs.getY();



        int id = view.getId();
        int action = ePtrs.getActionMasked();

        if(id == R.id.media_controller_gestures_area )
        {
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    {
                    //When the first finger touches the screen we catch the Id of the first pointer.
                    lastTouchPoint.set(ePtrs.getX(), ePtrs.getY());
                    //We save a record of the event on start drag
                    downTouchPoint.set(lastTouchPoint);
                    primaryPointerId = ePtrs.getPointerId(0);

                    // A second tap within 300 ms toggles play/pause.
                    if (tapPending && System.currentTimeMillis() - lastTapTime <= 300)
                    {
                        // Clears the pending tap, so a third tap starts a new pair. The break
                        // skips the gesture setup below, so this press does not begin a seek,
                        // volume or brightness swipe.
                        tapPending = false;
                        doPauseResume();
                        break;
                    }

                    this.screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                    this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

                    // Records this press as a possible first tap, starts watching for a swipe and
                    // resets all gesture flags, so each press chooses its gesture afresh.
                    tapPending = true;
                    lastTapTime = System.currentTimeMillis();
                    this.seekGestureActive = true;
                    this.seekStartX = xp;
                    this.seekStartY = yp;

                    this.volumeGestureActive = false;
                    this.seekDragging = false;
                    this.brightnessGestureActive = false;
                    // Baselines for this press: seek targets and volume changes are computed as
                    // offsets from these values, not from the previous move.
                    this.startPosition = getCurrentPositionWhenPlaying();
                    if (this.audioManager != null)
                    {
                        this.startVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }

                    if (this.playStateListener != null)
                    {
                        this.playStateListener.onGestureStart();
                    }
                    break;
                }

                case (MotionEvent.ACTION_UP):
                {
                    // Releasing the finger closes every overlay. If the press was a seek, the
                    // final target is applied once more and the bar is set to it.
                    primaryPointerId = -1;
                    this.seekGestureActive = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissSeekDialog();
                    if (this.seekDragging)
                    {
                        if (getMediaPlayer() != null)
                        {
                            getMediaPlayer().seekTo(this.seekTarget);
                        }
                        int duration = getDuration();
                        // Long math with a duration of 0 replaced by 1, the same per mille
                        // conversion used elsewhere: 90,000 of 180,000 ms gives 500.
                        int progress = (int) ((long) this.seekTarget * 1000L / (duration == 0 ? 1 : duration));

                        progressBar.setProgress(progress);
                    }
                    boolean wasVolume = this.volumeGestureActive;
                    if (this.brightnessGestureActive)
                    {
                        this.playStateListener.onGestureStart();
                    }
                    // Any release that was not a seek or volume drag toggles the controls,
                    // including a simple tap, a brightness swipe and a pinch.
                    if (!this.seekDragging && !this.volumeGestureActive)
                    {
                        toggleControls();
                    }

                    Log.d("ACTION UP ", "" + this.seekTarget);
                    // Restarts the progress timer that was stopped when the swipe began.
                    startProgressTimer();
                break;
                }

                case MotionEvent.ACTION_POINTER_DOWN:

                    // Resetting the reference point when the second finger lands keeps the first
                    // two-finger move from jumping by the distance between the fingers.
                    lastTouchPoint.set(ePtrs.getX(), ePtrs.getY());
                    downTouchPoint.set(lastTouchPoint);
                    //Here we catch the second finger (if there is one)
                    secondaryPointerId = ePtrs.getPointerId(ePtrs.getActionIndex());
                    break;

                case MotionEvent.ACTION_POINTER_UP:

                    if (ePtrs.getPointerId(ePtrs.getActionIndex()) == primaryPointerId){
                        //If the first pointer is "raised" it will make the second pointer the primary.
                        primaryPointerId = secondaryPointerId;
                    }
                    //We pass to -1 the secondaryPointerId when a finger "raises".
                    secondaryPointerId = -1;
                    break;

                case MotionEvent.ACTION_MOVE:

                    // With two pointers down and pinch enabled, the move pans the zoomed picture
                    // instead of seeking. An analytics event is logged on every such move.
                    if (primaryPointerId > -1  && secondaryPointerId > -1 && pinchEnabled)
                    {
                        AnalyticsLogger.logEvent(getContext(),"PINCH_TO_ZOOM_SW","TAP_PINCH_TO_ZOOM_SW");
                        Log.d(getClass().getName(), "Two-point touch...");
                        //If there are two-point touch on the screen it means that the user wants to zoom or wants to drag
                        seekDragging = false;
                        this.volumeGestureActive = false;
                        this.seekGestureActive = false;
                        // The pan step is measured from the last two-finger position, so the
                        // translation builds up move by move.
                        float dx = curr.x - lastTouchPoint.x;// x translation
                        float dy = curr.y - lastTouchPoint.y;// y translation
                        //we check with maxTopOffset and maxLeftOffset parameter that doesn't drag
                        //the image out of the corners and leaving the screen without image.
                        if (y + dy > 0f){
                            dy = -y;
                        }else if (y + dy < -maxTopOffset){
                            dy = -(y + maxTopOffset);
                        }
                        // Keeps the translation between -maxLeftOffset and 0. From x = -100 a move
                        // of +150 is cut to +100, ending at 0. With maxLeftOffset 540, from x =
                        // -500 a move of -80 is cut to -40, ending at -540.
                        if (x + dx > 0f){
                            dx = -x;
                        }else if (x + dx < -maxLeftOffset){
                            dx = -(x + maxLeftOffset);
                        }
                        // postTranslate adds to the stored translation, and the result reaches the
                        // listener through onMatrixChanged at the end of handleTouch.
                        scaleMatrix.postTranslate(dx, dy);
                        lastTouchPoint.set(curr.x, curr.y);

                    }
                    else
                    {
                        Log.d(getClass().getName(), "One-point touch...");
                        // One-finger offsets are measured from the down point, not the last move,
                        // so every later calculation uses the total drag.
                        float gestureX = xp - this.seekStartX;
                        float gestureY = yp - this.seekStartY;
                        float absDx = Math.abs(gestureX);
                        float absDy = Math.abs(gestureY);
                        // 达到seek启动条件
                        if (this.gestureMode == 2 && !this.seekDragging && !this.volumeGestureActive && !this.brightnessGestureActive)
                        {
                            // A gesture is chosen only once per press. A horizontal offset at or
                            // above the threshold means seek, which wins on diagonals. Otherwise
                            // the start x picks brightness on the left half and volume on the
                            // right. With threshold 80, a drag of dx 90 and dy 120 seeks, and dx
                            // 30, dy 100 from x 200 on a 1080-pixel screen adjusts brightness.
                            if (absDx > (float) maxSwipeThreshold || absDy > (float) maxSwipeThreshold)
                            {


                                // The timer stays stopped for the rest of the swipe; ACTION_UP
                                // starts it again.
                                this.stopProgressTimer();
                                if (absDx >= (float) maxSwipeThreshold)
                                {
                                    // Seek only starts for a single pointer whose id is 0 and
                                    // while playState is not 7. Otherwise no gesture flag is set
                                    // and the check runs again on the next move.
                                    if (playState != 7 &&
                                            primaryPointerId == 0 && secondaryPointerId == -1 && ePtrs.getPointerCount() == 1)
                                    {
                                        this.seekDragging = true;
                                    }
                                }
                                else if (MyMediaPlayerControllerM.this.seekStartX < (float) (MyMediaPlayerControllerM.this.screenWidth / 2))
                                {
                                    this.brightnessGestureActive = true;
                                }
                                else
                                {

                                    // Volume needs the same single-pointer condition; brightness
                                    // does not check the pointers.
                                    if (primaryPointerId == 0 && secondaryPointerId == -1 && ePtrs.getPointerCount() == 1)
                                    {
                                        this.volumeGestureActive = true;
                                    }

                                }
                            }
                        }
                        if (this.seekDragging)
                        {
                            this.dismissVolumeDialog();

                            int duration = getDuration();
                            // A full screen width of drag moves 120,000 ms. From 60,000 ms,
                            // dragging 270 pixels right on a 1080-pixel screen gives 60,000 + 270
                            // × 120,000 / 1080 = 90,000 ms.
                            float gestureSeekRange = 120000.0F;
                            this.seekTarget = (int) ((float) this.startPosition + gestureX * gestureSeekRange / (float) this.screenWidth);
                            // Clamped to the duration at the top and to 0 at the bottom.
                            if (this.seekTarget > duration)
                            {
                                this.seekTarget = duration;
                            }
                            else if (this.seekTarget < 0)
                            {
                                this.seekTarget = 0;
                            }
                            String seekTimeStr = TimeFormatter.formatTime(this.seekTarget);
                            String totalDurationText = TimeFormatter.formatTime(duration);
                            if (getMediaPlayer() != null)
                            {
                                // The player seeks live on each move, so the picture follows the
                                // finger before ACTION_UP applies the final target.
                                getMediaPlayer().seekTo(this.seekTarget);
                            }
                            int duration2 = getDuration();
                            int progress2 = (int) ((long) this.seekTarget * 1000L / (duration2 == 0 ? 1 : duration2));
                            progressBar.setProgress(progress2);

                            this.showSeekDialog(seekTimeStr, totalDurationText);
                        }
                        if (this.volumeGestureActive)
                        {
                            this.dismissProgressDialog();
                            // Screen y grows downward, so the sign is flipped to make an upward
                            // swipe raise the volume.
                            gestureY = -gestureY;
                            int max = this.audioManager.getStreamMaxVolume(3);
                            // A full screen height of travel spans the whole volume range. With
                            // max 15 on a 1920-pixel screen, an upward drag of 540 pixels gives 15
                            // × 540 / 1920 = 4.2, truncated to 4 steps above the starting volume.
                            int volumeChange = (int) (max * gestureY * 3.0F / (this.screenHeight * 3));
                            this.audioManager.setStreamVolume(3, this.startVolume + volumeChange, 0);
                            // startVolume * 100 / max is integer division: a start of 6 of 15
                            // gives 40, plus 540 × 100 / 1920 = 28.1, so the percentage is 68.
                            int percent = (int) (this.startVolume * 100 / max + 3.0F * gestureY * 100.0F / (this.screenHeight * 3));

                            showVolumeDialog(-gestureY, percent);

                            // percent / 6 rounds toward zero, so this is true below 6% and for any
                            // negative value. Dragging to the bottom then switches silent mode on
                            // and turns the button green, as toggleSilentMode does.
                            if (SilentModeHelper.enabled && percent / 6 <= 0)
                            {
                                silentButton.setBackgroundResource(R.drawable.circle_bg_gray);
                                SilentModeHelper.enabled = false;
                                SilentModeHelper.setSilentMode(this.getContext().getApplicationContext(), true);
                            }
                        }

                        if (this.brightnessGestureActive)
                        {
                            try
                            {
                                // The listener gets the upward offset in pixels. Any exception
                                // from it is swallowed, so a brightness failure does not end the
                                // touch handling.
                                this.adjustBrightnessByDelta(-gestureY);
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }

                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    invalidate();
                    primaryPointerId = -1;
                    secondaryPointerId = -1;
                    break;
            }

            // Runs for every gesture-area event, taps included, so the listener always has the
            // latest pan matrix.
            playStateListener.onMatrixChanged(scaleMatrix);
        }
        return true;
    }

    public void adjustBrightnessByDelta(float y)
    {
        // The listener decides how many pixels of swipe make one step of brightness.
        playStateListener.adjustBrightnessDelta(y);
    }

    /**
     * The seek bar is registered with this method, so it seeks live during a user drag. Progress
     * 250 of a 120,000 ms video seeks to 30,000 ms, computed in long to avoid int overflow.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {

        if (!fromUser && !userSeeking)
        {
            return;
        }
        if(mediaPlayer != null)
        {
            long newposition = (long) mediaPlayer.getDuration() * progress / 1000L;
            mediaPlayer.seekTo((int) newposition);
            if (this.currentTimeText != null)
            {
                this.currentTimeText.setText(this.formatTime((int) newposition));
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // Holds the controls open for an hour and stops both the refresh messages and the progress
        // timer, so the bar is not moved under the finger.
        showWithTimeout(3600000);
        this.trackingTouch = true;

        this.uiHandler.removeMessages(2);

        stopProgressTimer();

        // Asks every ancestor not to intercept touches, so a scrolling parent cannot take over the
        // seek bar drag. onStopTrackingTouch undoes this.
        ViewParent t = this.getParent();
        while (t != null)
        {
            t.requestDisallowInterceptTouchEvent(true);
            t = t.getParent();
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        this.trackingTouch = false;

        this.getMediaPlayer();

        this.showWithTimeout(2500);
        this.uiHandler.sendEmptyMessage(2);
        Log.i("PlayerController", "bottomProgress onStopTrackingTouch [" + this.hashCode() + "] ");
        startProgressTimer();
        ViewParent t = this.getParent();
        while (t != null)
        {
            t.requestDisallowInterceptTouchEvent(false);
            t = t.getParent();
        }
        // The final seek to the bar's position only happens when playState is 3. For example,
        // progress 500 of a 200,000 ms video seeks to 100,000 ms.
        if (this.playState != 3)
        {
            return;
        }

        int time = (int) ((long) seekBar.getProgress() * this.getDuration() / 1000L);
        if (this.getMediaPlayer() != null)
        {
            this.getMediaPlayer().seekTo(time);
        }

    }

    /**
     * Values of 0 are skipped, so a caller can update only some of the views. The bar is not moved
     * during a seek swipe. A play value above 95 becomes 100 and is written to the secondary
     * progress as it is, on the bar's 0 to 1000 scale.
     */
    public void updateProgressViews(int progress, int play, int currentPosition, int duration)
    {
        if (!this.seekGestureActive && progress != 0)
        {
            progressBar.setProgress(progress);
        }
        if (play > 95)
        {
            play = 100;
        }

        if (play != 0)
        {
            progressBar.setSecondaryProgress(play);
        }

        if (currentPosition != 0)
        {
            currentTimeText.setText(TimeFormatter.formatTime(currentPosition));
        }
        durationText.setText(TimeFormatter.formatTime(duration));


    }

    public void setTextAndProgress(int secondaryProgress)
    {
        int currentPosition = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        // This progress is in per mille: 30,000 of 120,000 ms gives 250. A duration of 0 is
        // replaced by 1.
        int progress = (int) ((long) currentPosition * 1000L / (duration == 0 ? 1 : duration));
        updateProgressViews(progress, 0, currentPosition, duration);
        // Here the buffered percentage is scaled by 10 to match the 0 to 1000 bar, and anything
        // above 95 counts as full: 40 becomes 400, and 97 becomes 1000.
        if (secondaryProgress != 0)
        {
            progressBar.setSecondaryProgress((secondaryProgress > 95 ? 100 : secondaryProgress) * 10);
        }
    }

    /**
     * Stores the percentage and converts it to a factor: 150 becomes 1.5, and the label reads
     * 1.5X. The label changes only with a player present and a factor above 0 and below 4.1. The
     * factor is applied only when the player is an IjkVideoView with an inner player.
     */
    @Override
    public void setPlaybackSpeed(int i)
    {
        this.playbackSpeedPercent = i;
        double d = i;
        float speed = (float) (d / 100.0);
        if (mediaPlayer != null && speed > 0.0F && speed < 4.1F)
        {
            TextView textView = this.speedText;
            if (textView != null)
            {
                textView.setText(speed +"X");
            }

        }
        if (mediaPlayer instanceof IjkVideoView)
        {
            IjkVideoView ijkVideoView = (IjkVideoView) mediaPlayer;
            if (ijkVideoView.getIjkMediaPlayer() != null)
                ijkVideoView.getIjkMediaPlayer().setSpeed(speed);

        }
    }

    /**
     * Returns 0 when there is no player or when reading the position throws, so gesture baselines
     * never see an exception.
     */
    public int getCurrentPositionWhenPlaying()
    {
        int currentPosition = 0;
        try
        {
            if (getMediaPlayer() != null)
            {
                currentPosition = getMediaPlayer().getCurrentPosition();
            }
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (Exception ignored)
        {
        }
        return currentPosition;
    }


    /**
     * Builds the centred, wrap-content overlay once and then only updates its text. The first time
     * it appears it also closes the sleep and volume dialogs. An empty duration leaves the last
     * bracketed total in place.
     */
    private void showSeekDialog(String current, String duration)
    {

        if (this.progressDialog == null)
        {
            View localView = LayoutInflater.from(this.getContext()).inflate(R.layout.ak_progress_dialog, null);
            this.progressDialogBar = (ProgressBar) localView.findViewById(R.id.duration_progressbar);
            this.dialogCurrentText = (TextView) localView.findViewById(R.id.tv_current);
            this.dialogDurationText = (TextView) localView.findViewById(R.id.tv_duration);
            this.progressDialog = new Dialog(this.getContext(), R.style.jc_style_dialog_progress);
            this.progressDialog.setContentView(localView);
            this.progressDialog.getWindow().addFlags(8);
            this.progressDialog.getWindow().addFlags(32);
            this.progressDialog.getWindow().addFlags(16);
            this.progressDialog.getWindow().setLayout(-2, -2);
            WindowManager.LayoutParams localLayoutParams = this.progressDialog.getWindow().getAttributes();
            localLayoutParams.gravity = 17;
            this.progressDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!this.progressDialog.isShowing())
        {
            this.progressDialog.show();
            dismissSeekDialog();
            dismissVolumeDialog();
        }
        this.dialogCurrentText.setText(current);
        if (!TextUtils.isEmpty(duration))
        {
            this.dialogDurationText.setText("[" + duration + "]");
        }

    }

    /**
     * Closes sleepDialog; the seek overlay itself is closed by dismissProgressDialog.
     */
    public void dismissSeekDialog()
    {
        if (sleepDialog != null && sleepDialog.isShowing())
        {
            this.sleepDialog.dismiss();
        }
    }

    /**
     * Builds the volume overlay once, then sets its bar to the percentage and its label to percent
     * / 6: 68 shows 11, while 100 gives 16, which is out of range and leaves the label as it was.
     * Any step above 0 shows the speaker-on icon and switches silent mode off, setting the flag
     * true.
     */
    public void showVolumeDialog(float distance, int percent)
    {

        if (this.volumeDialog == null)
        {

            View localView = LayoutInflater.from(this.getContext()).inflate(R.layout.jc_volume_dialog_m, null);

            volumeText = (TextView) localView.findViewById(R.id.textViewValume);
            volumeIcon = (ImageView) localView.findViewById(R.id.volumespeaker);
            this.volumeProgress = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            this.volumeDialog = new Dialog(this.getContext(), R.style.jc_style_dialog_progress);
            this.volumeDialog.setContentView(localView);
            this.volumeDialog.getWindow().addFlags(8);
            this.volumeDialog.getWindow().addFlags(32);
            this.volumeDialog.getWindow().addFlags(16);
            this.volumeDialog.getWindow().setLayout(-2, -2);
            WindowManager.LayoutParams localLayoutParams = this.volumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = 17;
            this.volumeDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!this.volumeDialog.isShowing())
        {
            this.volumeDialog.show();
        }
        this.volumeProgress.setProgress(percent);
        int volPerProgress = percent / 6;

        if(volPerProgress > -1 && volPerProgress < 16)
        {
            volumeText.setText("" + (volPerProgress) );
        }
        if(volPerProgress > 0)
        {
            volumeIcon.setBackgroundResource(R.drawable.ic_volume_up_white_36dp);
            SilentModeHelper.enabled = true;
            this.silentButton.setBackgroundResource(R.drawable.circle_bg_gray);
            SilentModeHelper.setSilentMode(this.getContext().getApplicationContext(), false);
        }
        else
        {
            volumeIcon.setBackgroundResource(R.drawable.ic_volume_off_white_48dp);
        }
    }

    public void dismissVolumeDialog()
    {
        if ( volumeDialog != null && volumeDialog.isShowing())
        {
            this.volumeDialog.dismiss();
        }
    }

    /**
     * Returns 0 with no player or when the player throws IllegalStateException. Callers replace 0
     * with 1 before dividing.
     */
    public int getDuration()
    {
        int duration = 0;
        try
        {
            if (getMediaPlayer() != null)
            {
                duration = getMediaPlayer().getDuration();
            }
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        return duration;
    }

    public void dismissProgressDialog()
    {
        // Any exception from dismissing is ignored, so closing the overlay never fails the touch
        // handling that calls it.
        if (getContext() != null)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                try
                {
                    this.progressDialog.dismiss();
                }
                catch (Exception ignored)
                {
                }
            }
        }
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so each start cancels the old timer and
     * creates a new one, firing at once and then every 300 ms on the timer's own thread.
     */
    public void startProgressTimer()
    {
        stopProgressTimer();
        progressTimer = new Timer();
        this.progressTask = new ProgressTask();
        progressTimer.schedule(this.progressTask, 0, 300);

    }

    public void stopProgressTimer()
    {
        // Cancels both the Timer and the task. Either may be null before the first start.
        if (progressTimer != null)
        {
            progressTimer.cancel();
        }

        if (this.progressTask != null)
        {
            this.progressTask.cancel();
        }

    }

    /**
     * Maps a step to a 0 to 255 brightness in steps of 17: 10 gives 170, 15 gives exactly 255, and
     * 16 gives 272, which is clamped to 255. Negative steps become 0.
     */
    public void setBrightness(int factor)
    {
        int newBrightness = factor * 17;

        if (newBrightness < 0)
        {
            newBrightness = 0;
        }
        else if (newBrightness > 255)
        {
            newBrightness = 255;
        }

        BrightnessHelper.setBrightness(this.getContext(), newBrightness);
    }


    /**
     * Moves to the next index, wrapping with the modulo: 0 becomes 1 and 1 becomes 0. It then
     * updates the crop icon, tells the listener and returns the new mode.
     */
    public int cycleAspectRatio() {
        aspectRatioIndex++;
        aspectRatioIndex = aspectRatioIndex % aspectRatioModes.length;
        aspectRatioMode = aspectRatioModes[aspectRatioIndex];

        cropButton.setImageResource(fullscreenIcons[aspectRatioIndex]);
        if(playStateListener != null)
        {
            playStateListener.onAspectRatioChanged(aspectRatioMode);
        }
        return aspectRatioMode;
    }

    /**
     * Requests a layout even when there is no aspect view to update.
     */
    public void setAspectRatio(int aspectRatio) {
        if(aspectRatioView != null)
        {  aspectRatioView.setRatio(aspectRatio);
        }
        requestLayout();
    }

    //These methods set the min and max zoom scale.
    public void setMinScale(float min){
        // Throws when the value is below 1 or above the current maxScale, and leaves minScale
        // unchanged.
        if (min < 1 || min > maxScale){
            throw new RuntimeException("minScale can't be lower than 1 or larger than maxScale(" + maxScale + ")");
        }
        this.minScale = min;
    }

    public void setMaxScale(float max){
        // Throws when the value is below 1 or below the current minScale, and leaves maxScale
        // unchanged.
        if (max < 1 || max < minScale){
            throw new RuntimeException("maxScale can't be lower than 1 or minScale(" + minScale + ")");
        }
        this.maxScale = max;
    }

    /**
     * Stops the battery clock loop, the progress timer and the hide and progress messages so they
     * do not run after the view is gone.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // A null token removes every message and posted callback, not only messages 1 and 2.
        uiHandler.removeCallbacksAndMessages(null);
        stopProgressTimer();
        if(batteryHandler!=null)
        {
            batteryHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Runs on the Timer's background thread every 300 ms. When playState is 3, it posts work to
     * uiHandler, so anything that touches the views runs on the handler's thread instead of the
     * timer's.
     */
    public class ProgressTask extends TimerTask
    {

        @Override
        public void run()
        {

            if (uiHandler != null)
            {
                if (playState == 3)
                {
                    uiHandler.post(new Runnable()
                    {
                        public void run()
                        {

                            // With no player set, this call records a non-fatal report each time
                            // the task fires.
                            MyMediaPlayerControllerM.this.getMediaPlayer();


                        }
                    });
                }
            }
        }
    }

}
