/*
 * Plays a video with an IjkMediaPlayer drawn onto this view's surface texture, and reports
 * progress to a PlayStateListener and a PlayerControls listener. playVideo stores the uri and
 * start position, and openVideo builds the player only once both the uri and a surface texture
 * exist, so whichever of playVideo or onSurfaceTextureAvailable comes second opens the stream.
 * playerState follows the player's real state, while targetState records what start and pause
 * asked for; onPrepared and the surface resize callback read targetState and seekWhenPrepared to
 * finish requests made before the player was ready. After each open, equalizer, bass boost and
 * virtualizer effects are taken from a cache by audio session and set from saved preferences.
 */
package com.velvodor.fenster.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.audio.AuxEffectInfo;
import com.google.android.exoplayer2.util.Util;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.controller.VideoMediaController;
import com.velvodor.fenster.play.PlayStateListener;
import com.velvodor.fenster.play.PlayerControl;
import com.velvodor.fenster.PlayerControls;
import com.velvodor.fenster.base.BaseVideoView;
import com.velvodor.fenster.base.VideoMeasurer;
import com.ixrovel.themelibrary.AudioEffectsCache;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends BaseVideoView implements PlayerControl {

	private static final long TEN_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(10);

	private static final EmptyCallback EMPTY_CALLBACK = new EmptyCallback() {
	};

	@Nullable
	private PlayStateListener playStateListener;
	@Nullable
	private PlayerControls playerListener;
	/**
	 * Decoded video dimensions: onMeasure sizes the view from them, and the surface resize
	 * callback compares them with the new surface size.
	 */
	private VideoSizeInfo videoSizeInfo = new VideoSizeInfo();

	/**
	 * A copy-on-write set lets setVolume iterate while listeners are added; entries may be null,
	 * and setVolume skips those.
	 */
	private CopyOnWriteArraySet<AudioListener> volumeListeners = new CopyOnWriteArraySet<>();
    private float volume;

	private AudioAttributes audioAttributes;
	private IjkMediaPlayer mediaPlayer = null;
	private AlertDialog errorDialog;
	private VideoMediaController mediaController;
	private IMediaPlayer.OnPreparedListener onPreparedCallback;
	private IMediaPlayer.OnInfoListener onInfoCallback;
	/**
	 * Player state as last written: 1 by openVideo after prepareAsync, 2 in onPrepared, 3 by
	 * start, 4 by pause, 5 on completion, -1 on error, and 0 on release or stop.
	 */
	private int playerState = 0;
	/**
	 * Requested state, written by start and pause even before the player is prepared, so
	 * onPrepared and the surface resize callback can carry out the request later.
	 */
	private int targetState = 0;
	/**
	 * Held in milliseconds: startPlayback multiplies its seconds by 1000, so a start at 90 s is
	 * stored as 90000; a value of 0 means no seek is pending.
	 */
	private int seekWhenPrepared; // record the seek time, do seek when prepared.

	/**
	 * Last percentage reported by the buffering callback; getBufferPercentage returns it only
	 * while a player exists.
	 */
	private int bufferPercentage;
	/**
	 * Ties the player's lifetime to the texture: a new texture opens the player, and a destroyed
	 * one releases it.
	 */
	private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
			// Restarts playback only if start was requested and the new surface size matches the
			// video, seeking first to any pending position.
			boolean isValidState = (targetState == 3);
			boolean hasValidSize = videoSizeInfo.matchesSize(width, height);
			if (mediaPlayer != null && isValidState && hasValidSize) {
				if (seekWhenPrepared != 0) {
					seekTo(seekWhenPrepared);
				}
				start();
			}
		}

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
			// Storing the texture before openVideo matters, because openVideo returns early
			// without one; if playVideo ran earlier, this call is what starts the stream.
			surfaceTexture = st;
			openVideo();
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			// The field is cleared first so that openVideo declines until a new texture arrives;
			// releaseMediaPlayer(true) also resets targetState, so the next prepare will not start
			// playback by itself.
			surfaceTexture = null;
			hideMediaController();
			releaseMediaPlayer(true);
			if (playerSurface != null) {
				playerSurface.release();
				playerSurface = null;
			}
			// Returning true tells TextureView to release the texture itself.
			return true;
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			// Runs for every frame, so layout and redraw are requested on each update.
			surfaceTexture = surface;
			requestLayout();
			invalidate();
		}
	};
	private Uri videoUri;
	private Map<String, String> videoHeaders;
	public SurfaceTexture surfaceTexture;
	/**
	 * Surface wrapper around surfaceTexture that is handed to the player; openVideo releases the
	 * old one before wrapping the current texture again.
	 */
	private Surface playerSurface;
	private String streamTitle  = "";
	private boolean pendingAudioUpdate;
	private int audioSessionId;
	private boolean canPause;
	private boolean canSeekBack;
	private boolean canSeekForward;
	private int decodeMode = 0;
	private Handler handler;
	private BassBoost bassBoost;
	private Virtualizer virtualizer;
	private Equalizer equalizer;
	private AnalyticsCollector defaultAudioSink;
	short minBandLevel;

	/**
	 * Only this constructor fills the volume listener set, sets the volume to 1 and sets the
	 * default audio attributes.
	 */
	public IjkVideoView(Context context) {
		super(context);
		initVideoView();
		volumeListeners = new CopyOnWriteArraySet<>();
		volumeListeners.add(defaultAudioSink);
		volume = 1f;
		audioAttributes = AudioAttributes.DEFAULT;
	}

	public void addVolumeListener(@NonNull AudioListener listener) {
		volumeListeners.add(listener);
	}

	/**
	 * The three-argument constructor already runs initVideoView; this one then replaces
	 * videoSizeInfo and runs it a second time, which makes a new Handler and registers the
	 * listeners again.
	 */
	public IjkVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		videoSizeInfo = new VideoSizeInfo();
		initVideoView();
	}

	public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initVideoView();
	}

    /**
     * Acts only when the EQ_ENABLED preference reads 0 and a bass boost exists; a saved strength
     * of 500 is applied as 500, while a saved 0 or a negative value falls back to 10.
     */
    private void applyBassBoostSettings(Context context) {
        int currentState = PrefUtils.getInt(context, "EQ_ENABLED");
        if (currentState == 0 && bassBoost != null) {
            int savedTier = PrefUtils.getInt(MyApplication.getInstance(), PrefUtils.BASS_BOOST_KEY);
            if (savedTier > 0) {
                bassBoost.setStrength((short) savedTier);
            } else {
                bassBoost.setStrength((short) 10);
            }
            bassBoost.setEnabled(true);
        } else {
            com.google.android.exoplayer2.util.Log.d("DEBUG", "DEBUG");
        }
    }

	/**
	 * Needs both a player and a controller, so it is called from openVideo and from
	 * setMediaController, and whichever runs later makes the link; the controller is enabled only
	 * in a playback state.
	 */
	private void attachMediaController() {
		if (mediaPlayer != null && mediaController != null) {
			mediaController.setMediaPlayer(this);
			mediaController.setState(playerState);
			mediaController.setEnabled(isInPlaybackState());
		}
	}

	/**
	 * Called from setDecodeMode when the mode is 1, which openVideo runs before prepareAsync so
	 * the options apply to this prepare; the caller has already checked mediaPlayer for null.
	 */
	private void configureMediaCodecOptions() {
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 60);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
	}

	/**
	 * Without a window token the view is detached, and the method returns without notifying
	 * anyone; otherwise any dialog still on screen is dismissed and the error code goes to the
	 * listeners.
	 */
	private void showErrorDialog(int errorCode) {
		if (getWindowToken() == null) {
			return;
		}
		if (errorDialog != null && errorDialog.isShowing()) {
			Log.d("TextureVideoView", "Dismissing last error dialog for a new one");
			errorDialog.dismiss();
		}
		Log.d("Error ", "" + errorCode);
		notifyError(errorCode);
	}

	private boolean hasPlayStateListener() {
		return playStateListener != null;
	}

	private void hideMediaController() {
		if (mediaController != null) {
			mediaController.hide();
		}
	}

	/**
	 * The 0x0 size makes onMeasure wait for real dimensions, focus lets onKeyDown receive keys,
	 * and internalInfoListener becomes the target that onInfoListener forwards to.
	 */
	private void initVideoView() {
		videoSizeInfo.setVideoSize(0, 0);
		handler = new Handler();
		setSurfaceTextureListener(surfaceTextureListener);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		playerState = 0;
		targetState = 0;
		setOnInfoListener(internalInfoListener);
	}

	public void setAuxEffectInfo(@NonNull AuxEffectInfo info) {
	}

	public void setAudioAttributes(@NonNull AudioAttributes audioAttributes) {
		setAudioAttributesInternal(audioAttributes, false);
	}

	/**
	 * Effects are looked up by audio session; if a lookup throws, the fields keep their earlier
	 * values, which may be null, so callers check each one for null.
	 */
	private void initAudioEffects(int sessionId) {
		try {
			equalizer = AudioEffectsCache.getEqualizer(sessionId);
			bassBoost = AudioEffectsCache.getBassBoost(sessionId);
			virtualizer = AudioEffectsCache.getVirtualizer(sessionId);
		} catch (Exception e) {
		}
	}

	private void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
		onInfoCallback = onInfoListener;
	}

	/**
	 * True only with a player whose state is not -1, 0 or 1, which first happens when onPrepared
	 * sets 2; position, duration, seek, start and pause are all gated on it.
	 */
	private boolean isInPlaybackState() {
		return mediaPlayer != null && playerState != -1 && playerState != 0 && playerState != 1;
	}

	private boolean isPlayStateListenerMissing() {
		return !hasPlayStateListener();
	}

	private boolean isPlaybackUnavailable() {
		return videoUri == null || surfaceTexture == null;
	}

	/**
	 * Each successful call releases any existing player and builds a new one: data source,
	 * surface, callbacks, options, then prepareAsync, the state change to 1, the controller link
	 * and the audio effects.
	 */
	private void openVideo() {
		if (mediaPlayer == null) {
			mediaPlayer = new IjkMediaPlayer();
		}
		// Without both a uri and a texture nothing can play yet; registering the listener again
		// keeps onSurfaceTextureAvailable able to call back here once the texture exists.
		if (isPlaybackUnavailable()) {
			setSurfaceTextureListener(surfaceTextureListener);
			return;
		}
		// Asks other music players to pause before this one takes the audio stream.
		pauseMusicService();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = null;
		boolean isMediaPlayerAvailable = mediaPlayer != null;
		if (!isMediaPlayerAvailable) {
			try {
				mediaPlayer = new IjkMediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(getContext(), videoUri);
			} catch (IOException e) {
				e.printStackTrace();
				// After an IO failure both states become -1 and the listeners are told about
				// MEDIA_ERROR_IO; videoUri is non-null here because of the check above.
				mediaPlayer.release();
				mediaPlayer = null;
				playerState = -1;
				targetState = -1;
				notifyError(IMediaPlayer.MEDIA_ERROR_IO);
				return;
			} catch (Exception e) {
				// Other exceptions are only reported, and setup goes on with whatever player
				// object exists.
				CrashReporter.logException(new Throwable("Lib IJK player issue ", e));
			}
			if (mediaPlayer != null) {
				mediaPlayer.setScreenOnWhilePlaying(true);
				if (playerSurface != null) {
					playerSurface.release();
				}
				playerSurface = new Surface(surfaceTexture);
				mediaPlayer.setSurface(playerSurface);
				// Posted through the handler so the layout request runs on a later pass of the
				// message loop, after this setup has finished.
				handler.post(new Runnable() {
					@Override
					public void run() {
						requestLayout();
					}
				});
				// Callbacks are attached before prepareAsync so the prepared, error and info
				// events of this prepare reach this view.
				mediaPlayer.setOnPreparedListener(onPreparedListener);
				mediaPlayer.setOnCompletionListener(onCompletionListener);
				mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
				mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
				mediaPlayer.setOnErrorListener(onErrorListener);
				mediaPlayer.setOnInfoListener(onInfoListener);
				// Clearing the size makes onMeasure ignore the previous video until the
				// size-change callback reports the new one.
				boolean hasVideoSizeInfo = videoSizeInfo != null;
				if (hasVideoSizeInfo) {
					videoSizeInfo.videoHeight = 0;
					videoSizeInfo.videoWidth = 0;
				}
				mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
				mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0L);
				mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0L);
			    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
				setDecodeMode(decodeMode);
				mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
				// start-on-prepared is set to 0 here, and onPrepared then starts playback only
				// when targetState asks for it.
				mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0L);
				mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
				mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
				// An IllegalStateException from prepareAsync is swallowed, and the state is still
				// set to 1 below.
				try {
					mediaPlayer.prepareAsync();
				} catch (IllegalStateException e) {
				}
				playerState = 1;
				attachMediaController();
				// Effects are bound to this player's audio session and then set from the saved
				// preferences.
				initAudioEffects(mediaPlayer.getAudioSessionId());
				setEqualizerOnPlayer(getContext());
			} else {
				// Reached when building the player threw something other than an IOException,
				// which leaves the field null.
				Toasty.normal(getContext(), "Error in playing video").show();
			}
		}
	}

	/**
	 * True when not playing and either a seek was pending or the position is already past 0; a
	 * pending seek of 30000 ms while paused gives true, so onPrepared keeps the controller on
	 * screen.
	 */
	private boolean shouldResumeAfterPrepare(int seekPosition) {
		return !isPlaying() && (seekPosition != 0 || getCurrentPosition() > 0);
	}

	/**
	 * Passing true also clears targetState, so a later prepare will not start playback; exceptions
	 * from release are logged and ignored.
	 */
	private void releaseMediaPlayer(boolean canResume) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
				playerState = 0;
				if (canResume) {
					targetState = 0;
				}
			}
		}catch(Exception e){
			Log.d("Issue in release player","player release issue for Fenster video view");
		}
	}

	/**
	 * Both listeners receive the same code together with the path of the current uri.
	 */
	private void notifyError(final int errorCode) {
		if (hasPlayStateListener()) {
			playStateListener.onError(errorCode, videoUri.getPath());
		}
		if (playerListener != null) {
			playerListener.onError(errorCode, videoUri.getPath());
		}
	}

	public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorCallback) {
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionCallback) {
	}

	/**
	 * If no texture exists yet, openVideo returns early and the surface callback opens the stream
	 * later using the stored uri and seek.
	 */
	private void startPlayback(final Uri videoUrl, final Map<String, String> headers, int videoPositionInSeconds) {
		Log.e("TextureVideoView", "start playing: " + videoUrl);
		videoUri = videoUrl;
		videoHeaders = headers;
		seekWhenPrepared = videoPositionInSeconds * 1000;
		openVideo();
		requestLayout();
		invalidate();
	}

	private void showMediaController() {
		if (mediaController != null) {
			mediaController.show();
		}
	}

	private void showControllerNoTimeout() {
		if (mediaController != null) {
			mediaController.show(0);
		}
	}

	private void pauseMusicService() {
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		getContext().sendBroadcast(intent);
	}

	/**
	 * Returns 0 when no player exists.
	 */
	@Override
	public int getBufferPercentage() {
		if (mediaPlayer != null) {
			return bufferPercentage;
		}
		return 0;
	}

	/**
	 * Milliseconds from the player narrowed to int; 0 outside a playback state.
	 */
	@Override
	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return (int) mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * Integer division truncates, so 1999 ms reports 1.
	 */
	public int getCurrentPositionInSeconds() {
		return getCurrentPosition() / 1000;
	}

	public String getCurrentStream() {
		return videoUri.toString();
	}

	/**
	 * Outside a playback state this returns -1, which is not a real duration, where
	 * getCurrentPosition returns 0.
	 */
	@Override
	public int getDuration() {
		if (isInPlaybackState()) {
			return (int) mediaPlayer.getDuration();
		}
		return -1;
	}

	public AudioAttributes getAudioAttributes() {
		return audioAttributes;
	}

	public float getVolume() {
		return volume;
	}

	@Override
	public boolean isPlaying() {
		// Asks the player directly instead of reading playerState.
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		// Accessibility services see this view's own class name instead of the base class name.
		event.setClassName(IjkVideoView.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(IjkVideoView.class.getName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, volume, menu and call keys always go straight to super; other keys are handled
		// here only in a playback state with a controller attached.
		boolean skipAction = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL;
		if (isInPlaybackState() && skipAction && (mediaController != null)) {
			// Play/pause and headset-hook toggle playback: pausing shows the controller, starting
			// hides it.
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (mediaPlayer.isPlaying()) {
					pause();
					showMediaController();
				} else {
					start();
					hideMediaController();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
				if (!mediaPlayer.isPlaying()) {
					start();
					hideMediaController();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
				if (mediaPlayer.isPlaying()) {
					pause();
					showMediaController();
				}
				return true;
			} else {
				// Any other key shows the controller and still falls through to super.
				mediaController.show();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		VideoMeasurer videoMeasureHolder = videoMeasurer;
		videoMeasureHolder.setVideoSize(videoSizeInfo.videoWidth, videoSizeInfo.videoHeight);
		videoMeasureHolder.measure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(videoMeasureHolder.getMeasuredWidth(), videoMeasureHolder.getMeasuredHeight());
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		if (isInPlaybackState() && mediaController != null) {
			mediaController.show();
		}
		// Returns false so the trackball event is not consumed here.
		return false;
	}

	@Override
	public void pause() {
		// The player is paused only if it is playing, but targetState is set in every case so a
		// later onPrepared will not start playback.
		if (isInPlaybackState()) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playerState = 4;
				setKeepScreenOn(false);
			}
		}
		targetState = 4;
	}

	@Override
	public void seekTo(int milliseconds) {
		// Before the player is prepared the position is stored for onPrepared; because 0 means
		// nothing pending, a seek to 0 at that point is dropped.
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(milliseconds);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = milliseconds;
		}
	}

	@Override
	public void setAspectRatio(int aspectRatio) {
		VideoMeasurer videoMeasureRatio = videoMeasurer;
		if (videoMeasureRatio != null) {
			videoMeasureRatio.setAspectRatio(aspectRatio);
		}
		requestLayout();
	}

	public void setAudioAttributesInternal(@NonNull AudioAttributes audioAttributes, boolean ignoreTunneling) {
		if (pendingAudioUpdate) {
		}
	}

	/**
	 * The parameter hides the field, so this does not change what the next openVideo uses;
	 * playVideo sets the field. With no player it does nothing.
	 */
	public void setDecodeMode(int decodeMode) {
		if (mediaPlayer != null) {
			if (decodeMode == 1) {
				configureMediaCodecOptions();
			} else {
				// Any mode other than 1 sets framedrop and turns mediacodec off under option
				// category 4.
				mediaPlayer.setOption(4, "framedrop", 1L);
				mediaPlayer.setOption(4, "mediacodec", 0L);
			}
			mediaPlayer.setOnMediaCodecSelectListener(new IjkMediaPlayer.OnMediaCodecSelectListener() {
				@Override
				public String onMediaCodecSelect(IMediaPlayer iMediaPlayer, final String mimeType, final int profile, final int level) {
					// The toast is posted through the handler, and the codec choice itself is left
					// to the library's default selector.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toasty.normal(IjkVideoView.this.getContext(), "Codec " + mimeType + " - " + level + "- " + profile).show();
						}
					});
					return IjkMediaPlayer.DefaultMediaCodecSelector.sInstance.onMediaCodecSelect(iMediaPlayer, mimeType, profile, level);
				}
			});
		}
	}

	public void setMediaController(VideoMediaController controller) {
		// The current controller is hidden before it is replaced, so it does not stay on screen
		// unlinked.
		hideMediaController();
		mediaController = controller;
		attachMediaController();
	}

	public void setOnPlayStateListener(PlayStateListener listener) {
		// internalInfoListener returns early while this listener is null, so the PlayerControls
		// listener gets no first-frame or buffering events without it.
		playStateListener = listener;
	}

	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
		this.onPreparedCallback = onPreparedListener;
	}

	public void setPlayerListener(PlayerControls listener) {
		playerListener = listener;
	}

	public void setScaleType(ScaleType scaletype) {
		switch (scaletype.ordinal()) {
			default:
				break;
			case 1:
				break;

		}
	}

	public void setVolume(float newVolume) {
		// Clamped to 0..1, so 1.5 becomes 1.0; an unchanged value returns without telling the
		// listeners. Only the field and the listeners are updated here.
		float validatedVolume = Util.constrainValue(newVolume, 0.0f, 1.0f);
		if (volume == validatedVolume) {
			return;
		}
		volume = validatedVolume;
		notifyVolumeChanged();
		Iterator iterator = volumeListeners.iterator();
		while (iterator.hasNext()) {
			AudioListener volumeListener = (AudioListener) iterator.next();
            if (volumeListener != null) {
                volumeListener.onVolumeChanged(validatedVolume);
            }
		}
	}

	private void notifyVolumeChanged() {
	}

	@Override
	public void start() {
		// Same pattern as pause: the player starts only in a playback state, but the request is
		// recorded so onPrepared or the surface resize callback can start it later.
		if (isInPlaybackState()) {
			mediaPlayer.start();
			setKeepScreenOn(true);
			playerState = 3;
		}
		targetState = 3;
	}

	private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(IMediaPlayer mediaPlayer, int width, int height, int sarNum, int sarDen) {
			int videoWidth = mediaPlayer.getVideoWidth();
			int videoHeight = mediaPlayer.getVideoHeight();
			videoSizeInfo.setVideoSize(videoWidth, videoHeight);
			if (videoSizeInfo.hasSize()) {
				requestLayout();
			}
			invalidate();
		}

	};

	private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(IMediaPlayer mp) {
		}
	};

	private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(IMediaPlayer mediaPlayer) {
			playerState = 2;
			canPause = canSeekBack = canSeekForward = true;
			if (onPreparedCallback != null) {
				// Receives this view's player field, not the callback's argument.
				onPreparedCallback.onPrepared(IjkVideoView.this.mediaPlayer);
			}
			if (mediaController != null) {
				mediaController.setEnabled(true);
			}
			videoSizeInfo.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
			int seekToPosition = seekWhenPrepared;
			if (seekToPosition != 0) {
				seekTo(seekToPosition);
			}
			// A start requested earlier starts playback now; otherwise a paused,
			// already-positioned stream shows the controller with no timeout.
			if (targetState == 3) {
				start();
				showMediaController();
				return;
			}
			if (shouldResumeAfterPrepare(seekToPosition)) {
				showControllerNoTimeout();
			}
		}
	};

	private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(IMediaPlayer mp) {
			setKeepScreenOn(false);
			playerState = 5;
			targetState = 5;
			hideMediaController();
			if (playStateListener != null) {
				playStateListener.onCompleted();
			}
			if (playerListener != null) {
				playerListener.onCompleted();
			}
		}
	};

	private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
			if (onInfoCallback != null) {
				onInfoCallback.onInfo(mp, arg1, arg2);
			}
			return true;
		}
	};

	final private IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(final IMediaPlayer mp, final int info, final int extra) {
			if (isPlayStateListenerMissing()) {
				return false;
			}

			if (IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == info) {
				if (playStateListener != null) {
					playStateListener.onFirstFrameRendered();
					playStateListener.onPlay();
				}
				if (playerListener != null) {
					playerListener.onFirstFrameRendered();
					playerListener.onPlay();
				}
			}
			if (IMediaPlayer.MEDIA_INFO_BUFFERING_START == info) {
				if (playStateListener != null) {
					playStateListener.onBufferingStarted();
				}
				if (playerListener != null) {
					playerListener.onBufferingStarted();
				}
			}

			if (IMediaPlayer.MEDIA_INFO_BUFFERING_END == info) {
				if (playStateListener != null) {
					playStateListener.onPlay();
				}
				if (playerListener != null) {
					playerListener.onPlay();
				}
			}
			return false;
		}
	};

	private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
			Log.d("TextureVideoView", "Error: " + framework_err + "," + impl_err);
			if (playerState == -1) {
				Log.e("MEDIA PLAYER ERROR", "STATE_ERROR");
				return true;
			}
			playerState = -1;
			targetState = -1;
			showErrorDialog(framework_err);
			return true;
		}
	};
	private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(IMediaPlayer mp, int percent) {
			bufferPercentage = percent;
		}
	};

	/**
	 * May return null between a release and the next openVideo.
	 */
	public IjkMediaPlayer getIjkMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * When no id is cached, a temporary framework MediaPlayer is created only to obtain a session
	 * id, which is cached and returned; it is not the session of the Ijk player.
	 */
	public int getAudioSessionId() {
		if (audioSessionId == 0) {
			MediaPlayer tempPlayer =   new   MediaPlayer();
			audioSessionId = tempPlayer.getAudioSessionId();
			tempPlayer.release();
		}
		return audioSessionId;
	}

	public interface EmptyCallback {

	}

	/**
	 * The decode mode is stored before startPlayback so that openVideo, through setDecodeMode,
	 * uses it; streamPosition is in seconds.
	 */
	public void playVideo(Uri Videouri, int streamPosition, int decodeMode) {
		this.decodeMode = decodeMode;
		startPlayback(Videouri, null, streamPosition);
	}

	/**
	 * Does nothing without a player; otherwise it stops, releases, clears keep-screen-on and
	 * resets both states to 0.
	 */
	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			setKeepScreenOn(false);
			playerState = 0;
			targetState = 0;
		}
	}

	public enum ScaleType {
		SCALE_TO_FIT,
		CROP
	}

	// BASS BOOST, VIRTUALIZER & EQZ SUPPORT IN PLAYER

	private void setEqualizerEnabled(int equalizerEnabledStatus) {
		try {
			// A status of 0 enables all three effects and any other value disables them; missing
			// effects are skipped and exceptions are ignored.
			if (equalizerEnabledStatus == 0) {
				if (equalizer != null) {
					equalizer.setEnabled(true);
				}
				if (bassBoost != null) {
					bassBoost.setEnabled(true);
				}
				if (virtualizer != null) {
					virtualizer.setEnabled(true);
				}
			} else {
				if (equalizer != null) {
					equalizer.setEnabled(false);
				}
				if (bassBoost != null) {
					bassBoost.setEnabled(false);
				}
				if (virtualizer != null) {
					virtualizer.setEnabled(false);
				}
			}
		} catch (Exception ignored) {
		}
	}

	private void applyVirtualizerSettings(Context context) {
		// Like the bass boost, it acts only when EQ_ENABLED reads 0; a positive saved strength
		// replaces the default of 10 set just before it.
		int currentState = PrefUtils.getInt(context, "EQ_ENABLED");

		if (currentState == 0) {
			if (virtualizer != null) {
				virtualizer.setStrength((short) 10); // 1000 is max value
				virtualizer.setEnabled(true);
				int savedTier = PrefUtils.getInt(MyApplication.getInstance(), PrefUtils.VIRTUALIZER_KEY);
				if (savedTier > 0) {
					virtualizer.setStrength((short) savedTier);
				} else {
					virtualizer.setStrength((short) 10);
				}
			}
		}
	}

	/**
	 * Nothing is applied without an equalizer, since the bass boost and virtualizer steps sit
	 * inside that check; failures such as fewer stored values than bands are caught and logged.
	 */
	private void setEqualizerOnPlayer(Context context) {
		try {
			int currentPreset = PrefUtils.getInt(context, "eqz_select_band");
			int equalizerEnabledStatus = PrefUtils.getInt(context, "EQ_ENABLED");
			if (equalizer != null) {
				String index = "" + currentPreset;
				// Preset 101 takes per-band values from MyApplication, offset by the lowest band
				// level: with a minimum of -1500, a stored 1500 becomes level 0; any other preset
				// number goes to usePreset.
				if ("101".equals(index)) {
					short[] bandlevelRange = equalizer.getBandLevelRange();
					short minBandLevel = bandlevelRange[0];
					short maxBandLevel = bandlevelRange[1];
					this.minBandLevel = minBandLevel;
					short numberOfBands = equalizer.getNumberOfBands();
					int[] equalizerValues = MyApplication.getEqualizerValues();
					for (int i = 0; i < numberOfBands; i++) {
						int value = equalizerValues[i];
						equalizer.setBandLevel((short) i, (short) (value + minBandLevel));
					}
				} else {
					equalizer.usePreset((short) currentPreset);
				}
				applyBassBoostSettings(context);
				applyVirtualizerSettings(context);
				setEqualizerEnabled(equalizerEnabledStatus);
			}
		} catch (Exception ex) {
			com.google.android.exoplayer2.util.Log.e("Error in set Eqz", ex.toString());
		}
	}
}
