/*
 * Media controller view that inflates a data-bound layout and connects a VideoControlViewModel to
 * two listeners and an ExoPlayer. It also shows or hides all controls based on orientation. The
 * binding is created in onFinishInflate, so every other method must run after inflation. Listeners
 * can be set before or after bindPlayer: bindPlayer copies the stored ones into the view model,
 * and the setters forward them when a view model is already bound. When playback ends and the
 * AUTO_PLAY preference is off, the UI listener is told to move to position 0.
 */
package com.example.common_player.controller

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.example.base.util.PreferenceUtils
import com.example.common_player.databinding.CustomMediaControllerBinding
import com.example.common_player.listener.PlayerControl
import com.example.common_player.listener.PlayerUiListener
import com.example.common_player.viewmodel.VideoControlViewModel
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

class CustomController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Assigned in onFinishInflate, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: CustomMediaControllerBinding
    private var uiUpdateStateListener: PlayerUiListener? = null
    private var player: SimpleExoPlayer? = null
    private var videoControllerStateListener: PlayerControl? = null

    /**
     * Re-read from the AUTO_PLAY preference each time playback ends, and false when the preference
     * is unset.
     */
    private var autoPlay = false

    fun releasePlayer() {
        // Hides the controls and the overlay, schedules the clock and dismisses the progress
        // dialog. IllegalArgumentException is logged and any other Exception is swallowed, so
        // teardown does not propagate these failures.
        try {
            mBinding.viewModel?.setControlsShown(false)
            if (uiUpdateStateListener != null) videoControllerStateListener?.updateOverlayVisibility(
                View.GONE
            )
            mBinding.viewModel?.showClockDelayed()
            uiUpdateStateListener?.dismissProgressDialog()
        } catch (e: IllegalArgumentException) {
            Log.w("MediaController", "already removed")
        } catch (ignored: Exception) {
        }
    }

    //Initialize viewmodel and lifecycle owner
    fun bindPlayer(viewModel: VideoControlViewModel?, lifecycleOwner: LifecycleOwner) {
        mBinding.viewModel = viewModel
        // Listeners set before a view model existed had nowhere to go, so they are handed over
        // here before initialize is called.
        mBinding.viewModel?.setPlayerCallbackValue(videoControllerStateListener)
        mBinding.viewModel?.setControlListenerValue(uiUpdateStateListener)
        mBinding.viewModel?.initialize()
        mBinding.lifecycleOwner = lifecycleOwner
    }

    fun updateOverlayVisibility(mode: Int) {
        // Passes mode unchanged to setRepeatMode, and does nothing when no view model is bound.
        mBinding.viewModel?.setRepeatMode(mode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Landscape shows all controls, while portrait and any other orientation hide them.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) mBinding.viewModel?.setAllControlsVisible(
            true
        ) else mBinding.viewModel?.setAllControlsVisible(false)
        super.onConfigurationChanged(newConfig)
    }

    override fun onFinishInflate() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mBinding = CustomMediaControllerBinding.inflate(inflater, this, true)

        val observer = mBinding.gestureView.viewTreeObserver
        observer?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the size check runs
                // once after real sizes are known. For example, 1080x1920 (width less than height)
                // hides all controls, while square or wider shows them.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (measuredWidth < measuredHeight)
                    mBinding.viewModel?.setAllControlsVisible(false)
                else mBinding.viewModel?.setAllControlsVisible(true)
            }
        })
        super.onFinishInflate()
    }

    fun setMediaPlayer(player: SimpleExoPlayer) {
        this.player = player
        player?.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // 4 is the ended playback state
                if (playbackState == Player.STATE_ENDED) {
                    autoPlay = PreferenceUtils.getBooleanWithDefault("AUTO_PLAY", false)
                    if (!autoPlay) uiUpdateStateListener?.updatePosition(0)
                }
            }
            // The remaining callbacks are required overrides and are left empty.
            override fun onSeekProcessed() {}
            override fun onTimelineChanged(timeline: Timeline, payload: Any?, reason: Int) {}
            override fun onPositionDiscontinuity(value: Int) {}
            override fun onRepeatModeChanged(repeatMode: Int) {}
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
            override fun onShuffleModeEnabledChanged(value: Boolean) {}
            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
            override fun onIsLoadingChanged(value: Boolean) {}
            override fun onPlayerError(error: ExoPlaybackException) {}
        })
        // Refreshes the play button now that a player is attached.
        mBinding.viewModel?.updatePlayButton()
    }

    fun setUiUpdateStateListener(listener: PlayerUiListener?) {
        this.uiUpdateStateListener = listener
        // Also forwards the listener to an already bound view model, so a listener set after
        // bindPlayer still takes effect.
        mBinding.viewModel?.setControlListenerValue(listener)
    }

    fun setVideoControllerStateListener(mVideoControllerStateListener: PlayerControl) {
        this.videoControllerStateListener = mVideoControllerStateListener
        // Same forwarding as the UI listener setter, for the player-control callback.
        mBinding.viewModel?.setPlayerCallbackValue(mVideoControllerStateListener)
    }

}
