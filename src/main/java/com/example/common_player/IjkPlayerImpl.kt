/*
 * Plays a list of VideoFileInfo entries through IjkVideoView instances that it creates inside the
 * supplied FrameLayout, and answers the player, control and audio-track interfaces the rest of the
 * player talks to. The list comes from ExoPlayerDataHolder at construction or from setVideoList,
 * and currentIndex picks the entry that playCurrentVideo loads, resuming from a bookmark or saved
 * stream position. Completion in stop, and the explicit next/previous calls, save position,
 * bookmark and history for the current entry before moving the index by repeat mode, shuffle or
 * wrap-around. Progress, titles and state go to a PlayerUiListener and the CustomController, and
 * calls made before setUiListener reach no listener. Thumbnails for seek-bar scrubbing are
 * extracted on the IO dispatcher within the class's MainScope.
 */
package com.example.common_player

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.base.util.AppUtils
import com.example.base.util.PreferenceUtils
import com.example.common_player.backgroundservice.BackgroundServiceKeys
import com.example.common_player.backgroundservice.CommonBackgroundPlayService
import com.example.common_player.controller.CustomController
import com.example.common_player.m.ErrorCallback
import com.example.common_player.m.PlaybackEventListener
import com.example.common_player.m.PlayerControl
import com.example.common_player.m.PlayerUiListener
import com.example.common_player.m.PositionListener
import com.google.android.exoplayer2.f2
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.helper.SaveBookmarkTask
import com.velvodor.fenster.loader.VideoPlaybackUtils
import com.velvodor.fenster.model.VideoFileInfo
import com.velvodor.fenster.model.VideoHistoryDbUtility
import com.velvodor.fenster.play.AudioPlayerControl
import com.velvodor.fenster.play.AudioTrackAdapter
import com.velvodor.fenster.play.RepeatMode
import com.velvodor.fenster.play.TrackOption
import com.velvodor.fenster.services.ItemType
import com.velvodor.fenster.view.IjkVideoView
import com.velvodor.fenster.view.SubtitleViewIJK
import com.velvodor.fenster.controller.TimeFormatter
import com.velvodor.fenster.BookmarkEntry
import com.velvodor.fenster.PlayerControls
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.CrashReporter
import java.io.File
import java.util.ArrayList
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo

/**
 * IJK engine implementation of [PlayerControl].
 */
class IjkPlayerImpl(
    private val mContext: Context,
    private val controller: CustomController?,
    private val historyDisabled: Boolean,
    private val readyCallback: PlaybackEventListener?,
    private val ijkSurfaceContainer: FrameLayout,
    private val viewHost: PositionListener?,
    private val errorCallback: ErrorCallback?
) : PlayerControl, PlayerControls, AudioPlayerControl,
    CoroutineScope by MainScope() {

    // ── Utilities ───────────────────────────────────────────────────
    private val resources = AppUtils.getInstance()
    /**
     * Shared by next, previous and completion handling in shuffle mode, so its remembered last
     * pick spans all of them.
     */
    private val randomPicker = RandomPicker()

    // ── Playback state ──────────────────────────────────────────────
    private var videoList: List<VideoFileInfo> = arrayListOf()
    private var playbackState = 0
    /**
     * Holds the Int read from the REPEAT_MODE preference; only NONE and SHUFFLE are tested by
     * value, and any other value counts as a repeating mode.
     */
    private var repeatMode = RepeatMode.NONE
    private var currentIndex = 0
    /**
     * Resume or current position in milliseconds; playCurrentVideo hands it to the view in whole
     * seconds, and resetSeek sets it to -Long.MAX_VALUE.
     */
    private var position = 0L
    /**
     * Set by playCurrentVideo from whether the entry's file_path is an HTTP URL; while true, index
     * changes only show a toast instead of starting playback.
     */
    private var isStreaming = false
    private var started = false
    /**
     * Set by setAutoAdvance but overwritten in stop from the loop setting before it chooses
     * between replaying and advancing.
     */
    private var autoAdvance = false
    /**
     * Passed to playVideo on every load; restartPlayback uses the opposite value for its retry.
     */
    private var decodeMode = 0
    private var backgroundPlayEnabled = false
    private var subtitleEnabled = false
    private var subtitlePath: String? = null

    // ── Seek/resume state ───────────────────────────────────────────
    private var seekState = 0
    /**
     * Read only by isResumeEnabled: 0 or 1 always resume, 2 resumes only long files, anything else
     * never resumes.
     */
    private var resumeMode = 0
    /**
     * Either of these two flags being true suppresses the "continue playing" snackbar in
     * showResumePrompt.
     */
    private var skipResume = false
    private var resumePrompted = false

    // ── Track selection ─────────────────────────────────────────────
    private var selectedTrack = 1
    /**
     * 100 marks "not read yet": showTrackDialog replaces it from the player once, and
     * buildAudioTrackList treats 100 and -1 alike as no known track.
     */
    private var selectedAudioTrack = 100

    // ── Retry / error ───────────────────────────────────────────────
    private var retryCount = 0
    /**
     * onError restarts playback only while this is positive and restartPlayback decrements it, so
     * starting at 1 allows one restart per instance.
     */
    private var errorRetries = 1

    // ── UI references ───────────────────────────────────────────────
    private var textureView: IjkVideoView? = null
    private var subtitleView: SubtitleViewIJK? = null
    private var uiListener: PlayerUiListener? = null
    private var trackAdapter: AudioTrackAdapter? = null

    // ── Frame thumbnail ─────────────────────────────────────────────
    private var thumbnail: Bitmap? = null
    /**
     * Guards seek-bar scrubbing so a new frame extraction is not launched while one is still
     * flagged as running; cleared on the main thread after the extraction finishes.
     */
    private var frameExtracting = false

    // ── Background play privilege ───────────────────────────────────
    private var backgroundBlocked = false

    /**
     * Reads the shared list and the background-play, repeat and subtitle preferences once; later
     * changes come only through the setters.
     */
    init {
        if (ExoPlayerDataHolder.getVideoList() != null) {
            videoList = ExoPlayerDataHolder.getVideoList()!!
        }
        backgroundPlayEnabled = PreferenceUtils.getBooleanWithDefault("IS_BACKGROUND_PLAY", false)
        repeatMode = PreferenceUtils.getInt("REPEAT_MODE")
        subtitleEnabled = PreferenceUtils.getBooleanWithDefault("DEFAULT_SUBTITLE", false)
    }

    // ════════════════════════════════════════════════════════════════
    //  Lifecycle
    // ════════════════════════════════════════════════════════════════

    override fun initialize() {
        // The view must be attached before playCurrentVideo, because loading goes through
        // textureView and silently does nothing while it is null.
        started = true
        attachNewVideoView()
        uiListener?.onIndexChanged(currentIndex)
        uiListener?.updatePosition(position)
        controller?.updateOverlayVisibility(repeatMode)
        controller?.videoControllerStateListener = this
        controller?.uiUpdateStateListener = uiListener
        playCurrentVideo()
    }

    /**
     * Stops the current view and drops the reference; it is not removed from the container here.
     */
    override fun releaseVideoView() {
        textureView?.let {
            it.stopPlayback()
            textureView = null
        }
    }

    override fun release() {
        // IJK does not require explicit release
    }

    /**
     * Returns at once without a view. Otherwise it saves position, history and bookmark for the
     * finished entry, then picks what follows: with repeat NONE, AUTO_PLAY on advances and off
     * reports playlist end; with a repeating mode, loop on replays the entry and loop off
     * advances.
     */
    override fun stop() {
        val view = textureView ?: return
        uiListener?.onPlayerVisibility(View.GONE)
        savePosition()
        if (!historyDisabled && currentIndex < videoList.size) {
            VideoHistoryDbUtility.savePlayedVideoInDB(videoList[currentIndex], false, false)
        }
        if (isResumeEnabled() && currentIndex < videoList.size) {
            SaveBookmarkTask(mContext, videoList[currentIndex], position).execute()
            videoList[currentIndex].lastPlayedDuration = position
        }

        val autoPlay = PreferenceUtils.getBooleanWithDefault("AUTO_PLAY", true)
        autoAdvance = VideoPlaybackUtils.isLoopEnabled(mContext)

        if (repeatMode == RepeatMode.NONE) {
            if (autoPlay) {
                playNextOrStop()
            } else {
                uiListener?.onPlaylistEnd()
            }
        } else {
            if (autoAdvance) {
                replayCurrent()
            } else {
                playNextOrStop()
            }
        }
    }

    /**
     * The first error replays the current entry with the other decoder mode; after that only
     * streams report back through errorCallback, and local file errors get no further handling.
     */
    override fun onError(errorCode: Int, message: String?) {
        if (errorRetries > 0) {
            restartPlayback()
        } else if (isStreaming) {
            errorCallback?.onStreamingError()
        }
    }

    /**
     * API 26 and later require startForegroundService for a service started from the background;
     * the intent carries the list index and the millisecond position so the service can continue
     * from there.
     */
    override fun startBackgroundPlay() {
        if (videoList.isNotEmpty() && backgroundPlayEnabled && !backgroundBlocked) {
            val intent = Intent(mContext, CommonBackgroundPlayService::class.java)
            intent.action = BackgroundServiceKeys.ACTION_PLAY
            intent.putExtra(BackgroundServiceKeys.YOUTUBE_TYPE_KEY, ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST)
            intent.putExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, currentIndex)
            intent.putExtra(BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY, position)
            if (Build.VERSION.SDK_INT >= 26) {
                mContext.startForegroundService(intent)
            } else {
                mContext.startService(intent)
            }
            resources.showToast("Playing in background. Please check notification")
        }
    }

    // ════════════════════════════════════════════════════════════════
    //  Playback controls
    // ════════════════════════════════════════════════════════════════

    override fun togglePlayPause() {
        // With no view the else branch still runs, so onResumeRequested fires and the play event
        // is logged even though nothing starts.
        val view = textureView
        if (view != null && view.isPlaying) {
            AnalyticsLogger.logEventParam(mContext, "AllVideos_Pause", "AllVideos_Pause", "AllVideos_Pause")
            view.pause()
        } else {
            uiListener?.onResumeRequested()
            AnalyticsLogger.logEventParam(mContext, "AllVideos_Play", "AllVideos_Play", "AllVideos_Play")
            view?.start()
        }
    }

    override fun onPlay() {
        uiListener?.onPlayStarted()
    }

    override fun play() {
        textureView?.start()
    }

    override fun pause() {
        textureView?.pause()
    }

    override fun isPlaying(): Boolean {
        return textureView?.isPlaying ?: false
    }

    override fun playNextVideo() {
        playNext()
    }

    override fun playPreviousVideo() {
        playPrevious()
    }

    override fun next() {
        uiListener?.onPlayStarted()
    }

    override fun onStateChanged(state: Int) {
        uiListener?.onPlayerStateChanged(state)
    }

    /**
     * Wraps the index: for a list of 5, -1 becomes 4 and 5 or 7 become 0. An empty list only sends
     * onIndexChanged.
     */
    override fun playVideoAt(index: Int) {
        currentIndex = index
        if (index < 0) {
            currentIndex = videoList.size - 1
        }
        if (currentIndex == videoList.size || currentIndex > videoList.size) {
            currentIndex = 0
        }
        uiListener?.onIndexChanged(currentIndex)
        if (videoList.isNotEmpty()) {
            if (!isStreaming) {
                attachNewVideoView()
                playCurrentVideo()
            } else {
                resources.showToastRes(R.string.playing_video)
            }
        }
    }

    /**
     * progress is per mille of the duration: a 120000 ms clip at progress 250 seeks to 30000 ms.
     */
    override fun onProgressChangeOfSeekBar(progress: Long) {
        val view = textureView ?: return
        val seekTo = (view.getDuration() * progress) / 1000L
        view.seekTo(seekTo.toInt())

        val duration = getDuration()
        val seekTime = TimeFormatter.formatTime(view.getCurrentPosition().toLong())
        val totalTime = TimeFormatter.formatDurationTime(duration)
        uiListener?.onTimeChanged(seekTime, totalTime)

        // The thumbnail preview runs only when the controller has a bound view model.
        val binding = controller?.mBinding
        if (controller != null && binding?.viewModel != null) {
            binding.viewModel!!.setCurrentTimeText(seekTo)
            val pos = view.getCurrentPosition()
            if (!frameExtracting) {
                // Runs in the class's MainScope; getFrameAtTime takes microseconds, hence the
                // position in milliseconds times 1000. Any failure while extracting is swallowed,
                // leaving the previous thumbnail in place.
                launch {
                    val jobThumb = async(Dispatchers.IO) {
                        try {
                            frameExtracting = true
                            val retriever = MediaMetadataRetriever()
                            try {
                                retriever.setDataSource(videoList[currentIndex].file_path)
                                thumbnail = retriever.getFrameAtTime(pos * 1000L)
                            } finally {
                                retriever.release()
                            }
                        } catch (_: Exception) {
                        }
                    }
                    jobThumb.await()
                    // The flag reset and the view-model update happen on the main thread, after
                    // the IO work has finished.
                    withContext(Dispatchers.Main) {
                        frameExtracting = false
                        controller?.mBinding?.viewModel?.thumbnail?.set(thumbnail)
                    }
                }
            }
        }
    }

    /**
     * Adds delta to the current position in milliseconds and reports the new time and the total
     * duration to the UI listener.
     */
    override fun fastForward(delta: Long) {
        val view = textureView ?: return
        val newPos = view.getCurrentPosition() + delta
        view.seekTo(newPos.toInt())
        val duration = getDuration()
        val seekTime = TimeFormatter.formatTime(view.getCurrentPosition().toLong())
        val totalTime = TimeFormatter.formatDurationTime(duration)
        uiListener?.onTimeChanged(seekTime, totalTime)
    }

    override fun rewind(delta: Long) {
        val view = textureView ?: return
        // Clamped at zero: at 4000 ms, a 10000 ms rewind seeks to 0.
        var newPos = view.getCurrentPosition() - delta
        if (newPos < 0) newPos = 0L
        view.seekTo(newPos.toInt())
        val duration = getDuration()
        val seekTime = TimeFormatter.formatTime(view.getCurrentPosition().toLong())
        val totalTime = TimeFormatter.formatDurationTime(duration)
        uiListener?.onTimeChanged(seekTime, totalTime)
    }

    /**
     * Goes straight to the underlying IjkMediaPlayer, starting it before the seek, so the view's
     * own seek handling is bypassed.
     */
    override fun seekTo(position: Long) {
        textureView?.ijkMediaPlayer?.start()
        textureView?.ijkMediaPlayer?.seekTo(position)
    }

    override fun seekToTime(time: Long) {
        var t = time
        // Targets past the end are clamped: with a 90000 ms duration, a request for 95000 seeks to
        // 90000.
        val duration = getDuration()
        if (t > duration) t = duration
        val seekTime = TimeFormatter.formatDurationTime(t)
        val totalTime = TimeFormatter.formatDurationTime(duration)
        textureView?.let {
            it.seekTo(t.toInt())
            val binding = controller?.mBinding
            if (controller != null && binding?.viewModel != null) {
                binding.viewModel!!.setSeekProgress(it.getDuration().toLong())
            }
        }
        uiListener?.onTimeChanged(seekTime, totalTime)
    }

    /**
     * Stores the position and seeks only if seekState is not -1, as decided in
     * restoreSeekPosition.
     */
    override fun seekToSavedPosition(savedPosition: Long) {
        position = savedPosition
        restoreSeekPosition()
    }

    override fun setPlaybackSpeed(speed: Float) {
        val view = textureView ?: return
        view.ijkMediaPlayer?.let { player ->
            if (speed > 0 && speed < 2.1f) {
                player.setSpeed(speed)
            }
        }
    }

    // ════════════════════════════════════════════════════════════════
    //  Volume / audio / track selection
    // ════════════════════════════════════════════════════════════════

    override fun setVolume(volume: Float) {
        textureView?.setVolume(volume)
    }

    override fun selectAudioTrack(index: Int) {
        val view = textureView ?: return
        view.ijkMediaPlayer?.selectTrack(index)
    }

    override fun deselectTrack(rendererIndex: Int) {
        val view = textureView ?: return
        view.ijkMediaPlayer?.deselectTrack(rendererIndex)
    }

    /**
     * -1 means no view or no underlying player.
     */
    override fun getSelectedTrack(trackCategory: Int): Int {
        val view = textureView ?: return -1
        if (view.ijkMediaPlayer == null) return -1
        return view.ijkMediaPlayer?.getSelectedTrack(trackCategory) ?: -1
    }

    /**
     * Returns every track of the loaded media regardless of type, or null without a player.
     */
    fun getTrackInfos(): Array<out ITrackInfo>? {
        if (textureView?.ijkMediaPlayer == null) return null
        return textureView?.ijkMediaPlayer?.getTrackInfo()
    }

    // ════════════════════════════════════════════════════════════════
    //  Subtitle
    // ════════════════════════════════════════════════════════════════

    override fun setSubtitlePath(path: String?) {
        subtitlePath = path
    }

    override fun getSubtitlePath(): String? = subtitlePath

    /**
     * Both arguments other than the path are ignored; the source is always treated as SubRip.
     */
    override fun loadSubtitle(subtitlePath: String?, isDefault: Boolean) {
        subtitleView?.setPlayer(textureView)
        subtitleView?.setSubtitleSource(subtitlePath, "application/x-subrip")
    }

    override fun attachSubtitleText(subsBox: TextView) {
        // Ijk uses internal subtitle rendering
    }

    override fun setSubtitleView(subsBox: SubtitleViewIJK) {
        subtitleView = subsBox
    }

    override fun setSubtitleTrack(subtitleIndex: Int) {
        selectedTrack = subtitleIndex
    }

    // ════════════════════════════════════════════════════════════════
    //  View / display
    // ════════════════════════════════════════════════════════════════

    override fun setAspectRatio(resizeMode: Int) {
        textureView?.let {
            it.scaleX = 1.0f
            it.scaleY = 1.0f
            it.setAspectRatio(resizeMode)
        }
    }

    override fun invalidateView(matrix: Matrix?) {
        textureView?.invalidate()
    }

    override fun onTrackChanged(trackType: Int) {
        uiListener?.onTrackChanged(trackType)
    }

    override fun getVideoView(): IjkVideoView? = textureView

    /**
     * This engine always returns null here and from getTrackSelector, so callers must handle null.
     */
    override fun getExoPlayer(): f2? = null

    override fun getTrackSelector(): DefaultTrackSelector? = null

    // ════════════════════════════════════════════════════════════════
    //  State access
    // ════════════════════════════════════════════════════════════════

    fun getDuration(): Long {
        var duration = 0L
        try {
            val view = textureView ?: throw NullPointerException()
            duration = view.getDuration().toLong()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return 0L
        } catch (e: Exception) {
            CrashReporter.logException(Throwable("Player get duration function crashed", e))
        }
        return duration
    }

    override fun isStarted(): Boolean = started

    override fun setStarted(isStarted: Boolean) {
        started = isStarted
    }

    override fun getPlaybackState(): Int = playbackState

    override fun getAudioSessionId(): Int {
        val view = textureView
        val id = view?.ijkMediaPlayer?.getAudioSessionId()
        // A missing player and a session id of 0 both give 0.
        return if (id != null && id != 0) id else 0
    }

    /**
     * shouldDecode is ignored; the mode takes effect on the current view now and on every later
     * playVideo call.
     */
    override fun switchDecoder(mode: Int, shouldDecode: Boolean) {
        decodeMode = mode
        textureView?.setDecodeMode(mode)
    }

    // ════════════════════════════════════════════════════════════════
    //  Repeat / autoadvance
    // ════════════════════════════════════════════════════════════════

    override fun setAutoAdvance(autoAdvance: Boolean) {
        this.autoAdvance = autoAdvance
    }

    override fun notifyRepeatState() {
        uiListener?.onRepeatStateChanged(repeatMode, autoAdvance)
    }

    override fun setRepeatMode(mode: Int) {
        this.repeatMode = mode
    }

    // ════════════════════════════════════════════════════════════════
    //  Miscellaneous
    // ════════════════════════════════════════════════════════════════

    override fun setUiListener(listener: PlayerUiListener?) {
        this.uiListener = listener
    }

    override fun savePosition() {
        val view = textureView ?: return
        position = view.getCurrentPosition().toLong()
        uiListener?.updatePosition(position)
    }

    override fun setSkipResume(skip: Boolean) {
        this.skipResume = skip
    }

    override fun syncResumePrompt(resumeShown: Boolean) {
        this.resumePrompted = resumeShown
    }

    override fun setBackgroundPlay(enabled: Boolean) {
        this.backgroundPlayEnabled = enabled
    }

    /**
     * The toggle is persisted under the same key the constructor reads, so it carries over to
     * later instances.
     */
    override fun toggleBackgroundPlay() {
        backgroundPlayEnabled = !backgroundPlayEnabled
        PreferenceUtils.putBoolean("IS_BACKGROUND_PLAY", backgroundPlayEnabled)
        if (backgroundPlayEnabled) {
            uiListener?.onBackgroundPlayChanged(true)
            uiListener?.onBackgroundPlayStarted()
        } else {
            uiListener?.onBackgroundPlayChanged(false)
        }
    }

    override fun setBackgroundBlocked(blocked: Boolean) {
        this.backgroundBlocked = blocked
    }

    /**
     * Clears the pending seek and publishes the same sentinel position to the UI.
     */
    override fun resetSeek() {
        seekState = -1
        position = -9223372036854775807L
        uiListener?.updatePosition(-9223372036854775807L)
    }

    override fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    /**
     * The index is left as is, so callers must keep currentIndex within the new list.
     */
    override fun setVideoList(list: List<VideoFileInfo>) {
        this.videoList = list
    }

    /**
     * Writes the list back to the shared holder so a later instance can pick it up in its
     * constructor.
     */
    override fun onDataCleared() {
        ExoPlayerDataHolder.setVideoList(videoList)
        uiListener?.onDataCleared()
    }

    override fun onCreateMenu(menu: Menu?) {
        // Ijk does not use builtin menu creation
    }

    /**
     * Pauses the player and captures its position before the dialog opens, and hands that position
     * to the adapter.
     */
    @SuppressLint("WrongConstant")
    override fun showTrackDialog(supportFragmentManager: FragmentManager) {
        var currentPos = 0L
        val videoView = textureView
        if (videoView != null && videoView.ijkMediaPlayer != null) {
            videoView.ijkMediaPlayer?.pause()
            currentPos = videoView.ijkMediaPlayer?.currentPosition ?: 0L
        }

        val audioTrackDialog = AlertDialog.Builder(mContext)
        audioTrackDialog.setTitle("Select Track")
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.offline_layout, null)

        val listView = view.findViewById<RecyclerView>(R.id.listview)
        val btnCancel = view.findViewById<TextView>(R.id.cancel)
        val btnOk = view.findViewById<TextView>(R.id.ok)

        audioTrackDialog.setView(view)
        val dialog = audioTrackDialog.create()

        // Read lazily from the player with category 2, the same value buildAudioTrackList uses to
        // filter audio entries.
        if (selectedAudioTrack == 100) {
            selectedAudioTrack = getSelectedTrack(2)
        }

        trackAdapter = AudioTrackAdapter(
            this, dialog, btnOk,
            buildAudioTrackList(selectedAudioTrack), selectedTrack, currentPos
        )
        listView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        listView.adapter = trackAdapter

        // Only Cancel is wired here; the OK button is passed to the adapter, which handles
        // selection.
        btnCancel.setOnClickListener(DismissOnClickListener(dialog))

        val window = dialog.window
        window!!.setBackgroundDrawableResource(com.ixrovel.themelibrary.R.drawable.rectangle_border_semitranparent_bg_corner)
        dialog.show()
    }

    // ════════════════════════════════════════════════════════════════
    //  Internal helpers
    // ════════════════════════════════════════════════════════════════

    private fun playCurrentVideo() {
        // Does nothing for an index outside the list. The order matters: the resume position is
        // loaded before the stream flag is recomputed, so it uses the previous entry's stream
        // flag, and the URI is built before the view starts.
        if (currentIndex > -1 && currentIndex < videoList.size) {
            uiListener?.onTitleChanged(videoList[currentIndex].file_name)
            loadSavedPosition()
            uiListener?.updatePosition(position)
            var uri = videoList[currentIndex].uri
            isStreaming = com.ixrovel.themelibrary.AppUtils.isHttpUrl(videoList[currentIndex].file_path)
            uiListener?.setStreaming(isStreaming)

            if (videoList.isNotEmpty() && videoList.size > currentIndex) {
                if (isStreaming) {
                    // Streams use the file_path text as the URI; local files use the stored uri,
                    // or build a file URI from file_path when none is stored.
                    uri = Uri.parse(videoList[currentIndex].file_path)
                } else if (uri == null) {
                    uri = Uri.fromFile(File(videoList[currentIndex].file_path))
                }
                if (uri != null) {
                    // position is in milliseconds but playVideo receives seconds: 65000 becomes
                    // 65.
                    textureView?.playVideo(uri, position.toInt() / 1000, decodeMode)
                    textureView?.start()
                    applySubtitleStyle()
                    applyMirrorSetting()
                    if (subtitleView != null && subtitlePath != null) {
                        subtitleView?.setPlayer(textureView)
                        subtitleView?.setSubtitleSource(subtitlePath, "application/x-subrip")
                    }
                    readyCallback?.onReady()
                }
            } else {
                CrashReporter.logException(Throwable("Video list is empty in Soft player"))
            }

            // The resume prompt and play() run even when no URI could be built.
            showResumePrompt()
            play()
        }
    }

    /**
     * Shuffle picks a random index; otherwise it steps forward. Past the end, NONE shows a toast
     * and returns false, and any other mode wraps: with 3 items at index 2 the next is 0.
     */
    private fun playNext(): Boolean {
        retryCount = 0
        var nextIndex = if (repeatMode == RepeatMode.SHUFFLE) {
            randomPicker.nextIndex(videoList.size)
        } else {
            currentIndex + 1
        }
        if (nextIndex == videoList.size || nextIndex > videoList.size) {
            if (repeatMode == RepeatMode.NONE) {
                resources.showLongToast("No next video")
                return false
            }
            nextIndex = 0
        }
        // The new view is attached before savePosition runs, and savePosition reads from
        // textureView.
        attachNewVideoView()
        savePosition()
        if (isResumeEnabled() && currentIndex < videoList.size) {
            videoList[currentIndex].lastPlayedDuration = position
            SaveBookmarkTask(mContext, videoList[currentIndex], position).execute()
        }
        if (!historyDisabled && currentIndex < videoList.size) {
            VideoHistoryDbUtility.savePlayedVideoInDB(videoList[currentIndex], false, false)
        }
        currentIndex = nextIndex
        uiListener?.onIndexChanged(nextIndex)
        if (videoList.isNotEmpty()) {
            playCurrentVideo()
        }
        return true
    }

    /**
     * Mirror of playNext: below zero, NONE stops with a toast and other modes wrap to the last
     * index, or to 0 when the list is empty.
     */
    private fun playPrevious(): Boolean {
        retryCount = 0
        var prevIndex = if (repeatMode == RepeatMode.SHUFFLE) {
            randomPicker.nextIndex(videoList.size)
        } else {
            currentIndex - 1
        }
        if (prevIndex < 0) {
            if (repeatMode == RepeatMode.NONE) {
                resources.showLongToast("No previous video")
                return false
            }
            prevIndex = videoList.size - 1
            if (prevIndex < 0) prevIndex = 0
        }
        attachNewVideoView()
        savePosition()
        if (isResumeEnabled() && currentIndex < videoList.size) {
            videoList[currentIndex].lastPlayedDuration = position
            SaveBookmarkTask(mContext, videoList[currentIndex], position).execute()
        }
        // Unlike the other paths, this one does not check the index against the list size before
        // saving history.
        if (!historyDisabled) {
            VideoHistoryDbUtility.savePlayedVideoInDB(videoList[currentIndex], false, false)
        }
        currentIndex = prevIndex
        uiListener?.onIndexChanged(prevIndex)
        if (!isStreaming) {
            playCurrentVideo()
        } else {
            resources.showToastRes(R.string.No_previous_video_available)
        }
        return true
    }

    /**
     * Completion path: same index choice as playNext, but reaching the end under NONE reports
     * onPlaylistEnd instead of a toast, and bookmarks are left to stop, which already saved them.
     */
    private fun playNextOrStop() {
        retryCount = 0
        var nextIndex = if (repeatMode == RepeatMode.SHUFFLE) {
            randomPicker.nextIndex(videoList.size)
        } else {
            currentIndex + 1
        }
        if (nextIndex == videoList.size || nextIndex > videoList.size) {
            if (repeatMode == RepeatMode.NONE) {
                uiListener?.onPlaylistEnd()
                return
            }
            nextIndex = 0
        }
        if (!historyDisabled && currentIndex < videoList.size) {
            VideoHistoryDbUtility.savePlayedVideoInDB(videoList[currentIndex], false, false)
        }
        currentIndex = nextIndex
        uiListener?.onIndexChanged(nextIndex)
        if (videoList.isNotEmpty()) {
            if (!isStreaming) {
                attachNewVideoView()
                playCurrentVideo()
            } else {
                resources.showToastRes(R.string.No_next_video_available)
            }
        }
    }

    /**
     * Replays only when loop is on and the index is valid; streams get a toast instead.
     */
    private fun replayCurrent() {
        if (!autoAdvance || videoList.isEmpty() || currentIndex >= videoList.size) return
        if (!isStreaming) {
            playCurrentVideo()
        } else {
            resources.showToastRes(R.string.not_repeat_mode)
        }
    }

    /**
     * Streams resume from a JSON bookmark stored under NetWorkStreamFile, and only when its name
     * equals the entry's file_path; local files use lastPlayedDuration when resume is enabled. Any
     * parse or index failure falls back to 0.
     */
    private fun loadSavedPosition() {
        var resumePos: Long
        try {
            if (isStreaming) {
                val netFile = Gson().fromJson(
                    PreferenceUtils.getString("NetWorkStreamFile"),
                    BookmarkEntry::class.java
                )
                resumePos = if (netFile != null && netFile.name == videoList[currentIndex].file_path) {
                    netFile.position
                } else 0
            } else {
                resumePos = if (isResumeEnabled()) {
                    videoList[currentIndex].lastPlayedDuration
                } else 0
            }
        } catch (e: Exception) {
            resumePos = 0
        }
        position = resumePos
    }

    /**
     * fileDuration is scaled by 1000 to compare with the millisecond position: for fileDuration
     * 120, a saved 130000 is reset to 0 and 60000 is kept. Streams skip the check.
     */
    private fun restoreSeekPosition() {
        try {
            if (currentIndex < videoList.size) {
                val videoDuration = videoList[currentIndex].fileDuration * 1000
                val isWithinClip = seekState != -1
                if (isWithinClip) {
                    if (isStreaming || position < videoDuration) {
                        // position is valid, use directly
                    } else {
                        position = 0L
                    }
                    uiListener?.updatePosition(position)
                    textureView?.seekTo(position.toInt())
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Mode 2 also needs a valid index and a fileDuration above 3000; any other mode returns false.
     */
    private fun isResumeEnabled(): Boolean {
        return when (resumeMode) {
            0, 1 -> true
            2 -> {
                currentIndex < videoList.size &&
                    videoList[currentIndex].fileDuration > 3000
            }
            else -> false
        }
    }

    private fun showResumePrompt() {
        try {
            // The prompt needs a saved position above 3000 ms; an out-of-range index throws and is
            // swallowed, so no prompt shows.
            if (isResumeEnabled() && videoList[currentIndex].lastPlayedDuration > 3000
                && !resumePrompted && !skipResume
            ) {
                showSnackbar(resources.getString(R.string.continue_playing))
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Anchored to the current video view and skipped without one; the action seeks that view back
     * to 0. Both theme branches apply the same colors.
     */
    private fun showSnackbar(message: String?) {
        try {
            val anchor = textureView ?: return
            val snackbar = Snackbar.make(anchor, message!!, Snackbar.LENGTH_SHORT)
            val sbView = snackbar.view
            val sbTextView = sbView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            sbTextView.setTextColor(resources.getColor(R.color.white))

            if (com.ixrovel.themelibrary.AppUtils.isNightModeEnabled(mContext)) {
                sbView.setBackgroundColor(resources.getColor(R.color.material_gray_900))
                sbTextView.setTextColor(resources.getColor(R.color.white))
            } else {
                sbView.setBackgroundColor(resources.getColor(R.color.material_gray_900))
                sbTextView.setTextColor(resources.getColor(R.color.white))
            }

            snackbar.setAction(resources.getString(R.string.START_OVER)) {
                textureView?.seekTo(0)
            }
            snackbar.setActionTextColor(resources.getColor(R.color.green_v2))
            snackbar.show()
        } catch (_: Exception) {
        }
    }

    private fun restartPlayback() {
        // Flips the decoder for the retry: mode 1 retries with 0, any other mode with 1.
        val decodeFlag = if (decodeMode == 1) 0 else 1
        attachNewVideoView()
        // An index equal to the list size wraps to 0 before the range check.
        if (currentIndex == videoList.size) {
            currentIndex = 0
            uiListener?.onIndexChanged(0)
        }
        if (currentIndex > -1 && currentIndex < videoList.size) {
            // Always builds a file URI from file_path, starting at 0 with no resume position.
            val uri = Uri.fromFile(File(videoList[currentIndex].file_path))
            uiListener?.onTitleChanged(videoList[currentIndex].file_name)
            textureView?.playVideo(uri, 0, decodeFlag)
            textureView?.start()
        }
        errorRetries--
    }

    /**
     * The new view is added on top of the old one, full size and centered, and 300 ms later the
     * bottom child is removed if more than one exists. Each call removes at most one older view.
     */
    private fun attachNewVideoView() {
        val params = FrameLayout.LayoutParams(-1, -1, Gravity.CENTER)
        textureView = IjkVideoView(mContext)
        textureView?.setPlayerListener(this)
        viewHost?.onVideoViewAttached(textureView)
        ijkSurfaceContainer.addView(textureView, params)
        // Runs on the main looper, so it executes after the new view's first layout pass has had a
        // chance to happen.
        Handler(Looper.getMainLooper()).postDelayed({
            if (ijkSurfaceContainer.childCount > 1) {
                ijkSurfaceContainer.removeViewAt(0)
            }
        }, 300L)
    }

    private fun applySubtitleStyle() {
        val textSize = PreferenceUtils.getFloat("SUBTITLE_SIZE", 15.0f)
        subtitleView?.setSubtitleTextSize(textSize)
        // A stored 0 means no color was chosen and white is used; any other value is used as a
        // color resource id.
        val colorKey = PreferenceUtils.getIntWithDefault("SUBTITLE_COLOR", 0)
        if (colorKey != 0) {
            val label = resources.getColor(colorKey)
            subtitleView?.setSubtitleTextColor(label)
        } else {
            val label = resources.getColor(R.color.white)
            subtitleView?.setSubtitleTextColor(label)
        }
    }

    private fun applyMirrorSetting() {
        val mirror = PreferenceUtils.getBooleanWithDefault("IS_VIDEO_MIRROR_ENABLE", false)
        // A scaleX of -1 flips the picture horizontally; it is reapplied on every load.
        textureView?.let { it.scaleX = if (mirror) -1f else 1f }
    }

    /**
     * Codes and names are paired by position, so the codes array must be at least as long as the
     * names array. The list always starts with None (id 101) and Auto, which carries the current
     * track id or 2 when it is unknown. Audio entries keep their index in the full track array, so
     * an entry at index 3 with a mapped code gets id 3 and the label "<name>, Stereo", and one
     * without a mapped code is labeled "Stereo".
     */
    private fun buildAudioTrackList(currentTrack: Int): ArrayList<TrackOption> {
        val languageNames = resources.getStringArray(R.array.ijk_dual_audio_language_name)
        val languageCodes = resources.getStringArray(R.array.subtitle_language_codes)
        val codeToName = HashMap<String, String>()
        for (i in languageNames.indices) {
            codeToName[languageCodes[i]] = languageNames[i]
        }

        val noneOption = TrackOption(101, "None")
        val autoOption = if (currentTrack != -1 && currentTrack != 100) {
            TrackOption(currentTrack, "Auto")
        } else {
            TrackOption(2, "Auto")
        }

        val list = ArrayList<TrackOption>()
        list.add(noneOption)
        list.add(autoOption)

        val trackInfos = getTrackInfos()
        if (trackInfos != null) {
            for (i in trackInfos.indices) {
                val trackInfo = trackInfos[i]
                val langCode = trackInfo.getLanguage()
                val langName = codeToName[langCode]
                val label = if (langName == null) "Stereo" else "$langName, Stereo"
                val trackOption = TrackOption(i, label)
                if (trackInfo.trackType == 2) {
                    list.add(trackOption)
                }
            }
        }
        return list
    }

    // ════════════════════════════════════════════════════════════════
    //  Inner helper classes
    // ════════════════════════════════════════════════════════════════

    /** Picks a random index, avoiding the previous pick when more than one is available. */
    private class RandomPicker {
        private val random = Random()
        private var lastIndex = 0

        /**
         * A size of 1 always gives 0; otherwise it redraws until the pick differs from the last
         * one. lastIndex starts at 0, so the first shuffle pick is never 0 when size is above 1.
         */
        fun nextIndex(size: Int): Int {
            if (size <= 0) return 0
            var next = 0
            do {
                next = random.nextInt(size)
            } while (next == lastIndex && size > 1)
            lastIndex = next
            return next
        }
    }

    /**
     * Closes the dialog it was built with.
     */
    private class DismissOnClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
        }
    }
}
