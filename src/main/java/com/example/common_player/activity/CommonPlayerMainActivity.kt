package com.example.common_player.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.example.base.util.PreferenceUtils
import com.example.common_player.ExoPlayerImplement
import com.example.common_player.backgroundservice.BackgroundServiceKeys
import com.example.common_player.backgroundservice.CommonBackgroundPlayService
import com.example.common_player.R
import com.example.common_player.databinding.CommonPlayerActivityBinding
import com.example.common_player.databinding.EqualizerBinding
import com.example.common_player.databinding.SleepDialogCommonBinding
import com.example.common_player.databinding.SubtitleCustomizeLayoutCommonBinding
import com.example.common_player.interfaces.PlayerListener
import com.example.common_player.listener.IExoPlayerImplement
import com.example.common_player.listener.PlaybackErrorListener
import com.example.common_player.listener.PlayerPreparedListener
import com.example.common_player.listener.ScreenUiListener
import com.example.common_player.listener.StreamErrorListener
import com.example.common_player.share.shareVideo
import com.example.common_player.sleeptimer.SleepTimer
import com.example.common_player.viewmodel.ContextViewModelFactory
import com.example.common_player.viewmodel.EqualizerViewModel
import com.example.common_player.viewmodel.PlayerViewModel
import com.example.common_player.viewmodel.SleepViewModel
import com.example.common_player.viewmodel.SubtitleViewModel
import com.example.common_player.viewmodel.SubtitleViewModelFactory
import com.example.common_player.viewmodel.VideoControlViewModel
import com.example.common_player.viewmodel.ViewModelFactory
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.velvodor.fenster.floating.PlayerService
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.helper.PlayerUtils
import com.velvodor.fenster.loader.VideoPlaybackUtils
import com.velvodor.fenster.model.VideoFileInfo
import com.velvodor.fenster.play.RepeatMode
import com.velvodor.fenster.subtitle.OfflineSubtitleDialog
import com.velvodor.fenster.subtitle.SubtitleController
import java.io.File

/**
 * The common player screen (common_player_activity): ExoPlayerImplement plays the list in
 * ExoPlayerDataHolder from index POS, the first video from DURATION (ms), under CustomController
 * and its VideoControlViewModel; the playlist panel is PlayerViewModel. COMMING_FROM_PRIVATE keeps
 * private videos out of the history.
 */
class CommonPlayerMainActivity : AppCompatActivity(), ScreenUiListener, PlayerPreparedListener,
    StreamErrorListener, PlaybackErrorListener, PlayerListener {

    private lateinit var binding: CommonPlayerActivityBinding
    private lateinit var playerViewModel: PlayerViewModel
    private lateinit var controlViewModel: VideoControlViewModel
    private var engine: IExoPlayerImplement? = null
    private var videoList: List<VideoFileInfo> = ArrayList()
    private var currentIndex = 0
    private var brightnessAtTouch = -1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommonPlayerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val list = ExoPlayerDataHolder.getVideoList()
        if (list == null || list.isEmpty()) {
            Toast.makeText(this, "No video to play", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        videoList = list
        currentIndex = intent.getIntExtra(EXTRA_POSITION, 0).coerceIn(0, videoList.size - 1)
        var startPosition = intent.getLongExtra(EXTRA_DURATION, 0L)
        if (intent.getBooleanExtra(BackgroundServiceKeys.INTENT_COMING_FROM, false)) {
            // Opened from the background play notification: go on where the background service is.
            currentIndex = CommonBackgroundPlayService.getCurrentIndex().coerceIn(0, videoList.size - 1)
            startPosition = CommonBackgroundPlayService.getSavedPosition()
        }
        val fromPrivate = intent.getBooleanExtra(EXTRA_FROM_PRIVATE, false)

        // A video in front replaces the background and floating players.
        com.velvodor.fenster.services.PlaybackStopper.stopAllPlayback(this)

        playerViewModel = ViewModelProvider(this, ContextViewModelFactory(this)).get(PlayerViewModel::class.java)
        playerViewModel.setListener(this)
        playerViewModel.setSelectedPosition(currentIndex)
        playerViewModel.setUpVideoList()
        binding.viewModel = playerViewModel
        binding.lifecycleOwner = this

        controlViewModel = ViewModelProvider(this, ViewModelFactory()).get(VideoControlViewModel::class.java)
        binding.customController.bindPlayer(controlViewModel, this)
        controlViewModel.setExoPlayerView(binding.playerView)
        findViewById<View>(R.id.imageButtonUnlock).setOnClickListener { controlViewModel.unlockScreen(); controlViewModel.showControls() }
        // Holds the orientation the screen has now (1 portrait, 2 landscape, as requestOrientation reads them).
        findViewById<View>(R.id.media_controller_orientation).setOnClickListener {
            controlViewModel.setOrientationValue(resources.configuration.orientation)
            controlViewModel.applyOrientationLock()
        }

        val exo = ExoPlayerImplement(this, binding.playerView, binding.customController, fromPrivate, this, this, this)
        exo.setVisibilityHandler(this)
        exo.setVideoList(videoList)
        exo.setCurrentIndex(currentIndex)
        exo.setPlayPosition(startPosition)
        exo.setSubtitleView(binding.subtitleView)
        // The screen's subtitle line shows ExoPlayer's cues in the size and colour the customize dialog sets.
        exo.setSubtitleTextView(binding.subtitleView)
        exo.initializePlayer()
        binding.playerView.subtitleView?.visibility = View.GONE
        exo.getPlayer()?.addTextOutput { cues -> binding.subtitleView.text = cues.joinToString("\n") { it.text ?: "" } }
        controlViewModel.setExoPlayerValue(exo.getPlayer())
        engine = exo
        SleepTimer.assignPlayer(exo)
        setVideoTitle(videoList[currentIndex].file_name)
    }

    // ── PlayerListener (playlist panel) ─────────────────────────────
    override fun playVideoAt(position: Int) {
        engine?.playVideoAt(position)
    }

    override fun onVideoSelected() {
        binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    override fun onQueueEmpty() {
        finish()
    }

    override fun updateVideoList(videoList: List<VideoFileInfo>) {
        this.videoList = videoList
        engine?.setVideoList(videoList)
    }

    // ── engine callbacks ────────────────────────────────────────────
    override fun onPlayerPrepared() {
        controlViewModel.updatePlayButton()
    }

    override fun onStreamError() {
        Toast.makeText(this, "This stream cannot be played", Toast.LENGTH_SHORT).show()
    }

    override fun onPlaybackFailed(position: Long?) {
        Toast.makeText(this, "This video cannot be played", Toast.LENGTH_SHORT).show()
    }

    // ── ScreenUiListener ────────────────────────────────────────────
    override fun setVideoTitle(title: String?) {
        playerViewModel.titleState.set(title)
        controlViewModel.mediaTitle.set(title)
        binding.titleText.text = title
    }

    override fun onCurrentIndexChanged(index: Int) {
        currentIndex = index
        playerViewModel.setAdapterSelection(index)
        playerViewModel.scrollToPosition(index)
        if (index in videoList.indices) setVideoTitle(videoList[index].file_name)
    }

    override fun onPlaylistCompleted() {
        finish()
    }

    override fun onPlayResumed() {
        controlViewModel.updatePlayButton()
    }

    override fun onNetworkStreamChanged(isStream: Boolean) {
        controlViewModel.setNetworkStreamFlag(isStream)
    }

    override fun onBackgroundPlayEnabled() {
        Toast.makeText(this, "Background play is on", Toast.LENGTH_SHORT).show()
    }

    override fun setBackgroundPlayChecked(checked: Boolean) {
        PreferenceUtils.putBoolean("IS_BACKGROUND_PLAY", checked)
    }

    override fun onControllerVisibilityChange(visibility: Int) {
        binding.toolbar.visibility = visibility
    }

    override fun setControlsVisibility(visibility: Int) {
        binding.toolbar.visibility = visibility
        binding.titleText.visibility = visibility
    }

    override fun showRepeatMode(repeatMode: Int, repeatEnabled: Boolean) {
        controlViewModel.setRepeatMode(repeatMode)
    }

    override fun updatePlaybackPosition(position: Long) {
        controlViewModel.setCurrentTimeText(if (position < 0) 0 else position)
    }

    override fun updateProgress(percent: Int) {
        controlViewModel.progress.set(percent)
    }

    override fun updateSeekTime(seekTime: String?, totalTime: String?) {
        controlViewModel.currentTimeText.set(seekTime)
        controlViewModel.totalTimeText.set(totalTime)
    }

    override fun requestOrientation(mode: Int) {
        requestedOrientation = when (mode) {
            1 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            2 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    override fun setScaleMode(mode: Int) {
        binding.playerView.resizeMode = mode
    }

    override fun showSubtitleSelector() {
        showSubtitleTracks()
    }

    override fun openFloatingPlayer() {
        engine?.savePosition()
        val service = Intent(this, PlayerService::class.java)
        // PlayerService builds its window only for this action.
        service.action = "com.shapps.ytube.action.playingweb"
        service.putExtra("KEY_SEEK_POSITION", engine?.getPlayer()?.currentPosition ?: 0L)
        service.putExtra("KEY_CURRENT_VIDEO_INDEX", currentIndex)
        val subtitle = engine?.getSubtitlePath()
        if (subtitle != null) {
            service.putExtra("SUBTITLE_VIDEO_INDEX", engine?.getSubtitleVideoIndex() ?: -100)
            service.putExtra("SUBTITLE_FILE_PATH", subtitle)
        }
        PlayerUtils.startServiceCompat(this, service)
        finish()
    }

    override fun updateOverlayVisibility(visibility: Int) {
        binding.toolbar.visibility = visibility
    }

    // ── PlayerUiListener (controller overlay) ───────────────────────
    override fun dismissProgressDialog() {}

    override fun updatePosition(position: Long) {
        engine?.setPlayPosition(position)
    }

    override fun updateGestureOverlay() {}

    /** A touch went down on the video: a brightness swipe starts from the brightness now. */
    override fun onGestureTouch() {
        val current = window.attributes.screenBrightness
        brightnessAtTouch = if (current < 0) 0.5f else current
    }

    override fun showSkipOverlay(forward: Boolean, seconds: Int) {
        Toast.makeText(this, (if (forward) "+" else "-") + seconds + "s", Toast.LENGTH_SHORT).show()
    }

    override fun setVolumeProgress(percent: Int) {
        controlViewModel.setMessageText("$percent%")
    }

    /** Window brightness, moved by delta (px swiped up since the touch went down; a screen height is the whole range). */
    override fun adjustBrightness(delta: Float) {
        val params: WindowManager.LayoutParams = window.attributes
        val current = if (brightnessAtTouch >= 0) brightnessAtTouch else if (params.screenBrightness < 0) 0.5f else params.screenBrightness
        params.screenBrightness = (current + delta / resources.displayMetrics.heightPixels).coerceIn(0.01f, 1f)
        window.attributes = params
    }

    override fun showZoomInfo(percent: String?, label: String?) {
        controlViewModel.setMessageText("$percent")
    }

    override fun showScreenshotSaved(filePath: String?, bitmap: Bitmap?) {
        playerViewModel.showScreenshotSaved(filePath, bitmap)
    }

    override fun setPlayPauseVisibility(visibility: Int) {}

    /** Subtitles: a local .srt file, an online search, or the look of the text. */
    override fun showSubtitleTracks() {
        val current = videoList.getOrNull(currentIndex) ?: return
        val folder = File(current.file_path ?: "").parent ?: filesDir.path
        AlertDialog.Builder(this)
            .setTitle("Subtitles")
            .setItems(arrayOf("Open subtitle file", "Search online", "Customize", "Audio and subtitle tracks")) { _, which ->
                when (which) {
                    0 -> OfflineSubtitleDialog(this, folder)
                        .setListener { file -> engine?.addSubtitleAndPlay(file.absolutePath, true) }
                        .show()
                    1 -> SubtitleController(this, folder) { path -> engine?.addSubtitleAndPlay(path, true) }
                        .openSearchDialog(current.file_name)
                    2 -> showSubtitleCustomization()
                    else -> engine?.showTrackSelectionDialog(supportFragmentManager)
                }
            }
            .show()
    }

    private fun showSubtitleCustomization() {
        val customize = SubtitleCustomizeLayoutCommonBinding.inflate(layoutInflater)
        val model = ViewModelProvider(this, SubtitleViewModelFactory(binding.subtitleView, binding.subtitleView)).get(SubtitleViewModel::class.java)
        customize.viewModel = model
        model.loadSettings()
        AlertDialog.Builder(this).setView(customize.root).setPositiveButton(android.R.string.ok, null).show()
    }

    /** The equalizer: 5 bands, presets and bass boost on the player's audio session. */
    override fun showEqualizer() {
        val equalizer = EqualizerBinding.inflate(layoutInflater)
        val model = ViewModelProvider(this).get(EqualizerViewModel::class.java)
        model.setUp(this, engine?.getPlayer()?.audioSessionId ?: 0)
        equalizer.viewModel = model
        AlertDialog.Builder(this).setView(equalizer.root).setPositiveButton(android.R.string.ok, null).show()
    }

    /** A video with no content uri (one listed from a folder) is read by its file path. */
    override fun takeScreenshot() {
        videoList.getOrNull(currentIndex)?.let { controlViewModel.captureScreenshot(it, it.uri != null) }
    }

    override fun setScaleLabel(label: String?) {
        Toast.makeText(this, label, Toast.LENGTH_SHORT).show()
    }

    override fun showPlaylist() {
        binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    override fun applyOrientation(orientationLock: Int) {
        requestOrientation(if (orientationLock == 0) 3 else orientationLock)
    }

    override fun onBack() {
        onBackPressed()
    }

    override fun setOverlayVisibility(visibility: Int) {
        binding.toolbar.visibility = visibility
    }

    /** While the screen is locked, only the unlock button shows (over the video, so touches stay off it); the playlist strip hides. */
    override fun setLockVisible(visible: Boolean) {
        binding.toolbar.visibility = if (visible) View.GONE else View.VISIBLE
        binding.slidingPanel.panelState = if (visible) SlidingUpPanelLayout.PanelState.HIDDEN else SlidingUpPanelLayout.PanelState.COLLAPSED
        findViewById<View>(R.id.unlock_layout).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_video_view_common, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        engine?.onPrepareMenu(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.audio_track2 -> engine?.showTrackSelectionDialog(supportFragmentManager)
            R.id.subtitle_option -> showSubtitleTracks()
            R.id.equalizer_option -> showEqualizer()
            R.id.sleep_timer_option -> showSleepTimer()
            R.id.backgrndplay -> engine?.toggleBackgroundPlay()
            R.id.screen_shot -> takeScreenshot()
            R.id.repeatOption -> {
                val next = (PreferenceUtils.getInt("REPEAT_MODE") + 1) % 4
                PreferenceUtils.putInt("REPEAT_MODE", next)
                engine?.setRepeatMode(next)
                controlViewModel.setRepeatMode(next)
                // The engine replays the ended video only while the loop setting is on.
                VideoPlaybackUtils.setLoopEnabled(this, next == RepeatMode.ONE)
            }
            R.id.mirror -> controlViewModel.toggleMirror(item)
            R.id.share_video -> shareCurrentVideo()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Stops playback after the chosen number of minutes (SleepTimer), or cancels the timer. */
    private fun showSleepTimer() {
        val sleep = SleepDialogCommonBinding.inflate(layoutInflater)
        val model = ViewModelProvider(this).get(SleepViewModel::class.java)
        sleep.viewModel = model
        val dialog = AlertDialog.Builder(this).setTitle("Sleep timer").setView(sleep.root).create()
        model.onClose = { dialog.dismiss() }
        dialog.show()
    }

    /** Shares the video that plays. */
    fun shareCurrentVideo() {
        shareVideo(videoList.getOrNull(currentIndex)?.file_path, false, this)
    }

    override fun onPause() {
        super.onPause()
        engine?.savePosition()
        engine?.setForegroundAudioVideoPlaying()
        engine?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        SleepTimer.assignPlayer(null)
        engine?.destroyPlayer()
        engine = null
    }

    override fun onBackPressed() {
        if (binding.slidingPanel.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            return
        }
        engine?.savePosition()
        setResult(RESULT_OK, Intent().putExtra(EXTRA_POSITION, currentIndex))
        super.onBackPressed()
    }

    companion object {
        const val EXTRA_POSITION = "POS"
        const val EXTRA_DURATION = "DURATION"
        const val EXTRA_FROM_PRIVATE = "COMMING_FROM_PRIVATE"
    }
}
