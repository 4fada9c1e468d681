/*
 * Plays a list of VideoFileInfo entries through an ExoPlayer bound to a PlayerView and a
 * CustomController, keeping per-video resume points, watch history, an attached subtitle and
 * repeat or shuffle order. initializePlayer creates the track selector, data source factory and
 * player, then loadCurrentVideo builds the source for mCurrentIndex, restores position and
 * subtitle, and starts playback. Player callbacks drive the rest: buffering toggles a dialog for
 * network streams, the ended state lets onPlaybackEnded save progress and choose repeat, next or
 * stop, and errors get one decoder-toggle retry before being reported. UI changes go out through
 * the ScreenUiListener from setVisibilityHandler.
 */
package com.example.common_player

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.example.base.util.AppUtils
import com.example.base.util.PreferenceUtils
import com.example.common_player.backgroundservice.BackgroundServiceKeys
import com.example.common_player.backgroundservice.CommonBackgroundPlayService
import com.example.common_player.controller.CustomController
import com.example.common_player.listener.IExoPlayerImplement
import com.example.common_player.listener.PlaybackErrorListener
import com.example.common_player.listener.PlayerPreparedListener
import com.example.common_player.listener.ScreenUiListener
import com.example.common_player.listener.StreamErrorListener
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.velvodor.fenster.BookmarkEntry
import com.velvodor.fenster.R as FensterR
import com.velvodor.fenster.controller.TimeFormatter
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.helper.SaveBookmarkTask
import com.velvodor.fenster.loader.VideoPlaybackUtils
import com.velvodor.fenster.model.VideoFileInfo
import com.velvodor.fenster.model.VideoHistoryDbUtility
import com.velvodor.fenster.play.RepeatMode
import com.velvodor.fenster.services.ItemType
import com.velvodor.fenster.subtitle.SubtitleDialogs
import com.velvodor.fenster.view.IjkVideoView
import com.velvodor.fenster.view.SubtitleViewIJK
import com.velvodor.fenster.view.TrackSelectionDialog
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils as ThemeAppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.PlayerStatus
import com.ixrovel.themelibrary.ui.LoadingDialog
import java.io.File
import java.util.ArrayList
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the player's event, video and controller-visibility listener and as the
 * IExoPlayerImplement backend for the controller. The coroutine scope is MainScope, so launch
 * blocks start on the main thread. PlayerPreparedListener is told after each prepare.
 * StreamErrorListener hears about failures of network sources, and PlaybackErrorListener gets the
 * current position when a local file still cannot play after its retry. isPassedHistory set to
 * true stops every write to the played-video history.
 */
class ExoPlayerImplement(
    private val mContext: Context,
    private val player_view: PlayerView?,
    private val controller: CustomController?,
    private val isPassedHistory: Boolean,
    private val progressListener: PlayerPreparedListener?,
    private val lockListener: StreamErrorListener?,
    private val screenListener: PlaybackErrorListener?
) : Player.EventListener, PlayerControlView.VisibilityListener, VideoListener, IExoPlayerImplement, CoroutineScope by MainScope() {
    private var mIsPaused = false
    private var mAudioTracks: MenuItem? = null
    private var loadingDialog: LoadingDialog? = null
    private var isSoftwareDecoder = false
    private var mPlayer: SimpleExoPlayer? = null
    private var currentUri: Uri? = null
    private var mThumbnailImage: Bitmap? = null
    /**
     * True only while setPlaybackPosition rebuilds the player; it makes loadResumePosition keep
     * the position just saved instead of the entry's stored lastPlayedDuration.
     */
    private var resumePosition = false
    /**
     * Set when a network stream ends and cleared by loadCurrentVideo; while set, savePosition
     * stores 0.
     */
    private var isVideoCompleted = false
    private var mSubtitleView: TextView? = null
    /**
     * Guards the seek-preview retrieval in onProgressChangeOfSeekBar so only one frame grab runs
     * at a time; it is cleared on the main thread when the grab finishes.
     */
    private var isThumbnailLoading = false
    private var mTrackSelector: DefaultTrackSelector? = null
    private var mMediaSource: MediaSource? = null
    private var dataSourceFactory: DataSource.Factory? = null
    /**
     * Index into mVideosList of the entry being played. Most methods check it against the list
     * size before use, while buildMediaSource and loadResumePosition catch the out-of-range
     * exception instead.
     */
    private var mCurrentIndex = 0
    /**
     * Recomputed by buildMediaSource for each loaded entry. Until then it still describes the
     * previous entry, and that is the value playPrevious, playNextOnCompletion and playVideoAt
     * test before loading.
     */
    private var isStreamBasedVideo = false
    /**
     * Window index taken by savePosition for later seeks. The value -1, set by
     * resetPlaybackPosition, means there is no resume point: seeks after prepare are skipped and
     * addSubtitleAndPlay resets the position when it prepares.
     */
    private var mCurrentWindow = 0
    /**
     * Last saved position in milliseconds, or the unset marker from resetPlaybackPosition or a
     * non-seekable window. It feeds bookmarks, the background service and the seeks after prepare.
     */
    private var mPlayBackPosition: Long = 0
    private var skipResumeMessage = false
    private var isUserSeeking = false
    /**
     * While this is 0, the next source or renderer error toggles the decoder and reloads.
     * setUseSoftwareDecoder sets it to 1, so a second failure goes to notifyPlaybackFailed.
     * playNext, playPrevious and playNextOnCompletion reset it to 0 for the new entry.
     */
    private var resumeVideoFlag = 0
    private var isRepeatEnabled = false
    private var mShowHideVisibilityHandler: ScreenUiListener? = null
    private var currentVideoAbsolutePath: String? = null
    /**
     * Entry index for which currentVideoAbsolutePath was attached by addSubtitleAndPlay;
     * loadCurrentVideo re-attaches the subtitle only when it returns to this index.
     */
    private var subtitleVideoIndex = 0
    private val randomGenerator = RandomIndexGenerator()
    private var mVideosList: List<VideoFileInfo> = ArrayList()
    /**
     * Renderer index of the first audio renderer that has tracks, found by updateAudioMenuItem; it
     * is -1 until one is found.
     */
    private var mAudioTrackIndex = -1
    private val resources: AppUtils = AppUtils.getInstance()

    /**
     * Starts from the shared list in ExoPlayerDataHolder when it has one. setVideoList can replace
     * the list later, and openPlaylist writes it back to the holder.
     */
    init {
        if (ExoPlayerDataHolder.getVideoList() != null)
            mVideosList = ExoPlayerDataHolder.getVideoList()
    }

    private var isBackgroundVideoPlay = PreferenceUtils.getBooleanWithDefault("IS_BACKGROUND_PLAY", false)
    /**
     * Compared with RepeatMode.NONE and RepeatMode.SHUFFLE to pick the next index, and used as a
     * submenu position in onPrepareMenu.
     */
    private var repeat_flag = PreferenceUtils.getInt("REPEAT_MODE")
    private var isDefaultSubtitleChecked = PreferenceUtils.getBooleanWithDefault("DEFAULT_SUBTITLE", false)
    /**
     * Read by resumeEnabledCheck: 0 and 1 enable resume, 2 enables it only for longer files, and
     * any other value disables it.
     */
    private var resumeValue = PreferenceUtils.getInt("RESUME_PLAY")
    private var firstVideoFilePath: String? = ""

    /**
     * Moves to the previous entry, or to a random one in shuffle mode, first saving the outgoing
     * entry's position as a bookmark and a history row. It returns false only when the start of
     * the list is reached with repeat off. Example: index 0 in a list of 4 wraps to index 3 under
     * any repeat mode other than NONE; with NONE a toast is shown and nothing changes.
     */
    private fun playPrevious(): Boolean {
        resumeVideoFlag = 0
        var previousIndex = if (repeat_flag == RepeatMode.SHUFFLE) {
            randomGenerator.nextIndex(mVideosList.size)
        } else mCurrentIndex - 1
        if (previousIndex < 0) {
            if (repeat_flag == RepeatMode.NONE) {
                resources.showToast("No previous video")
                return false
            }
            //Allow cycling back through a list
            previousIndex = mVideosList.size - 1
            // An empty list gives -1 above, so the index falls back to 0.
            if (previousIndex < 0) previousIndex = 0
        }
        // Saving before the bookmark makes mPlayBackPosition hold the outgoing video's current
        // position.
        savePosition()
        if (resumeEnabledCheck() && mCurrentIndex < mVideosList.size) {
            mVideosList[mCurrentIndex].lastPlayedDuration = mPlayBackPosition
            SaveBookmarkTask(
                mContext, mVideosList[mCurrentIndex], mPlayBackPosition
            ).execute()
        }
        if (!isPassedHistory && mCurrentIndex < mVideosList.size) {
            VideoHistoryDbUtility.savePlayedVideoInDB(
                mVideosList[mCurrentIndex], false, false
            )
        }
        // The index moves even when the stream branch below declines to load, so the handler and
        // mCurrentIndex already point at the new entry.
        mCurrentIndex = previousIndex
        mShowHideVisibilityHandler?.onCurrentIndexChanged(previousIndex)
        if (!isStreamBasedVideo) {
            loadCurrentVideo()
        } else {
            resources.showToastRes(R.string.No_previous_video_available)
        }
        return true
    }

    /**
     * Reloads the current entry through loadCurrentVideo, which applies the usual resume position.
     * It does nothing unless isRepeatEnabled is set, which onPlaybackEnded does from the loop
     * preference just before calling, and the index is inside the list.
     */
    private fun repeatVideo() {
        if (isRepeatEnabled && mVideosList.isNotEmpty() && mCurrentIndex < mVideosList.size) {
            if (!isStreamBasedVideo) {
                loadCurrentVideo()
            } else {
                resources.showToastRes(R.string.not_repeat_mode)
            }
        }
    }

    /**
     * Offers the start-over snackbar only when resume is enabled, the user is not dragging the
     * seek bar, and setSkipResumeMessage has not suppressed it. An index outside the list throws
     * and is ignored.
     */
    private fun resumeVideo() {
        try {
            // offer "start over" when a saved position of more than 3 seconds is resumed
            if (resumeEnabledCheck() && mVideosList[mCurrentIndex].lastPlayedDuration > 3000 && !isUserSeeking && !skipResumeMessage) {
                showSnackbarMesg(resources.getString(R.string.continue_playing))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Retry path for playback errors. It flips isSoftwareDecoder, discards the position so the
     * reload starts at 0, rebuilds the whole player and stores the flag in preferences. Setting
     * resumeVideoFlag to 1 afterwards means the next error for the same entry is reported instead
     * of retried.
     */
    private fun setUseSoftwareDecoder() {
        isSoftwareDecoder = !isSoftwareDecoder
        mPlayBackPosition = 0
        mShowHideVisibilityHandler?.updatePlaybackPosition(0)
        initializePlayer()
        PreferenceUtils.putBoolean("SOFTWARE_DECODER", isSoftwareDecoder)
        PreferenceUtils.setSoftwareDecoder(isSoftwareDecoder)
        resumeVideoFlag = 1
    }

    /**
     * Shows the audio-track menu item when the current mapped track info has an audio renderer
     * with at least one track group, and otherwise hides it and logs the absence. Without a track
     * selector the item is hidden. With a selector but no mapped info yet, the item is left as it
     * is. For streams it also closes the loading dialog, because it runs from
     * onRenderedFirstFrame.
     */
    private fun updateAudioMenuItem(mAnimatedMenuItem: MenuItem) {
        if (isStreamBasedVideo) dismissLoadingDialog()
        if (mTrackSelector != null) {
            val mMappedTrackInfo = mTrackSelector?.currentMappedTrackInfo
            if (mMappedTrackInfo != null) {
                for (i in 0 until mMappedTrackInfo.rendererCount) {
                    val trackGroups = mMappedTrackInfo.getTrackGroups(i)
                    // renderer type 1 is audio
                    if (trackGroups.length != 0 && mPlayer?.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                        mAudioTrackIndex = i
                        break
                    }
                }
                if (mAudioTrackIndex == -1) {
                    AnalyticsLogger.logEventParam(mContext, "AUDIO", "AUDIO_AVAILABLE", "NO")
                    mAnimatedMenuItem.isVisible = false
                    CrashReporter.logException(
                        Throwable("No Track available")
                    )
                    return
                }
                AnalyticsLogger.logEventParam(mContext, "AUDIO", "AUDIO_AVAILABLE", "YES")
                mAnimatedMenuItem.isVisible = true
            }
        } else {
            AnalyticsLogger.logEventParam(mContext, "AUDIO", "AUDIO_AVAILABLE", "NO")
            mAnimatedMenuItem.isVisible = false
            CrashReporter.logException(
                Throwable("No Track available")
            )
        }
    }

    /**
     * Central load step used by initializePlayer, navigation, repeat and playVideoAt. It builds
     * the source for mCurrentIndex and then takes one of three paths: re-attach a subtitle chosen
     * earlier for this index, re-attach a subtitle saved in preferences for this file, or prepare
     * the plain source and seek to the resume position. If no source could be built, nothing is
     * prepared.
     */
    private fun loadCurrentVideo() {
        isVideoCompleted = false
        if (mCurrentIndex > -1 && mCurrentIndex < mVideosList.size) {
            mShowHideVisibilityHandler?.setVideoTitle(mVideosList[mCurrentIndex].file_name)
        }

        mMediaSource = buildMediaSource()
        // This path returns before listener registration, progressListener, the resume snackbar
        // and play() below; addSubtitleAndPlay does the prepare. The index check keeps a subtitle
        // from following the user into other videos.
        if (currentVideoAbsolutePath != null && mCurrentIndex == subtitleVideoIndex) {
            //the subtitle was added for this video, load it again together with the video
            addSubtitleAndPlay(currentVideoAbsolutePath, false)
            return
        }
        if (mMediaSource != null) {
            if (mPlayer != null) {
                //a subtitle path saved for this video in the preferences
                val savedFileKey = getSavedFileKey()
                if (!TextUtils.isEmpty(savedFileKey)) {
                    currentVideoAbsolutePath = savedFileKey
                    // The position is loaded before addSubtitleAndPlay so that its restore step
                    // seeks to it.
                    loadResumePosition()
                    mShowHideVisibilityHandler?.updatePlaybackPosition(mPlayBackPosition)
                    addSubtitleAndPlay(currentVideoAbsolutePath, false)
                    mPlayer?.addVideoListener(this)
                    mPlayer?.addListener(this as Player.EventListener)
                    progressListener?.onPlayerPrepared()
                } else {
                    loadResumePosition()
                    mShowHideVisibilityHandler?.updatePlaybackPosition(mPlayBackPosition)
                    // restoreSubtitleStateWithDelay runs after prepare to seek to the position
                    // loaded just before.
                    mPlayer?.prepare(mMediaSource!!)
                    mPlayer?.addVideoListener(this)
                    mPlayer?.addListener(this as Player.EventListener)
                    restoreSubtitleStateWithDelay()
                    progressListener?.onPlayerPrepared()
                }
            } else {
                // No player exists yet. initializePlayer builds one and itself calls
                // loadCurrentVideo, so the nested call takes the branch above; the steps here then
                // prepare the newest source again and seek to the resume position. Any exception
                // here is swallowed.
                try {
                    initializePlayer()
                    mPlayer?.prepare(mMediaSource!!)
                    loadResumePosition()
                    mShowHideVisibilityHandler?.updatePlaybackPosition(mPlayBackPosition)
                    if (mCurrentWindow != -1) mPlayer?.seekTo(
                        mCurrentWindow, mPlayBackPosition
                    )
                    mPlayer?.addVideoListener(this)
                    progressListener?.onPlayerPrepared()
                } catch (e: Exception) {
                }
            }
            resumeVideo()
            play()
        }
    }

    /**
     * Passes the current position, or null when there is no player, to the PlaybackErrorListener.
     */
    private fun notifyPlaybackFailed() {
        screenListener?.onPlaybackFailed(mPlayer?.currentPosition)
    }

    /**
     * The size comes from SUBTITLE_SIZE, or 15 when unset. A stored SUBTITLE_COLOR of 0 means no
     * colour was chosen, and white is used instead, provided a subtitle view has been set.
     */
    private fun applyFontSubtitleSettings() {
        setSubtitleTextSize(
            PreferenceUtils.getFloat("SUBTITLE_SIZE", 15f), null
        )
        val colorCode = PreferenceUtils.getIntWithDefault("SUBTITLE_COLOR", 0)
        if (colorCode != 0) {
            val aa = resources.getColor(colorCode)
            mSubtitleView?.setTextColor(aa)
        } else if (mSubtitleView != null) {
            val c = resources.getColor(R.color.white)
            mSubtitleView?.setTextColor(c)
        }
    }

    /**
     * Mirroring flips the video horizontally with scaleX -1. It only works when the PlayerView
     * renders into a TextureView; other surface types are left unchanged.
     */
    private fun applyVideoMirrorEffect() {
        val isVideoMirrorOn = PreferenceUtils.getBooleanWithDefault("IS_VIDEO_MIRROR_ENABLE", false)
        val surfaceView = player_view?.videoSurfaceView
        if (surfaceView is TextureView) {
            val scaleX = if (isVideoMirrorOn) -1f else 1f
            surfaceView.scaleX = scaleX
        }
    }

    /**
     * Seeks to the saved window and position after a prepare. For a local file, a saved position
     * at or past fileDuration × 1000 restarts at 0. For example, fileDuration 90 gives 90000, so a
     * saved 90000 becomes 0. When mCurrentWindow is -1 the seek is skipped entirely, and any error
     * is swallowed.
     */
    private fun restoreSubtitleStateWithDelay() {
        try {
            if (mCurrentIndex < mVideosList.size) {
                val duration = mVideosList[mCurrentIndex].fileDuration * 1000
                if (mCurrentWindow != -1) {
                    if (!isStreamBasedVideo && mPlayBackPosition >= duration) {
                        mPlayBackPosition = 0
                    }
                    mShowHideVisibilityHandler?.updatePlaybackPosition(mPlayBackPosition)
                    mPlayer?.seekTo(mCurrentWindow, mPlayBackPosition)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Creates at most one dialog. dismissLoadingDialog clears the field, so the next buffering
     * creates a new one. Back can cancel the dialog, but touches outside it cannot.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(mContext)
            loadingDialog?.setCancelable(true)
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.show()
        }
    }

    /**
     * A null player_view throws on the first line and the catch drops the message. The action
     * passes 0 to seekTo on the player.
     */
    private fun showSnackbarMesg(message: String) {
        try {
            val snackbar = Snackbar.make(player_view!!, message, Snackbar.LENGTH_SHORT)
            val snackbarView = snackbar.view
            val textView = snackbarView.findViewById<View>(
                com.google.android.material.R.id.snackbar_text
            ) as TextView
            val white = R.color.white
            textView.setTextColor(resources.getColor(white))
            if (PreferenceUtils.getBoolean("NIGHT_MODE")) {
                snackbarView.setBackgroundColor(resources.getColor(R.color.material_gray_900))
                textView.setTextColor(resources.getColor(white))
            } else {
                snackbarView.setBackgroundColor(resources.getColor(R.color.material_gray_900))
                textView.setTextColor(resources.getColor(white))
            }
            snackbar.setAction(resources.getString(R.string.START_OVER)) {
                if (mPlayer != null) {
                    mPlayer?.seekTo(0)
                }
            }
            snackbar.setActionTextColor(resources.getColor(R.color.green_v2))
            snackbar.show()
        } catch (e: Exception) {
        }
    }

    // content types: 0 DASH, 1 SmoothStreaming, 2 HLS, 4 other
    private fun createMediaSource(uri: Uri, extension: String?): MediaSource {
        // The extension argument is null from buildMediaSource, so Util.inferContentType judges by
        // the URI alone, and a file with an unrecognised name uses the progressive factory. Any
        // other type code throws IllegalStateException, which buildMediaSource does not catch.
        // dataSourceFactory exists only after initializePlayer.
        val type: Int = Util.inferContentType(uri, extension)
        val mediaSource: MediaSource
        mediaSource = when (type) {
            0 -> DashMediaSource.Factory(dataSourceFactory!!).createMediaSource(MediaItem.fromUri(uri))
            1 -> SsMediaSource.Factory(dataSourceFactory!!).createMediaSource(MediaItem.fromUri(uri))
            2 -> HlsMediaSource.Factory(dataSourceFactory!!).createMediaSource(MediaItem.fromUri(uri))
            4 -> {
                ProgressiveMediaSource.Factory(dataSourceFactory!!).createMediaSource(MediaItem.fromUri(uri))
            }

            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
        return mediaSource
    }

    /**
     * extraSubTitle lets a caller size a second text view together with the main one;
     * applyFontSubtitleSettings passes null.
     */
    private fun setSubtitleTextSize(textSize: Float, extraSubTitle: TextView?) {
        mSubtitleView?.textSize = textSize
        extraSubTitle?.textSize = textSize
    }

    /**
     * Does nothing when no dialog exists, so state changes can call it on every non-buffering
     * update.
     */
    private fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
            loadingDialog = null
        }
    }

    /**
     * Computes mPlayBackPosition for the entry about to play. Streams read a single JSON bookmark
     * from NetWorkStreamFile and use it only when its name equals this entry's file_path. Local
     * files use the entry's lastPlayedDuration, or, during setPlaybackPosition, the position just
     * saved; with resume disabled the result is 0. Any exception, such as an index outside the
     * list or unparsable JSON, also yields 0.
     */
    private fun loadResumePosition() {
        var value: Long = 0
        try {
            if (isStreamBasedVideo) {
                val dd: BookmarkEntry? = Gson().fromJson(
                    PreferenceUtils.getString("NetWorkStreamFile"), BookmarkEntry::class.java
                )
                if (dd != null && dd.name == mVideosList[mCurrentIndex].file_path) {
                    value = dd.position
                }
            } else {
                value = if (resumeEnabledCheck()) {
                    if (!resumePosition) {
                        mVideosList[mCurrentIndex].lastPlayedDuration
                    } else {
                        mPlayBackPosition
                    }
                } else {
                    0
                }
            }
        } catch (e: Exception) {
        }
        mPlayBackPosition = value
    }

    /**
     * Subtitle paths are stored under the decimal text of file_path.hashCode(); for example, a
     * hash of 12345 gives the key "12345". A missing value makes the !! throw, which is caught, so
     * the result is then the empty string.
     */
    private fun getSavedFileKey(): String {
        var mPlayerApi = ""
        try {
            mPlayerApi = PreferenceUtils.getString(
                "" + mVideosList[mCurrentIndex].file_path.hashCode()
            )!!
        } catch (ignored: Exception) {
        }
        return mPlayerApi
    }

    /**
     * Builds the source for mCurrentIndex and records currentUri. Network paths are parsed as they
     * are, entries with a uri use that uri, and all other paths become file URIs. The encoded
     * mPlayerPath serves only the emptiness check and stream parsing. If reading the entry fails,
     * the previous mMediaSource is returned; an empty path also leaves it unchanged.
     */
    private fun buildMediaSource(): MediaSource? {
        val mPlayerPath: String
        try {
            // Updated first so that the UI and the later steps see the type of the entry now
            // loading.
            isStreamBasedVideo = ThemeAppUtils.isNetworkUrl(
                mVideosList[mCurrentIndex].file_path
            )
            //Notify UI TO UPDATE VISIBILITY OF VIEW BASED ON WEATHER VIDEO SOURCE IS NETWORK
            mShowHideVisibilityHandler?.onNetworkStreamChanged(isStreamBasedVideo)
            val path: String = mVideosList[mCurrentIndex].file_path
            mPlayerPath =
                if (isStreamBasedVideo || mVideosList[mCurrentIndex].uri != null) path else Uri.encode(
                    path, "UTF-8"
                )
        } catch (e: Exception) {
            CrashReporter.logException(
                Throwable(
                    "encoding issues ", e
                )
            )
            return mMediaSource
        }
        var uri: Uri? = null
        try {
            uri =
                if (isStreamBasedVideo) Uri.parse(mPlayerPath) else if (mVideosList[mCurrentIndex].uri != null) {
                    mVideosList[mCurrentIndex].uri
                } else Uri.fromFile(File(mVideosList[mCurrentIndex].file_path))
            currentUri =
                if (isStreamBasedVideo) Uri.parse(mPlayerPath) else if (mVideosList[mCurrentIndex].uri != null) {
                    mVideosList[mCurrentIndex].uri
                } else Uri.fromFile(File(mVideosList[mCurrentIndex].file_path))
        } catch (ex: Exception) {
            CrashReporter.logException(
                Throwable(
                    "encoding issues $mPlayerPath", ex
                )
            )
        }
        if (!TextUtils.isEmpty(mPlayerPath)) {
            mMediaSource = createMediaSource(
                uri!!,
                null
            )
        }
        return mMediaSource
    }

    /**
     * Example: with resumeValue 2, a fileDuration of 2500 gives false and 4000 gives true. With
     * resumeValue 0 or 1 the result is true for any entry, even when the index is outside the
     * list.
     */
    private fun resumeEnabledCheck(): Boolean {
        var value = false
        when (resumeValue) {
            0, 1 -> {
                value = true
            }

            2 -> {
                if (mCurrentIndex < mVideosList.size) {
                    if (mVideosList[mCurrentIndex].fileDuration > 3000) {
                        value = true
                    }
                }
            }
        }
        return value
    }

    /**
     * User-triggered next: it picks index+1 or a shuffle index and wraps to 0 past the end unless
     * repeat is NONE. It then saves the position, the bookmark and history for the outgoing entry
     * before loading. Example: index 2 in a list of 3 gives 3, which equals the size; with NONE a
     * toast is shown and false is returned, otherwise index 0 loads. Unlike playNextOnCompletion,
     * it loads network streams too.
     */
    private fun playNext(): Boolean {
        resumeVideoFlag = 0
        var ld =
            (if (repeat_flag == RepeatMode.SHUFFLE) randomGenerator.nextIndex(mVideosList.size) else mCurrentIndex + 1)
        val listSize = mVideosList.size
        // Shuffle on an empty list returns 0, which equals the size, so that case is handled here
        // like the end of the list.
        if (ld == listSize || ld > listSize) {
            if (repeat_flag == RepeatMode.NONE) {
                resources.showToast("No next video")
                return false
            }
            ld = 0
        }
        savePosition()
        if (resumeEnabledCheck() && mCurrentIndex < mVideosList.size) {
            mVideosList[mCurrentIndex].lastPlayedDuration = mPlayBackPosition
            SaveBookmarkTask(
                mContext, mVideosList[mCurrentIndex], mPlayBackPosition
            ).execute()
        }
        if (!isPassedHistory && mCurrentIndex < mVideosList.size) {
            VideoHistoryDbUtility.savePlayedVideoInDB(
                mVideosList[mCurrentIndex], false, false
            )
        }
        mCurrentIndex = ld
        mShowHideVisibilityHandler?.onCurrentIndexChanged(ld)
        if (mVideosList.isNotEmpty()) {
            loadCurrentVideo()
        }
        return true
    }

    /**
     * Automatic advance after an entry ends. onPlaybackEnded has already saved the position and
     * bookmark, so only history is written here. At the end of the list with repeat NONE, the
     * handler is told the playlist is complete. When the finished entry was a network stream, the
     * index still advances but only a toast is shown.
     */
    private fun playNextOnCompletion() {
        resumeVideoFlag = 0
        var loadNextVideo: Int =
            if (repeat_flag == RepeatMode.SHUFFLE) randomGenerator.nextIndex(mVideosList.size) else mCurrentIndex + 1
        val listSize = mVideosList.size
        if (loadNextVideo == listSize || loadNextVideo > listSize) {
            if (repeat_flag == RepeatMode.NONE) {
                mShowHideVisibilityHandler?.onPlaylistCompleted()
                return
            }
            loadNextVideo = 0
        }
        if (!isPassedHistory && mCurrentIndex < mVideosList.size) {
            VideoHistoryDbUtility.savePlayedVideoInDB(
                mVideosList[mCurrentIndex], false, false
            )
        }
        mCurrentIndex = loadNextVideo
        mShowHideVisibilityHandler?.onCurrentIndexChanged(loadNextVideo)
        if (mVideosList.isNotEmpty()) {
            if (!isStreamBasedVideo) {
                loadCurrentVideo()
            } else {
                resources.showToastRes(R.string.No_next_video_available)
            }
        }
    }

    override fun setCurrentVideoPath(path: String?) {
        currentVideoAbsolutePath = path
    }

    override fun updateRepeatModeUi() {
        mShowHideVisibilityHandler?.showRepeatMode(repeat_flag, isRepeatEnabled)
    }

    override fun setSoftwareDecoder(useExtensionRenderers: Boolean) {
        isSoftwareDecoder = useExtensionRenderers
    }

    override fun getSubtitleVideoIndex(): Int {
        return subtitleVideoIndex
    }

    /**
     * The audio item is known only after onPrepareMenu; before that, this does nothing.
     */
    override fun onRenderedFirstFrame() {
        try {
            if (mAudioTracks != null) {
                updateAudioMenuItem(mAudioTracks!!)
            }
        } catch (e: Exception) {
            CrashReporter.logException(Throwable("Track Selector Error ", e))
        }
    }

    override fun setVideoList(list: List<VideoFileInfo>) {
        mVideosList = list
    }

    /**
     * Applies a PlayerView resize mode and resets the view's own scale to 1. The mirror from
     * applyVideoMirrorEffect sits on the TextureView surface, not the view, so it is kept.
     */
    override fun setScreenMode(screen: Int) {
        if (player_view != null) {
            player_view.resizeMode = screen
            player_view.scaleX = 1.0f
            player_view.scaleY = 1.0f
        }
    }

    /**
     * Releases the player and drops the track selector; initializePlayer builds both again.
     */
    override fun destroyPlayer() {
        if (mPlayer != null) {
            mPlayer?.removeListener(this as Player.EventListener)
            mPlayer?.release()
            mPlayer = null
            mTrackSelector = null
        }
    }

    /**
     * Attaches an SRT subtitle file to the current source by merging it with a single-sample text
     * source and re-preparing the player. The path and index are remembered so loadCurrentVideo
     * re-attaches the subtitle for this entry. Calls from the search adapter save the position
     * first, so the re-prepare continues where playback was. Without a player, nothing is
     * prepared.
     */
    override fun addSubtitleAndPlay(fileAbsolutePath: String?, isFromSearchAdapter: Boolean) {
        if (fileAbsolutePath == null) {
            return
        }
        try {
            var playerMediaSource: MergingMediaSource? = null
            currentVideoAbsolutePath = fileAbsolutePath
            subtitleVideoIndex = mCurrentIndex

            if (isFromSearchAdapter) {
                savePosition()
            }

            try {
                val subtitleFormat: Format = Format.createTextSampleFormat(
                    null, "application/x-subrip", 1, SubtitleDialogs.selectedLanguageCode, -1, -1, null
                )
                // Create a SubtitleSource pointing to the file, with an unset duration.
                val subtitleMediaSource: SingleSampleMediaSource = SingleSampleMediaSource.Factory(dataSourceFactory!!).createMediaSource(
                    Uri.parse(fileAbsolutePath), subtitleFormat, -9223372036854775807L
                )
                // A null mMediaSource throws here, which leaves playerMediaSource null and leads
                // to the plain-source prepare below.
                val mMergedSource: MediaSource = mMediaSource!!
                playerMediaSource = MergingMediaSource(
                    mMergedSource, subtitleMediaSource
                )
            } catch (ex: Exception) {
            }

            // With a resume point, prepare keeps the position (resetPosition false) and
            // restoreSubtitleStateWithDelay then seeks to the saved window and position. Without
            // one (-1), prepare resets to the start.
            val haveResumePosition = mCurrentWindow != -1
            if (mPlayer != null) {
                if (playerMediaSource != null) mPlayer?.prepare(
                    playerMediaSource, haveResumePosition.not(), false
                ) else mPlayer?.prepare(mMediaSource!!, !haveResumePosition, false)
                restoreSubtitleStateWithDelay()
            }
        } catch (e: Exception) {
            CrashReporter.logMessage(" addSubtitleAndPlay Data Source Player Error " + e.message)
        }
    }

    override fun setRepeatEnabled(repeat: Boolean) {
        isRepeatEnabled = repeat
    }

    override fun getTrackSelector(): DefaultTrackSelector? {
        return mTrackSelector
    }

    override fun getPlayer(): SimpleExoPlayer? {
        return mPlayer
    }

    /**
     * Hands playback to CommonBackgroundPlayService when background play is enabled, the list is
     * non-empty and playback is not paused, passing the index and mPlayBackPosition. That position
     * is current only if savePosition ran just before. From Android O onward the service is
     * started as a foreground service, which must then post its notification promptly.
     */
    override fun setForegroundAudioVideoPlaying() {
        if (mVideosList.isNotEmpty() && isBackgroundVideoPlay && !mIsPaused) {
            val mVideoPlayer = Intent(mContext, CommonBackgroundPlayService::class.java)
            mVideoPlayer.action = BackgroundServiceKeys.ACTION_PLAY
            mVideoPlayer.putExtra(
                BackgroundServiceKeys.YOUTUBE_TYPE_KEY, ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST
            )
            mVideoPlayer.putExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, mCurrentIndex)
            mVideoPlayer.putExtra(BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY, mPlayBackPosition)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext.startForegroundService(mVideoPlayer)
            } else {
                mContext.startService(mVideoPlayer)
            }
            resources.showLongToast("Playing in background. Please check notification")
        }
    }

    override fun getSubtitlePath(): String? {
        return currentVideoAbsolutePath
    }

    /**
     * After completion the saved position is 0, so reopening starts from the beginning. Negative
     * positions are clamped to 0. When isCurrentWindowSeekable is false, the same marker value as
     * resetPlaybackPosition is stored.
     */
    override fun savePosition() {
        if (mPlayer != null) {
            if (isVideoCompleted) {
                mPlayBackPosition = 0
            } else {
                mCurrentWindow = mPlayer!!.currentWindowIndex
                val position = if (mPlayer!!.isCurrentWindowSeekable) {
                    Math.max(0L, mPlayer!!.currentPosition)
                } else {
                    -9223372036854775807L
                }
                mPlayBackPosition = position
                mShowHideVisibilityHandler?.updatePlaybackPosition(position)
            }
        }
    }

    /**
     * repeat_flag is used directly as the index into the repeat submenu, so it must stay within
     * that submenu's item count. The audio item is kept for later onRenderedFirstFrame calls.
     */
    override fun onPrepareMenu(menu: Menu?) {
        val backgroundPlayItem = menu?.findItem(FensterR.id.backgrndplay)
        val screenShotItem = menu?.findItem(FensterR.id.screen_shot)
        if (isStreamBasedVideo) {
            backgroundPlayItem?.isVisible = false
            screenShotItem?.isVisible = false
        } else {
            backgroundPlayItem?.isVisible = true
            screenShotItem?.isVisible = true
            backgroundPlayItem?.isChecked = isBackgroundVideoPlay
        }
        if (ThemeAppUtils.isScreenshotHidden()) {
            val screenShot = menu?.findItem(FensterR.id.screen_shot)
            if (screenShotItem != null && screenShot != null) {
                screenShot.isVisible = false
            }
        }
        val repeatItem = menu?.findItem(FensterR.id.repeatOption)
        if (repeatItem != null && repeatItem.subMenu != null) {
            repeatItem.subMenu!!.getItem(repeat_flag).isChecked = true
        }
        mAudioTracks = menu?.findItem(FensterR.id.audio_track2)
    }

    override fun setIsBackgroundVideoPlay(b: Boolean) {
        isBackgroundVideoPlay = b
    }

    /**
     * Treats progress as thousandths of the duration: a duration of 120000 ms with progress 250
     * seeks to 30000. It updates the time labels. When the controller has a view model, it grabs a
     * preview frame on the IO dispatcher and publishes it on the main thread.
     * MediaMetadataRetriever takes microseconds, hence the ×1000. A failed grab is ignored, and
     * the previous bitmap is published again.
     */
    override fun onProgressChangeOfSeekBar(progress: Long) {
        if (mPlayer != null) {
            val seekPosition = mPlayer!!.duration * progress / 1000
            mPlayer?.seekTo(seekPosition)
            val duration = getDuration()
            val seekTime = TimeFormatter.formatTime(mPlayer!!.currentPosition)
            val totalTime = TimeFormatter.formatTime(duration)
            mShowHideVisibilityHandler?.updateSeekTime(seekTime, totalTime)
            if (controller != null && controller.mBinding.viewModel != null) {
                controller.mBinding.viewModel?.setCurrentTimeText(seekPosition)
                val currentPosition: Long = mPlayer?.currentPosition!!
                // While a grab runs, further seek-bar moves update only the labels, so previews
                // lag behind fast drags.
                if (!isThumbnailLoading) {
                    isThumbnailLoading = true
                    launch {
                        // load the seek preview frame off the main thread
                        val operation = async(Dispatchers.IO) {
                            try {
                                val retriever = MediaMetadataRetriever()
                                try {
                                    retriever.setDataSource(mVideosList[mCurrentIndex].file_path)
                                    mThumbnailImage = retriever.getFrameAtTime(currentPosition * 1000)
                                } finally {
                                    retriever.release()
                                }
                            } catch (e: Exception) {
                            }
                        }
                        operation.await()
                        withContext(Dispatchers.Main) {
                            isThumbnailLoading = false
                            getController()?.mBinding?.viewModel?.thumbnail?.set(mThumbnailImage)
                        }
                    }
                }
            }
        }
    }

    override fun goToNextVideo() {
        playNext()
    }

    override fun setCurrentIndex(index: Int) {
        mCurrentIndex = index
    }

    /**
     * Clears the resume point. The -1 window makes later prepares start from the beginning and
     * skips the seek after prepare.
     */
    override fun resetPlaybackPosition() {
        mCurrentWindow = -1
        mPlayBackPosition = -9223372036854775807L
        mShowHideVisibilityHandler?.updatePlaybackPosition(-9223372036854775807L)
    }

    override fun openPlaylist() {
        ExoPlayerDataHolder.setVideoList(mVideosList)
        mShowHideVisibilityHandler?.showPlaylist()
    }

    /**
     * Adds millis to the current position with no upper clamp here. skipBackwardAction, by
     * contrast, stops at 0.
     */
    override fun skipForwardAction(millis: Long) {
        if (mPlayer != null) {
            val mCurrentPosition = mPlayer!!.currentPosition + millis
            mPlayer?.seekTo(mCurrentPosition)
            val duration = getDuration()
            val videoDuration = TimeFormatter.formatTime(mPlayer!!.currentPosition)
            val totalDuration = TimeFormatter.formatTime(duration)
            mShowHideVisibilityHandler?.updateSeekTime(videoDuration, totalDuration)
        }
    }

    override fun setControllerVisibility(visibility: Int) {
        mShowHideVisibilityHandler?.onControllerVisibilityChange(visibility)
    }

    /**
     * Flips and persists IS_BACKGROUND_PLAY; only enabling it also calls onBackgroundPlayEnabled.
     */
    override fun toggleBackgroundPlay() {
        isBackgroundVideoPlay = !isBackgroundVideoPlay
        PreferenceUtils.putBoolean("IS_BACKGROUND_PLAY", isBackgroundVideoPlay)
        if (isBackgroundVideoPlay) {
            mShowHideVisibilityHandler?.setBackgroundPlayChecked(true)
            mShowHideVisibilityHandler?.onBackgroundPlayEnabled()
        } else {
            mShowHideVisibilityHandler?.setBackgroundPlayChecked(false)
        }
    }

    override fun setUserSeeking(seeking: Boolean) {
        isUserSeeking = seeking
    }

    /**
     * 0 when no player exists.
     */
    val audioSessionId: Int
        get() = mPlayer?.audioSessionId ?: 0

    override fun setVisibilityHandler(handler: ScreenUiListener?) {
        mShowHideVisibilityHandler = handler
    }

    override fun setMirror(matrix: Matrix) {
        player_view?.invalidate()
    }

    /**
     * Example: at position 4000, skipping back 10000 gives -6000, which is clamped to 0.
     */
    override fun skipBackwardAction(millis: Long) {
        if (mPlayer != null) {
            var mCurrentPosition = mPlayer!!.currentPosition - millis
            if (mCurrentPosition < 0) mCurrentPosition = 0
            mPlayer?.seekTo(mCurrentPosition)
            val duration = getDuration()
            val videoDuration = TimeFormatter.formatTime(mPlayer!!.currentPosition)
            val totalDuration = TimeFormatter.formatTime(duration)
            mShowHideVisibilityHandler?.updateSeekTime(videoDuration, totalDuration)
        }
    }

    /**
     * Reflects playWhenReady, so it is also true while buffering or before a source is prepared.
     */
    val isPlaying: Boolean
        get() = mPlayer?.playWhenReady ?: false

    /**
     * Rebuilds the player from scratch. It releases any old player and creates an adaptive track
     * selector that prefers English audio, a renderers factory with decoder fallback, the data
     * source factory and the player. It then wires them to the controller and view and loads the
     * current entry. Subtitle styling and mirroring are applied last, once the view has the new
     * player.
     */
    override fun initializePlayer() {
        if (mPlayer != null) {
            mPlayer?.removeListener(this as Player.EventListener)
            mPlayer?.release()
            mPlayer = null
        }

        controller?.updateOverlayVisibility(repeat_flag)
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()

        var trackSelectorParameters: DefaultTrackSelector.Parameters?
        val builder: DefaultTrackSelector.ParametersBuilder = DefaultTrackSelector.ParametersBuilder(mContext)
        builder.setRendererDisabled(2, isDefaultSubtitleChecked)
        val newTrackSelectorParameters: DefaultTrackSelector.Parameters = builder.build()

        mTrackSelector = DefaultTrackSelector(mContext, videoTrackSelectionFactory)
        try {
            //lets load eng audio if that available, else fall back to the default parameters
            if (mTrackSelector?.parameters != null) {
                trackSelectorParameters = mTrackSelector?.parameters
                mTrackSelector?.setParameters(
                    trackSelectorParameters!!.buildUpon().setPreferredAudioLanguage("eng")
                )
            }
        } catch (e: Exception) {
            mTrackSelector?.setParameters(newTrackSelectorParameters)
        }

        val mBuiltRenderFactory = DefaultRenderersFactory(mContext, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
        mBuiltRenderFactory.setEnableDecoderFallback(true)

        val listx = ExoPlayerDataHolder.getVideoList()
        if (listx != null && listx.size > 0) {
            firstVideoFilePath = listx[0].file_path
        }

        // Must exist before loadCurrentVideo below, since createMediaSource and addSubtitleAndPlay
        // dereference it.
        dataSourceFactory = DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "exoplayer_rox_agent"))

        mPlayer = SimpleExoPlayer.Builder(mContext, mBuiltRenderFactory)
            .setTrackSelector(mTrackSelector!!).build()
        controller?.setVideoControllerStateListener(this)
        controller?.setUiUpdateStateListener(mShowHideVisibilityHandler)
        controller?.setMediaPlayer(mPlayer!!)
        player_view?.player = mPlayer
        player_view?.setControllerVisibilityListener(this)
        // The built-in controls are turned off; controls come from the CustomController given the
        // player above.
        player_view?.useController = false
        // Set before loadCurrentVideo, so the new source starts as soon as it is ready.
        mPlayer?.playWhenReady = true
        loadCurrentVideo()
        controller?.mBinding?.viewModel?.initialize()
        applyFontSubtitleSettings()
        applyVideoMirrorEffect()
    }

    // playback states: 2 buffering, 3 ready, 4 ended
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The loading dialog is shown and hidden only for network streams: buffering shows it, and
        // every other state closes it. STATE_ENDED runs onPlaybackEnded for local files and
        // streams alike.
        if (playbackState == Player.STATE_BUFFERING) {
            if (isStreamBasedVideo) showLoadingDialog()
        } else if (playbackState == Player.STATE_READY) {
            if (isStreamBasedVideo) dismissLoadingDialog()
        } else if (isStreamBasedVideo) {
            dismissLoadingDialog()
        }
        if (playbackState == Player.STATE_ENDED) {
            onPlaybackEnded()
        }
    }

    override fun setSkipResumeMessage(skip: Boolean) {
        skipResumeMessage = skip
    }

    override fun setPlaybackSpeed(playbackSpeed: Float) {
        // Speeds outside the range (0, 2.1) are ignored: 2.0 applies, while 2.5 and 0 do nothing.
        if (mPlayer != null && playbackSpeed > 0.0f && playbackSpeed < 2.1f) {
            val playbackParameters: PlaybackParameters = PlaybackParameters(playbackSpeed)
            mPlayer?.setPlaybackParameters(playbackParameters)
        }
    }

    override fun updateProgressPercent(percent: Int) {
        mShowHideVisibilityHandler?.updateProgress(percent)
    }

    override fun getSoftwareDecoder(): Boolean {
        return isSoftwareDecoder
    }

    // error types: 0 source, 1 renderer, 2 unexpected
    override fun onPlayerError(e: ExoPlaybackException) {
        // Network streams report to StreamErrorListener. Local files get one retry through
        // setUseSoftwareDecoder while resumeVideoFlag is 0 and are reported to
        // PlaybackErrorListener after that. Unexpected errors skip the retry. Renderer errors
        // reach the retry logic only when a message could be built from the cause. Any other type
        // gets nothing more than the analytics event.
        PlayerStatus.isVideoPlaying = false
        if (mPlayer == null) {
            AnalyticsLogger.logEventParam(mContext, "EXO_PLAYER", "PLAYING_VIDEO", "PLAYER_NULL")
            return
        }
        AnalyticsLogger.logEventParam(mContext, "EXO_PLAYER", "PLAYING_VIDEO", "ERROR_IN_PLAYING")
        var errorString: String? = null
        if (e.type == 0) {
            try {
                if (isStreamBasedVideo) {
                    PlayerStatus.isVideoPlaying = false
                    dismissLoadingDialog()
                    lockListener?.onStreamError()
                    return
                }
                if (resumeVideoFlag == 0) {
                    setUseSoftwareDecoder()
                } else {
                    notifyPlaybackFailed()
                }
                return
            } catch (ex: Exception) {
                Log.e("Exception", ex.toString())
            }
        }
        if (e.type == 2) {
            try {
                if (isStreamBasedVideo) {
                    dismissLoadingDialog()
                    lockListener?.onStreamError()
                    return
                }
                notifyPlaybackFailed()
                return
            } catch (ex: Exception) {
                Log.e("Exception", ex.toString())
            }
        }
        if (e.type == 1) {
            try {
                val cause: Exception = e.rendererException
                errorString = if (cause is MediaCodecRenderer.DecoderInitializationException) {
                    mContext.getString(R.string.error_instantiating_decoder, cause.codecInfo?.name)
                } else {
                    cause.toString()
                }
            } catch (ex: Exception) {
            }
        }
        if (errorString != null) {
            if (isStreamBasedVideo) {
                dismissLoadingDialog()
                lockListener?.onStreamError()
                return
            }
            if (resumeVideoFlag == 0) {
                setUseSoftwareDecoder()
            } else {
                notifyPlaybackFailed()
            }
        }
    }

    /**
     * Returns 0 without a player: the !! throws, the general catch logs it, and the initial 0 is
     * returned.
     */
    fun getDuration(): Long {
        var duration: Long = 0
        try {
            duration = mPlayer!!.duration
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return 0
        } catch (e: java.lang.Exception) {
            CrashReporter.logException(Throwable("Player get duration function crashed", e))
        }
        return duration
    }

    override fun goToPreviousVideo() {
        playPrevious()
    }

    override fun onVisibilityChange(visibility: Int) {
        mShowHideVisibilityHandler?.onControllerVisibilityChange(visibility)
    }

    fun getController(): CustomController? {
        return controller
    }

    override fun pause() {
        mPlayer?.playWhenReady = false
    }

    override fun play() {
        mPlayer?.playWhenReady = true
    }

    override fun setRepeatMode(repeatMode: Int) {
        repeat_flag = repeatMode
    }

    /**
     * Reloads the current entry from the point it has reached. resumePosition is raised around
     * initializePlayer so that loadResumePosition keeps the value savePosition just stored.
     */
    override fun setPlaybackPosition(position: Int, resume: Boolean) {
        resumePosition = resume
        savePosition()
        initializePlayer()
        resumePosition = false
    }

    override fun setVolume(volume: Float) {
        mPlayer?.volume = volume
    }

    /**
     * A network stream that finishes stores a 0 bookmark under NetWorkStreamFile and is marked
     * completed, so later saves record 0; a local file saves its current position. History and the
     * entry bookmark are then written. With repeat NONE, the next entry plays only if AUTO_PLAY is
     * on (default true). Otherwise the loop preference chooses between repeatVideo and
     * playNextOnCompletion.
     */
    fun onPlaybackEnded() {
        if (mPlayer != null) {
            mShowHideVisibilityHandler?.setControlsVisibility(View.GONE)
            if (isStreamBasedVideo && mCurrentIndex < mVideosList.size) {
                isVideoCompleted = true
                val json = Gson().toJson(BookmarkEntry(mVideosList[mCurrentIndex].file_path, 0L))
                mShowHideVisibilityHandler?.updatePlaybackPosition(0)
                PreferenceUtils.putString("NetWorkStreamFile", json)
            } else {
                savePosition()
            }
            if (!isPassedHistory && mCurrentIndex < mVideosList.size) {
                VideoHistoryDbUtility.savePlayedVideoInDB(
                    mVideosList[mCurrentIndex], false, false
                )
            }
            if (resumeEnabledCheck() && mCurrentIndex < mVideosList.size) {
                SaveBookmarkTask(
                    mContext, mVideosList[mCurrentIndex], mPlayBackPosition
                ).execute()
                mVideosList[mCurrentIndex].lastPlayedDuration = mPlayBackPosition
            }

            val autoPlayEnabled = PreferenceUtils.getBooleanWithDefault("AUTO_PLAY", true)
            val isRepeat = VideoPlaybackUtils.isLoopEnabled(mContext)
            // repeatVideo checks isRepeatEnabled, so the flag is refreshed from the loop
            // preference before the choice is made.
            isRepeatEnabled = isRepeat
            if (repeat_flag == RepeatMode.NONE) {
                if (autoPlayEnabled) {
                    playNextOnCompletion()
                } else {
                    mShowHideVisibilityHandler?.onPlaylistCompleted()
                }
            } else if (isRepeat) {
                repeatVideo()
            } else {
                playNextOnCompletion()
            }
        }
    }

    override fun showTrackSelectionDialog(supportFragmentManager: FragmentManager) {
        var isTrackDialogShowing = true
        // Nothing is shown before initializePlayer has created a track selector.
        val trackSelector = mTrackSelector
        if (trackSelector != null) {
            TrackSelectionDialog.createForTrackSelector(
                trackSelector,
                DialogInterface.OnDismissListener { isTrackDialogShowing = false },
                isDefaultSubtitleChecked
            ).show(supportFragmentManager, null)
        }
    }

    override fun setPaused(paused: Boolean) {
        mIsPaused = paused
    }

    /**
     * Wraps out-of-range positions: with 5 entries, -1 or -3 becomes 4, and 5 or 9 becomes 0. The
     * stream check below uses the type of the previously loaded entry.
     */
    override fun playVideoAt(position: Int) {
        mCurrentIndex = position
        if (position < 0) {
            mCurrentIndex = mVideosList.size - 1
        }
        if (mCurrentIndex == mVideosList.size || mCurrentIndex > mVideosList.size) {
            mCurrentIndex = 0
        }
        mShowHideVisibilityHandler?.onCurrentIndexChanged(mCurrentIndex)
        if (mVideosList.isNotEmpty()) {
            if (!isStreamBasedVideo) {
                loadCurrentVideo()
            } else {
                resources.showToastRes(R.string.playing_video)
            }
        }
    }

    /**
     * Clamps to getDuration before seeking: a duration of 60000 with pos 75000 seeks to 60000. The
     * labels are built before the player check, so without a player getDuration returns 0 and the
     * handler still receives labels for position 0 and duration 0.
     */
    override fun seekTo(pos: Long) {
        val duration = getDuration()
        var mCurrentPosition = pos
        if (mCurrentPosition > duration) mCurrentPosition = duration
        val videoDuration = TimeFormatter.formatTime(mCurrentPosition)
        val totalDuration = TimeFormatter.formatTime(duration)
        if (mPlayer != null) {
            mPlayer?.seekTo(mCurrentPosition)
            if (controller != null && controller.mBinding.viewModel != null) {
                controller.mBinding.viewModel?.setSeekProgress(mPlayer!!.duration)
            }
        }
        mShowHideVisibilityHandler?.updateSeekTime(videoDuration, totalDuration)
    }

    override fun setSubtitleTextView(subsBox: TextView) {
        mSubtitleView = subsBox
    }

    /**
     * Stores an externally chosen position and seeks to it at once in the saved window. When
     * mCurrentWindow is -1, no seek happens.
     */
    override fun setPlayPosition(mCurrentPosition: Long) {
        mPlayBackPosition = mCurrentPosition
        mShowHideVisibilityHandler?.updatePlaybackPosition(mCurrentPosition)
        restoreSubtitleStateWithDelay()
    }

    /**
     * Decides by playWhenReady rather than by actual playback, and logs an analytics event for
     * each direction. Resuming also notifies the handler.
     */
    override fun togglePlayPause() {
        if (mPlayer != null) {
            if (mPlayer!!.playWhenReady) {
                AnalyticsLogger.logEventParam(mContext, "AllVideos_Pause", "AllVideos_Pause", "AllVideos_Pause")
                mPlayer?.playWhenReady = false
            } else {
                AnalyticsLogger.logEventParam(mContext, "AllVideos_Play", "AllVideos_Play", "AllVideos_Play")
                mShowHideVisibilityHandler?.onPlayResumed()
                mPlayer?.playWhenReady = true
            }
        }
    }

    override fun setSubtitleView(subsBox: SubtitleViewIJK) {
    }

    val mPlayerView: IjkVideoView?
        get() = null

    // The controller overlay's commands (PlayerControl): playback ones act here, screen ones go
    // to the screen through the visibility handler.
    override fun togglePlayback() {
        togglePlayPause()
    }

    override fun previewSeek(progress: Int) {
        onProgressChangeOfSeekBar(progress.toLong())
    }

    override fun skipForward(millis: Long) {
        skipForwardAction(millis)
    }

    override fun skipBackward(millis: Long) {
        skipBackwardAction(millis)
    }

    override fun skipToNext() {
        goToNextVideo()
    }

    override fun skipToPrevious() {
        goToPreviousVideo()
    }

    /**
     * The matrix is applied only to a TextureView surface; for other surfaces, only the view is
     * invalidated.
     */
    override fun setTransformMatrix(matrix: Matrix) {
        val surface = player_view?.videoSurfaceView
        if (surface is TextureView) {
            surface.setTransform(matrix)
        }
        setMirror(matrix)
    }

    override fun setScaleMode(mode: Int) {
        player_view?.resizeMode = mode
        mShowHideVisibilityHandler?.setScaleMode(mode)
    }

    override fun setRequestedOrientation(mode: Int) {
        mShowHideVisibilityHandler?.requestOrientation(mode)
    }

    override fun setControlsVisibility(visibility: Int) {
        mShowHideVisibilityHandler?.setControlsVisibility(visibility)
    }

    override fun updateOverlayVisibility(visibility: Int) {
        mShowHideVisibilityHandler?.updateOverlayVisibility(visibility)
    }

    override fun showSubtitleSelector() {
        mShowHideVisibilityHandler?.showSubtitleSelector()
    }

    override fun openFloatingPlayer() {
        // The position is saved before the handler switches, so mPlayBackPosition holds the point
        // reached.
        savePosition()
        mShowHideVisibilityHandler?.openFloatingPlayer()
    }

    override fun startBackgroundPlay() {
        // Toggles rather than enables, so calling it while background play is on turns it off.
        toggleBackgroundPlay()
    }

    // picks a random index, avoiding the previous one when more than one item exists
    private class RandomIndexGenerator {
        /**
         * Starts at 0, so with more than one item the first pick is never 0.
         */
        private var lastIndex = 0
        private val random = Random()

        /**
         * Redraws until the value differs from the last pick: with size 3 after a 1, it returns 0
         * or 2. Size 1 always returns 0. A size of 0 or less returns 0 without drawing or updating
         * lastIndex.
         */
        fun nextIndex(size: Int): Int {
            if (size > 0) {
                var nextInt: Int
                do {
                    nextInt = random.nextInt(size)
                } while (nextInt == lastIndex && size > 1)
                lastIndex = nextInt
                return nextInt
            }
            return 0
        }
    }
}
