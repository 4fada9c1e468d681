package com.ixrovel.music.ytube;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey;
import com.ixrovel.music.ytube.homepage.topplaylist.PlaylistVideos;
import com.ixrovel.music.ytube.homepage.topplaylist.VideoDataHolder;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;


import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service that shows the youtube web player as a floating overlay window on the screen
 * */
public class YouTubePlayerService extends Service implements View.OnClickListener {

    /**
     * Action that starts playing the VID_ID extra (or, with COMING_FROM_PLAYLIST, the list held by
     * VideoDataHolder from POSITION) in the floating player.
     */
    public static final String ACTION_PLAYING_WEB = "com.ixrovel.ytube.action.playingweb";
    /**
     * Extras the starting screens add: the thumbnail url of the video and whether it comes from a
     * network-stream link.
     */
    public static final String THUMBNAIL_URL_EXTRA = "THUMBNAIL_URL_EXTRA";
    public static final String COMING_FROM_NETWORK_STREAM_EXTRA = "COMING_FROM_NETWORK_STREAM_EXTRA";

    /**
     * Null until the first playing action reaches doThis; every add, update and remove of the
     * player and full-screen windows goes through it.
     */
    WindowManager windowManager;
    /**
     * Root of the floating player window; it is non-null once doThis has run, and doThis and
     * onDestroy take that as the sign that windows and a WebView already exist.
     */
    LinearLayout playerView;

    /**
     * Wraps the WebView and runs the JavaScript commands; startVid and the playlist-stepping
     * branches call it without a null check, so they need doThis to have run first.
     */
    private WebPlayer player;

    /**
     * One RemoteViews serves as both the collapsed and the expanded notification layout; changes
     * made to it only reach the screen when notificationManager.notify(101, notification) posts
     * the notification again.
     */
    RemoteViews viewBig;
    NotificationManager notificationManager;
    Notification notification;
    /**
     * viewToHide holds the WebView; together with webPlayerFrame and webPlayerLL it is resized in
     * step on every zoom change.
     */
    RelativeLayout viewToHide;
    FrameLayout webPlayerFrame;
    LinearLayout webPlayerLL;
    /**
     * param_player places and sizes the player window, full_screen_param the full-screen overlay,
     * and parWebView makes the WebView fill viewToHide; initParams recreates all of them on each
     * doThis, so position and size start over.
     */
    WindowManager.LayoutParams params, parWebView, param_player,full_screen_param;
    LinearLayout fullScreenLinearLayout;
    RelativeLayout fullScreenLayout;
    private boolean isControlsShown = true;

    /**
     * startTime and duration add up press lengths across taps; clickCount counts presses, and
     * every second release sets both back to zero.
     */
    long startTime, duration;
    int clickCount;

    /**
     * Empty, or null after a start without a VID_ID extra or after destroy, while the current video id is unknown.
     */
    String VID_ID = "", PLIST_ID = "";
    /**
     * Channel author name from the last oEmbed reply whose id still matched VID_ID.
     */
    String author;

    /**
     * playerWidth and playerHeight are recomputed on each touch from the zoom state and used for
     * the right and bottom clamps; scrnWidth and scrnHeight are read once per doThis, so a later
     * rotation is not reflected; playerHeadSize is the measured height of webPlayerLL.
     */
    int playerWidth, playerHeight, scrnWidth, scrnHeight, playerHeadSize;

    /**
     * First measured size of the player window; every zoom level is a multiple of these, and they
     * stay 0 until the first layout pass, so a zoom tap before it computes 0-sized views.
     */
    int defaultPlayerWidth;
    int defaultPlayerHeight;

    /**
     * Id of the notification channel, separate from the notification id 101 used by
     * startForeground and every notify call.
     */
    private static final String CHANNEL_ID = "101";
    private static final CharSequence MAIN_CHANNEL = "Player Notification";

    /**
     * Set by the screen_on and screen_off actions; while true, the notification's play button does
     * nothing.
     */
    private boolean screenOff;


    /**
     * Zoom factors over the default size: a 600 x 338 player becomes 840 x 473 at 1.4 and 1110 x
     * 625 at 1.85, since each product is cast down to int.
     */
    private static final double LARGE_BIG_SCREEN_RATIO = 1.85;
    private static final double BIG_SCREEN_RATIO = 1.4;
    static final int MAX_DURATION = 500;
    /**
     * Window type for all overlay params, chosen in onCreate; onCreate always runs before
     * onStartCommand, so initParams sees it set.
     */
    int LAYOUT_FLAG;
    /**
     * Kept so onDestroy can unregister the receiver that onCreate registered.
     */
    BroadcastReceiver mReceiver;
    /**
     * The application context, set first thing in onCreate and used for broadcasts, toasts,
     * preferences and starting activities from outside any activity.
     */
    Context mContext;

    /**
     * Read from the start extras; only when true do next, previous and end-of-video step through
     * mPlaylistVideos instead of replaying or showing a toast.
     */
    boolean COMING_FROM_PLAYLIST =false;
    /**
     * Recreated on every onStartCommand that has an action, which always precedes doThis, so
     * showControls finds it set once the overlay's touch handler can run.
     */
    private MyHandler mHandler;
    /**
     * Set to this in onStartCommand and handed to WebPlayer in doThis.
     */
    private YouTubePlayerService playerService;
    /**
     * Controls hide 2000 ms after they are shown; FADE_OUT is the message code for that hide.
     */
    private static final long DEFAULT_TIMEOUT = 2000L;
    private static final int FADE_OUT = 3;
    /**
     * Set through registerClient and null while no client is registered; with a client,
     * single-video next and previous are delegated to it and playback changes are reported to it.
     */
    public YoutubeNowPlayingListener youtubeNowPlayingListener;
    ImageView entireWidthImg;
    boolean isEntireWidth = false;
    /**
     * Zoom state cycles "firstEntire" -> "secoundEntire" -> "thirdEntire" -> "firstEntire" on each
     * tap of the zoom button. The touch handler compares against the same strings to pick the
     * size used for edge clamping, so the spellings must match in both places.
     */
    String isEntWidth = "firstEntire";
    /**
     * One-shot flag: set by next, previous and status -1, then the next status 1 asks the page
     * once for the current video's details and clears it.
     */
    boolean nextVid = false;
    //Bind Local Service
    private final IBinder mBinder = new LocalBinder();

    /**
     * mPlay is the overlay's play button, visible only while paused; mClosed closes the player and
     * OpenSlideView sets the SHOW_SLIDE preference.
     */
    ImageView mPlay,mClosed,OpenSlideView;
    int xOnAppear;
    /**
     * Tracks the last reported status 1 or 2 and decides whether the notification's play button
     * pauses or resumes.
     */
    private boolean isVideoPlaying;

    /*
     * Current position in the playlist
     */
    private int mCurrentPosition = 0;

    /**
     * True between fullScreen and startAgain; while set, drags do not move the player window,
     * which has been removed then.
     */
    private boolean fullScreen = false;

    /**
     * Taken from VideoDataHolder.getData() whenever the start intent has extras, so it is whatever
     * list the holder had at that moment.
     */
    private PlaylistVideos mPlaylistVideos = null;

    /**
     * Builds the player notification and promotes the service to the foreground with id 101. On
     * Android O and later a silent channel is created first, without vibration, lights or sound.
     * The four buttons send this service the stop, play, next and prev actions that onStartCommand
     * dispatches, and the body opens the screen registered for the YOUTUBE_MUSIC_SCREEN action. It
     * reads VID_ID, so doThis calls it after the extras are read.
     */
    private void createNotification() {
        viewBig = new RemoteViews(getPackageName(), R.layout.notification_youtube);
        Intent serviceIntent = new Intent(this, YouTubePlayerService.class);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, MAIN_CHANNEL, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Player Notifications");
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_app_icon_3)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContent(viewBig)  //collapsed view
                .setContentTitle("")
                .setContentText("")
                .setAutoCancel(false)
                .build();

        // Setting the same RemoteViews as the big content keeps the expanded notification
        // identical to the collapsed one.
        notification.bigContentView = viewBig;
        // setImageTitleAuthor loads off the main thread, so startForeground is not held up.
        setImageTitleAuthor(VID_ID);
        if (viewBig != null) {
            // The one Intent is reused with a new action for each button; since the action takes
            // part in intent matching, the four PendingIntents stay distinct even with request
            // code 0.
            viewBig.setOnClickPendingIntent(R.id.stop_service, PendingIntent.getService(this.getApplicationContext(), 0, serviceIntent.setAction("com.ixrovel.ytube.action.stopplayingweb"), 0));
            viewBig.setOnClickPendingIntent(R.id.pause_play_video, PendingIntent.getService(this.getApplicationContext(), 0, serviceIntent.setAction("com.ixrovel.ytube.action.play"), 0));
            viewBig.setOnClickPendingIntent(R.id.next_video, PendingIntent.getService(this.getApplicationContext(), 0, serviceIntent.setAction("com.ixrovel.ytube.action.next"), 0));
            viewBig.setOnClickPendingIntent(R.id.previous_video, PendingIntent.getService(this.getApplicationContext(), 0, serviceIntent.setAction("com.ixrovel.ytube.action.prev"), 0));
            // contentIntent is set after this call, so it takes effect when the notification is
            // next posted by notify in setPlayingStatus or setImageTitleAuthor.
            startForeground(101, notification);
            Intent notificationIntent = new Intent("YOUTUBE_MUSIC_SCREEN");
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification.contentIntent = pendingIntent;

        }


    }

    /**
     * Starts or restarts the floating player from a playing intent. Extras replace VID_ID,
     * POSITION, PLAYLIST_ID, the playlist flag and the playlist snapshot; a missing VID_ID or
     * PLAYLIST_ID becomes null, a missing POSITION 0 and a missing flag false, while an intent
     * with no extras keeps the previous values. It then rebuilds the notification, windows,
     * WebView and all listeners, so every playing intent starts a fresh player.
     */
    private void doThis(Intent intent) throws IOException {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            VID_ID = extras.getString("VID_ID");
            mCurrentPosition = extras.getInt("POSITION");
            PLIST_ID = extras.getString("PLAYLIST_ID");
            COMING_FROM_PLAYLIST = extras.getBoolean("COMING_FROM_PLAYLIST");
            mPlaylistVideos = VideoDataHolder.getData();

        }
        // Removes the previous overlay windows and WebView before inflating new ones. On the first
        // call playerView is null, so the not-yet-assigned windowManager is never touched here.
        if (playerView != null) {
            windowManager.removeView(playerView);
            if (fullScreenLinearLayout.getWindowToken() != null) {
                windowManager.removeView(fullScreenLinearLayout);
            }
            if(player!=null){
                player.destroy();
            }
        }
        // The notification is built before the new windows, from the VID_ID just read.
        createNotification();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Needs LAYOUT_FLAG from onCreate. isEntWidth is not reset here, so a restarted player
        // keeps the previous zoom state string while its sizes return to the defaults.
        initParams();
        LayoutInflater layoutInflater = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE));
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 0;

        playerView = (LinearLayout) layoutInflater.inflate(R.layout.youtube_player_webview, null, false);
        viewToHide = playerView.findViewById(R.id.view_to_hide);


        webPlayerFrame = this.playerView.findViewById(R.id.web_player_frame);

        webPlayerLL = this.playerView.findViewById(R.id.web_player_ll);

        // playerService is this service, set in onStartCommand before this call.
        player = new WebPlayer(this, playerService);
        player.setupPlayer();


        viewToHide.addView(player.getPlayer(), parWebView);
        // linkType 1 loads the playlist page for PLIST_ID; any other value loads the single-video
        // page for VID_ID.
        if (Constants.linkType == 1) {
            ConstantStrings.setPList(PLIST_ID);
            player.loadDataWithUrl("https://www.youtube.com/player_api", ConstantStrings.getPlayListHTML(), "text/html", null, null);
        } else {
            ConstantStrings.setVid(VID_ID);
            player.loadDataWithUrl("https://www.youtube.com/player_api", ConstantStrings.getVideoHTML(), "text/html", null, null);
        }

        param_player.gravity = Gravity.TOP | Gravity.LEFT;
        param_player.x = 0;
        // The player sits one height of web_player_ll (the whole player) below the top.
        // playerHeadSize is 0 on the first call and is corrected after the first layout.
        param_player.y = playerHeadSize;
        // An exception from addView is swallowed and leaves playerView detached; the window-token
        // checks in fullScreen and onDestroy then skip removing it.
        try {
            windowManager.addView(playerView, param_player);

        }
        catch (Exception anException){
        }



        // Runs once after the first layout: it measures webPlayerLL and moves the window down by
        // that height.
        ViewTreeObserver obs3 = playerView.getViewTreeObserver();
        obs3.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                webPlayerLL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                playerHeadSize = webPlayerLL.getMeasuredHeight();
                param_player.y = playerHeadSize;
                // For example, a 120 px high player gives xOnAppear = -30.
                xOnAppear = -param_player.y/4;
                windowManager.updateViewLayout(playerView, param_player);
            }
        });


        // Runs once after the first layout and stores the measured size as the default that zoom
        // levels and drag clamps scale from.
        ViewTreeObserver obs = playerView.getViewTreeObserver();
        obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                playerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                playerWidth = playerView.getMeasuredWidth();
                defaultPlayerWidth = playerWidth;
                playerHeight = playerView.getMeasuredHeight();
                defaultPlayerHeight = playerHeight;
                playerHeight = playerView.getMeasuredHeight();

            }
        });
        entireWidthImg = playerView.findViewById(R.id.entire_width);
        mPlay = playerView.findViewById(R.id.play);
        mClosed = webPlayerLL.findViewById(R.id.close);
        OpenSlideView = webPlayerLL.findViewById(R.id.open_slide);
        entireWidthImg.setOnClickListener(this);

        // full screen overlay
        full_screen_param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        // The full-screen overlay is added hidden, and every touch on the player hides it again.
        fullScreenLinearLayout = (LinearLayout)layoutInflater.inflate(R.layout.full_screen, null, false);
        fullScreenLayout = (RelativeLayout)fullScreenLinearLayout.findViewById((R.id.fullScreen_layout));

        try{
            windowManager.addView(fullScreenLinearLayout, full_screen_param);
        }
        catch (Exception anything)
        {
        }

        fullScreenLinearLayout.setVisibility(View.GONE);
        // Screen size
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        scrnWidth = size.x;
        scrnHeight = size.y;
        mPlay.setVisibility(View.GONE);
        // The overlay button resumes the page player; it is hidden again when the page reports
        // status 1 to setPlayingStatus.
        mPlay.setOnClickListener(view -> {
            if (player != null) {
                player.loadScript(JavaScript.playVideoScript());
            }
            if(youtubeNowPlayingListener!=null){
                youtubeNowPlayingListener.pause();
            }
        });
        // Closing takes the same path as the notification's stop button.
        mClosed.setOnClickListener(view -> {
           destroyServiceOnFinish();
        });

        // Each tap moves to the next zoom level. For the bigger levels the window is first pulled
        // left or up so the scaled size fits: with scrnWidth 1080, a 600 px default and x = 400,
        // level 1.4 gives 840, and 400 + 840 > 1080, so x becomes 240. The window width is then
        // set to MATCH_PARENT, so only its height keeps the scaled value.
        entireWidthImg.setOnClickListener(view -> {
            if (isEntWidth.equals("firstEntire")) {
                int newWidth = (int) (defaultPlayerWidth * BIG_SCREEN_RATIO);
                int newHeight = (int) (defaultPlayerHeight * BIG_SCREEN_RATIO);
                param_player.width = newWidth;
                param_player.height = newHeight;
                if ((param_player.x + newWidth) > scrnWidth)
                    param_player.x = (scrnWidth - newWidth);
                if ((param_player.y + newHeight) > scrnHeight)
                    param_player.y = (scrnHeight - newHeight);
                param_player.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowManager.updateViewLayout(playerView, param_player);

                // Each nested layer, webPlayerLL, webPlayerFrame, viewToHide and finally the
                // WebView, gets the same scaled size, e.g. 840 x 473 from a 600 x 338 default.
                ViewGroup.LayoutParams layoutParams2 = webPlayerLL.getLayoutParams();
                layoutParams2.width = (int) (defaultPlayerWidth * BIG_SCREEN_RATIO);
                layoutParams2.height = (int) (defaultPlayerHeight * BIG_SCREEN_RATIO);
                webPlayerLL.setLayoutParams(layoutParams2);

                ViewGroup.LayoutParams layoutParams1 = webPlayerFrame.getLayoutParams();
                layoutParams1.width = (int) (defaultPlayerWidth * BIG_SCREEN_RATIO);
                layoutParams1.height = (int) (defaultPlayerHeight * BIG_SCREEN_RATIO);
                webPlayerFrame.setLayoutParams(layoutParams1);

                ViewGroup.LayoutParams layoutParams = viewToHide.getLayoutParams();
                layoutParams.width = (int) (defaultPlayerWidth * BIG_SCREEN_RATIO);
                layoutParams.height = (int) (defaultPlayerHeight * BIG_SCREEN_RATIO);
                viewToHide.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParamsPlayer = player.getPlayer().getLayoutParams();
                layoutParamsPlayer.width = (int) (defaultPlayerWidth * BIG_SCREEN_RATIO);
                layoutParamsPlayer.height = (int) (defaultPlayerHeight * BIG_SCREEN_RATIO);
                viewToHide.updateViewLayout(player.getPlayer(), layoutParamsPlayer);

                entireWidthImg.setImageDrawable(getResources().getDrawable(R.drawable.baseline_zoom_in_white_36dp));
                isEntWidth = "secoundEntire";
            } else if (isEntWidth.equals("secoundEntire")) {
                int newWidth = (int) (defaultPlayerWidth * LARGE_BIG_SCREEN_RATIO);
                int newHeight = (int) (defaultPlayerHeight * LARGE_BIG_SCREEN_RATIO);
                param_player.width = newWidth;
                param_player.height = newHeight;
                if ((param_player.x + newWidth) > scrnWidth)
                    param_player.x = (scrnWidth - newWidth);
                if ((param_player.y + newHeight) > scrnHeight)
                    param_player.y = (scrnHeight - newHeight);

                param_player.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowManager.updateViewLayout(playerView, param_player);


                ViewGroup.LayoutParams layoutParams2 = webPlayerLL.getLayoutParams();
                layoutParams2.width = (int) (defaultPlayerWidth * LARGE_BIG_SCREEN_RATIO);
                layoutParams2.height = (int) (defaultPlayerHeight * LARGE_BIG_SCREEN_RATIO);
                webPlayerLL.setLayoutParams(layoutParams2);

                ViewGroup.LayoutParams layoutParams1 = webPlayerFrame.getLayoutParams();
                layoutParams1.width = (int) (defaultPlayerWidth * LARGE_BIG_SCREEN_RATIO);
                layoutParams1.height = (int) (defaultPlayerHeight * LARGE_BIG_SCREEN_RATIO);
                webPlayerFrame.setLayoutParams(layoutParams1);

                ViewGroup.LayoutParams layoutParams = viewToHide.getLayoutParams();
                layoutParams.width = (int) (defaultPlayerWidth * LARGE_BIG_SCREEN_RATIO);
                layoutParams.height = (int) (defaultPlayerHeight * LARGE_BIG_SCREEN_RATIO);
                viewToHide.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParamsPlayer = player.getPlayer().getLayoutParams();
                layoutParamsPlayer.width = (int) (defaultPlayerWidth * LARGE_BIG_SCREEN_RATIO);
                layoutParamsPlayer.height = (int) (defaultPlayerHeight * LARGE_BIG_SCREEN_RATIO);
                viewToHide.updateViewLayout(player.getPlayer(), layoutParamsPlayer);


                entireWidthImg.setImageDrawable(getResources().getDrawable(R.drawable.baseline_zoom_out_white_36dp));
                isEntWidth = "thirdEntire";
            } else if (isEntWidth.equals("thirdEntire")) {
                int newWidth = defaultPlayerWidth;
                int newHeight = defaultPlayerHeight;
                param_player.width = newWidth;
                param_player.height = newHeight;
                windowManager.updateViewLayout(playerView, param_player);

                ViewGroup.LayoutParams layoutParams2 = webPlayerLL.getLayoutParams();
                layoutParams2.width = defaultPlayerWidth;
                layoutParams2.height = defaultPlayerHeight;
                webPlayerLL.setLayoutParams(layoutParams2);

                ViewGroup.LayoutParams layoutParams1 = webPlayerFrame.getLayoutParams();
                layoutParams1.width = defaultPlayerWidth;
                layoutParams1.height = defaultPlayerHeight;
                webPlayerFrame.setLayoutParams(layoutParams1);

                ViewGroup.LayoutParams layoutParams = viewToHide.getLayoutParams();
                layoutParams.width = defaultPlayerWidth;
                layoutParams.height = defaultPlayerHeight;
                viewToHide.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParamsPlayer = player.getPlayer().getLayoutParams();
                layoutParamsPlayer.width = defaultPlayerWidth;
                layoutParamsPlayer.height = defaultPlayerHeight;
                viewToHide.updateViewLayout(player.getPlayer(), layoutParamsPlayer);


                entireWidthImg.setImageDrawable(getResources().getDrawable(R.drawable.baseline_zoom_in_white_36dp));
                isEntWidth = "firstEntire";
            }
        });

        // Only records the SHOW_SLIDE preference; the service itself does nothing else with it.
        OpenSlideView.setOnClickListener(view -> PrefUtils.putBoolean(mContext, "SHOW_SLIDE", true));


        // Drag and click handling of the player

        final boolean[] needToShow = {true};
        // Dragging the WebView moves the whole player window, and a tap toggles the controls.
        // Returning true consumes the event, so the touches handled below do not reach the page
        // inside the WebView.
        player.getPlayer().setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            private float finalTouchX;
            private float finalTouchY;

            // A release within 5 px of the press on both axes is a tap: press at (100, 200) and
            // release at (103, 204) differ by 3 and 4, a tap; release at (105, 200) differs by 5
            // in x, a drag.
            private boolean isClicked(float startX, float endX, float startY, float endY) {
                float differenceX = Math.abs(startX - endX);
                float differenceY = Math.abs(startY - endY);
                return !(differenceX >= 5 || differenceY >= 5);
            }


            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The size used for the right- and bottom-edge clamps is the one the zoom state
                // shows.
                if (isEntWidth.equals("firstEntire")) {

                    playerWidth = scrnWidth;
                    playerWidth = defaultPlayerWidth;
                    playerHeight = defaultPlayerHeight;
                } else if (isEntWidth.equals("secoundEntire")) {

                    playerWidth = scrnWidth;
                    playerWidth = (int) (defaultPlayerWidth * BIG_SCREEN_RATIO);
                    playerHeight = (int) (defaultPlayerHeight * BIG_SCREEN_RATIO);
                } else if (isEntWidth.equals("thirdEntire")) {

                    playerWidth = (int) (defaultPlayerWidth * LARGE_BIG_SCREEN_RATIO);
                    playerHeight = (int) (defaultPlayerHeight * LARGE_BIG_SCREEN_RATIO);
                }


                // The drag starts from webPlayerLL's window position and writes the window params
                // of playerView, so webPlayerLL's params must be window layout params for this
                // cast.
                WindowManager.LayoutParams layoutParamsParent = (WindowManager.LayoutParams) webPlayerLL.getLayoutParams();
                WindowManager.LayoutParams param = (WindowManager.LayoutParams) playerView.getLayoutParams();
                fullScreenLinearLayout.setVisibility(View.GONE);
                Handler handler = new Handler();
                switch (event.getAction()) {
                    // The window origin and raw finger position at the press are the reference for
                    // every following move; returning true keeps the rest of the gesture coming to
                    // this listener.
                    case MotionEvent.ACTION_DOWN:
                        startTime = System.currentTimeMillis();
                        clickCount++;
                        initialX = layoutParamsParent.x;
                        initialY = layoutParamsParent.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        needToShow[0] = true;
                        return true;

                    case MotionEvent.ACTION_UP:
                        long endTime = System.currentTimeMillis();
                        // Press lengths add up until the second release, which resets both the sum
                        // and the count.
                        duration = duration + (endTime - startTime);
                        if (clickCount == 2) {
                            clickCount = 0;
                            duration = 0;
                        }
                        finalTouchX = event.getRawX();
                        finalTouchY = event.getRawY();
                        needToShow[0] = false;
                        handler.removeCallbacksAndMessages(null);
                        fullScreenLinearLayout.setVisibility(View.GONE);
                        // performClick passes the tap on to click listeners and accessibility
                        // services, and the controls flip between shown and hidden.
                        if (isClicked(initialTouchX, finalTouchX, initialTouchY, finalTouchY)) {
                            webPlayerLL.performClick();
                            showControls(!isControlsShown);
                        }
                        return true;

                    case MotionEvent.ACTION_CANCEL:
                        return true;

                    // The new origin is the press origin plus the finger's travel, clamped to the
                    // screen: origin 100 and a finger moving from 300 to 700 give 500, and with a
                    // 600 px wide player on a 1080 px screen 500 + 600 > 1080, so x becomes 480.
                    // Negative values are clamped to 0.
                    case MotionEvent.ACTION_MOVE:
                        int x = initialX + (int) (event.getRawX() - initialTouchX), y = initialY + (int) (event.getRawY() - initialTouchY);
                        // left edge of the screen
                        if (x < 0)
                            param.x = 0;
                            // right edge of the screen
                        else if ((playerWidth + x) > scrnWidth)
                            param.x = (scrnWidth - playerWidth);
                        else {
                            param.x = x;
                        }
                        // top edge of the screen
                        if (y < 0)
                            param.y = 0;
                            // bottom edge of the screen
                        else if ((playerHeight + y) > scrnHeight)
                            param.y = (scrnHeight - playerHeight);
                        else {
                            param.y = y;
                        }

                        // In full screen the player window has been removed, so updating it is
                        // skipped.
                        if(!fullScreen)
                        {
                            windowManager.updateViewLayout(playerView, param);
                        }
                        return true;
                }
                // Other actions are not consumed.
                return false;
            }
        });
    }

    /**
     * Creates fresh layout params on each doThis. The three window params share the LAYOUT_FLAG
     * window type, wrap-content size and a translucent pixel format; parWebView is the view-group
     * params that make the WebView fill viewToHide.
     */
    private void initParams() {
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG, 0x00040000 | 0x00000200 | 0x00000008, PixelFormat.TRANSLUCENT);
        parWebView = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        param_player = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG, 0x00040000 | 0x00000200 | 0x00000008, PixelFormat.TRANSLUCENT);
        full_screen_param =new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG, 0x00040000 | 0x00000200 | 0x00000008, PixelFormat.TRANSLUCENT);

    }




    @Override
    public void onClick(View view) {
        int key = view.getId();
        switch (key) {
        }
    }

    /**
     * Every bind gets the same LocalBinder, which hands out this service object directly, so only
     * clients in the same process can use it.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return mBinder;
    }

    public class LocalBinder extends Binder {
        public YouTubePlayerService getServiceInstance() {
            return YouTubePlayerService.this;
        }
    }

    /**
     * mContext is set before anything else uses it. Android O and later need the
     * application-overlay window type, older versions use the phone type; the choice must exist
     * before the first doThis builds its params.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onCreate() {
        mContext=getApplicationContext();
        super.onCreate();
        //For Below Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        registerReceiverForOffScreen();

        fullScreen = false;
    }

    /**
     * Sends the time through LocalBroadcastManager, so only receivers in this process registered
     * for CURRENT_TIME get it, as an int extra named currentTime.
     */
    private void sendCurrentTimeToActivity(int currentTime) {
        Intent intent = new Intent("CURRENT_TIME");
        //put the currentTime as extra in the intent
        intent.putExtra("currentTime", currentTime);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Receivers of DURATION_TIME must read durationTime as a long, even when the page reported an
     * int through getDurationPlayerService.
     */
    private void sendDurationToActivity(long durationTime) {
        Intent intent = new Intent("DURATION_TIME");
        //put the durationTime as extra in the intent
        intent.putExtra("durationTime", durationTime);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * Changes visibility only when the requested state differs from the current one. Showing also
     * restarts the hide timer: any queued FADE_OUT is removed and a new one posted, so controls
     * shown at 0 ms, hidden by a tap at 1500 ms and shown again at 1800 ms hide at 3800 ms.
     */
    private void showControls(boolean show) {
        if (this.isControlsShown != show) {
            this.isControlsShown = show;
            if (show) {
                mClosed.setVisibility(View.VISIBLE);
                entireWidthImg.setVisibility(View.VISIBLE);
                OpenSlideView.setVisibility(View.VISIBLE);
                Message msg = mHandler.obtainMessage(FADE_OUT);
                mHandler.removeMessages(FADE_OUT);
                mHandler.sendMessageDelayed(msg, DEFAULT_TIMEOUT);
            } else {
                mClosed.setVisibility(View.GONE);
                entireWidthImg.setVisibility(View.GONE);
                OpenSlideView.setVisibility(View.GONE);
            }
        } else {
            // Asking for the state already shown changes nothing and leaves any running hide timer
            // as it is.
            this.isControlsShown = show;
        }
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    /**
     * Dispatches the service's own actions; an intent that is null or has no action is ignored.
     * Any action not listed below throws IllegalStateException. START_NOT_STICKY means the system
     * does not restart the service by itself after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            mHandler = new MyHandler(this);
            playerService = this;
            switch (intent.getAction()) {
                case "screen_on":
                    screenOff = false;
                    break;

                // Going dark also pauses the page player, and screenOff then blocks the
                // notification's play button until screen_on.
                case "screen_off":
                    screenOff = true;
                    if (player != null) {
                        player.loadScript(JavaScript.pauseVideoScript());
                    }

                    break;

                case "com.ixrovel.ytube.action.stopplayingweb":
                    destroyServiceOnFinish();
                    break;

                case "com.ixrovel.ytube.action.play":
                    //on this button checking service is off the screen or not
                    if (!screenOff) {
                        // With the video playing the button pauses; otherwise it resumes, but only
                        // if the overlay permission is granted.
                        if (isVideoPlaying) {
                            if (player != null) {
                                player.loadScript(JavaScript.pauseVideoScript());
                            }
                            if(youtubeNowPlayingListener!=null){
                                youtubeNowPlayingListener.pause();
                            }
                            if (mPlay != null) {
                                mPlay.setVisibility(View.VISIBLE);
                            }
                        } else {

                            // On Android M or higher the overlay permission is needed
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
                                // The package URI makes the settings screen open on this app's
                                // entry; starting an activity from a service needs
                                // FLAG_ACTIVITY_NEW_TASK.
                                Uri uri = Uri.parse("package:" + mContext.getPackageName());
                                Intent intentPermission = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                                intentPermission.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentPermission);
                            }
                            else{
                                if (player != null) {
                                    player.loadScript(JavaScript.playVideoScript());
                                }

                                if(youtubeNowPlayingListener!=null){
                                    youtubeNowPlayingListener.play();
                                }
                                if (mPlay != null) {
                                    mPlay.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    break;
                // Next, after the same permission check. For single videos a registered client
                // takes over, and without one the service steps through its own playlist copy; for
                // any other linkType the page's own next command is used and nextVid asks for the
                // new details once it plays.
                case "com.ixrovel.ytube.action.next":
                    //Check for the OverLay Permission for the API 23
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
                        Uri uri = Uri.parse("package:" + mContext.getPackageName());
                        Intent intentNext = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                        intentNext.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentNext);
                    }
                    else {
                        //checking the type of service running now
                        if(Constants.linkType == 0 )
                        {
                            //if activity is up then activity will play the next video
                            if(youtubeNowPlayingListener!=null)
                            {
                                youtubeNowPlayingListener.playNext();
                            }
                            else {
                                //Else we will play the next video by ourself
                                if (player != null) {
                                    player.loadScript(JavaScript.seekToValue(0));
                                }
                                // Wraps to the start: with 5 videos, position 4 goes to 0 and
                                // position 2 to 3. The new video's page is loaded, its id stored
                                // under VIDEO_ID and the notification refreshed.
                                if(COMING_FROM_PLAYLIST && mPlaylistVideos != null && mPlaylistVideos.getVideoArrayList().size() > 0)
                                {
                                    if ((mCurrentPosition + 1) >= mPlaylistVideos.getVideoArrayList().size()) {
                                        mCurrentPosition = 0;
                                    } else {
                                        mCurrentPosition = mCurrentPosition + 1;
                                    }
                                    VID_ID = mPlaylistVideos.getVideoArrayList().get(mCurrentPosition).getId();

                                    ConstantStrings.setVid(VID_ID);
                                    player.loadDataWithUrl("https://www.youtube.com/player_api", ConstantStrings.getVideoHTML(), "text/html", null, null);
                                    PrefUtils.putString(getApplicationContext(), "VIDEO_ID", mPlaylistVideos.getVideoArrayList().get(mCurrentPosition).getId());
                                    setImageTitleAuthor(mPlaylistVideos.getVideoArrayList().get(mCurrentPosition).getId());
                                    if(youtubeNowPlayingListener!=null)
                                    {
                                        youtubeNowPlayingListener.updateUIWithVideoItemData(mPlaylistVideos.getVideoArrayList().get(mCurrentPosition));
                                    }
                                }
                                else {
                                    // Shown when playback did not start from a playlist or the
                                    // list is empty.
                                    Toasty.normal(mContext, "No next video", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        else {
                            if (player != null) {
                                player.loadScript(JavaScript.nextVideo());
                            }
                            nextVid = true;
                        }

                    }



                    break;
                // Previous mirrors next, except that the position stops at 0: from the first item
                // the first video is loaded again.
                case "com.ixrovel.ytube.action.prev":
                    //Check for the OverLay Permission for the API 23
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
                        Uri uri = Uri.parse("package:" + mContext.getPackageName());
                        Intent intentPrev = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                        intentPrev.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentPrev);
                    }
                    else{

                        //checking the type of service running now
                        if(Constants.linkType == 0 )
                        {
                            //if activity is up then activity will play/delegate the previous video
                            if(youtubeNowPlayingListener!=null)
                            {
                                youtubeNowPlayingListener.playPrevious();
                            }
                            else {
                                //Else we will play the previous video by ourself
                                if (player != null) {
                                    player.loadScript(JavaScript.seekToValue(0));
                                }
                                if(COMING_FROM_PLAYLIST && mPlaylistVideos != null && mPlaylistVideos.getVideoArrayList().size() > 0)
                                {
                                    if (mPlaylistVideos != null && mPlaylistVideos.getVideoArrayList().size() > 0) {
                                        if ((mCurrentPosition - 1) < 0) {
                                            mCurrentPosition = 0;
                                        } else {
                                            mCurrentPosition = mCurrentPosition - 1;
                                        }

                                    }
                                    VID_ID = mPlaylistVideos.getVideoArrayList().get(mCurrentPosition).getId();

                                    ConstantStrings.setVid(VID_ID);
                                    player.loadDataWithUrl("https://www.youtube.com/player_api", ConstantStrings.getVideoHTML(), "text/html", null, null);
                                    /*
                                     * Store the id of the current video
                                     */
                                    PrefUtils.putString(getApplicationContext(),"VIDEO_ID",mPlaylistVideos.getVideoArrayList().get(mCurrentPosition).getId());
                                    setImageTitleAuthor(mPlaylistVideos.getVideoArrayList().get(mCurrentPosition).getId());
                                    if(youtubeNowPlayingListener!=null)
                                    {
                                        youtubeNowPlayingListener.updateUIWithVideoItemData(mPlaylistVideos.getVideoArrayList().get(mCurrentPosition));
                                    }

                                }
                                else {
                                    Toasty.normal(mContext, "No previous video", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        else {
                            if (player != null) {
                                player.loadScript(JavaScript.prevVideo());
                            }
                            nextVid = true;
                        }



                    }

                    break;
                // Starting the player is the only action that builds windows; an IOException from
                // doThis is printed and the service keeps running.
                case "com.ixrovel.ytube.action.playingweb":
                    try {
                        doThis(intent);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + intent.getAction());
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Lets a bound client switch videos in the existing player without rebuilding it. A null
     * playListID loads vidId as a single video; otherwise the playlist is loaded. Either way the
     * notification is refreshed for vidId, which setImageTitleAuthor skips when null. Needs doThis
     * to have created player.
     */
    public void startVid(String vidId, String playListID) {
        VID_ID = vidId;
        PLIST_ID = playListID;
        if (playListID == null) {
            setImageTitleAuthor(vidId);
            player.loadScript(JavaScript.loadVideoScript(vidId));
        } else {
            player.loadScript(JavaScript.loadPlaylistScript(playListID));
            setImageTitleAuthor(vidId);
        }
    }

    /**
     * Listens for screen-off, user-present and user-background broadcasts, registered as not
     * exported so other apps cannot send to it while system broadcasts still arrive. The receiver
     * is kept in mReceiver for onDestroy.
     */
    private void registerReceiverForOffScreen(){
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_BACKGROUND);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        ScreenReceiver receiver = new ScreenReceiver();
        mReceiver = receiver;
        androidx.core.content.ContextCompat.registerReceiver(this, receiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Handles the delayed FADE_OUT that hides the controls. It holds the service weakly, so a
     * queued message does not keep a destroyed service reachable. If viewToHide does not exist
     * yet, the message is re-posted every 2000 ms until it does.
     */
    private final class MyHandler extends Handler{

        WeakReference<YouTubePlayerService> handlerWeakReference;
        MyHandler(YouTubePlayerService service) {
            handlerWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            if (handlerWeakReference.get() != null && msg.what == FADE_OUT) {
                if (viewToHide != null) {
                    handlerWeakReference.get().showControls(false);
                } else {
                    msg = obtainMessage(FADE_OUT);
                    removeMessages(FADE_OUT);
                    sendMessageDelayed(msg, DEFAULT_TIMEOUT);
                }
            }
        }
    }


    /**
     * Only one client is kept; registering another replaces the previous one.
     */
    public void registerClient(YoutubeNowPlayingListener client)
    {
        this.youtubeNowPlayingListener = client;
    }

    /**
     * Reports the last status the page sent, true after status 1 and false after status 2;
     * onDestroy also sets it to true.
     */
    public boolean isPlaying(){
        return isVideoPlaying;
    }

    /**
     * Hands playback to the FullscreenWebPlayer activity. The player window is removed if it is
     * attached, with removal errors logged, and fullScreen stops drags from updating it;
     * startAgain reverses this. It needs doThis to have run, since playerView and
     * fullScreenLinearLayout are read without null checks.
     */
    public void fullScreen(){

        fullScreen = true;
        Intent i = new Intent(mContext,FullscreenWebPlayer.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {

            if (playerView.getWindowToken() != null) {
                windowManager.removeView(playerView);
            }

        }
        catch (IllegalArgumentException ill)
        {
            Log.e("player view","view not found");
        }
        catch (Exception e)
        {
            Log.e("Exception",e.getMessage());

        }
        // full_screen_param is replaced by the overlay's current window params.
        full_screen_param =(WindowManager.LayoutParams) fullScreenLinearLayout.getLayoutParams();
        mContext.startActivity(i);

    }

    /**
     * Puts the player window back with its last params and pauses the page. It must follow
     * fullScreen, because adding a window that is still attached throws.
     */
    public void startAgain(){
        fullScreen = false;
       if(windowManager!=null && playerView!=null && param_player!=null) {
            windowManager.addView(playerView, param_player);
            player.loadScript(JavaScript.pauseVideoScript());
        }
    }

    /**
     * Forwards the reported time and asks the page again, so as long as the page answers each
     * request the time keeps flowing to the broadcast.
     */
    public void setCurrentTimePlayerService(int currentTime) {
        sendCurrentTimeToActivity(currentTime);
        if (player != null) {
            player.loadScript(JavaScript.getCurrentTimeJavaScript());
        }
    }

    /**
     * Same loop for the duration: forward it, then ask again.
     */
    public void getDurationPlayerService(int duration) {
        sendDurationToActivity(duration);
        if (player != null) {
            player.loadScript(JavaScript.getDurationJavaScript());
        }
    }

    /**
     * The page's player is ready: ask it for its state changes, current time and duration.
     */
    public void onPlayerReady() {
        if (player != null) {
            player.loadScript(JavaScript.onPlayerStateChangeListener());
            player.loadScript(JavaScript.getCurrentTimeJavaScript());
            player.loadScript(JavaScript.getDurationJavaScript());
        }
    }

    /**
     * Rewinds the current video before replacing the page; does nothing while no player exists.
     */
    public void loadDataInWebView(String baseUrl,String data,String mimeType, String encoding , String historyUrl){
        if(player!=null)
        {
            player.loadScript(JavaScript.seekToValue(0));
            player.loadDataWithUrl(baseUrl,data,mimeType,encoding,historyUrl);
        }
    }

    /**
     * Reacts to the status codes the page reports. -1 arms nextVid and re-attaches the
     * state-change listener; 3 reapplies the chosen playback quality; 1 marks playing and 2 marks
     * paused, each swapping the notification icon and the overlay button; 0 moves on to the next
     * video or repeats the current one. Other codes change nothing.
     */
    public void setPlayingStatus(int status) {


        if (status == -1) {
            nextVid = true;
            if (player != null) {
                player.loadScript(JavaScript.onPlayerStateChangeListener());
            }
        }
        if(status==3)
        {
            String videoQuality = Constants.getPlaybackQuality();

            if (player != null) {
                player.loadScript(JavaScript.resetPlaybackQuality(videoQuality));
            }
        }

        if (status == 1) {

            isVideoPlaying = true;
            if(youtubeNowPlayingListener!=null){
                youtubeNowPlayingListener.play();
            }
            if (mPlay != null) {
                mPlay.setVisibility(View.GONE);
            }
            if (viewBig != null) {
                viewBig.setImageViewResource(R.id.pause_play_video, R.drawable.ic_pause);
            }
            if (notificationManager != null && notification != null) {
                notificationManager.notify(101, notification);
            }
            // After next, previous or status -1 the page is asked once for the new video's
            // details.
            if (nextVid) {
                nextVid = false;
                if (player != null) {
                    player.loadScript(JavaScript.getVidUpdateNotiContent());
                }
            }
            // An empty or missing VID_ID means the current id is unknown, as in playlist mode, so
            // the page is asked for it.
            if (VID_ID == null || VID_ID.length() < 1) {
                if (player != null) {
                    player.loadScript(JavaScript.getVidUpdateNotiContent());
                }
            }
        } else if (status == 2) {
            isVideoPlaying = false;
            if (viewBig != null) {
                viewBig.setImageViewResource(R.id.pause_play_video, R.drawable.ic_play);
            }
            if (notificationManager != null && notification != null) {
                notificationManager.notify(101, notification);
            }
            if(youtubeNowPlayingListener!=null){
                youtubeNowPlayingListener.pause();
            }
            if (mPlay != null) {
                mPlay.setVisibility(View.VISIBLE);
            }
        } else if (status == 0) {
            if (Constants.linkType == 1) {
                if (player != null) {
                    player.loadScript(JavaScript.nextVideo());
                }
            } else {
                if (player != null) {
                    player.loadScript(JavaScript.seekToValue(0));
                }
                if(COMING_FROM_PLAYLIST)
                {
                    if (mPlaylistVideos != null && mPlaylistVideos.getVideoArrayList().size() > 0) {
                        if ((mCurrentPosition + 1) >= mPlaylistVideos.getVideoArrayList().size()) {
                            mCurrentPosition = 0;
                        } else {
                            mCurrentPosition = mCurrentPosition + 1;
                        }
                        VID_ID = mPlaylistVideos.getVideoArrayList().get(mCurrentPosition).getId();

                        ConstantStrings.setVid(VID_ID);
                        player.loadDataWithUrl("https://www.youtube.com/player_api", ConstantStrings.getVideoHTML(), "text/html", null, null);
                        /*
                         * Id of the current video stored in the shared preferences
                         */
                        PrefUtils.putString(getApplicationContext(),"VIDEO_ID",mPlaylistVideos.getVideoArrayList().get(mCurrentPosition).getId());
                         setImageTitleAuthor(mPlaylistVideos.getVideoArrayList().get(mCurrentPosition).getId());
                        if(youtubeNowPlayingListener!=null)
                        {
                            youtubeNowPlayingListener.updateUIWithVideoItemData(mPlaylistVideos.getVideoArrayList().get(mCurrentPosition));
                        }

                    } else {
                        // An empty or missing list reloads the current page, repeating the video.
                        player.loadDataWithUrl("https://www.youtube.com/player_api", ConstantStrings.getVideoHTML(), "text/html", null, null);
                    }
                }
                else {
                    player.loadDataWithUrl("https://www.youtube.com/player_api", ConstantStrings.getVideoHTML(), "text/html", null, null);
                }

            }
        }
    }



    /**
     * A null id does nothing. Otherwise a background thread waits on two AsyncTask get() calls:
     * the thumbnail and the oEmbed JSON; the results are handed to the main thread, and dropped
     * if another video has been started meanwhile. A missing "title" or "author_name" raises
     * JSONException, which is caught, leaving the notification unchanged. The same id 101 is
     * reused, so the existing notification is updated rather than a new one posted.
     */
    public void setImageTitleAuthor(String vidID) {
        Log.d("Setting ", "Image, Title, Author");
        if (vidID != null) {
            new Thread(() -> {
                try {
                    // The thumbnail and oEmbed addresses are both built from vidID; the get()
                    // calls block only this background thread.
                    String imgUrl = ApiKey.YOUTUBE_THUMBNAIL_URL + vidID + "/mqdefault.jpg";
                    String title;
                    Bitmap bm = new ImageLoadTask(imgUrl).execute().get();
                    String jsonURL = ApiKey.YOUTUBE_OEMBED_URL + "?url=http://www.youtu.be/watch?v=" + vidID + "&format=json";
                    LoadDetailsTask loadDetailsTask = new LoadDetailsTask(jsonURL);
                    String details = loadDetailsTask.execute().get();
                    JSONObject detailsObject = new JSONObject(details);
                    title = detailsObject.getString("title");
                    String author = detailsObject.getString("author_name");
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!vidID.equals(VID_ID)) {
                            return;
                        }
                        this.author = author;
                        // The client gets the update only when a thumbnail bitmap came back, while
                        // the notification text is updated either way.
                        if (youtubeNowPlayingListener != null && bm != null) {
                            youtubeNowPlayingListener.onNowPlaying(bm, title);
                        }
                        if (viewBig != null) {
                            if (bm != null) {
                                viewBig.setImageViewBitmap(R.id.thumbnail, bm);
                            }
                            viewBig.setTextViewText(R.id.title, title);
                            viewBig.setTextViewText(R.id.author, author);
                        }
                        if (notificationManager != null && notification != null) {
                            notificationManager.notify(101, notification);
                        }
                    });
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                } catch (ExecutionException executionException) {
                    executionException.printStackTrace();
                } catch (MalformedURLException malformedURLException) {
                    malformedURLException.printStackTrace();
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Stops playback on request from the close or stop buttons. The client is told first; a
     * service that is still bound is not destroyed by stopSelf alone. The page is then rewound,
     * the foreground notification removed and the service stopped, leaving window cleanup to
     * onDestroy.
     */
    public void destroyServiceOnFinish(){
        if(youtubeNowPlayingListener!=null) {
            youtubeNowPlayingListener.unBoundedService();
        }
        if (player != null) {
            player.loadScript(JavaScript.seekToValue(0));
        }
        stopForeground(true);
        stopSelf();
        stopService(new Intent(mContext, YouTubePlayerService.class));

    }

    /**
     * Tears down in order: windows are removed only if attached, the WebView is destroyed with the
     * player window, AGAIN_SLIDE_SCREEN_OPEN is set, the foreground notification dropped and the
     * receiver from onCreate unregistered.
     */
    @Override
    public void onDestroy() {
        isVideoPlaying = true;
        // linkType goes back to 0, so the next start loads a single video unless the caller sets
        // it again.
        Constants.linkType = 0;
        VID_ID = null; // drops a title still loading for the notification
        Log.i("Status", "Destroyed!");
        if (playerView != null) {
            if (playerView.getWindowToken() != null) {
                windowManager.removeView(playerView);
                player.destroy();
            }
            // fullScreenLinearLayout is created together with playerView in doThis, so it exists
            // whenever this branch runs.
            if (fullScreenLinearLayout.getWindowToken() != null) {
                windowManager.removeView(fullScreenLinearLayout);
            }
        }
        PrefUtils.putBoolean(YouTubePlayerService.this,"AGAIN_SLIDE_SCREEN_OPEN",true);
        stopForeground(true);
        stopSelf();
        unregisterReceiver(mReceiver);
        stopService(new Intent(this, YouTubePlayerService.class));
        super.onDestroy();

    }

}
