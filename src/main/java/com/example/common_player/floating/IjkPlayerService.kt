/*
 * Runs a floating video overlay as a foreground service. A playingweb intent supplies the start
 * index and position, the playlist comes from ExoPlayerDataHolder, and a draggable window holding
 * an IjkVideoView is added through WindowManager. Playback moves through the list by next,
 * previous, shuffle and repeat rules, building a fresh video view per track and reattaching
 * equalizer, bass boost and virtualizer effects to its audio session. A PlayerHandler on the main
 * thread drives timed UI work: code 2 refreshes the seek bar each second, and code 3 hides the
 * controls five seconds after they appear. initFromIntent must run before the touch and click
 * code, since it creates the window manager, layout params and views they use.
 */
package com.example.common_player.floating

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.PorterDuff
import android.media.AudioManager
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.example.base.util.AppUtils
import com.example.base.util.PreferenceUtils
import com.example.common_player.ColorResources
import com.example.common_player.DrawableRes
import com.example.common_player.LayoutRes
import com.example.common_player.ViewIds
import com.example.common_player.backgroundservice.BackgroundServiceKeys
import com.velvodor.fenster.PlayerControls
import com.velvodor.fenster.activity.MyApplication
import com.velvodor.fenster.controller.TimeFormatter
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity
import com.velvodor.fenster.helper.AudioMuteHelper
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.helper.PlayerUtils
import com.velvodor.fenster.model.VideoFileInfo
import com.velvodor.fenster.play.RepeatMode
import com.velvodor.fenster.services.PlaybackStopper
import com.velvodor.fenster.view.IjkVideoView
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.Logger
import com.ixrovel.themelibrary.RemoteConfigHelper

import es.dmoral.toasty.Toasty

import java.io.File
import java.lang.ref.WeakReference
import java.util.Random

class IjkPlayerService : Service(), View.OnClickListener, PlayerControls, SeekBar.OnSeekBarChangeListener {

    /**
     * Playlist shared through ExoPlayerDataHolder; entries may be null, so item reads check for
     * null.
     */
    private var videoList: List<VideoFileInfo?>? = null

    /**
     * Index into videoList of the playing item; moved by the next and previous paths and sent out
     * in the notification and full-player intents.
     */
    private var currentIndex = 0

    /**
     * Recreated on every start command and null before the first one, so calls on it are
     * null-safe.
     */
    private var uiHandler: PlayerHandler? = null
    private lateinit var appContext: Context

    /**
     * Playback position in milliseconds. It is set from the start intent, refreshed by
     * saveCurrentPosition, cleared when playNextOrStop advances, and used as the resume point by
     * playCurrentVideo.
     */
    private var savedPosition = 0L
    private var startPosition = 0L

    /**
     * Audio effects bound to the current player's session; initAudioEffects replaces all three
     * together and releaseAudioEffects nulls them.
     */
    private var equalizer: Equalizer? = null
    private var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null

    /**
     * Root of the overlay window; its WindowManager.LayoutParams are what dragging, resizing and
     * rotation move.
     */
    var floatingRoot: LinearLayout? = null
        private set

    private var videoView: IjkVideoView? = null

    /**
     * Container the video views are added to; createVideoView stacks each new view here and drops
     * the older one shortly after.
     */
    var hiddenView: RelativeLayout? = null
        private set

    /**
     * statusBarHeight is subtracted from the display height, so screenHeight is the usable height
     * that drags and resizes are clamped to.
     */
    var statusBarHeight = 0
    var screenWidth = 0
    var screenHeight = 0
    /**
     * videoWidth and savedViewHeight hold the compact size measured after the first layout, while
     * viewWidth and viewHeight track the current window size used for clamping.
     */
    var videoWidth = 0
    var viewHeight = 0
    var viewWidth = 0

    /**
     * True while the window is in the enlarged 1.5× size set by the iv_fullscreen button.
     */
    var fullscreen = false
        private set

    private var savedViewHeight = 0

    /**
     * Obtained in initFromIntent; handleRotation returns early while it is still null.
     */
    var windowManager: WindowManager? = null
        private set
    /**
     * Display rotation last seen, so handleRotation ignores configuration changes that leave the
     * rotation unchanged.
     */
    private var lastRotation = 0

    /**
     * Cleared by minimize so the shrunken window no longer follows drags.
     */
    var draggable = true
        private set

    /**
     * Used here to show toasts when next or previous has nowhere to go.
     */
    private val logger = AppUtils.getInstance()
    private var audioManager: AudioManager? = null
    /**
     * Music stream volume read in onCreate and written back in initFromIntent before the window is
     * shown.
     */
    private var savedVolume = 0

    /**
     * Regaining focus resumes playback, while permanent or transient loss pauses it; other focus
     * changes fall through and do nothing.
     */
    private val audioFocusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> resumePlayback()
                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> pausePlayback()
            }
        }

    private var controlsLayout: LinearLayout? = null
    private var webPlayerFrame: RelativeLayout? = null
    private var webPlayerLayout: LinearLayout? = null

    private var closeButton: ImageView? = null
    private var fullscreenToggle: ImageView? = null

    /**
     * subtitleIndex names the list index the subtitle belongs to; subtitlePath is kept, and later
     * forwarded to the full player, only when that index matches the current one.
     */
    private var subtitleIndex = 0
    private var subtitlePath: String? = null
    /**
     * Sent in the notification intent under CURRENT_PLAYBACK_POSITION_KEY; it stays 0 in this
     * class.
     */
    private var sourceMode = 0

    /**
     * Full controller with seek bar, times and transport buttons; the enlarged mode shows it in
     * place of controlsLayout.
     */
    private var controllerRoot: RelativeLayout? = null
    private var progressBar: SeekBar? = null
    private var positionView: TextView? = null
    private var durationView: TextView? = null
    private var nextButton: ImageView? = null
    private var prevButton: ImageView? = null
    private var fastForwardButton: ImageView? = null
    private var rewindButton: ImageView? = null
    private var playButton: ImageView? = null
    private var pausePlayButton: ImageView? = null
    private var volumeButton: ImageView? = null
    private var fullscreenButton: ImageView? = null

    /**
     * Loaded from REPEAT_MODE in onCreate and compared with RepeatMode values when choosing the
     * next or previous index.
     */
    private var repeatMode = 0
    private val randomPicker = RandomIndexPicker()

    /**
     * Drag state: the window position and raw touch point at ACTION_DOWN, plus the raw point at
     * ACTION_UP used for tap detection.
     */
    private var startX = 0
    private var startY = 0
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var lastRawX = 0f
    private var lastRawY = 0f
    /**
     * Single-element array, so getTouchFlags hands out a live reference: true while a finger is
     * down, false once it lifts.
     */
    private val touchActive = booleanArrayOf(true)

    /**
     * Handles drag and tap on the video view. Returning true for down, move and up consumes them,
     * so the listener receives the whole gesture.
     */
    private val touchListener = View.OnTouchListener { _, event ->
        viewWidth = if (fullscreen) (videoWidth * 1.5).toInt() else videoWidth

        // The cast needs floatingRoot to carry WindowManager params, which it gets when
        // initFromIntent adds it to the window manager.
        val params = floatingRoot?.layoutParams as WindowManager.LayoutParams
        val handler = Handler()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = params.x
                startY = params.y
                touchDownX = event.rawX
                touchDownY = event.rawY
                touchActive[0] = true
                return@OnTouchListener true
            }

            MotionEvent.ACTION_UP -> {
                lastRawX = event.rawX
                lastRawY = event.rawY
                touchActive[0] = false
                handler.removeCallbacksAndMessages(null)
                // A press that lifts close to where it went down toggles the controls instead of
                // ending a drag.
                if (isTap(touchDownX, lastRawX, touchDownY, lastRawY)) {
                    setControlsShown(!controlsVisible)
                }
                return@OnTouchListener true
            }

            MotionEvent.ACTION_MOVE -> {
                // The new position is the window position at touch-down plus the finger's total
                // travel, so the window tracks the finger without accumulating drift.
                val newX = startX + (event.rawX - touchDownX).toInt()
                val newY = startY + (event.rawY - touchDownY).toInt()
                if (draggable) {
                    // Each axis is clamped to the usable screen. With screenWidth 1080 and
                    // viewWidth 400, a newX of 900 would overhang, so x becomes 680; a negative
                    // value becomes 0.
                    if (newX < 0) {
                        params.x = 0
                    } else if (newX + viewWidth > screenWidth) {
                        params.x = screenWidth - viewWidth
                    } else {
                        params.x = newX
                    }

                    if (newY < 0) {
                        params.y = 0
                    } else if (newY + viewHeight > screenHeight) {
                        params.y = screenHeight - viewHeight
                    } else {
                        params.y = newY
                    }

                    updateWindowParams(params)
                }
                return@OnTouchListener true
            }

            else -> return@OnTouchListener false
        }
    }

    /**
     * Both axes must move less than 5 px, so a 4 px jitter counts as a tap and a 6 px move counts
     * as a drag.
     */
    private fun isTap(downX: Float, upX: Float, downY: Float, upY: Float): Boolean {
        val deltaX = Math.abs(downX - upX)
        val deltaY = Math.abs(downY - upY)
        return deltaX < 5f && deltaY < 5f
    }

    /**
     * smallParams size and place the overlay window; fullParams make each video view fill
     * hiddenView.
     */
    private var smallParams: WindowManager.LayoutParams? = null
    private var fullParams: WindowManager.LayoutParams? = null

    /**
     * Must run after onCreate sets windowType, because the overlay params copy it when they are
     * constructed.
     */
    private fun createLayoutParams() {
        fullParams = WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // FLAG_WATCH_OUTSIDE_TOUCH | FLAG_LAYOUT_NO_LIMITS | FLAG_NOT_FOCUSABLE
        smallParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            windowType,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
    }

    /**
     * Overlay window type, chosen in onCreate from the SDK level.
     */
    private var windowType = 0

    /**
     * Resizes the window to 100×100 at screen-size coordinates, hides the video container and
     * turns off dragging; closeFloatingPlayer calls it just before stopping the service.
     */
    private fun minimize() {
        val params = WindowManager.LayoutParams(
            100,
            100,
            windowType,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.x = screenWidth
        params.y = screenHeight
        updateWindowParams(params)
        hiddenView?.visibility = View.GONE
        draggable = false
    }

    /**
     * controlsVisible records whether the overlay controls are showing; controlsShown records
     * whether the enlarged controller is the active set.
     */
    private var controlsVisible = true
    private var controlsShown = false

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onCreate() {
        appContext = applicationContext
        super.onCreate()
        // From Android O on, windows drawn over other apps need TYPE_APPLICATION_OVERLAY; earlier
        // versions use TYPE_PHONE.
        windowType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        repeatMode = PreferenceUtils.getInt("REPEAT_MODE")
        audioManager = getSystemService("audio") as AudioManager
        // Saved so initFromIntent can restore this music volume when the window opens.
        savedVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Goes to the foreground early; onStartCommand rebuilds the notification after
        // initFromIntent so that its intent carries the real index.
        startForegroundNotification()
    }

    /**
     * Builds a new video view, then starts the current item from savedPosition.
     */
    private fun restartPlayer() {
        createVideoView()
        playCurrentVideo()
    }

    /**
     * Releases the previous effects first so a session never holds two sets. The first constructor
     * argument is the effect priority. If creation throws, the fields keep whatever was assigned
     * before the failure.
     */
    private fun initAudioEffects(sessionId: Int) {
        releaseAudioEffects()
        try {
            equalizer = Equalizer(10000, sessionId)
            bassBoost = BassBoost(10000, sessionId)
            virtualizer = Virtualizer(10000, sessionId)
        } catch (e: Exception) {
        }
    }

    /**
     * Release failures are ignored, but the fields are nulled regardless, so later code treats the
     * effects as absent.
     */
    private fun releaseAudioEffects() {
        try {
            equalizer?.release()
            bassBoost?.release()
            virtualizer?.release()
        } catch (e: Exception) {
        }
        equalizer = null
        bassBoost = null
        virtualizer = null
    }

    /**
     * Bass boost is turned on only when the device reports strength support; otherwise it is
     * forced off, even when enabling.
     */
    private fun setEqualizerEnabled(enabled: Boolean) {
        try {
            equalizer?.setEnabled(enabled)
            val boost = bassBoost
            if (boost != null) {
                if (boost.strengthSupported) {
                    bassBoost?.setEnabled(enabled)
                } else {
                    bassBoost?.setEnabled(false)
                }
            }
            virtualizer?.setEnabled(enabled)
        } catch (e: Exception) {
            CrashReporter.logException(Throwable("Set Enabled Equalizer Error", e))
        }
    }

    /**
     * A stored selection of 101 applies per-band levels from MyApplication.getEqualizerValues; any
     * other value goes to usePreset as a preset index.
     */
    private fun applyEqualizerPreset(sessionId: Int) {
        try {
            val preset = PreferenceUtils.getInt("eqz_select_band")
            if ("101" == "" + preset) {
                val eq = equalizer
                if (eq != null) {
                    // Stored levels are offsets from the device minimum: with a range starting at
                    // -1500, a stored 1500 sets the band to 0.
                    val bandLevelRange = eq.bandLevelRange
                    val minLevel = bandLevelRange[0]
                    val numberOfBands = equalizer!!.numberOfBands
                    val levels = MyApplication.getEqualizerValues()
                    for (band in 0 until numberOfBands.toInt()) {
                        equalizer?.setBandLevel(band.toShort(), (levels[band] + minLevel).toShort())
                    }
                }
            } else {
                equalizer?.usePreset(preset.toShort())
            }
            // Bass boost and virtualizer are applied only once a player exists. An exception
            // earlier in this block skips both, because the catch is empty.
            if (videoView?.ijkMediaPlayer != null) {
                applyBassBoost(sessionId)
            }
            if (videoView?.ijkMediaPlayer != null) {
                applyVirtualizer(sessionId)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Saves the position first, while the video view still exists, so saveLastPlayed records where
     * playback stopped. It then clears pending messages, releases the effects, removes the overlay
     * and gives up audio focus.
     */
    override fun onDestroy() {
        saveCurrentPosition()
        PlayerUtils.saveLastPlayed(videoList, currentIndex, savedPosition)
        super.onDestroy()
        Logger.log("Status", "Destroyed!")
        uiHandler?.removeCallbacksAndMessages(null)
        releaseAudioEffects()
        val root = floatingRoot
        if (root != null) {
            val windowManager = windowManager
            windowManager?.removeView(root)
        }
        abandonAudioFocus()
    }

    private fun abandonAudioFocus() {
        try {
            val manager = audioManager
            if (manager != null) {
                manager.abandonAudioFocus(audioFocusListener)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * PlayerControls callback left empty; teardown happens in onDestroy.
     */
    override fun release() {}

    fun startVideo() {
        videoView?.start()
    }

    /**
     * Returns the current player's session, or 0 when there is no player or no session yet.
     */
    fun getAudioSessionId(): Int {
        var sessionId: Int? = videoView?.ijkMediaPlayer?.getAudioSessionId()
        if (sessionId == null || sessionId == 0) {
            sessionId = 0
        }
        return sessionId!!
    }

    /**
     * Shows the title when the index is valid, then plays the item's uri, falling back to a file
     * uri built from file_path.
     */
    private fun playCurrentVideo() {
        val list = videoList
        if (list != null) {
            val idx = currentIndex
            if (idx > -1 && idx < list.size) {
                showCurrentTitle()
            }
        }

        if (videoList != null && !videoList!!.isEmpty() && videoList!!.size > currentIndex) {
            val info = videoList!![currentIndex]
            var uri = info?.uri
            if (uri == null && info != null) {
                val path = videoList!![currentIndex]!!.file_path
                uri = Uri.fromFile(File(path))
            }
            if (uri != null) {
                // savedPosition is in milliseconds and is passed divided by 1000, so 65000 becomes
                // 65.
                videoView?.playVideo(uri, savedPosition.toInt() / 1000, 0)
                videoView?.start()
            }
            startVideo()
            updateProgress()
            return
        }

        // An empty or too-short list is reported, and start and progress update still run on the
        // existing view.
        CrashReporter.logException(Throwable("Video list is empty in Soft player"))
        startVideo()
        updateProgress()
    }

    private fun showCurrentTitle() {
        val list = videoList
        if (list != null && currentIndex < list.size && list[currentIndex] != null) {
            val title = titleView
            if (title != null) {
                title.text = "" + list[currentIndex]!!.file_name
            }
        }
    }

    /**
     * PlayerControls stop callback; it moves on to the next item or ends the service.
     */
    override fun stop() {
        if (videoView != null && videoList != null) {
            playNextOrStop()
        }
    }

    /**
     * Automatic advance. Shuffle picks a random index and other modes take the next one. Past the
     * end, RepeatMode.NONE stops the service and other modes wrap to 0, so index 4 of 5 goes to 0.
     */
    private fun playNextOrStop() {
        var nextIndex = if (repeatMode == RepeatMode.SHUFFLE) {
            randomPicker.pickRandomIndex(videoList!!.size)
        } else {
            currentIndex + 1
        }

        if (nextIndex >= videoList!!.size) {
            if (repeatMode == RepeatMode.NONE) {
                stopPlayerService(applicationContext)
                return
            }
            nextIndex = 0
        }

        createVideoView()
        saveCurrentPosition()
        // The new item starts from the beginning because savedPosition is cleared before playing.
        currentIndex = nextIndex
        savedPosition = 0L
        playCurrentVideo()
    }

    /**
     * Next-button path. It uses the same index rule as playNextOrStop, but at the end with repeat
     * off it shows a toast and returns false instead of stopping.
     */
    private fun tryPlayNext(): Boolean {
        var nextIndex = if (repeatMode == RepeatMode.SHUFFLE) {
            randomPicker.pickRandomIndex(videoList!!.size)
        } else {
            currentIndex + 1
        }

        if (nextIndex >= videoList!!.size) {
            if (repeatMode == RepeatMode.NONE) {
                logger.showLongToast("No next video")
                return false
            }
            nextIndex = 0
        }

        createVideoView()
        saveCurrentPosition()
        currentIndex = nextIndex

        if (!videoList!!.isEmpty()) {
            playCurrentVideo()
        }
        return true
    }

    /**
     * Previous-button path. Before index 0 it wraps to the last item unless repeat is off; an
     * empty list gives -1, which is raised to 0.
     */
    private fun tryPlayPrevious(): Boolean {
        var prevIndex = if (repeatMode == RepeatMode.SHUFFLE) {
            randomPicker.pickRandomIndex(videoList!!.size)
        } else {
            currentIndex - 1
        }

        if (prevIndex < 0) {
            if (repeatMode == RepeatMode.NONE) {
                logger.showLongToast("No previous video")
                return false
            }
            prevIndex = videoList!!.size - 1
            if (prevIndex < 0) {
                prevIndex = 0
            }
        }

        createVideoView()
        saveCurrentPosition()
        currentIndex = prevIndex
        playCurrentVideo()
        return true
    }

    /**
     * Exposes the overlay params; the global layout listener places the window through them.
     */
    fun getWindowParams(): WindowManager.LayoutParams? = smallParams

    override fun onBind(intent: Intent): IBinder? = null

    override fun onPlay() {}

    override fun playItem(position: Int, data: String?) {}

    override fun next() {}

    fun getTouchFlags(): BooleanArray = touchActive

    /**
     * Handler for timed UI work, keyed by message codes 2 and 3. It is created in onStartCommand,
     * which the system runs on the main thread, so it posts to the main looper.
     */
    private class PlayerHandler(
        playerService: IjkPlayerService
    ) : Handler() {
        /**
         * handleMessage reads the service through this reference and does nothing once it has been
         * cleared.
         */
        private val serviceRef = WeakReference(playerService)
        private val playerService: IjkPlayerService = playerService

        override fun handleMessage(msg: Message) {
            var player: IjkVideoView?
            if (serviceRef.get() != null) {
                when (msg.what) {
                    // hide the controls once playback is running
                    3 -> {
                        player = serviceRef.get()?.videoView
                        if (player!!.isPlaying) {
                            serviceRef.get()?.setControlsShown(false)
                        } else {
                            // While paused, the hide check is re-posted 5 s later; removing
                            // pending code 3 first keeps at most one check queued.
                            val followUp = obtainMessage(3)
                            removeMessages(3)
                            sendMessageDelayed(followUp, 5000L)
                        }
                    }

                    // refresh the progress on the next full second
                    2 -> {
                        player = serviceRef.get()?.videoView
                        if (player!!.isPlaying) {
                            val pos = playerService.updateProgress()
                            val msg2 = obtainMessage(2)
                            // The delay lands on the next whole second: at 12345 ms it waits 655
                            // ms. Ticking ends once playback stops, until code 2 is sent again.
                            sendMessageDelayed(msg2, 1000L - (pos % 1000L))
                        }
                    }
                }
            }
        }
    }

    /**
     * Index source for shuffle that avoids returning the same index twice in a row.
     */
    private class RandomIndexPicker {
        /**
         * Starts at 0, so with two or more items the first pick is never 0.
         */
        private var lastIndex = 0
        private val random = Random()

        fun pickRandomIndex(size: Int): Int {
            // An empty list yields 0. With one item the loop accepts 0 at once, since repeats are
            // rejected only when size is above 1.
            if (size < 1) return 0
            var index: Int
            do {
                index = random.nextInt(size)
            } while (index == lastIndex && size > 1)
            lastIndex = index
            return index
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Called before the superclass handler; it pulls the window back onto the screen for the
        // new display size.
        handleRotation()
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Recomputes the usable screen and moves the window only if its right or bottom edge now
     * overhangs. After rotating to a usable width of 1920, a 600-wide window at x 1500 moves to x
     * 1320.
     */
    private fun handleRotation() {
        val manager = windowManager ?: return
        val configuration = manager.defaultDisplay
        val rotation = configuration.rotation
        if (rotation == lastRotation) return
        lastRotation = rotation

        val display = manager.defaultDisplay
        val metrics = Point()
        display.getSize(metrics)
        screenWidth = metrics.x
        screenHeight = metrics.y - statusBarHeight

        val params = floatingRoot?.layoutParams as WindowManager.LayoutParams
        var needsUpdate = false

        if (params.x + viewWidth > screenWidth) {
            params.x = screenWidth - viewWidth
            needsUpdate = true
        }

        if (params.y + viewHeight > screenHeight) {
            params.y = screenHeight - viewHeight
            needsUpdate = true
        }

        if (needsUpdate) {
            updateWindowParams(params)
        }
    }

    /**
     * Posts the notification on Android O and later only, where a channel must exist first;
     * earlier versions do not call startForeground here.
     */
    private fun startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "Asd rocks player"
            val channelName = "Asd dev video floating player window"
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            val manager = getSystemService("notification") as NotificationManager
            manager.createNotificationChannel(channel)

            // Remote config decides whether tapping opens the common player by action string or
            // ExoVideoPlayerActivity; the current index is put in the extras.
            val intent = if (RemoteConfigHelper.isPlayWithCommonPlayer(this)) {
                Intent("com.example.common_player.activity.CommonPlayerMainActivity")
            } else {
                Intent(this, ExoVideoPlayerActivity::class.java)
            }
            intent.putExtra(BackgroundServiceKeys.INTENT_COMING_FROM, false)
            intent.putExtra("COMMING_FROM_FLOATING", true)
            intent.putExtra(BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY, sourceMode)
            intent.putExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, currentIndex)
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching pending intent, so
            // the later call refreshes the index; newer platform levels require a mutability flag.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val builder = NotificationCompat.Builder(applicationContext, channelId)
            builder.setContentTitle("Asd dev video player").setContentText("Playing video in floating window.")
            builder.setSmallIcon(getNotificationIcon(builder))
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setContentIntent(pendingIntent)
            builder.setOngoing(false)
            val notification = builder.build()
            startForeground(PlaybackStopper.NOTIFICATION_ID, notification)
        }
    }

    private fun getNotificationIcon(builder: NotificationCompat.Builder): Int {
        return DrawableRes.notification_app_icon_3
    }

    /**
     * Makes a new PlayerHandler, then branches on the action. playingweb builds the overlay and
     * refreshes the notification, stopplayingweb ends the service, and any other action only
     * replaces the handler.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        uiHandler = PlayerHandler(this)
        if (intent.action != null && intent.action == "com.shapps.ytube.action.playingweb") {
            initFromIntent(intent)
            startForegroundNotification()
        } else if (intent.action != null && intent.action == "com.shapps.ytube.action.stopplayingweb") {
            Logger.log("Trying To Destroy ", "...")
            stopForeground(true)
            stopSelf()
            stopService(Intent(this, IjkPlayerService::class.java))
        }
        // The returned value tells the system how to restart the service if it kills the service.
        return 2
    }

    /**
     * Builds the whole overlay, and the order matters. Screen metrics and layout params come
     * before inflation, views are bound before restartPlayer adds a video view to hiddenView, and
     * the window is added before the first layout pass measures it.
     */
    private fun initFromIntent(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            savedPosition = extras.getLong("KEY_SEEK_POSITION")
            startPosition = savedPosition
            videoList = ExoPlayerDataHolder.getVideoList()
            currentIndex = extras.getInt("KEY_CURRENT_VIDEO_INDEX")
            // -100 is the default when no subtitle was sent, and it never equals a valid index, so
            // subtitlePath stays unset.
            subtitleIndex = intent.getIntExtra("SUBTITLE_VIDEO_INDEX", -100)
            if (subtitleIndex == currentIndex) {
                subtitlePath = intent.getStringExtra("SUBTITLE_FILE_PATH")
            }
        }

        windowManager = getSystemService("window") as WindowManager
        val display = windowManager!!.defaultDisplay
        val metrics = Point()
        display.getSize(metrics)
        statusBarHeight = PlayerUtils.getStatusBarHeight(this)
        screenWidth = metrics.x
        screenHeight = metrics.y - statusBarHeight
        createLayoutParams()

        val inflater = getSystemService("layout_inflater") as LayoutInflater
        // A repeated start removes the previous overlay first, so windows do not stack up.
        floatingRoot?.let { windowManager?.removeView(it) }
        val root = inflater.inflate(LayoutRes.floating_ijk_webview, null, false) as LinearLayout

        floatingRoot = root
        hiddenView = root.findViewById<RelativeLayout>(ViewIds.view_to_hide)
        topControls = root.findViewById<RelativeLayout>(ViewIds.ll_top_btn_container)
        controlsLayout = root.findViewById<LinearLayout>(ViewIds.player_controls)

        webPlayerFrame = root.findViewById<RelativeLayout>(ViewIds.web_player_frame)
        titleView = webPlayerFrame?.findViewById<TextView>(ViewIds.tv_title)
        closeButton = webPlayerFrame?.findViewById<View>(ViewIds.iv_close) as ImageView
        closeButton?.setOnClickListener(this)
        fullscreenToggle = webPlayerFrame?.findViewById<ImageView>(ViewIds.iv_fullscreen)
        fullscreenToggle?.setOnClickListener(this)

        webPlayerLayout = root.findViewById<LinearLayout>(ViewIds.web_player_ll)

        controllerRoot = root.findViewById<RelativeLayout>(ViewIds.media_controller_root)
        progressBar = root.findViewById<SeekBar>(ViewIds.ijk_progress)
        positionView = root.findViewById<TextView>(ViewIds.ijk_position)
        durationView = root.findViewById<TextView>(ViewIds.ijk_duration)
        nextButton = root.findViewById<ImageView>(ViewIds.ijk_next)
        prevButton = root.findViewById<ImageView>(ViewIds.ijk_prev)
        fastForwardButton = root.findViewById<ImageView>(ViewIds.ijk_ffwd)
        rewindButton = root.findViewById<ImageView>(ViewIds.ijk_rew)
        playButton = root.findViewById<ImageView>(ViewIds.ijk_play)

        nextButton?.setOnClickListener(this)
        prevButton?.setOnClickListener(this)
        fastForwardButton?.setOnClickListener(this)
        rewindButton?.setOnClickListener(this)
        playButton?.setOnClickListener(this)
        progressBar?.setOnSeekBarChangeListener(this)

        // Needs hiddenView and fullParams already set, since the new video view is added to that
        // container.
        restartPlayer()
        Logger.log("Starting ", "Playlist!!!")
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0)
        // Top-left gravity makes x and y offsets from the top-left corner, which the drag and
        // clamp code assumes.
        smallParams?.gravity = Gravity.TOP or Gravity.LEFT
        windowManager?.addView(floatingRoot, smallParams)

        val isMirrorEnabled = PreferenceUtils.getBooleanWithDefault(
            "IS_VIDEO_MIRROR_ENABLE",
            false
        )
        // Mirroring is done by scaling the video view by -1 on the x axis.
        videoView?.let { view ->
            if (isMirrorEnabled) {
                view.setScaleX(-1f)
            } else {
                view.setScaleX(1f)
            }
        }

        // Runs once after the first layout and then removes itself. It records the measured size
        // and places the window. Landscape puts the window a third of the way across at the
        // bottom. Portrait puts it at the right edge a third of the way down, so a 1080×1800
        // usable screen with a 400×300 view gives x 680 and y 600.
        floatingRoot?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val wm = windowManager
                    val disp = wm?.defaultDisplay
                    val size = Point()
                    disp?.getSize(size)
                    statusBarHeight = PlayerUtils.getStatusBarHeight(this@IjkPlayerService)
                    screenWidth = size.x
                    screenHeight = size.y - statusBarHeight

                    if (floatingRoot != null) {
                        val observer = floatingRoot!!.viewTreeObserver
                        observer?.removeOnGlobalLayoutListener(this)
                    }

                    // These measured values become the compact size the fullscreen toggle shrinks
                    // back to.
                    viewWidth = floatingRoot!!.measuredWidth
                    videoWidth = viewWidth
                    viewHeight = floatingRoot!!.measuredHeight
                    savedViewHeight = viewHeight

                    if (screenWidth > screenHeight) {
                        getWindowParams()?.x = screenWidth / 3
                        getWindowParams()?.y = screenHeight - viewHeight
                    } else {
                        getWindowParams()?.x = screenWidth - viewWidth
                        getWindowParams()?.y = screenHeight / 3
                    }
                    updateWindowParams(getWindowParams())
                }
            }
        )

        fullscreenButton = floatingRoot?.findViewById<ImageView>(ViewIds.fullscreen)
        volumeButton = floatingRoot?.findViewById<ImageView>(ViewIds.volume_silent_button)
        pausePlayButton = floatingRoot?.findViewById<ImageView>(ViewIds.iv_pause_play_button)

        volumeButton?.setOnClickListener(this)
        pausePlayButton?.setOnClickListener(this)
        pausePlayButton?.isActivated = true
        fullscreenButton?.setOnClickListener(this)
        // Records the starting rotation, so handleRotation reacts only when the display actually
        // turns.
        lastRotation = display.rotation
        // Requests focus on the music stream; audioFocusListener then pauses and resumes playback.
        audioManager?.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * Each call adds a new view on top of the current one. After 300 ms, the oldest child is
     * removed if more than one remains, giving the new player time to show. Effects are then
     * rebuilt on the new session, which is 0 if the player has none yet.
     */
    private fun createVideoView() {
        val view = IjkVideoView(appContext)
        videoView = view
        videoView?.setPlayerListener(this)
        videoView?.setAspectRatio(3)
        videoView?.setOnTouchListener(touchListener)
        hiddenView?.addView(videoView, fullParams)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(object : Runnable {
            override fun run() {
                val view = hiddenView
                if (view != null && view.childCount > 1) {
                    view.removeViewAt(0)
                }
            }
        }, 300)
        setupAudioEffects(getAudioSessionId())
    }

    /**
     * A stored EQ_ENABLED of 0 turns the effects on and applies the saved preset; any other value
     * turns them off. Nothing is set when the equalizer could not be created.
     */
    private fun setupAudioEffects(sessionId: Int) {
        initAudioEffects(sessionId)
        if (equalizer != null) {
            if (PreferenceUtils.getInt("EQ_ENABLED") == 0) {
                setEqualizerEnabled(true)
                applyEqualizerPreset(sessionId)
            } else {
                setEqualizerEnabled(false)
            }
        }
    }

    /**
     * Creates the virtualizer if it is missing and applies the stored strength: above 1000 uses
     * 900 and 0 or less uses 10, so 1500 becomes 900 and 500 stays 500. Devices without strength
     * support get it disabled, and failures show an error toast.
     */
    private fun applyVirtualizer(sessionId: Int) {
        try {
            if (virtualizer == null) {
                virtualizer = Virtualizer(10000, sessionId)
            }
            val effect = virtualizer!!
            if (effect.strengthSupported) {
                val value = PreferenceUtils.getInt("music_vr_last_value")
                val strength = if (value > 0) {
                    if (value > 1000) 900 else value
                } else {
                    10
                }

                if (!effect.enabled) {
                    effect.setEnabled(true)
                }
                effect.setStrength(strength.toShort())
            } else {
                effect.setEnabled(false)
                effect.setStrength(10.toShort())
            }
        } catch (e: Exception) {
            Toasty.error(
                applicationContext,
                "Device is not supporting 3D effect."
            ).show()
        }
    }

    /**
     * Single path for moving or resizing the overlay. It does nothing when params, root or window
     * manager are null, and layout errors are reported rather than thrown.
     */
    private fun updateWindowParams(params: WindowManager.LayoutParams?) {
        if (params == null) return
        try {
            val root = floatingRoot
            if (root != null) {
                val manager = windowManager
                if (manager != null) {
                    manager.updateViewLayout(root, params)
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(Throwable("Floating Player Layout Issue", e))
        }
    }

    /**
     * Creates the bass boost if it is missing, and attaches BassBoostLogger only in that case. A
     * stored value of 0 or less also falls back to 10.
     */
    private fun applyBassBoost(sessionId: Int) {
        try {
            if (bassBoost == null) {
                bassBoost = BassBoost(10000, sessionId)
                bassBoost?.setParameterListener(BassBoostLogger)
            }

            val value = PreferenceUtils.getInt("music_bb_value")
            val effect = bassBoost!!
            if (effect.strengthSupported) {
                // values above 1000 fall back to the default strength
                val strength = if (value > 0 && value <= 1000) {
                    value
                } else {
                    10
                }

                if (!effect.enabled) {
                    effect.setEnabled(true)
                }
                effect.setStrength(strength.toShort())
            } else {
                // Without strength support the effect gets zero strength and is turned off.
                effect.setStrength(0.toShort())
                effect.setEnabled(false)
            }
        } catch (e: Exception) {
            Toasty.error(
                applicationContext,
                "Device is not supporting Bassboost."
            ).show()
        }
    }

    /**
     * Dispatches on the view id of the overlay's clickable controls.
     */
    override fun onClick(v: View) {
        if (v.id == ViewIds.iv_pause_play_button) {
            togglePlayPause()
        } else if (v.id == ViewIds.volume_silent_button) {
            // Mute state lives in AudioMuteHelper; the button tint shows it, white while sound is
            // on.
            if (AudioMuteHelper.muted) {
                volumeButton?.setColorFilter(
                    ContextCompat.getColor(appContext, ColorResources.white),
                    PorterDuff.Mode.MULTIPLY
                )
                AudioMuteHelper.muted = false
                AudioMuteHelper.setMuted(appContext, false)
            } else {
                volumeButton?.setColorFilter(
                    ContextCompat.getColor(appContext, ColorResources.nit_common_color),
                    PorterDuff.Mode.MULTIPLY
                )
                AudioMuteHelper.muted = true
                AudioMuteHelper.setMuted(appContext, true)
            }
        } else if (v.id == ViewIds.fullscreen) {
            // Starting the full player from the service can fail; the failure is reported and a
            // toast is shown instead of crashing.
            try {
                openFullScreenActivity()
            } catch (e: Exception) {
                CrashReporter.logException(Throwable("NEW TASK FLAG ISSUE", e))
                Toast.makeText(
                    applicationContext,
                    "This Button is not working in Device.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (v.id == ViewIds.iv_fullscreen) {
            val view = videoView
            var layoutParams: ViewGroup.LayoutParams?
            if (view == null || view.measuredWidth != videoWidth) {
                smallParams?.width = videoWidth
                smallParams?.height = savedViewHeight
                updateWindowParams(smallParams)

                layoutParams = webPlayerLayout?.layoutParams
                layoutParams?.width = videoWidth
                layoutParams?.height = savedViewHeight
                webPlayerLayout?.setLayoutParams(layoutParams)

                layoutParams = webPlayerFrame?.layoutParams
                layoutParams?.width = videoWidth
                layoutParams?.height = savedViewHeight
                webPlayerFrame?.setLayoutParams(layoutParams)

                layoutParams = hiddenView?.layoutParams
                layoutParams?.width = videoWidth
                layoutParams?.height = savedViewHeight
                hiddenView?.setLayoutParams(layoutParams)

                layoutParams = videoView?.layoutParams
                layoutParams?.width = videoWidth
                layoutParams?.height = savedViewHeight
                videoView?.setAspectRatio(3)

                val layoutParams1 = topControls!!.layoutParams as RelativeLayout.LayoutParams
                layoutParams1.width = videoWidth
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                topControls?.setLayoutParams(layoutParams1)

                fullscreen = false
                showFullscreenControls(false)
                fullscreenToggle?.setImageResource(DrawableRes.ic_fullscreen_white_24dp)
            } else {
                try {
                    smallParams!!.width = (videoWidth * 1.5).toInt()
                    smallParams!!.height = (savedViewHeight * 1.5).toInt()

                    // Pulls the enlarged window left or up if it would overhang: at x 700 on a
                    // 1080 screen, 700 + 600 exceeds 1080, so x becomes 480.
                    val right = smallParams!!.x + smallParams!!.width
                    if (right > screenWidth) {
                        smallParams!!.x = screenWidth - smallParams!!.width
                    }

                    val bottom = smallParams!!.y + smallParams!!.height
                    if (bottom > screenHeight) {
                        smallParams!!.y = screenHeight - smallParams!!.height
                    }

                    updateWindowParams(smallParams)

                    layoutParams = webPlayerLayout?.layoutParams
                    layoutParams?.width = (videoWidth * 1.5).toInt()
                    val mulHeight = (savedViewHeight * 1.5).toInt()
                    layoutParams?.height = mulHeight
                    webPlayerLayout?.setLayoutParams(layoutParams)

                    layoutParams = webPlayerFrame?.layoutParams
                    layoutParams?.width = (videoWidth * 1.5).toInt()
                    layoutParams?.height = (savedViewHeight * 1.5).toInt()
                    webPlayerFrame?.setLayoutParams(layoutParams)

                    layoutParams = hiddenView?.layoutParams
                    layoutParams?.width = (videoWidth * 1.5).toInt()
                    layoutParams?.height = (savedViewHeight * 1.5).toInt()
                    hiddenView?.setLayoutParams(layoutParams)

                    layoutParams = videoView?.layoutParams
                    layoutParams?.width = (videoWidth * 1.5).toInt()
                    layoutParams?.height = (savedViewHeight * 1.5).toInt()

                    val wrapParams = topControls?.layoutParams as RelativeLayout.LayoutParams?
                    wrapParams?.width = (videoWidth * 1.5).toInt()
                    videoView?.setAspectRatio(3)
                    wrapParams?.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    topControls?.setLayoutParams(wrapParams)
                    fullscreen = true
                    showFullscreenControls(true)
                    fullscreenToggle?.setImageResource(DrawableRes.ic_fullscreen_exit_white_24dp)
                    updatePlayPauseIcon()
                } catch (e: Exception) {
                    CrashReporter.logException(Throwable("Exception in Floating View", e))
                }
            }

            // In both branches, the resulting window size feeds the drag and rotation clamping.
            viewWidth = smallParams!!.width
            viewHeight = smallParams!!.height
        } else if (v.id == ViewIds.iv_close) {
            closeFloatingPlayer(this)
        } else if (v.id == ViewIds.ijk_next) {
            // Switching items hides the controls afterwards; with no list loaded the button does
            // nothing.
            if (videoList != null) {
                tryPlayNext()
                setControlsShown(false)
            }
        } else if (v.id == ViewIds.ijk_prev) {
            if (videoList != null) {
                tryPlayPrevious()
                setControlsShown(false)
            }
        } else if (v.id == ViewIds.ijk_ffwd) {
            val view = videoView
            if (view != null) {
                // Jumps 10 s ahead and refreshes the time labels without waiting for the next
                // tick.
                val newPosition = view.currentPosition + 10000L
                videoView?.seekTo(newPosition.toInt())
                val duration = getDuration()
                val currentText = TimeFormatter.formatTime(videoView!!.currentPosition)
                val durationText = TimeFormatter.formatLongTime(duration)
                positionView?.text = currentText
                durationView?.text = durationText
            }
        } else if (v.id == ViewIds.ijk_rew) {
            val view = videoView
            if (view != null) {
                var newPosition = view.currentPosition - 10000L
                // Rewinds 10 s, with the target floored at 0.
                if (newPosition < 0) newPosition = 0L
                videoView?.seekTo(newPosition.toInt())
                val duration = getDuration()
                val currentText = TimeFormatter.formatTime(videoView!!.currentPosition)
                val durationText = TimeFormatter.formatLongTime(duration)
                positionView?.text = currentText
                durationView?.text = durationText
            }
        } else if (v.id == ViewIds.ijk_play) {
            togglePlayPause()
        }
    }

    /**
     * Entering the enlarged mode swaps the compact controlsLayout for controllerRoot and starts
     * the progress tick; leaving it reverses the swap and stops the tick.
     */
    private fun showFullscreenControls(show: Boolean) {
        if (show) {
            controlsLayout?.visibility = View.GONE
            controllerRoot?.visibility = View.VISIBLE
            controlsShown = true
            uiHandler?.sendEmptyMessage(2)
        } else {
            controllerRoot?.visibility = View.GONE
            controlsShown = false
            controlsLayout?.visibility = View.VISIBLE
            uiHandler?.removeMessages(2)
        }
        updateProgress()
    }

    /**
     * Shows or hides whichever control set controlsShown marks as active.
     */
    private fun setControlsLayoutVisible(visible: Boolean) {
        if (controlsShown) {
            if (visible) {
                controllerRoot?.visibility = View.VISIBLE
            } else {
                controllerRoot?.visibility = View.GONE
            }
        } else {
            if (visible) {
                controlsLayout?.visibility = View.VISIBLE
            } else {
                controlsLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Acts only on a real change. Showing starts progress ticks and schedules a single auto-hide 5
     * s later. The icon and progress refresh in either case.
     */
    private fun setControlsShown(show: Boolean) {
        if (controlsVisible != show) {
            if (show) {
                setControlsLayoutVisible(true)
                topControls?.visibility = View.VISIBLE
                uiHandler?.sendEmptyMessage(2)
                val msg = uiHandler?.obtainMessage(3)
                uiHandler?.removeMessages(3)
                uiHandler?.sendMessageDelayed(msg!!, 5000L)
            } else {
                setControlsLayoutVisible(false)
                uiHandler?.removeMessages(2)
                topControls?.visibility = View.GONE
            }
            controlsVisible = show
        }

        updatePlayPauseIcon()
        updateProgress()
    }

    /**
     * Stops ticking so the bar does not jump under the user's finger.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        uiHandler?.removeMessages(2)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        uiHandler?.sendEmptyMessage(2)
        val progress = seekBar!!.progress
        // Progress is in thousandths of the duration: 250 on a 120000 ms video seeks to 30000 ms.
        val newPosition = progress * getDuration() / 1000L
        videoView?.seekTo(newPosition.toInt())
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags seek; otherwise the progress set by updateProgress would trigger seeks
        // of its own.
        if (!fromUser) return

        val duration = videoView
        if (duration != null) {
            val newPosition = (duration.duration.toLong() * progress / 1000L).toInt()
            videoView?.seekTo(newPosition)
            val currentText = TimeFormatter.formatTime(videoView!!.currentPosition)
            val durationText = TimeFormatter.formatLongTime(getDuration())
            positionView?.text = currentText
            durationView?.text = durationText
        }
    }

    private var topControls: RelativeLayout? = null
    private var titleView: TextView? = null

    /**
     * Maps the position to the 0–1000 bar scale, so 30000 of 120000 ms gives 250. The bar is
     * skipped when duration is not positive, avoiding a division by zero. The returned position
     * lets PlayerHandler align its next tick.
     */
    private fun updateProgress(): Long {
        val view = videoView
        if (view == null) return 0L

        val position = view.currentPosition.toLong()
        val duration = view.duration.toLong()
        if (duration > 0L) {
            val progress = position * 1000L / duration
            progressBar?.progress = progress.toInt()
        }

        durationView?.text = TimeFormatter.formatTime(duration.toInt())
        positionView?.text = TimeFormatter.formatTime(position.toInt())
        return position
    }

    /**
     * Pause for audio focus loss; errors are reported rather than thrown.
     */
    private fun pausePlayback() {
        try {
            videoView?.let {
                it.pause()
                updatePlayPauseIcon()
            }
        } catch (e: Exception) {
            CrashReporter.logException(Exception("CUSTOM ERROR doPauseResume error" + e.message))
        }
    }

    /**
     * Resume for regained audio focus, with the same error handling as pausePlayback.
     */
    private fun resumePlayback() {
        try {
            videoView?.let {
                it.start()
                updatePlayPauseIcon()
            }
        } catch (e: Exception) {
            CrashReporter.logException(Exception("CUSTOM ERROR doPauseResume error" + e.message))
        }
    }

    /**
     * Play/pause toggle shared by both play buttons; the icon follows the resulting state.
     */
    private fun togglePlayPause() {
        try {
            videoView?.let {
                if (it.isPlaying) {
                    it.pause()
                } else {
                    it.start()
                }
                updatePlayPauseIcon()
            }
        } catch (e: Exception) {
            CrashReporter.logException(Exception("CUSTOM ERROR doPauseResume error" + e.message))
        }
    }

    /**
     * Keeps both play buttons in step with the player, showing the pause icon and activated state
     * while it plays.
     */
    private fun updatePlayPauseIcon() {
        val view = videoView
        if (view == null) return

        if (view.isPlaying) {
            playButton?.setImageResource(DrawableRes.ic_new_player_ipause)
            pausePlayButton?.setActivated(true)
        } else {
            playButton?.setImageResource(DrawableRes.ic_new_player_play)
            pausePlayButton?.setActivated(false)
        }
    }

    /**
     * Leaves savedPosition unchanged when there is no video view.
     */
    private fun saveCurrentPosition() {
        val view = videoView
        if (view != null) {
            savedPosition = view.currentPosition.toLong()
        }
    }

    /**
     * Returns 0 instead of throwing: state errors are printed and other errors are reported.
     */
    fun getDuration(): Long {
        return try {
            videoView!!.duration.toLong()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            0L
        } catch (e: Exception) {
            CrashReporter.logException(
                Throwable(
                    "Player get duration function crashed",
                    e
                )
            )
            0L
        }
    }

    /**
     * Hands playback to the full player. The list goes through ExoPlayerDataHolder, the index and
     * saved milliseconds go in extras, and the subtitle goes only if it belongs to this item.
     * NEW_TASK is needed to start an activity from a service, and the overlay closes afterwards.
     */
    private fun openFullScreenActivity() {
        saveCurrentPosition()
        val intent = if (RemoteConfigHelper.isPlayWithCommonPlayer(this)) {
            Intent("com.example.common_player.activity.CommonPlayerMainActivity")
        } else {
            Intent(this, ExoVideoPlayerActivity::class.java)
        }
        intent.putExtra("POS", currentIndex)
        intent.putExtra("COMMING_FROM_FLOATING", true)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        if (currentIndex != -1) {
            intent.putExtra("DURATION", savedPosition)
        }
        if (subtitleIndex == currentIndex) {
            intent.putExtra("SUBTITLE_FILE_PATH", subtitlePath)
            intent.putExtra("SUBTITLE_VIDEO_INDEX", subtitleIndex)
        }

        ExoPlayerDataHolder.setVideoList(videoList)
        startActivity(intent)
        closeFloatingPlayer(this)
    }

    /**
     * Shrinks the window, then stops the service.
     */
    private fun closeFloatingPlayer(context: Context?) {
        minimize()
        stopPlayerService()
    }

    /**
     * Removes the foreground notification and stops this service.
     */
    private fun stopPlayerService() {
        stopForeground(true)
        stopSelf()
        stopService(Intent(this, IjkPlayerService::class.java))
    }

    companion object {
        /**
         * Stops the service for callers that hold only a context; a null context does nothing.
         */
        fun stopPlayerService(context: Context?) {
            if (context != null) {
                context.stopService(Intent(context, IjkPlayerService::class.java))
            }
        }
    }
}
