/*
 * Plays the items of a video list as background audio inside a foreground Android service, using
 * one IjkMediaPlayer that is reset for each item. Start Intents carry play, pause, next, previous
 * or stop actions; most are forwarded through a MediaControllerCompat to the MediaSessionCompat
 * callback, which changes playback and redraws the notification. A playlist play Intent loads the
 * list from ExoPlayerDataHolder, and loadCurrentItem and playInBackground then start the item at
 * the current index, applying equalizer, bass boost and virtualizer settings from preferences. The
 * current index and last recorded position sit in the companion object, where a handler loop
 * refreshes the position every 100 ms while playing. The notification is either a custom
 * RemoteViews layout or a MediaStyle notification with action buttons, chosen by a remote config
 * check.
 */
package com.example.common_player.backgroundservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioManager
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.os.RemoteException
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.common_player.R
import com.example.common_player.activity.CommonPlayerMainActivity
import com.example.base.util.PreferenceUtils
import com.velvodor.fenster.activity.MyApplication
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.loader.VideoPlaybackUtils
import com.velvodor.fenster.model.VideoFileInfo
import com.velvodor.fenster.play.RepeatMode
import com.velvodor.fenster.services.ItemType
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.AudioEffectsHolder
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.RemoteConfigHelper
import java.io.File
import java.io.IOException
import java.util.Random
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Implements the player's completion, seek-complete, prepared and error callbacks itself; onCreate
 * registers this instance as all four listeners, so those events arrive in the override methods
 * below.
 */
class CommonBackgroundPlayService : Service(),
    IMediaPlayer.OnCompletionListener, IMediaPlayer.OnSeekCompleteListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener {

    /**
     * Built in setupMediaSession; its callback is where forwarded transport commands act on the
     * player. Released and nulled in onDestroy.
     */
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Controller on the session's own token; handleIntentAction sends commands through its
     * transportControls, so a notification tap reaches the player only via the session callback.
     * Stays null if its construction throws.
     */
    private var mediaController: MediaControllerCompat? = null
    private var audioManager: AudioManager? = null
    /**
     * Created once in onCreate and reused for every item through reset(); once releasePlayer or
     * onDestroy sets it to null, every ?. call on it does nothing for the rest of this instance.
     */
    private var mediaPlayer: IjkMediaPlayer? = null
    /**
     * Null until a playlist play Intent copies the list from ExoPlayerDataHolder; playNext,
     * playPrevious, loadCurrentItem and playInBackground index into it with the companion's
     * currentIndex.
     */
    private var videoList: List<VideoFileInfo>? = null
    /**
     * Replaced each time a notification is built; updateNotificationArt and the custom layout's
     * art callback read it afterwards to repost with artwork.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var currentVideo: VideoFileInfo? = null
    private var notificationChannel: NotificationChannel? = null
    /**
     * Cleared in onPrepared; the session's skip callbacks move to another item only while it is
     * false.
     */
    private var isLoading = false
    /**
     * Records whether playback was running when audio focus was lost, so a later focus gain
     * resumes only what the loss paused; a pause from the session clears it so regaining focus
     * does not restart playback the user stopped.
     */
    private var resumeOnFocusGain = false
    /**
     * Position to seek to when an item is prepared: taken from the playlist play Intent, zeroed
     * when moving to another item, and refreshed after each completed seek. Also written into
     * notification Intents as CURRENT_PLAYBACK_POSITION_KEY.
     */
    private var playbackPosition: Long = 0
    /**
     * The three effects are bound to the player's audio session id; they come from
     * AudioEffectsHolder in setupEqualizer and are released in releaseEffects and onDestroy. All
     * three being null is the signal to set them up again.
     */
    private var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null
    private var equalizer: Equalizer? = null
    /**
     * Compared with RepeatMode constants; reread from the REPEAT_MODE preference at each
     * completion, and playNext uses the value stored then.
     */
    private var repeatMode = 0
    /**
     * Created in onCreate; playNext dereferences it with !! in SHUFFLE mode, so it must exist
     * before any playback.
     */
    private var randomPicker: RandomIndexPicker? = null
    /**
     * handlePlayIntent only ever switches it to the playlist type; with YOUTUBE_MEDIA_TYPE_VIDEO,
     * playNext and playPrevious stay on the current item instead of moving.
     */
    private var itemType: ItemType = ItemType.YOUTUBE_MEDIA_NONE

    /**
     * Holds the index and saved position at class level, so they outlive a single service instance
     * and can be read without a reference to the service; the private helpers below only forward
     * to an instance's fields and methods.
     */
    companion object {
        /**
         * Index into videoList of the current item; shared by every instance of the service and
         * not reset in onDestroy.
         */
        private var currentIndex: Int = 0

        /**
         * Last position written by positionUpdater; separate from the instance field
         * playbackPosition, which drives seeking.
         */
        private var position: Long = 0
        fun savePosition(position: Long) {
            Companion.position = position
        }

        /**
         * Returns what positionUpdater last stored, or 0 if it has not run in this process.
         */
        fun getSavedPosition(): Long {
            return Companion.position
        }

        fun getCurrentIndex(): Int {
            return currentIndex
        }

        private fun getNotificationBuilder(service: CommonBackgroundPlayService): NotificationCompat.Builder? {
            return service.notificationBuilder
        }

        private fun getHandler(service: CommonBackgroundPlayService): Handler {
            return service.handler
        }

        private fun getVideoList(service: CommonBackgroundPlayService): List<VideoFileInfo>? {
            return service.videoList
        }

        private fun getMediaPlayer(service: CommonBackgroundPlayService): IjkMediaPlayer? {
            return service.mediaPlayer
        }

        private fun getPlaybackPosition(service: CommonBackgroundPlayService): Long {
            return service.playbackPosition
        }

        private fun createAction(
            service: CommonBackgroundPlayService,
            action_image_id: Int,
            title: String,
            command: String
        ): NotificationCompat.Action {
            return service.createNotificationAction(action_image_id, title, command)
        }

        private fun showNotificationAction(
            service: CommonBackgroundPlayService,
            action: NotificationCompat.Action
        ) {
            service.showMediaNotification(action)
        }

        private fun pausePlaybackService(service: CommonBackgroundPlayService) {
            service.pausePlayback()
        }

        private fun playNextService(service: CommonBackgroundPlayService) {
            service.playNext()
        }

        private fun applyNotificationArt(s: CommonBackgroundPlayService, resource: Bitmap?) {
            s.updateNotificationArt(resource)

        }

        private fun playPreviousService(service: CommonBackgroundPlayService) {
            service.playPrevious()
        }

        private fun resumePlayerService(service: CommonBackgroundPlayService) {
            service.startPlayer()
        }

        private fun releasePlayerService(service: CommonBackgroundPlayService) {
            service.releasePlayer()
        }

    }

    // Helper classes

    private class RandomIndexPicker {
        private val random = Random()
        /**
         * Starts at 0, so the first shuffle pick on a list of two or more items never returns
         * index 0.
         */
        private var lastIndex: Int = 0

        // Picks a random index, avoiding the previous one when more than one item exists
        fun nextRandomIndex(length: Int): Int {
            return if (length > 0) {
                var nextIndex: Int
                // Draws again while the draw equals the previous pick; for length 1 the loop exits
                // at once with 0. Example: length 3, lastIndex 1, draws 1 then 2, so 2 is returned
                // and stored.
                do {
                    nextIndex = random.nextInt(length)
                } while (nextIndex == lastIndex && length > 1)
                lastIndex = nextIndex
                nextIndex
            } else {
                // Zero or negative length returns 0 and leaves lastIndex unchanged.
                0
            }
        }
    }

    /**
     * Full or transient focus loss pauses and shows a Play button; regaining focus resumes and
     * shows Pause only if the loss paused playback. Other focus changes, such as ducking, are
     * ignored.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Read before pausing, because pausePlayback changes isPlaying; if nothing was
                // playing, the later AUDIOFOCUS_GAIN branch does nothing.
                resumeOnFocusGain = mediaPlayer?.isPlaying == true
                pausePlaybackService(this)
                showNotificationAction(
                    this,
                    createAction(
                        this,
                        R.drawable.ic_play_arrow_white_36dp,
                        "Play",
                        BackgroundServiceKeys.ACTION_PLAY
                    )
                )
            }

            AudioManager.AUDIOFOCUS_GAIN -> if (resumeOnFocusGain) {
                resumePlayerService(this)
                showNotificationAction(
                    this,
                    createAction(
                        this,
                        R.drawable.ic_pause_white_36dp,
                        "Pause",
                        BackgroundServiceKeys.ACTION_PAUSE
                    )
                )
            }
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread building the service, which for a
     * Service is the main thread, so positionUpdater runs there.
     */
    private val handler: Handler = Handler()

    /**
     * Self-rescheduling loop: each run stores the player's current position in the companion, then
     * posts itself again 100 ms later, until removeCallbacks is called or the player is gone.
     */
    private val positionUpdater: Runnable = object : Runnable {
        override fun run() {
            // Ends the loop once the player is released, so the runnable stops rescheduling after
            // releasePlayer or onDestroy.
            if (getMediaPlayer(this@CommonBackgroundPlayService) == null) {
                getHandler(this@CommonBackgroundPlayService).removeCallbacks(this)
                return
            }

            getMediaPlayer(this@CommonBackgroundPlayService)?.let {
                savePosition(it.currentPosition)
            }
            Log.d(
                "Current Position ",
                "Current Position ${getPlaybackPosition(this@CommonBackgroundPlayService)}"
            )
            getHandler(this@CommonBackgroundPlayService).postDelayed(this, 100)

        }
    }

    /**
     * The player is created before setupMediaSession because that method sets its wake mode
     * through a null-safe call that would otherwise do nothing; showForegroundNotification comes
     * last and puts the service in the foreground.
     */
    override fun onCreate() {
        super.onCreate()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        createNotificationChannel()
        mediaPlayer = IjkMediaPlayer().apply {
            setOnCompletionListener(this@CommonBackgroundPlayService)
            setOnSeekCompleteListener(this@CommonBackgroundPlayService)
            setOnPreparedListener(this@CommonBackgroundPlayService)
            setOnErrorListener(this@CommonBackgroundPlayService)
        }
        setupMediaSession()
        randomPicker = RandomIndexPicker()
        showForegroundNotification()

    }

    // Handle start events

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start command first drops the current effects, so the next start of playback finds
        // all three null and sets them up again from preferences.
        releaseEffects()
        handleIntentAction(intent)
        // START_STICKY asks the system to recreate the service after it is killed; a recreated
        // service can get a null Intent, which handleIntentAction ignores.
        return START_STICKY
    }

    // Handle notification channel

    private fun createNotificationChannel() {
        // Registers the background-play channel with sound, lights, vibration and badge turned
        // off; showForegroundNotification registers the same channel id again.
        if (AppUtils.isOreoOrLater()) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannel = NotificationChannel(
                        BackgroundServiceKeys.PLAY_IN_BACKGROUND_NOTIFICATION_CHANNEL_ID,
                        "Sample Nimbus Player",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    notificationChannel!!.enableVibration(false)
                    notificationChannel!!.setSound(null, null)
                    notificationChannel!!.enableLights(false)
                    notificationChannel!!.enableVibration(false)
                    notificationChannel!!.setShowBadge(false)
                    createNotificationChannel(notificationChannel!!)
                }
            }

        }

    }

    // Handle binding events

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means the service cannot be bound and is driven only by start Intents.
        return null
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
    }

    /**
     * Cancels notification id 1 when the app's task is removed; the player and the service keep
     * running.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(1)
    }

    // Handle MediaPlayer events

    override fun onCompletion(mediaPlayer: IMediaPlayer?) {
        // Loop flag, repeat mode and auto-play are reread at each completion, so changes made
        // elsewhere apply to the next transition.
        val loopEnabled = VideoPlaybackUtils.isLoopEnabled(applicationContext)
        repeatMode = PreferenceUtils.getInt("REPEAT_MODE")
        val autoPlay: Boolean = PreferenceUtils.getBooleanWithDefault("AUTO_PLAY", true)
        // With loop on, the finished item restarts through resumePlayback when a playlist is
        // loaded; without a playlist it restarts only in RepeatMode.ONE.
        if (loopEnabled) {
            if (videoList != null) {
                resumePlayback()
            } else if (repeatMode == RepeatMode.ONE) {
                resumePlayback()
            }
        } else if (itemType == ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST && !loopEnabled) {
            if (videoList == null) {
                return
            }
            if (repeatMode == RepeatMode.NONE) {
                if (autoPlay) {
                    playNext()
                    showMediaNotification(
                        createNotificationAction(
                            R.drawable.ic_pause_white_36dp,
                            "Pause",
                            BackgroundServiceKeys.ACTION_PAUSE
                        )
                    )
                } else {
                    stopForeground(true)
                }
            } else {
                // Every other repeat mode, SHUFFLE included, advances whatever AUTO_PLAY says; in
                // SHUFFLE playNext picks a random index.
                playNext()
                showMediaNotification(
                    createNotificationAction(
                        R.drawable.ic_pause_white_36dp,
                        "Pause",
                        BackgroundServiceKeys.ACTION_PAUSE
                    )
                )
            }

        }

    }

    /**
     * Any playback error skips to the next item; returning true marks the error as handled, so the
     * player does not also report completion.
     */
    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        playNext()
        return true
    }

    /**
     * Clears isLoading and seeks to playbackPosition, which resumes a handed-over position for the
     * first item and seeks to 0 after a skip; a failing seek is swallowed so preparation still
     * counts as finished.
     */
    override fun onPrepared(mp: IMediaPlayer?) {
        isLoading = false
        try {
            mp?.seekTo(playbackPosition)
        } catch (e: Exception) {
        }
    }

    /**
     * Keeps playbackPosition in step with the player after each seek, including the one issued
     * from onPrepared.
     */
    override fun onSeekComplete(mp: IMediaPlayer?) {
        mp?.let {
            playbackPosition = it.currentPosition
        }
    }

    // Handle player actions

    private fun resumePlayback() {
        // start() continues a paused or completed player; the position loop is posted with no
        // delay.
        mediaPlayer?.start()
        handler.postDelayed(
            positionUpdater,
            0
        )
    }

    /**
     * Acts only while actually playing, so a repeated pause changes nothing and the position loop
     * is removed only when playback was running.
     */
    private fun pausePlayback() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer?.pause()
            handler.removeCallbacks(positionUpdater)
        }
    }

    /**
     * onCreate is the only place a player is made, so after this the service plays nothing until
     * the system creates a new instance.
     */
    private fun releasePlayer() {
        mediaPlayer?.let {
            it.stop()
            it.release()
        }
        mediaPlayer = null
    }

    /**
     * Single-video type restarts the same item from 0. Otherwise currentIndex moves one step,
     * wrapping to 0 after the last item, or is drawn at random in SHUFFLE, and that item loads
     * from position 0. Example: size 3, index 2, not shuffle: 3 > 3 is false, so the index becomes
     * 0.
     */
    private fun playNext() {
        if (itemType === ItemType.YOUTUBE_MEDIA_TYPE_VIDEO) {
            seekTo(0)
            resumePlayback()
            return
        }
        // Returns quietly when no playlist has been loaded.
        val listSize = videoList?.size ?: return
        if (repeatMode == RepeatMode.SHUFFLE) {
            currentIndex = randomPicker!!.nextRandomIndex(listSize)
            if (currentIndex > listSize) {
                currentIndex = 0
            }
        } else if (listSize > currentIndex + 1) {
            currentIndex += 1
        } else {
            currentIndex = 0
        }
        currentIndex.let {
            if (videoList != null) {
                if (it < videoList!!.size) {
                    videoList?.get(currentIndex)?.let {
                        currentVideo = it
                        playbackPosition = 0
                        loadCurrentItem()
                        return
                    }
                }
            }
        }
        // Reached only when the chosen index does not fit the list; the problem is reported
        // instead of thrown.
        CrashReporter.logException(Throwable("Background service Index issue"))
    }

    /**
     * Steps back one item, wrapping from the first to the last; example: size 4, index 0 becomes
     * 3, then loads from 0. The single-video type only resumes the current item without seeking.
     */
    private fun playPrevious() {
        if (itemType === ItemType.YOUTUBE_MEDIA_TYPE_VIDEO) {
            resumePlayback()
        } else {
            if (currentIndex - 1 >= 0) {
                currentIndex -= 1
            } else {
                currentIndex = videoList!!.size - 1
            }
            playbackPosition = 0
            loadCurrentItem()
        }
    }

    /**
     * Like resumePlayback, but when the player is null it also skips posting the position loop.
     */
    private fun startPlayer() {
        mediaPlayer?.let {
            it.start()
            handler.postDelayed(
                positionUpdater,
                0
            )
        }
    }

    private fun seekTo(position: Int) {
        mediaPlayer?.seekTo(position.toLong())
    }

    // Handle media session

    private fun setupMediaSession() {
        // A partial wake lock keeps the CPU running while the player plays with the screen off.
        mediaPlayer?.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        // Routes media button broadcasts to this session; FLAG_IMMUTABLE is required for
        // PendingIntents when targeting Android 12 and later.
        val mediaButtonIntent = PendingIntent.getBroadcast(
            applicationContext,
            0,
            Intent(Intent.ACTION_MEDIA_BUTTON),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        mediaSession = MediaSessionCompat(
            applicationContext,
            "simple player session",
            null,
            mediaButtonIntent
        )
        // If building the controller throws, the callback below is never set and mediaController
        // stays null, so every action Intent is then ignored by handleIntentAction.
        try {
            mediaController =
                MediaControllerCompat(applicationContext, mediaSession!!.sessionToken)
            mediaSession!!.setCallback(object : MediaSessionCompat.Callback() {
                // Clearing resumeOnFocusGain keeps a user pause from being undone when audio focus
                // returns.
                override fun onPause() {
                    super.onPause()
                    resumeOnFocusGain = false
                    pausePlaybackService(this@CommonBackgroundPlayService)
                    showNotificationAction(
                        this@CommonBackgroundPlayService,
                        createAction(
                            this@CommonBackgroundPlayService,
                            R.drawable.ic_play_arrow_white_36dp,
                            "Play",
                            BackgroundServiceKeys.ACTION_PLAY
                        )
                    )


                }

                // Only redraws the notification with a Pause button; the actual start happens in
                // handlePlayIntent, which runs before transportControls.play().
                override fun onPlay() {
                    super.onPlay()
                    showNotificationAction(
                        this@CommonBackgroundPlayService,
                        createAction(
                            this@CommonBackgroundPlayService,
                            R.drawable.ic_pause_white_36dp,
                            "Pause",
                            BackgroundServiceKeys.ACTION_PAUSE
                        )
                    )
                }

                // These overrides only call the defaults; playback order follows the REPEAT_MODE
                // preference, not the session's repeat mode.
                override fun onRemoveQueueItem(description: MediaDescriptionCompat) {
                    super.onRemoveQueueItem(description)

                }

                override fun onSetRating(rating: RatingCompat) {
                    super.onSetRating(rating)
                }

                override fun onSetRepeatMode(repeatMode: Int) {
                    super.onSetRepeatMode(repeatMode)
                }

                // While an item is loading the skip is dropped, yet the notification still
                // switches to Pause.
                override fun onSkipToNext() {
                    super.onSkipToNext()

                    if (isLoading.not()) {
                        playNextService(this@CommonBackgroundPlayService)
                    }
                    showNotificationAction(
                        this@CommonBackgroundPlayService,
                        createAction(
                            this@CommonBackgroundPlayService,
                            R.drawable.ic_pause_white_36dp,
                            "Pause",
                            BackgroundServiceKeys.ACTION_PAUSE
                        )
                    )
                }

                override fun onSkipToPrevious() {
                    super.onSkipToPrevious()
                    if (isLoading.not()) {
                        // A loaded playlist is required because playPrevious indexes videoList
                        // directly.
                        if (getVideoList(this@CommonBackgroundPlayService) != null) {
                            playPreviousService(this@CommonBackgroundPlayService)
                        }
                    }
                    showNotificationAction(
                        this@CommonBackgroundPlayService,
                        createAction(
                            this@CommonBackgroundPlayService,
                            R.drawable.ic_pause_white_36dp,
                            "Pause",
                            BackgroundServiceKeys.ACTION_PAUSE
                        )
                    )

                }

                // Releases the player, removes the notification and stops the service, after which
                // onDestroy releases effects, audio focus and the session; failures are reported
                // rather than thrown.
                override fun onStop() {
                    super.onStop()
                    releasePlayerService(this@CommonBackgroundPlayService)
                    try {
                        val notificationManager =
                            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(BackgroundPlayerHelper.getNotificationId())
                        val intent = Intent(applicationContext, CommonBackgroundPlayService::class.java)
                        stopService(intent)
                    } catch (e: Exception) {
                        CrashReporter.logException(Throwable("Getting issue in Video Notification", e))
                    }
                }

            })
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

    }

    // Handle equalizer

    private fun setupEqualizer() {
        // Effects are fetched for the player's audio session id, and settings are applied only
        // when all three exist; any exception is logged and playback goes on without effects.
        try {
            mediaPlayer?.let {
                val sessionId = it.audioSessionId
                bassBoost = AudioEffectsHolder.getBassBoost(sessionId)
                virtualizer = AudioEffectsHolder.getVirtualizer(sessionId)
                equalizer = AudioEffectsHolder.getEqualizer(sessionId)

                if (bassBoost != null && virtualizer != null && equalizer != null) {
                    applyEqualizerSettings()
                }
            }

        } catch (e: Exception) {
            Log.d("Issue in equalizer", e.toString())
        }
    }

    /**
     * Releases the holder's effects as well as this service's references, leaving all three fields
     * null so handlePlayIntent and playInBackground call setupEqualizer on the next start.
     */
    private fun releaseEffects() {
        AudioEffectsHolder.release()
        if (equalizer != null) {
            equalizer!!.release()
            equalizer = null
        }
        bassBoost?.release()
        bassBoost = null
        virtualizer?.release()
        virtualizer = null

    }

    /**
     * A stored EQ_ENABLED of 0 turns all three effects on; any other value turns them off.
     * Example: 1 disables equalizer, bass boost and virtualizer together. Exceptions from effects
     * in a bad state are ignored.
     */
    private fun setEffectsEnabled(eq_enabled: Int) {
        try {
            if (eq_enabled == 0) {
                equalizer?.enabled = true
                bassBoost?.enabled = true
                virtualizer?.enabled = true
            } else {
                equalizer?.enabled = false
                bassBoost?.enabled = false
                virtualizer?.enabled = false
            }
        } catch (e: Exception) {
        }
    }

    private fun applyEqualizerSettings() {
        try {
            // When eqz_select_band equals 101 the stored per-band values are applied; any other
            // value goes to usePreset as a preset index.
            val band = PreferenceUtils.getInt("eqz_select_band")
            val enabled = PreferenceUtils.getInt("EQ_ENABLED")
            equalizer?.let {
                if ("" + band == "101") {
                    // Stored values are offsets from the lowest allowed level, so level = minimum
                    // + value. Example: minimum -1500 and stored 900 give a band level of -600.
                    val minEQLevel = it.bandLevelRange[0]
                    val numberOfBands = it.numberOfBands
                    val eqValues = MyApplication.getEqualizerValues()

                    // A band with no stored value, or a level the effect rejects, throws inside
                    // the loop and only that band is skipped.
                    for (i in 0 until numberOfBands) {
                        try {
                            val emph = eqValues[i]
                            equalizer?.setBandLevel(
                                i.toShort(),
                                (emph + minEQLevel.toInt()).toShort()
                            )
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    equalizer?.usePreset(band.toShort())
                }
                // Bass boost and virtualizer are applied after the equalizer, and
                // setEffectsEnabled runs last, so its on/off decision overrides the enabled = true
                // set by the two helpers.
                applyBassBoostSettings()
                applyVirtualizerSettings()
                setEffectsEnabled(enabled)
            }
        } catch (e: Exception) {
            com.google.android.exoplayer2.util.Log.e("Error in set Eqz", e.toString())
        }
    }

    /**
     * Only when EQ_ENABLED is 0: strength comes from music_bb_value, with 10 used when the stored
     * value is 0 or negative.
     */
    private fun applyBassBoostSettings() {
        if (PreferenceUtils.getInt("EQ_ENABLED") == 0 && bassBoost != null) {
            bassBoost?.let {
                val bass = PreferenceUtils.getInt("music_bb_value")
                if (bass > 0) {
                    it.setStrength(bass.toShort())
                } else {
                    it.setStrength((10).toShort())
                }
                it.enabled = true
            }
        } else {
            com.google.android.exoplayer2.util.Log.d("DEBUG", "DEBUG")
        }
    }

    /**
     * Same rule as bass boost, using music_vr_last_value and the same default of 10.
     */
    private fun applyVirtualizerSettings() {
        if (PreferenceUtils.getInt("EQ_ENABLED") == 0) {
            virtualizer?.let {
                it.setStrength((10).toShort())
                it.enabled = true
                val vr = PreferenceUtils.getInt("music_vr_last_value")
                if (vr > 0) {
                    it.setStrength(vr.toShort())
                } else {
                    it.setStrength((10).toShort())
                }

            }
        }
    }

    // Handle notifications

    private fun showForegroundNotification() {
        // Puts the service in the foreground with a generic notification right at creation, before
        // any item is known; below API 26 nothing is posted and startForeground is not called
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationChannel = NotificationChannel(
                BackgroundServiceKeys.PLAY_IN_BACKGROUND_NOTIFICATION_CHANNEL_ID,
                "Sample video floating player window",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mNotificationChannel)
            // A tap opens one of two player activities depending on the remote config flag; the
            // extras carry the index and position so that activity can continue from them.
            val notificationIntent: Intent = if (RemoteConfigHelper.isPlayWithCommonPlayer(this)) {
                Intent(this, CommonPlayerMainActivity::class.java)
            } else {
                Intent(this, ExoVideoPlayerActivity::class.java)
            }
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            notificationIntent.putExtra(
                BackgroundServiceKeys.INTENT_COMING_FROM, true
            )
            notificationIntent.putExtra(
                BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY, playbackPosition
            )
            notificationIntent.putExtra(
                BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, currentIndex
            )

            // buildCustomNotification uses the same request code, so when it targets the same
            // activity its newer extras replace these through FLAG_UPDATE_CURRENT.
            val pendingNotificationIntent =
                PendingIntent.getActivity(
                    this,
                    BackgroundServiceKeys.NOTIFICATION_REQUEST_CODE,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            val builder =
                NotificationCompat.Builder(
                    applicationContext,
                    BackgroundServiceKeys.PLAY_IN_BACKGROUND_NOTIFICATION_CHANNEL_ID
                )

            builder.run {
                setContentTitle("Nimbus video player")
                setContentText("Playing video in background...")
                setSmallIcon(getNotificationIcon(this))
                priority = Notification.PRIORITY_MAX
                setContentIntent(pendingNotificationIntent)
                setOngoing(false)
            }


            // Using BackgroundPlayerHelper's notification id lets later startForeground and notify
            // calls replace this notification in place.
            startForeground(BackgroundPlayerHelper.getNotificationId(), builder.build())
        }

    }

    /**
     * Called from the image callback in showMediaNotification: sets the artwork and a colour from
     * its vibrant swatch, with a fixed fallback when none is found, then reposts the current
     * builder under the shared id; colourising is requested only on Oreo and later.
     */
    private fun updateNotificationArt(resource: Bitmap?) {
        try {
            if (resource != null) {
                notificationBuilder?.setLargeIcon(resource)
                notificationBuilder?.color = Palette.from(resource).run {
                    generate().getVibrantColor(Color.parseColor("#403f4d"))
                }
            } else {
                notificationBuilder?.color =
                    ContextCompat.getColor(this, R.color.material_gray_900)
            }
            if (AppUtils.isOreoOrLater()) {
                notificationBuilder?.setColorized(true)
            }
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(
                BackgroundPlayerHelper.getNotificationId(),
                notificationBuilder?.build()
            )
        } catch (e: IllegalArgumentException) {
            // Failures while building or posting are reported instead of thrown, since this runs
            // from an asynchronous image callback.
            CrashReporter.logException(Throwable("Fixed in 116 and above", e))
        } catch (e: Exception) {
            CrashReporter.logException(Throwable("Tracking  from 128 version", e))
        }
    }

    /**
     * Unless legacy notifications are disabled, the custom RemoteViews path is used and only the
     * action's icon and PendingIntent are taken from it; otherwise a MediaStyle notification with
     * four actions is built.
     */
    private fun showMediaNotification(action: NotificationCompat.Action) {
        try {
            if (RemoteConfigHelper.isLegacyNotificationDisabled(applicationContext).not()) {

                buildCustomNotification(action.icon, action.actionIntent)
            } else {
                // An ACTION_STOP Intent to this service, used as the delete intent and, below
                // Lollipop, as the MediaStyle cancel button, so dismissing the notification stops
                // playback.
                val cancelIntent = Intent(
                    applicationContext, CommonBackgroundPlayService::class.java
                )
                cancelIntent.action = BackgroundServiceKeys.ACTION_STOP
                val pendingIntent =
                    PendingIntent.getService(applicationContext, 1, cancelIntent, PendingIntent.FLAG_IMMUTABLE)
                val style =
                    MediaStyle()
                if (AppUtils.isBelowLollipop()) {
                    style.setShowCancelButton(true).setCancelButtonIntent(pendingIntent)
                }
                val notificationIntent: Intent =
                    if (RemoteConfigHelper.isPlayWithCommonPlayer(this)) {
                        Intent(this, CommonPlayerMainActivity::class.java)
                    } else {
                        Intent(this, ExoVideoPlayerActivity::class.java)
                    }
                notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                notificationIntent.putExtra(
                    BackgroundServiceKeys.INTENT_COMING_FROM, true
                )
                notificationIntent.putExtra(
                    BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY, playbackPosition
                )
                notificationIntent.putExtra(
                    BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, currentIndex
                )
                val pendingNotificationIntent =
                    PendingIntent.getActivity(
                        this,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                // A new builder per call, so the four actions are not added on top of those from
                // an earlier notification.
                notificationBuilder = NotificationCompat.Builder(
                    this, BackgroundServiceKeys.PLAY_IN_BACKGROUND_NOTIFICATION_CHANNEL_ID
                )
                notificationBuilder!!.run {
                    setSmallIcon(getNotificationIcon(this))
                    setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    currentVideo?.let {
                        setContentTitle(it.file_name)
                        setContentInfo(it.stringSizeLengthFile)
                        setSubText(it.file_duration)
                    }
                    setShowWhen(false)
                    setContentIntent(pendingNotificationIntent)
                    setDeleteIntent(pendingIntent)
                    setOngoing(false)
                    setAutoCancel(true)
                    // MediaStyle is set only from Lollipop on and only when the AppUtils device
                    // check does not return true; a null result from that check counts as false.
                    if (AppUtils.isLollipopOrLater() && AppUtils.isHuaweiDevice() != true) {
                        setStyle(style)
                        setVibrate(null)
                    }
                }
                notificationBuilder!!.run {
                    // Artwork loads asynchronously, with a half-size thumbnail first; when ready
                    // it goes through updateNotificationArt, which reposts the builder, so the
                    // notification first appears without art.
                    currentVideo?.file_path?.let {
                        if (it.isNotEmpty()) {
                            val options = RequestOptions()
                            Glide.with(applicationContext)
                                .asBitmap()
                                .thumbnail(0.5f)
                                .load(it)
                                .apply(options)
                                .into(object : SimpleTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?
                                    ) {

                                        if (resource.width > 0) {
                                            applyNotificationArt(this@CommonBackgroundPlayService, resource)
                                        }
                                    }
                                })
                        }
                    }
                    // Action order fixes the indices: 0 Stop, 1 Previous, 2 the play/pause toggle
                    // passed in, 3 Next, so compact view indices 0, 1, 2 show Stop, Previous and
                    // the toggle.
                    addAction(
                        createNotificationAction(
                            R.drawable.ic_cancel_white,
                            "Stop",
                            BackgroundServiceKeys.ACTION_STOP
                        )
                    )
                    addAction(
                        createNotificationAction(
                            R.drawable.ic_skip_previous_white_36dp,
                            "Previous",
                            BackgroundServiceKeys.ACTION_PREVIOUS
                        )
                    )
                    addAction(action)
                    addAction(
                        createNotificationAction(
                            R.drawable.ic_skip_next_white_36dp,
                            "Next",
                            BackgroundServiceKeys.ACTION_NEXT
                        )
                    )
                    setChannelId(BackgroundServiceKeys.PLAY_IN_BACKGROUND_NOTIFICATION_CHANNEL_ID)
                }
                // Applied after setStyle has attached this style object; the builder keeps the
                // reference and reads it at build(), so the compact indices still take effect.
                style.setShowActionsInCompactView(0, 1, 2)
                // startForeground with the shared id both updates the visible notification and
                // keeps the service in the foreground.
                startForeground(
                    BackgroundPlayerHelper.getNotificationId(),
                    notificationBuilder!!.build()
                )
            }
        } catch (e: Exception) {
            CrashReporter.logException(Throwable("issue  in creating notification in BG Service", e))
        }
    }

    /**
     * Builds compact and expanded RemoteViews with title, duration and play/pause, next, previous
     * and close buttons wired to service Intents, posts them with startForeground and returns the
     * Notification.
     */
    private fun buildCustomNotification(
        action_image_id: Int,
        playPendingIntent: PendingIntent?
    ): Notification? {

        // With no current item nothing is built or posted, and the previous notification stays.
        val video_info = currentVideo ?: return null
        val intent: Intent = if (RemoteConfigHelper.isPlayWithCommonPlayer(this)) {
            Intent(this, CommonPlayerMainActivity::class.java)
        } else {
            Intent(this, ExoVideoPlayerActivity::class.java)
        }

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(BackgroundServiceKeys.INTENT_COMING_FROM, true)
        intent.putExtra(
            BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY,
            playbackPosition
        )
        intent.putExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, currentIndex)
        val contentIntent = PendingIntent.getActivity(
            this, BackgroundServiceKeys.NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val status_bar_plyr_st = RemoteViews(packageName, R.layout.status_bar)
        val status_bar_plyr_end = RemoteViews(packageName, R.layout.status_bar_big)

        status_bar_plyr_st.setImageViewResource(R.id.icon, R.drawable.notification_app_icon_3)
        status_bar_plyr_end.setImageViewResource(R.id.icon, R.drawable.notification_app_icon_3)

        if (video_info.file_name != null) {
            status_bar_plyr_st.setTextViewText(R.id.trackname, video_info.file_name)
            status_bar_plyr_end.setTextViewText(R.id.trackname, video_info.file_name)


            // The duration line is set only when a detailed duration exists; title and duration
            // are both skipped when file_name is null.
            if (!TextUtils.isEmpty(video_info.file_duration_inDetail)) {
                status_bar_plyr_st.setTextViewText(
                    R.id.artistalbum,
                    "Duration :- " + video_info.file_duration_inDetail
                )
            }
            if (!TextUtils.isEmpty(video_info.file_duration_inDetail)) {
                status_bar_plyr_end.setTextViewText(
                    R.id.artistalbum,
                    "Duration :- " + video_info.file_duration_inDetail
                )
            }
        }


        // The play button reuses the action's PendingIntent, so it sends ACTION_PLAY or
        // ACTION_PAUSE depending on what the caller passed.
        status_bar_plyr_st.setImageViewResource(R.id.play, action_image_id)
        status_bar_plyr_st.setOnClickPendingIntent(R.id.play, playPendingIntent)

        status_bar_plyr_end.setImageViewResource(R.id.play, action_image_id)
        status_bar_plyr_end.setOnClickPendingIntent(R.id.play, playPendingIntent)


        // Every button uses request code 1, but the PendingIntents stay distinct because the
        // Intent action is part of Intent equality.
        status_bar_plyr_st.setOnClickPendingIntent(
            R.id.skip,
            createServicePendingIntent(BackgroundServiceKeys.ACTION_NEXT)
        )
        status_bar_plyr_end.setOnClickPendingIntent(
            R.id.skip,
            createServicePendingIntent(BackgroundServiceKeys.ACTION_NEXT)
        )

        status_bar_plyr_st.setOnClickPendingIntent(
            R.id.prev,
            createServicePendingIntent(BackgroundServiceKeys.ACTION_PREVIOUS)
        )
        status_bar_plyr_end.setOnClickPendingIntent(
            R.id.prev,
            createServicePendingIntent(BackgroundServiceKeys.ACTION_PREVIOUS)
        )


        status_bar_plyr_st.setOnClickPendingIntent(
            R.id.close,
            createServicePendingIntent(BackgroundServiceKeys.ACTION_STOP)
        )
        status_bar_plyr_end.setOnClickPendingIntent(
            R.id.close,
            createServicePendingIntent(BackgroundServiceKeys.ACTION_STOP)
        )


        // Stored in the field so the art callback below can check that a builder exists before
        // reposting.
        notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            BackgroundServiceKeys.PLAY_IN_BACKGROUND_NOTIFICATION_CHANNEL_ID
        )
        notificationBuilder!!.setCustomContentView(status_bar_plyr_st)
        notificationBuilder!!.setCustomBigContentView(status_bar_plyr_end)
        notificationBuilder!!.setSmallIcon(R.drawable.notification_app_icon_3)
        val status =
            notificationBuilder!!.build()
        // FLAG_ONGOING_EVENT on the built Notification keeps this layout from being swiped away,
        // unlike the MediaStyle path.
        status.flags = status.flags or Notification.FLAG_ONGOING_EVENT
        status.icon = R.drawable.notification_app_icon_3
        status.contentIntent = contentIntent


        video_info.file_path?.let {
            if (it.isNotEmpty()) {
                // Glide loads a 250x250 bitmap and writes it into both layouts; the same
                // Notification is then posted again so the new image shows.
                Glide.with(applicationContext)
                    .asBitmap()
                    .load(it).override(250, 250)
                    .placeholder(R.drawable.video_placeholder)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (resource.width > 0 && getNotificationBuilder(this@CommonBackgroundPlayService) != null) {
                                status_bar_plyr_st.setImageViewBitmap(R.id.albumArt, resource)
                                status_bar_plyr_end.setImageViewBitmap(R.id.albumArt, resource)
                                val notificationManager =
                                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                                notificationManager.notify(
                                    BackgroundPlayerHelper.getNotificationId(),
                                    status
                                )

                            }
                        }
                    })
            }
        }

        // Posted at once without artwork; the Glide callback above reposts this same object when
        // the image arrives.
        startForeground(BackgroundPlayerHelper.getNotificationId(), status)
        return status
    }

    /**
     * Ignores its argument and returns the same drawable every time.
     */
    private fun getNotificationIcon(builder: NotificationCompat.Builder): Int {
        return R.drawable.notification_app_icon_3
    }

    // Helper method to create NotificationActions

    private fun createNotificationAction(
        action_image_id: Int,
        title: String,
        command: String
    ): NotificationCompat.Action {
        // All actions use request code 1 and differ only in Intent action; with FLAG_IMMUTABLE and
        // no update flag, an existing matching PendingIntent is returned as it is.
        val intent: Intent = Intent(
            applicationContext, CommonBackgroundPlayService::class.java
        )
        intent.action = command
        val pendingIntent = PendingIntent.getService(
            applicationContext, 1, intent, PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Action.Builder(action_image_id, title, pendingIntent).build()
    }

    private fun createServicePendingIntent(action: String): PendingIntent {
        val intent = Intent(applicationContext, CommonBackgroundPlayService::class.java)
        intent.action = action
        return PendingIntent.getService(applicationContext, 1, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    // Helper methods

    private fun abandonAudioFocus() {
        // Drops focus held by the same listener that playInBackground registers; exceptions are
        // ignored so onDestroy continues.
        try {
            audioManager?.abandonAudioFocus(audioFocusListener)
        } catch (e: Exception) {
        }
    }

    /**
     * Actions are compared case-insensitively; apart from the play payload, each command goes
     * through the media controller so the session callback does the work. Unknown actions are
     * ignored.
     */
    private fun handleIntentAction(intent: Intent?) {
        val action = intent?.action
        if (intent == null || action == null) {
            return
        }

        when {
            action.equals(BackgroundServiceKeys.ACTION_PLAY, ignoreCase = true) -> {
                // handlePlayIntent starts or loads playback before play() reaches onPlay, which
                // only redraws the notification.
                handlePlayIntent(intent)
                mediaController?.transportControls?.play()
            }
            action.equals(BackgroundServiceKeys.ACTION_PAUSE, ignoreCase = true) ->
                mediaController?.transportControls?.pause()
            action.equals(BackgroundServiceKeys.ACTION_PREVIOUS, ignoreCase = true) ->
                mediaController?.transportControls?.skipToPrevious()
            action.equals(BackgroundServiceKeys.ACTION_NEXT, ignoreCase = true) ->
                mediaController?.transportControls?.skipToNext()
            action.equals(BackgroundServiceKeys.ACTION_STOP, ignoreCase = true) -> {
                mediaController?.transportControls?.stop()
                // After stopping, the IS_BACKGROUND_PLAY preference is set to false.
                PreferenceUtils.putBoolean("IS_BACKGROUND_PLAY", false)
            }
        }
    }

    /**
     * A missing YOUTUBE_TYPE_KEY counts as YOUTUBE_MEDIA_NONE, which restarts the existing player
     * and posts the position loop after 500 ms; the playlist type loads the list and plays the
     * given index from the given position.
     */
    private fun handlePlayIntent(intent: Intent) {
        var type: ItemType? = ItemType.YOUTUBE_MEDIA_NONE
        if (intent.getSerializableExtra(BackgroundServiceKeys.YOUTUBE_TYPE_KEY) != null) {
            type =
                intent.getSerializableExtra(BackgroundServiceKeys.YOUTUBE_TYPE_KEY) as ItemType?
        }
        if (type != null) {
            when (type) {
                ItemType.YOUTUBE_MEDIA_NONE -> {
                    mediaPlayer?.start()
                    // After onStartCommand's releaseEffects all three are null, so effects are set
                    // up again here.
                    if (bassBoost == null && virtualizer == null && equalizer == null) {
                        setupEqualizer()
                    }
                    handler.postDelayed(positionUpdater, 500)
                }
                ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST -> {
                    itemType = ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST
                    currentIndex =
                        intent.getIntExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, 0)
                    playbackPosition =
                        intent.getLongExtra(
                            BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY,
                            0
                        )
                    videoList = (ExoPlayerDataHolder.getVideoList())
                    videoList?.let {
                        if (it.isNotEmpty()) {
                            // An index past the end of the list loads nothing, and whatever was
                            // playing continues.
                            if (currentIndex < videoList!!.size) {
                                currentVideo = videoList!![currentIndex]
                                loadCurrentItem()
                            }
                        }
                    }
                }
                else -> Log.d("PlayerController", "Unknown command")
            }
        } else {
            Log.d("PlayerController", "Unknown command")
        }
    }

    /**
     * Checks the index and reports any exception, so a bad list entry does not end the service.
     */
    private fun loadCurrentItem() {
        try {
            videoList?.let {
                if (currentIndex < it.size) {
                    currentVideo = it[currentIndex]
                    playInBackground()
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(Throwable("BackgroundPlayService issue", e))
        }
    }


    /**
     * Loads the item at currentIndex into the reused player: requests audio focus, resets, sets
     * the source, prepares and starts, then sets up or reapplies effects and restarts the position
     * loop.
     */
    private fun playInBackground() {
        try {
            mediaPlayer?.run {
                // Audio focus is requested again for each item loaded, with the listener that
                // handles loss and gain.
                audioManager?.requestAudioFocus(
                    audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
                currentVideo = videoList!![currentIndex]

                // reset() returns the reused player to idle so a new data source can be set;
                // setting one in another state throws IllegalStateException.
                reset()
                // Uses the item's Uri when present and falls back to a file Uri built from
                // file_path.
                val uri = currentVideo?.uri ?: Uri.fromFile(File(currentVideo?.file_path))

                setDataSource(applicationContext, uri)
                setAudioStreamType(AudioManager.STREAM_MUSIC)

                // Preparation finishes later in onPrepared, which seeks to playbackPosition.
                prepareAsync()
                start()

                // Effects are set up once per start command and reapplied from preferences for
                // each later item.
                if (bassBoost == null && virtualizer == null && equalizer == null) {
                    setupEqualizer()
                } else {
                    applyEqualizerSettings()
                }

                Log.d("start Current Position ", "start Current Position $playbackPosition")
                handler.postDelayed(
                    positionUpdater,
                    0
                )
            }

        } catch (e: IOException) {
            // Data source and state failures are reported rather than thrown, leaving the service
            // running.
            e.printStackTrace()
            CrashReporter.logException(Throwable("io exception playVideoInBackground ", e))

        } catch (e: IllegalStateException) {
            CrashReporter.logException(Throwable("playVideoInBackground ", e))
        }
    }

    /**
     * Releases player, effects, audio focus and session; the companion's index and position are
     * kept and remain for the next instance.
     */
    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        equalizer?.release()
        equalizer = null
        bassBoost?.release()
        bassBoost = null
        virtualizer?.release()
        virtualizer = null
        abandonAudioFocus()
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }

}
