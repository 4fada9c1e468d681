package com.example.common_player.viewmodel

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.view.ViewParent
import android.widget.SeekBar
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import com.example.base.AppContext
import com.example.base.util.AppUtils
import com.example.base.util.PreferenceUtils
import com.example.common_player.R
import com.example.common_player.listener.PlayerControl
import com.example.common_player.listener.PlayerUiListener
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.velvodor.fenster.R as FensterR
import com.velvodor.fenster.controller.TimeFormatter
import com.velvodor.fenster.model.VideoFileInfo
import com.velvodor.fenster.play.RepeatMode
import com.velvodor.fenster.screenshot.ScreenshotCallback
import com.velvodor.fenster.screenshot.ScreenshotTask
import com.velvodor.fenster.view.IjkVideoView
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.RemoteConfigHelper
import com.ixrovel.themelibrary.previewseekbar.PreviewSeekBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale

/**
 * Also serves as the ScreenshotCallback passed to ScreenshotTask in captureScreenshot, so a
 * finished capture comes back through onScreenshotSaved.
 */
@Suppress("DEPRECATION")
class VideoControlViewModel : ViewModel(), ScreenshotCallback {

    /* ==================== UI State ==================== */
    private val showPlaybackSpeed=ObservableBoolean(true)
    /**
     * Together with showVolume and showSeekGesture, cleared by lockScreen and set again by
     * unlockScreen.
     */
    private val showBrightness=ObservableBoolean(true)
    private val showVolume=ObservableBoolean(true)
    private val showSeekGesture=ObservableBoolean(true)
    /**
     * Both time texts are rewritten by updateProgressBar with TimeFormatter.formatTime;
     * setCurrentTimeText writes currentTimeText with formatLongTime instead.
     */
    val totalTimeText=ObservableField<String>()
    val currentTimeText=ObservableField<String>()
    /**
     * Holds "PLAY" or "PAUSE" and doubles as the last state updatePlayButton applied; it starts
     * null, so the first call always writes.
     */
    val playLabel=ObservableField<String>()
    val speedLabel=ObservableField<String>("1.0X")
    val clockText=ObservableField<String>()
    val mediaTitle=ObservableField<String>()
    /**
     * Seek bar position on a 0..1000 scale, not in milliseconds; 250 means a quarter of the
     * duration.
     */
    val progress=ObservableInt()
    val playIcon=ObservableInt(R.drawable.ic_new_player_ipause)
    val rotateIcon=ObservableInt(R.drawable.ic_new_player_screen_rotate)
    val fitIcon=ObservableInt(R.drawable.ic_new_player_iscreen_fit)
    val castIcon=ObservableInt()
    /**
     * The background fields get circle_bg_green when their feature is on and
     * circle_bg_semi_tranparent when it is off.
     */
    val rotateBackground=ObservableInt()
    val equalizerBackground=ObservableInt()
    val backgroundPlayBackground=ObservableInt()
    val subtitleBackground=ObservableInt()
    val lockBackground=ObservableInt()
    val repeatIcon=ObservableInt(R.drawable.ic_new_player_repeat_mode)
    val thumbnail=ObservableField<Bitmap>()
    /**
     * Backend selector; true routes most reads and writes to exoPlayer and exoPlayerView, false
     * routes them to ijkVideoView.
     */
    val usingExoPlayer=ObservableBoolean(true)
    val showTitle=ObservableBoolean(false)
    val showSeekBar=ObservableBoolean(false)
    val showPlayPause=ObservableBoolean(false)
    val showBottomBar=ObservableBoolean(false)
    val showLock=ObservableBoolean(false)
    val showSubtitle=ObservableBoolean(false)
    val showScreenshot=ObservableBoolean(false)
    val showRotate=ObservableBoolean(false)
    /**
     * Observable counterpart of controlsVisible; setControlsShown and toggleControlsVisibility can
     * change it without touching that guard.
     */
    val controlsShown=ObservableBoolean(true)
    /**
     * Written only through setMirrorVisible, which skips the write when the remote cast flag is
     * off or castMode is on.
     */
    val mirrorVisible=ObservableBoolean(false)
    /**
     * Set true by startClockTimer and showClockDelayed, and set false by every updatePlayButton
     * call that finds a backend.
     */
    val clockActive=ObservableBoolean(false)
    val screenLocked=ObservableBoolean(false)
    val aspectLocked=ObservableBoolean(false)
    val fullscreenAllowed=ObservableBoolean(true)
    val showAudioTrack=ObservableBoolean(false)
    val showPrevious=ObservableBoolean(false)
    val showNext=ObservableBoolean(true)
    /* ==================== Scale mode assets ==================== */

    private var exoScaleIcons = intArrayOf(
        R.drawable.ic_new_player_iscreen_fit,
        R.drawable.ic_new_player_streach,
        R.drawable.ic_new_player_crop2
    )
    /**
     * exoScaleIcons, exoScaleModes and exoScaleLabels are parallel arrays read with the same
     * scaleModeIndex, so they must keep the same length and order.
     */
    private var exoScaleModes = intArrayOf(
        AspectRatioFrameLayout.RESIZE_MODE_FIT,
        AspectRatioFrameLayout.RESIZE_MODE_FILL,
        AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    )
    private var exoScaleLabels = arrayOf("FIT", "STRETCH", "CROP")
    /**
     * The ijk arrays are parallel in the same way, indexed by ijkScaleModeIndex and separate from
     * the exo index.
     */
    private var ijkScaleIcons = intArrayOf(R.drawable.ic_new_player_iscreen_fit, R.drawable.ic_new_player_streach)
    /**
     * These values are passed to playerCallback.setScaleMode as they stand.
     */
    private var ijkScaleModes = intArrayOf(0, 3)
    private var ijkScaleLabels = arrayOf("FIT", "STRETCH")
    /* ==================== Core state ==================== */
    private val settings: AppUtils = AppUtils.getInstance()
    /**
     * Accumulates pan and zoom across gestures: each pinch step post-multiplies a scale and each
     * two-finger move post-multiplies a translation.
     */
    private val transformMatrix = Matrix()
    /**
     * minScale and maxScale bound currentScale in onScale, which the zoom label shows as 50% to
     * 500%.
     */
    private val minScale = 0.5f
    private val maxScale = 5.0f
    /**
     * Running product of the detector scale factors, after clamping.
     */
    private var currentScale = 1.0f
    /**
     * Compared with 7 when a seek drag is classified and with 3 in onStopTrackingTouch.
     */
    private var gestureMode = -1
    /**
     * Single-finger drags are classified only while this equals 2.
     */
    private var touchType = 2
    /**
     * A value of -1 means no pointer; a two-finger pan needs both activePointerId and
     * secondPointerId to be set.
     */
    private var activePointerId = -1
    private var secondPointerId = -1
    /**
     * Read once when the ViewModel is built; it gates both pinch scaling and two-finger panning.
     */
    private var pinchZoomEnabled = PreferenceUtils.getBooleanWithDefault("PINCH_TO_ZOOM", true)
    /**
     * startClockTimer overwrites this from "BATTERY_TIME" (default false), and showClockDelayed
     * reads it.
     */
    private var clockEnabled = true
    private var scaleModeIndex = 0
    private var ijkScaleModeIndex = 0
    /**
     * Set by a double tap and cleared 700 ms later; while set, the delayed toggle posted on
     * ACTION_UP does nothing.
     */
    var gestureBlocked = false
    private var castMode = false
    /**
     * Pan limits: translation is kept within [-maxTranslateX, 0] and [-maxTranslateY, 0]. onScale
     * sets them only at a scale of 1.2 or more, so they stay 0 and no pan is possible until then;
     * for example, scale 2.0 on a 1080 px wide screen gives 1080.
     */
    private var maxTranslateX = 0f
    private var maxTranslateY = 0f
    /**
     * A second ACTION_DOWN within 400 ms of the first, with waitingDoubleTap still set, is treated
     * as a double tap.
     */
    private var waitingDoubleTap = false
    private var lastTapTime = 0L
    private var scrolling = false
    /**
     * Origin of a single-finger drag. It stays fixed for the whole gesture, unlike touchDownPoint,
     * which moves with each pan step.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * Playback position in ms at the first touch-down; a seek drag offsets from it.
     */
    private var seekStartPosition = 0
    private var rotationMode = 0 // 0=auto,1=landscape,2=portrait
    /**
     * STREAM_MUSIC volume at touch-down; a volume drag offsets from it.
     */
    private var startVolume = 0
    /**
     * Handed to controlListener.applyOrientation. toggleRotation sets it to rotationMode,
     * initialize maps rotationMode 1 to 2 and anything else to 0, and setOrientationValue
     * overrides it.
     */
    private var orientationLock = 0
    /**
     * Target of the latest seek drag in ms, also read by setSeekProgress.
     */
    private var seekTargetPosition = 0L
    /**
     * True while the seek bar thumb is being dragged; it blocks hideControls, updateProgressBar
     * and the message-2 refresh loop.
     */
    private var userSeeking = false
    /**
     * volumeGesture, brightnessGesture and seekGesture are reset on each first-tap touch-down.
     * Once one is set, classification stops for the rest of that gesture, so at most one of them
     * is set per gesture.
     */
    private var volumeGesture = false
    private var brightnessGesture = false
    private var seekGesture = false
    /**
     * When true, openFloatingPlayer and onBackgroundPlayClicked show a toast instead of acting.
     */
    private var networkStream = false
    private var repeatOne = false
    /**
     * Internal guard for showControlsFor and hideControls: a show does its full work only while
     * this is false, and a hide only while it is true.
     */
    private var controlsVisible = false
    /**
     * Refreshed from settings on each touch-down and in initialize.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Null until initialize runs; the volume drag reaches it through !!, inside a try.
     */
    private var audioManager: AudioManager? = null
    private var scaleDetector: ScaleGestureDetector? = null
    /**
     * Allocated with 9 entries in initialize; onScale and handleTouchEvent read it through
     * Matrix.getValues, so a touch before initialize throws.
     */
    private lateinit var matrixValues: FloatArray
    private lateinit var timeBuilder: StringBuilder
    private lateinit var timeFormatter: Formatter
    /**
     * A new handler is created on each startClockTimer call that finds the clock enabled.
     */
    private var clockHandler: Handler? = null
    /**
     * Reference point for two-finger pans. It is moved to the current point after each pan step,
     * so each move pans by the distance since the previous event.
     */
    private val touchDownPoint = PointF()
    private val lastTouchPoint = PointF()
    /* ==================== Component refs ==================== */
    private var exoPlayer: SimpleExoPlayer? = null
    private var exoPlayerView: PlayerView? = null
    private var ijkVideoView: IjkVideoView? = null
    private var controlListener: PlayerUiListener? = null
    private var playerCallback: PlayerControl? =null
    /* ==================== Controller handler ==================== */
    private val controlHandler : Handler =object : Handler(Looper.getMainLooper()) {
            // Recomputes "playing" for each message. For ExoPlayer it uses playWhenReady, the
            // requested play state, and for Ijk it uses isPlaying.
            override fun handleMessage(msg: Message) {
                val playing =
                    if (usingExoPlayer.get()) exoPlayer != null && exoPlayer!!.playWhenReady
                    else ijkVideoView != null && ijkVideoView!!.isPlaying
                when (msg.what) {

                    // Auto-hide. While paused it re-arms itself 2500 ms later instead of hiding,
                    // so the controls stay up until playback runs during one of these checks.
                    1 -> {
                        if (playing) {
                            hideControls()
                        } else {
                            val newMsg = obtainMessage(1)
                            removeMessages(1)
                            sendMessageDelayed(newMsg, 2500)
                        }
                    }

                    // Progress refresh. It re-posts itself only while the user is not seeking, the
                    // controls are visible and playback runs; otherwise the loop stops until
                    // showControlsFor or onStopTrackingTouch sends message 2 again.
                    2 -> {
                        val pos = updateProgressBar().toInt()
                        if (!userSeeking && controlsVisible && playing) {
                            val next = obtainMessage(2)
                            // Aligns the next tick with the next whole second of position: at
                            // 12345 ms it waits 1000 - 345 = 655 ms, landing near 13000. A
                            // returned position of 0 gives a full 1000 ms.
                            sendMessageDelayed(next, (1000 - pos % 1000).toLong())
                        }
                    }
                }
            }
        }
    /* ==================== Helpers ==================== */
    // Get duration safely
    val duration: Long
        get() {
            // Reads only exoPlayer. An IllegalStateException prints and returns 0; any other
            // exception, including the one from a null exoPlayer, is sent to CrashReporter and the
            // initial 0 is returned.
            var timeMs = 0L
            try {
               timeMs = exoPlayer!!.duration
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                return 0L
            } catch (e: Exception) {
                CrashReporter.logException(Throwable("Player get duration function crashed", e))
            }
            return timeMs
        }
    private val currentPositionMs: Long
        get() {
            // Picks the backend by usingExoPlayer; any exception, such as a null view or player,
            // yields 0.
            var position = 0L
            try {
                position = if (usingExoPlayer.get()) {
                    exoPlayer!!.currentPosition
                } else {
                    ijkVideoView!!.currentPosition.toLong()
                }
            } catch (e: Exception) {
                // ignore
            }
            return position
        }
    /* ==================== Scale gesture listener ==================== */
    inner class ZoomGestureListener: ScaleGestureDetector.SimpleOnScaleGestureListener() {

        /**
         * The scaleFactor is reassigned to the factor actually applied after clamping, so the
         * matrix stays in step with currentScale. For example, oldScale 4.0 with a detector factor
         * of 1.5 gives 6.0, which clamps to 5.0 with scaleFactor 1.25.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var scaleFactor = detector.scaleFactor
            val oldScale = currentScale
            currentScale *= scaleFactor

            /* Scale limits */
            if (currentScale > maxScale) {
                currentScale = maxScale
                scaleFactor = maxScale / oldScale
            } else if (currentScale < minScale) {
                currentScale = minScale
                scaleFactor = minScale / oldScale
            }
            // currentScale has already changed above even when pinch zoom is off; in that case
            // nothing is applied to a view.
            if (pinchZoomEnabled) {
                // Scales the whole PlayerView or IjkVideoView; the TextureView matrix below is a
                // separate transform on top of that.
                if (usingExoPlayer.get()) {
                    exoPlayerView?.scaleX = currentScale
                    exoPlayerView?.scaleY = currentScale
                } else {
                    ijkVideoView?.scaleX = currentScale
                    ijkVideoView?.scaleY = currentScale
                }
                val label = TimeFormatter.formatLongTime(duration)
                // For example, a scale of 1.5 shows "150%" next to the formatted duration.
                val percent = (currentScale * 100).toInt()
                if (controlListener != null) {
                    controlListener!!.showZoomInfo("$percent%", label)
                }
                val screenW = settings.screenWidth
                val screenH = settings.screenHeight
                // Below 1.2, the matrix and the pan limits are left as they were.
                if (currentScale >= 1.2f) {
                    // The horizontal limit is the overflow of the scaled width, for example 2.0 *
                    // 1080 - 1080 = 1080. The vertical limit is nonzero only when rotationMode is
                    // 1 or the configuration is landscape, so portrait allows no vertical pan.
                    maxTranslateX = currentScale * screenW - screenW
                    maxTranslateY = 0f
                    val resources = AppContext.context.resources
                    val orientation =
                        resources.configuration.orientation
                    if (rotationMode == 1 || orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        maxTranslateY = currentScale * screenH - screenH
                    }
                    if (screenW > 0 && screenH > 0) {
                        // Scales around the pinch focus. Only shrinking steps (scaleFactor below
                        // 1) are then pulled back so the translation stays inside [-max, 0] on
                        // each axis.
                        transformMatrix.postScale(
                            scaleFactor,
                            scaleFactor,
                            detector.focusX,
                            detector.focusY
                        )
                        transformMatrix.getValues(matrixValues)
                        val transX =
                            matrixValues[Matrix.MTRANS_X]
                        val transY =
                            matrixValues[Matrix.MTRANS_Y]
                        if (scaleFactor < 1) {
                            if (transX < -maxTranslateX) {
                                transformMatrix.postTranslate(
                                    -(transX + maxTranslateX),
                                    0f
                                )
                            } else if (transX > 0) {
                                transformMatrix.postTranslate(-transX, 0f)
                            }
                            if (transY < -maxTranslateY) {
                                transformMatrix.postTranslate(
                                    0f,
                                    -(transY + maxTranslateY)
                                )
                            } else if (transY > 0) {
                                transformMatrix.postTranslate(0f, -transY)
                            }
                        }
                    } else {
                        // Reached when a screen dimension from settings is not positive; shrinking
                        // steps are clamped on one axis only, chosen by whether screenW is
                        // positive.
                        transformMatrix.postScale(
                            scaleFactor,
                            scaleFactor,
                            detector.focusX,
                            detector.focusY
                        )
                        if (scaleFactor < 1) {
                            transformMatrix.getValues(matrixValues)
                            val transX =
                                matrixValues[Matrix.MTRANS_X]
                            val transY =
                                matrixValues[Matrix.MTRANS_Y]
                            if (screenW > 0) {
                                if (transY < -maxTranslateY) {
                                    transformMatrix.postTranslate(
                                        0f,
                                        -(transY + maxTranslateY)
                                    )
                                } else if (transY > 0) {
                                    transformMatrix.postTranslate(0f, -transY)
                                }
                            } else if (transX < -maxTranslateX) {
                                transformMatrix.postTranslate(-(transX + maxTranslateX), 0f)
                            } else if (transX > 0) {
                                transformMatrix.postTranslate(-transX, 0f)
                            }
                        }
                    }
                    // Only the exo TextureView gets the matrix here; the IjkVideoView receives it
                    // at the end of handleTouchEvent.
                    val textureView = exoPlayerView?.videoSurfaceView
                    if (textureView is TextureView) textureView.setTransform(
                        transformMatrix
                    )
                }
            }
            // Returning true makes the detector treat this factor as consumed, so the next
            // scaleFactor is measured from this event.
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // The second finger's id becomes the primary pointer once a pinch starts.
            activePointerId = secondPointerId
            return true
        }
    }
    /* ==================== Screenshot callback ==================== */
    override fun onScreenshotSaved(filePath: String?, bitmap: Bitmap?) {
        // Forwards the saved path and bitmap produced by the ScreenshotTask started in
        // captureScreenshot.
        if (controlListener != null) controlListener!!.showScreenshotSaved(filePath, bitmap)
    }
    /**
     * Matrix values are read before the scale detector sees the event, so translateX and
     * translateY hold the translation before any pinch step from this event. The detector receives
     * every event from any view, but only the gestures-area view is handled below; other views
     * return true with nothing else done.
     */
    private fun handleTouchEvent(v: View, event: MotionEvent): Boolean {
        transformMatrix.getValues(matrixValues)
        if (scaleDetector != null) scaleDetector!!.onTouchEvent(event)
        val translateX = matrixValues[Matrix.MTRANS_X]
        val translateY = matrixValues[Matrix.MTRANS_Y]
        val point = PointF(event.x, event.y)
        val touchX = event.x
        val touchY = event.y
        val viewId = v.id
        val action = event.actionMasked
        if (viewId == R.id.media_controller_gestures_area) {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // PointF indexed assignment calls set(x, y), placing the point at the touch.
                    touchDownPoint[event.x] = event.y
                    lastTouchPoint[touchDownPoint.x] = touchDownPoint.y
                    activePointerId = event.getPointerId(0)
                    // Starts a new gesture when no tap is pending or more than 400 ms have passed;
                    // otherwise this touch-down completes a double tap.
                    if (!waitingDoubleTap || PreferenceUtils.currentTimeMillis() - lastTapTime > 400L) {
                        screenHeight = settings.screenHeight
                        screenWidth = settings.screenWidth
                        waitingDoubleTap = true
                        lastTapTime = PreferenceUtils.currentTimeMillis()
                        scrolling = true
                        touchStartX = touchX
                        touchStartY = touchY
                        volumeGesture = false
                        seekGesture = false
                        brightnessGesture = false
                        seekStartPosition = currentPositionMs.toInt()
                        if (audioManager != null) {
                            startVolume = audioManager!!.getStreamVolume(
                                AudioManager.STREAM_MUSIC
                            )
                        }
                        if (controlListener != null) controlListener!!.onGestureTouch()
                        // Returns early, so the transform step at the end is skipped for this
                        // event; touchListener still reports the event as consumed.
                        return false
                    } else {
                        waitingDoubleTap = false
                        // Blocks the 400 ms toggle posted by the previous ACTION_UP; the flag
                        // outlives it because unblockGestureDelayed clears it only after 700 ms.
                        gestureBlocked = true
                        unblockGestureDelayed()
                        screenWidth = settings.screenWidth
                        val enableSkip =
                            PreferenceUtils.getBooleanWithDefault("DOUBLE_TAP_VIDEO_SKIP", true)
                        if (enableSkip) {
                            // Preference values 1 to 6 map to 10 to 35 seconds in steps of 5, and
                            // any other value gives 0; the default of 1 gives 10 seconds, sent as
                            // 10000 ms.
                            val skipSeconds =
                                when (PreferenceUtils.getIntWithDefault("DOUBLE_TAP_VIDEO_SKIP_TIME", 1)) {
                                    1 -> 10
                                    2 -> 15
                                    3 -> 20
                                    4 -> 25
                                    5 -> 30
                                    6 -> 35
                                    else -> 0
                                }
                            // Splits the width into thirds with integer division: at 1080 px, x <
                            // 360 skips back, x > 720 skips forward, and the middle third toggles
                            // playback, as does any double tap when skipping is disabled.
                            if (event.x < screenWidth / 3) {
                                if (controlListener != null) controlListener!!.showSkipOverlay(
                                    false,
                                    skipSeconds
                                )
                                if (playerCallback != null) playerCallback!!.skipBackward(skipSeconds * 1000L)
                            } else if (event.x > screenWidth / 3 * 2) {
                                if (controlListener != null) controlListener!!.showSkipOverlay(
                                    true,
                                    skipSeconds
                                )
                                if (playerCallback != null) playerCallback!!.skipForward(skipSeconds * 1000L)
                            } else onSingleTap()
                        } else onSingleTap()
                    }
                }

                // A two-finger pan needs both pointer ids set and pinch zoom enabled; it also
                // clears the single-finger gesture flags.
                MotionEvent.ACTION_MOVE -> if (activePointerId > -1 && secondPointerId > -1 && pinchZoomEnabled) {
                    Log.d(
                        VideoControlViewModel::class.java.name,
                        "Two-point touch..."
                    )
                    seekGesture = false
                    volumeGesture = false
                    scrolling = false
                    val deltaX = point.x - touchDownPoint.x
                    var deltaY = point.y - touchDownPoint.y
                    val newY: Float = translateY + deltaY
                    // Clamps so the new translation stays in [-maxTranslateY, 0]. With translateY
                    // -100, deltaY -2000 and a limit of 1080, newY is -2100, so deltaY becomes
                    // -980 and the frame stops at -1080; a positive newY pulls it back to exactly
                    // 0.
                    if (newY > 0f) {
                        deltaY = -translateY
                    } else if (newY < -maxTranslateY) {
                        deltaY = -(translateY + maxTranslateY)
                    }
                    var deltaX2 = deltaX
                    val newX: Float = translateX + deltaX2
                    if (newX > 0f) {
                        deltaX2 = -translateX
                    } else if (newX < -maxTranslateX) {
                        deltaX2 = -(translateX + maxTranslateX)
                    }
                    transformMatrix.postTranslate(deltaX2, deltaY)
                    touchDownPoint[point.x] = point.y
                } else {
                    Log.d(
                        VideoControlViewModel::class.java.name,
                        "One-point touch..."
                    )
                    // Deltas are measured from touchStartX and touchStartY, the fixed gesture
                    // origin, so they grow with the whole drag.
                    val deltaX = touchX - touchStartX
                    var deltaY = touchY - touchStartY
                    val absX = Math.abs(deltaX)
                    val absY = Math.abs(deltaY)
                    // Classification happens once per gesture, when either axis first passes 80
                    // px; after that the chosen flag stays set until the next touch-down.
                    if (touchType == 2 && !(seekGesture || volumeGesture || brightnessGesture)) {
                        val threshold = 80f
                        if (absX > threshold || absY > threshold) {
                            // Horizontal wins when absX reaches the threshold, but a seek starts
                            // only when gestureMode is not 7, the primary id is 0, there is no
                            // second pointer and one pointer is down. Otherwise the vertical drag
                            // picks brightness on the left half of the screen or volume on the
                            // right.
                            if (absX >= threshold) {
                                if (gestureMode != 7) if (activePointerId == 0 && secondPointerId == -1) {
                                    seekGesture = event.pointerCount == 1
                                }
                            } else if (touchStartX < screenWidth / 2) {
                                brightnessGesture = true
                            } else if (activePointerId == 0 && secondPointerId == -1) {
                                if (event.pointerCount == 1) volumeGesture = true
                            }
                        }
                    }
                    if (seekGesture) {
                        if (controlListener != null) controlListener!!.updateGestureOverlay()
                        // A drag across the full screen width seeks 120 s. Starting at 60000 ms
                        // and dragging 270 px on a 1080 px screen targets 90000 ms. A leftward
                        // drag can produce a value below zero, which is passed on unchanged.
                        seekTargetPosition =
                            (seekStartPosition + deltaX * 120000f / screenWidth).toLong()
                        if (playerCallback != null)
                            playerCallback!!.seekTo(seekTargetPosition)
                    }
                    // The try also covers audioManager!! below, so a null audio manager is only
                    // logged.
                    if (volumeGesture) try {
                        AnalyticsLogger.logEventParam(
                            AppContext.context,
                            "AllVideos_Sound",
                            "AllVideos_Sound",
                            "AllVideos_Sound"
                        )
                        if (playerCallback != null) if (controlListener != null) controlListener!!.dismissProgressDialog()
                        onGestureEnd()
                        // Inverted so that dragging up, which gives a negative deltaY, raises the
                        // volume.
                        deltaY = -deltaY
                        val maxVolume =
                            audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        // The factors of 3 cancel, leaving maxVolume * deltaY / screenHeight, so a
                        // full-height drag spans the whole range. With a max of 15, a height of
                        // 1920 and a 960 px upward drag, the change is 7 (7.5 truncated).
                        val volumeChange = (maxVolume * deltaY * 3f / (screenHeight * 3)).toInt()
                        if (audioManager != null) audioManager!!.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            startVolume + volumeChange,
                            0
                        )
                        // The start percentage uses integer division: a start volume of 5 of 15
                        // gives 33, and a half-height drag adds 50, for 83. The result is not
                        // clamped here.
                        val progressPercent =
                            (startVolume * 100 / maxVolume + 3f * deltaY * 100 / (screenHeight * 3)).toInt()
                        if (controlListener != null) controlListener!!.setVolumeProgress(
                            progressPercent
                        )
                    } catch (e: Exception) {
                        Log.e("VALUME ERROR", e.toString())
                    }
                    if (brightnessGesture) {
                        // The volume and brightness flags never both hold in one gesture, so
                        // deltaY here is still the raw value; negating it makes an upward drag
                        // positive.
                        if (controlListener != null) controlListener!!.adjustBrightness(-deltaY)
                    }
                }

                MotionEvent.ACTION_UP ->                     /* Release all gesture states */
                {
                    activePointerId = -1
                    scrolling = false
                    if (controlListener != null) controlListener!!.dismissProgressDialog()
                    if (controlListener != null) controlListener!!.updateGestureOverlay()
                    onGestureEnd()
                    if (brightnessGesture && controlListener != null) controlListener!!.onGestureTouch()
                    // After 400 ms, toggles the controls unless a seek or volume drag just ended
                    // or a double tap set gestureBlocked in the meantime. The flags still hold the
                    // finished gesture's values because only the next touch-down resets them.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        if (!seekGesture && !volumeGesture && !gestureBlocked) {
                            toggleControlsVisibility()
                        }
                    }, 400)
                    Log.d("ACTION UP ", "" + seekTargetPosition)
                    v.invalidate()
                }

                MotionEvent.ACTION_CANCEL ->                     /*release all touches we track...*/
                {
                    v.invalidate()
                    // Cancel drops both pointer ids, ending any pan.
                    activePointerId = -1
                    secondPointerId = -1
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    /*...Ending a drag...*/
                    val upptrIndex = event.actionIndex
                    val pointId = event.getPointerId(upptrIndex)
                    // If the lifted finger was the primary one, the second finger becomes primary.
                    // The second id is cleared either way, which ends a two-finger pan.
                    if (pointId == activePointerId) {
                        activePointerId = secondPointerId
                    }
                    secondPointerId = -1
                }

                MotionEvent.ACTION_POINTER_DOWN -> {

                    /*
                    * A non-primary pointer has gone down, after an initial primary pointer has gone down.
                    */
                    touchDownPoint[event.x] = event.y
                    // event.x and event.y belong to pointer index 0, so the pan reference restarts
                    // at the first finger's position.
                    lastTouchPoint[touchDownPoint.x] = touchDownPoint.y
                    secondPointerId = event.getPointerId(event.actionIndex)
                }
            }

            /*finally, add the matrix to apply the pan and zoom...*/
            if (usingExoPlayer.get() && exoPlayerView?.videoSurfaceView is TextureView) {
                (exoPlayerView?.videoSurfaceView as TextureView).setTransform(transformMatrix)
            } else {
                ijkVideoView?.setTransform(transformMatrix)
            }
            if (playerCallback != null) playerCallback!!.setTransformMatrix(transformMatrix)
            v.invalidate()
        }
        // Every path returns true except the first-tap touch-down above.
        return true
    }

    val seekBarListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar?,
            progress: Int,
            fromUser: Boolean
        ) {
            // Ignores programmatic changes, such as the progress binding written by
            // updateProgressBar, so only user drags drive the preview.
            if (!fromUser) return
            if (seekBar is PreviewSeekBar) {
                val callback = seekBar.previewCallback
                callback?.onPreviewProgress(progress, fromUser)
            }
            // The raw 0..1000 progress value is passed on, not milliseconds.
            if (playerCallback != null) playerCallback!!.previewSeek(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // The one-hour timeout keeps the controls up during the drag, userSeeking blocks
            // hideControls, and removing message 2 stops the refresh loop from moving the thumb.
            showControlsFor(3600000)
            userSeeking = true
            if (playerCallback != null) if (controlListener != null) controlListener!!.dismissProgressDialog()
            controlHandler.removeMessages(2)
            // Asks every ancestor not to intercept touches, so a scrolling container cannot take
            // over the drag.
            var parent = seekBar?.parent
            while (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true)
                parent = parent.parent
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            if (seekBar is PreviewSeekBar) {
                val callback = seekBar.previewCallback
                callback?.onPreviewStop()
            }
            // Reverses the start of the drag: restores the normal 2500 ms timeout, restarts the
            // refresh loop and lets ancestors intercept touches again.
            userSeeking = false
            showControlsFor(2500)
            controlHandler.sendEmptyMessage(2)
            var parent: ViewParent? = seekBar?.parent
            while (true) {
                val current: ViewParent = parent ?: break
                current.requestDisallowInterceptTouchEvent(false)
                parent = current.parent
            }
            // The direct seek below happens only when gestureMode is 3. Otherwise seeking is left
            // to the previewSeek calls made during the drag. The target is progress * duration /
            // 1000 (the bar runs 0..1000, as updateProgressBar sets it).
            if (gestureMode != 3) return
            val target = seekBar!!.progress * duration / 1000
            if (usingExoPlayer.get()) {
                exoPlayer?.seekTo(target)
            } else {
                ijkVideoView?.seekTo(target.toInt())
            }
        }
    }

    // Single tap toggles playback
    private fun onSingleTap() {
        // Refreshes the play icon right after delegating the toggle.
        if (playerCallback != null) playerCallback!!.togglePlayback()
        updatePlayButton()
    }


    // The play / pause button
    fun togglePlayPause() {
        // Same effect as tapping the middle of the video.
        onSingleTap()
    }

    // The equalizer button: the screen shows the equalizer
    fun toggleAudioEqualizer() {
        controlListener?.showEqualizer()
    }

    // The screenshot button: the screen captures the playing video
    fun screenshot() {
        controlListener?.takeScreenshot()
    }

    fun setMessageText(text: String) {
        mediaTitle.set(text)
    }

    /**
     * Returns without a backend. Comparing with playLabel means the icon and the listener call
     * change only on a transition: playing shows the pause icon and hides the overlay play/pause,
     * while paused shows the play icon and the overlay.
     */
    fun updatePlayButton() {
        if (exoPlayer == null && ijkVideoView == null) return
        val isPlaying =
            if (usingExoPlayer.get()) exoPlayer != null && exoPlayer!!.playWhenReady
            else ijkVideoView != null && ijkVideoView!!.isPlaying
        if (isPlaying) {
            if (playLabel.get() != "PAUSE") {
                playIcon.set(FensterR.drawable.ic_new_player_ipause)
                playLabel.set("PAUSE")
                if (controlListener != null) controlListener!!.setPlayPauseVisibility(View.GONE)
            }
        } else {
            if (playLabel.get() != "PLAY") {
                playIcon.set(FensterR.drawable.ic_new_player_play)
                playLabel.set("PLAY")
                if (controlListener != null) controlListener!!.setPlayPauseVisibility(View.VISIBLE)
            }
        }
        clockActive.set(false)
    }


    /**
     * Update repeat button UI based on selected mode.
     */
    fun setRepeatMode(mode: Int) {
        // repeatOne is cleared first, so only ONE sets it; a mode matching none of the four leaves
        // the icon unchanged.
        repeatOne = false
        if (mode == RepeatMode.ONE) {
            repeatOne = true
            repeatIcon.set(R.drawable.ic_new_player_repeat_1)
        } else if (mode == RepeatMode.ALL) {
            repeatIcon.set(R.drawable.ic_new_player_repeat_all)
        } else if (mode == RepeatMode.SHUFFLE) {
            repeatIcon.set(R.drawable.ic_new_player_shuffle)
        } else if (mode == RepeatMode.NONE) {
            repeatIcon.set(R.drawable.ic_new_player_repeat_mode)
        }
    }

    fun setSeekProgress(max: Long) {
        val maxInt = max.toInt()
        // Scales seekTargetPosition to the 0..1000 bar: 30000 of 120000 gives 250. max is
        // truncated to Int, and 0 is replaced by 1 to avoid dividing by zero.
        progress.set((seekTargetPosition * 1000 / (if (maxInt == 0) 1 else maxInt)).toInt())
    }

    fun setCurrentTimeText(position: Long) {
        currentTimeText.set(TimeFormatter.formatLongTime(position))
    }

    fun openSubtitles() {
        // Does nothing without playerCallback, even though the request goes to controlListener;
        // the controls hide afterwards.
        if (playerCallback == null) return
        if (controlListener != null) controlListener!!.showSubtitleTracks()
        hideControls()
    }

    fun setCastMode(enabled: Boolean) {
        castMode = enabled
        // While castMode is on, setMirrorVisible ignores every call, so the mirror stays hidden
        // until cast mode is turned off.
        if (castMode) setMirrorVisible(false)
    }

    /* ==================== Controls visibility ==================== */
    // Show or hide the controls overlay
    fun setControlsShown(shown: Boolean) {
        // Changes neither controlsVisible nor the hide timer.
        controlsShown.set(shown)
        setMirrorVisible(shown)
    }

    /**
     * Sets ten of the flags; showNext and the private gesture flags are not touched.
     */
    fun setAllControlsVisible(visible: Boolean) {
        showPrevious.set(visible)
        showAudioTrack.set(visible)
        showScreenshot.set(visible)
        showRotate.set(visible)
        showSubtitle.set(visible)
        showLock.set(visible)
        showBottomBar.set(visible)
        showPlayPause.set(visible)
        showSeekBar.set(visible)
        showTitle.set(visible)
    }


    /**
     * Flips the surface scaleX between 1 and -1 (any value other than 1 becomes 1), stores the
     * choice under "IS_VIDEO_MIRROR_ENABLE" and changes the menu icon on Lollipop and newer. The
     * Ijk path runs only when the exo TextureView path does not apply.
     */
    fun toggleMirror(item: MenuItem) {
        if (usingExoPlayer.get() && exoPlayerView?.videoSurfaceView is TextureView) {
            if ((exoPlayerView?.videoSurfaceView as TextureView?)?.scaleX == 1f) {
                (exoPlayerView?.videoSurfaceView as TextureView?)?.scaleX = -1f
                PreferenceUtils.putBoolean("IS_VIDEO_MIRROR_ENABLE", true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) item.setIcon(FensterR.drawable.ic_new_player_icon_mirror_selected)
            } else {
                (exoPlayerView?.videoSurfaceView as TextureView?)?.scaleX = 1f
                PreferenceUtils.putBoolean("IS_VIDEO_MIRROR_ENABLE", false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) item.setIcon(FensterR.drawable.ic_new_player_icon_mirror_left)
            }
            hideControls()
            return
        }
        if (ijkVideoView != null) {
            if (ijkVideoView?.scaleX == 1f) {
                ijkVideoView?.scaleX = -1f
                PreferenceUtils.putBoolean("IS_VIDEO_MIRROR_ENABLE", true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) item.setIcon(FensterR.drawable.ic_new_player_icon_mirror_selected)
            } else {
                ijkVideoView?.scaleX = 1f
                PreferenceUtils.putBoolean("IS_VIDEO_MIRROR_ENABLE", false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) item.setIcon(FensterR.drawable.ic_new_player_icon_mirror_left)
            }
            hideControls()
        }
    }
    /* ==================== Playback actions ==================== */
    // Cycle through scale modes and update UI + player
    fun toggleScaleMode() {
        if (usingExoPlayer.get()) {
            // Pre-increments and wraps: index 2 becomes 3, which equals the array size, so it
            // returns to 0 (FIT). Exo and Ijk keep separate indexes.
            if (++scaleModeIndex == exoScaleModes.size) scaleModeIndex = 0
            if (playerCallback != null) playerCallback!!.setScaleMode(exoScaleModes[scaleModeIndex])
            if (controlListener != null) controlListener!!.setScaleLabel(exoScaleLabels[scaleModeIndex])
            fitIcon.set(exoScaleIcons[scaleModeIndex])
        } else {
            if (++ijkScaleModeIndex == ijkScaleModes.size) ijkScaleModeIndex = 0
            if (playerCallback != null) playerCallback!!.setScaleMode(ijkScaleModes[ijkScaleModeIndex])
            if (controlListener != null) controlListener!!.setScaleLabel(ijkScaleLabels[ijkScaleModeIndex])
            fitIcon.set(ijkScaleIcons[ijkScaleModeIndex])
        }
        AnalyticsLogger.logEventParam(
            AppContext.context,
            "AllVideos_Fullscreen",
            "AllVideos_Fullscreen",
            "AllVideos_Fullscreen"
        )
    }

    // Forward playback by 10 seconds
    fun forwardTenSeconds() {
        AnalyticsLogger.logEventParam(
            AppContext.context,
            "AllVideos_Forward10sec",
            "AllVideos_Forward10sec",
            "AllVideos_Forward10sec"
        )
        // 10000 ms.
        if (playerCallback != null) playerCallback!!.skipForward(10000)
    }


    // Skip to next item in playlist
    fun playNext() {
        // Needs playerCallback. After the skip it hides the overlay play/pause, refreshes the
        // button and progress, and logs two analytics events.
        if (playerCallback == null) return
        playerCallback!!.skipToNext()
        if (controlListener != null) controlListener!!.setPlayPauseVisibility(View.GONE)
        updatePlayButton()
        updateProgressBar()
        AnalyticsLogger.logEventParam(
            AppContext.context,
            "No._Of_Videos_Played_Local",
            "next",
            "next"
        )
        AnalyticsLogger.logEventParam(
            AppContext.context,
            "AllVideos_Playnext",
            "AllVideos_Playnext",
            "AllVideos_Playnext"
        )
    }

    // Ask activity to show playlist UI
    fun showPlaylist() {
        // Needs playerCallback; the playlist request itself goes to controlListener.
        if (playerCallback == null) return
        if (controlListener != null) controlListener!!.showPlaylist()
        hideControls()
    }

    // Cycle screen rotation modes
    fun toggleRotation() {
        // Cycles rotationMode 0 → 1 → 2 → 0, passing 2, 1 and 3 to setRequestedOrientation as they
        // stand, and orientationLock follows the new mode. Without playerCallback the mode stays,
        // but it is still written to "rotate", which initialize reads back.
        if (playerCallback != null) {
            AnalyticsLogger.logEventParam(
                AppContext.context,
                "AllVideos_Rotate",
                "AllVideos_Rotate",
                "AllVideos_Rotate"
            )
            when (rotationMode) {
                0 -> {
                    playerCallback!!.setRequestedOrientation(2)
                    rotationMode = 1
                    orientationLock = rotationMode
                    rotateIcon.set(R.drawable.ic_new_player_landscap)
                    settings.showLongToastRes(R.string.Landscape_Locked)
                }
                1 -> {
                    playerCallback!!.setRequestedOrientation(1)
                    rotationMode = 2
                    orientationLock = rotationMode
                    rotateIcon.set(R.drawable.ic_new_player_portrait)
                    settings.showLongToastRes(R.string.Portrait_Locked)
                }
                else -> {
                    playerCallback!!.setRequestedOrientation(3)
                    rotationMode = 0
                    orientationLock = rotationMode
                    rotateIcon.set(R.drawable.ic_new_player_screen_rotate)
                    settings.showLongToastRes(R.string.Auto_rotation_mode)
                }
            }
        }
        PreferenceUtils.putPackageInt("rotate", rotationMode)
        if (rotationMode != 0) {
            rotateBackground.set(R.drawable.circle_bg_green)
        } else {
            rotateBackground.set(R.drawable.circle_bg_semi_tranparent)
        }
    }


    // Open the floating player unless playing a network stream
    fun openFloatingPlayer() {
        // Network streams get a toast; otherwise the floating player opens and the saved locale is
        // applied again.
        if (networkStream) {
            settings.showToastRes(R.string.network_stream_floating_player)
        } else {
            if (playerCallback != null) playerCallback!!.openFloatingPlayer()
            com.ixrovel.themelibrary.AppUtils.applyLocaleFromPrefs(AppContext.context)
        }
    }

    // Toggle playback and show the controls
    fun onTapAndShow() {

        // Toggles playback, then shows the controls for 2.5 s.
        onSingleTap()
        showControlsFor(2500)

    }

    // Apply selected orientation while playing
    fun applyOrientationLock() {
        // Applies orientationLock, then hides the controls.
        if (controlListener != null) controlListener!!.applyOrientation(orientationLock)
        hideControls()
    }

    // Rewind playback by 10 seconds
    fun skipBackTenSeconds() {
        AnalyticsLogger.logEventParam(
            AppContext.context,
            "AllVideos_Backward10sec",
            "AllVideos_Backward10sec",
            "AllVideos_Backward10sec"
        )
        // 10000 ms back.
        if (playerCallback != null) playerCallback!!.skipBackward(10000)
    }

    // Skip to previous item in playlist
    fun playPrevious() {
        // Mirrors playNext for the previous item.
        if (playerCallback == null) return
        playerCallback!!.skipToPrevious()
        if (controlListener != null) controlListener!!.setPlayPauseVisibility(View.GONE)
        updatePlayButton()
        updateProgressBar()
        AnalyticsLogger.logEventParam(
            AppContext.context,
            "No._Of_Videos_Played_Local",
            "prev",
            "prev"
        )
        AnalyticsLogger.logEventParam(
            AppContext.context,
            "AllVideos_Playprevious",
            "AllVideos_Playprevious",
            "AllVideos_Playprevious"
        )
    }
    fun openSubtitleSelector() {
        if (playerCallback != null) playerCallback!!.showSubtitleSelector()
    }

    /**
     * Re-reads "BATTERY_TIME" each time and returns when it is off. Otherwise the first tick runs
     * after 10 ms and then every 10 s on a new main-looper handler, formatting 12-hour time with
     * the default locale.
     */
    private fun startClockTimer() {
        clockEnabled = PreferenceUtils.getBooleanWithDefault("BATTERY_TIME", false)
        if (!clockEnabled) return
        clockActive.set(true)

        // Update clock every 10 seconds
        clockHandler = Handler(Looper.getMainLooper())
        clockHandler?.postDelayed(object : Runnable {
            override fun run() {
                val now = Date()
                val time =
                    SimpleDateFormat("hh:mm a").format(now)
                // clockText starts null, which concatenates to "null", so the first tick always
                // writes; after that the text is replaced only when the formatted time changes,
                // compared without case.
                val existing = "" + clockText.get()
                if (!TextUtils.isEmpty(time) && !existing.contains(time, true)) {
                    clockText.set(time)
                }
                clockHandler?.postDelayed(this, 10000)
            }
        }, 10)
    }

    override fun onCleared() {
        // Drops pending hide and progress messages and clock ticks, so none of them run on the
        // main looper after the ViewModel is cleared.
        controlHandler.removeCallbacksAndMessages(null)
        clockHandler?.removeCallbacksAndMessages(null)
        // A tick still pending on a handler of an earlier initialize re-posts through this field.
        clockHandler = null
        super.onCleared()
    }

    fun setExoPlayerView(playerView: PlayerView?) {
        this.exoPlayerView = playerView
    }

    fun setIjkVideoView(ijkVideo: IjkVideoView?) {
        this.ijkVideoView = ijkVideo
    }

    /**
     * Read by openFloatingPlayer and onBackgroundPlayClicked.
     */
    fun setNetworkStreamFlag(isNetwork: Boolean) {
        networkStream = isNetwork
    }

    /**
     * Overrides the value that toggleRotation or initialize derived.
     */
    fun setOrientationValue(value: Int) {
        orientationLock = value
    }

    // Toggle the aspect lock flag
    fun toggleAspectLock() {
        AnalyticsLogger.logEventParam(
            AppContext.context,
            "AllVideos_Lock",
            "Enable",
            "Enable"
        )
        // Only flips the observable; the binding layout decides what the lock means.
        aspectLocked.set(!aspectLocked.get())
    }

    // Start background playback mode
    fun onBackgroundPlayClicked() {
        AnalyticsLogger.logEventParam(
            AppContext.context,
            "AllVideos_Backgroundplay",
            "AllVideos_Backgroundplay",
            "AllVideos_Backgroundplay"
        )
        // Background play is refused for network streams with a toast.
        if (!networkStream) {
            if (playerCallback != null) playerCallback!!.startBackgroundPlay()
        } else {
            settings.showToastRes(R.string.play_background_not_supported)
        }
    }

    fun onBackClicked() {
        if (controlListener != null) controlListener!!.onBack()
    }

    // Lock screen to disable user interaction
    fun lockScreen() {
        // The overlay hide and the lock icon happen only when playerCallback is set.
        // toggleControlsVisibility flips the current state, so if the controls were hidden, this
        // call shows them.
        screenLocked.set(true)
        if (playerCallback != null) {
            if (controlListener != null) controlListener!!.setOverlayVisibility(View.INVISIBLE)
            if (controlListener != null) controlListener!!.setLockVisible(true)
        }
        toggleControlsVisibility()
        showBrightness.set(false)
        showVolume.set(false)
        showSeekGesture.set(false)
    }

    // Unlock screen and restore interactions
    fun unlockScreen() {
        AnalyticsLogger.logEventParam(
            AppContext.context,
            "AllVideos_Lock",
            "Disable",
            "Disable"
        )
        // Restores the gesture flags but leaves the controls as they are.
        screenLocked.set(false)
        if (controlListener != null) controlListener!!.setLockVisible(false)


        showBrightness.set(true)
        showVolume.set(true)
        showSeekGesture.set(true)
    }

    /* ==================== Touch handling ==================== */
    val touchListener: View.OnTouchListener = object :View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            try {
                // Exceptions from handleTouchEvent, such as a touch before initialize, go to
                // CrashReporter. Returning true regardless of its result keeps the rest of the
                // gesture coming to this listener.
                handleTouchEvent(v, event)
            } catch (ex: Exception) {
                CrashReporter.logException(Throwable("Touch crash on Exo ", ex))
            }
            return true
        }
    }

    private fun toggleControlsVisibility() {
        // Hides when shown. The show path resets controlsVisible to false so showControlsFor takes
        // its full branch even if the guard still counted the controls as visible.
        if (controlsShown.get()) {
            controlsShown.set(false)
            if (playerCallback != null) playerCallback!!.setControlsVisibility(View.GONE)
            setMirrorVisible(false)
            hideControls()

        } else {
            // Show all controllers
            controlsShown.set(true)
            if (playerCallback != null) playerCallback!!.setControlsVisibility(View.VISIBLE)
            setMirrorVisible(true)
            controlsVisible = false
            showControls()
        }
    }

    private fun setMirrorVisible(visible: Boolean) {
        // AppContext.context!! throws if the context is null.
        if (RemoteConfigHelper.isHiCastEnabled(AppContext.context!!) && !castMode) {
            mirrorVisible.set(visible)
        }
    }
    private fun updateCastIcon() {
        try {
            // The icon depends on whether one specific package is installed; a failure leaves the
            // icon unchanged.
            if (com.ixrovel.themelibrary.AppUtils.isPackageAvailable(
                    AppContext.context,
                    "cast.video.screenmirror.chromecast.casttotv"
                )
            ) {
                castIcon.set(R.drawable.ic_cast_play)
            } else {
                castIcon.set(R.drawable.ic_cast_ad)
            }
        } catch (ignored: Exception) {
        }
    }

    // Show controls with the default timeout
    fun showControls() {
        // 2500 ms, the same timeout used by the auto-hide message when paused.
        showControlsFor(2500)
    }

    fun showControlsFor(timeoutMs: Int) {

        // The show work runs only when the guard says hidden. Every call then refreshes the play
        // button, sends message 2 and, unless timeoutMs is 0, replaces any pending hide with a new
        // one; a timeout of 0 schedules nothing and leaves any pending hide in place.
        if (!controlsVisible) {
            controlsShown.set(true)
            updateProgressBar()
            setMirrorVisible(true)
            controlsVisible = true
            if (playerCallback != null) {
                if (controlListener != null) controlListener!!.setOverlayVisibility(View.VISIBLE)
                if (playerCallback != null) playerCallback!!.setControlsVisibility(View.VISIBLE)
            }
        }
        updatePlayButton()
        controlHandler.sendEmptyMessage(2)
        val message =
            controlHandler.obtainMessage(1)
        if (timeoutMs != 0) {
            controlHandler.removeMessages(1)
            controlHandler.sendMessageDelayed(
                message,
                timeoutMs.toLong()
            )
        }
    }

    fun hideControls() {
        // Does nothing while seeking or when already hidden. controlsVisible is reset after the
        // try, so the guard flips even if a step inside throws.
        if (!userSeeking && controlsVisible) {
            try {
                controlHandler.removeMessages(2)
                controlsShown.set(false)
                setMirrorVisible(false)
                if (playerCallback != null) playerCallback!!.setControlsVisibility(View.GONE)
                showClockDelayed()
                if (controlListener != null) controlListener!!.dismissProgressDialog()
            } catch (ex: IllegalArgumentException) {
                Log.w("MediaController", "already removed")
            } catch (ex: Exception) {
            }
            controlsVisible = false
        }
    }

    fun showClockDelayed() {
        // After 350 ms, shows the clock only if startClockTimer found it enabled.
        Handler(Looper.getMainLooper()).postDelayed({
            if (clockEnabled) {
                clockActive.set(true)
            }
        },350)
    }

    // Capture frame screenshot and save file
    fun captureScreenshot(videoInfo: VideoFileInfo, allowGallery: Boolean) {
        val ctx = AppContext.context

        // Returns without storage permission. An empty file path also means no task starts; the
        // result arrives later through onScreenshotSaved.
        if (!com.ixrovel.themelibrary.AppUtils.checkStoragePermissions(ctx)) return
        try {
            if (exoPlayer != null || ijkVideoView != null) {
                val position = if (usingExoPlayer.get()) {
                    exoPlayer!!.currentPosition
                } else {
                    ijkVideoView!!.currentPosition.toLong()
                }
                if (!TextUtils.isEmpty(videoInfo.file_path)) {
                    val task = ScreenshotTask(
                        ctx, this, videoInfo, position, allowGallery
                    )
                    task.execute()
                }
            }
        } catch (ex: Exception) {
            CrashReporter.logException(Throwable("Screenshots Crash", ex))
        }
    }


    private fun updateProgressBar(): Long {
        // Returns 0 without a backend or while the user drags the thumb; that 0 also gives message
        // 2 a full-second delay.
        if (exoPlayer == null && ijkVideoView == null) return 0
        if (userSeeking) return 0
        val position: Long
        val total: Long
        // Exo is used only when it is both non-null and selected; otherwise the Ijk view is read.
        if (exoPlayer != null && usingExoPlayer.get()) {
            position = exoPlayer!!.currentPosition
            total = exoPlayer!!.duration
        } else {
            position = ijkVideoView!!.currentPosition.toLong()
            total = ijkVideoView!!.duration.toLong()
        }
        // Progress is written only for a positive total, avoiding division by zero (30000 of
        // 120000 gives 250); the time texts are written in every case.
        if (total > 0) {
            progress.set((1000 * position / total).toInt())
        }
        totalTimeText.set(TimeFormatter.formatTime(total.toInt()))
        currentTimeText.set(TimeFormatter.formatTime(position.toInt()))
        return position
    }

    private fun unblockGestureDelayed() {
        // 700 ms outlasts the 400 ms toggle posted on ACTION_UP, so that toggle sees the block.
        Handler(Looper.getMainLooper()).postDelayed({ gestureBlocked = false }, 700)
    }

    private fun onGestureEnd() {

    }

    /**
     * Setting the callback to null disables every action that checks it.
     */
    fun setPlayerCallbackValue(callback: PlayerControl?) {
        this.playerCallback = callback
    }

    fun setControlListenerValue(listener: PlayerUiListener?) {
        this.controlListener = listener
    }

    fun setExoPlayerValue(player: SimpleExoPlayer?) {
        this.exoPlayer = player
    }


    // Initialize controller state from preferences
    fun initialize() {

        // The order matters: matrixValues and scaleDetector must exist before touches arrive.
        // Calling this again builds a new detector and starts another clock handler.
        audioManager = settings.getAudioManager()
        screenWidth = settings.screenWidth
        screenHeight = settings.screenHeight
        setRepeatMode(PreferenceUtils.getInt("REPEAT_MODE"))
        // Starts the refresh loop and a 2500 ms auto-hide before the rest of the setup.
        showControls()
        matrixValues = FloatArray(9)
        scaleDetector = ScaleGestureDetector(AppContext.context, ZoomGestureListener())
        rotationMode = PreferenceUtils.getPackageInt("rotate")
        // Unlike toggleRotation, which copies rotationMode, this maps a saved 1 to 2 and anything
        // else to 0.
        orientationLock = if (rotationMode == 1) 2 else 0
        if (rotationMode != 0) {
            rotateBackground.set(R.drawable.circle_bg_green)
        } else {
            rotateBackground.set(R.drawable.circle_bg_semi_tranparent)
        }
        if (PreferenceUtils.getBooleanWithDefault("IS_EQUILIZER_ENABLE", true)) {
            equalizerBackground.set(R.drawable.circle_bg_green)
        } else {
            equalizerBackground.set(R.drawable.circle_bg_semi_tranparent)
        }
        // Shows the mirror unless casting; setMirrorVisible still applies the remote flag.
        setMirrorVisible(!castMode)
        updateCastIcon()
        if (PreferenceUtils.getBooleanWithDefault("IS_BACKGROUND_PLAY", false)) {
            backgroundPlayBackground.set(R.drawable.circle_bg_green)
        } else {
            backgroundPlayBackground.set(R.drawable.circle_bg_semi_tranparent)
        }
        // Re-reads "rotate" for the icon: 0 is auto, 1 is landscape and any other value is
        // portrait.
        val rot = PreferenceUtils.getPackageInt("rotate")
        rotationMode = rot
        when (rot) {
            0 -> {
                rotateIcon.set(R.drawable.ic_new_player_screen_rotate)
            }
            1 -> {
                rotateIcon.set(R.drawable.ic_new_player_landscap)
            }
            else -> {
                rotateIcon.set(R.drawable.ic_new_player_portrait)
            }
        }
        fullscreenAllowed.set(true)
        timeBuilder = StringBuilder()
        // The clock starts before timeFormatter exists; the clock tick does not use it.
        startClockTimer()
        timeFormatter = Formatter(timeBuilder, Locale.getDefault())
    }

}
