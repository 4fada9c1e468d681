/*
 * Plays a list of video files in a PlayerView with no controller, for a floating window. The
 * constructor builds the view and player; addListener creates the data source factory that every
 * media source is built from, so it must run before playList. playList turns each VideoFileInfo
 * into a DASH, SmoothStreaming, HLS or progressive source, concatenates those that succeed, seeks
 * to the requested item and applies the saved repeat mode. playerView and exoPlayer are static, so
 * constructing a new instance replaces them for every existing one.
 */
package com.velvodor.fenster.floating;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.play.RepeatMode;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FloatingExoPlayer implements FloatingPlayer, Player.EventListener {
    Context context;
    private static PlayerView playerView;
    DataSource.Factory mediaSourceFactory;
    private static ExoPlayer exoPlayer;
    /**
     * Overwritten for each item in toMediaSource, so after playList it reflects the last item
     * processed.
     */
    private boolean isLocal = false;
    private int currentIndex;


    public FloatingExoPlayer(Context mContext, DefaultTrackSelector.Parameters parameters) {
        this.context = mContext;
        playerView = (PlayerView) LayoutInflater.from(context).inflate(LayoutResources.floating_exoplayer_view, null, false);
        // Hides the built-in controls; the view only renders video.
        playerView.setUseController(false);

        exoPlayer = createPlayer(parameters, mContext);
        playerView.setPlayer(exoPlayer);
    }


    private MediaSource createMediaSource(Uri uri, @Nullable String extension) {
        // With a null extension the type is inferred from the URI alone; any type not handled
        // below is logged and yields null, which playList skips.
        int type = Util.inferContentType(uri, extension);
        switch (type) {
            case C.TYPE_DASH: // DASH
                return new DashMediaSource.Factory(mediaSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS: // SmoothStreaming
                return new SsMediaSource.Factory(mediaSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS: // HLS
                return new HlsMediaSource.Factory(mediaSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER: // other (progressive)
                return new ProgressiveMediaSource.Factory(mediaSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            default:
                CrashReporter.logException(new Throwable("Unsupported type: " + type));
                return null;
        }
    }


    private MediaSource toMediaSource(VideoFileInfo info) {

        Uri uri = null;
        String path = info.file_path;
        MediaSource mediaSource = null;
        String encodedPath;
        try {
            // When AppUtils.isUriPath accepts the path it is parsed directly and left unencoded;
            // otherwise a file Uri is built from the raw path unless info.uri already supplies
            // one.
            isLocal = AppUtils.isUriPath(path);
            encodedPath = isLocal ? path : Uri.encode(path, "UTF-8");
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("encoding issues ", e));
            return null;
        }
        try {
            if (isLocal) {
                uri = Uri.parse(path);
            } else if (info.uri == null) {
                // the file uri is built from the path before encoding
                uri = Uri.fromFile(new File(path));
            } else {
                uri = info.uri;
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("encoding issues " + encodedPath, e));
            uri = null;
        }
        // encodedPath is only used for this emptiness check and for logging; the source itself is
        // built from uri. An item whose path TextUtils.isEmpty accepts yields null and is dropped
        // from the playlist.
        path = encodedPath;
        if (!TextUtils.isEmpty(path)) {
            mediaSource = createMediaSource(uri, null);
        }

        return mediaSource;


    }

    /**
     * When parameters is given, it is passed to the selector; otherwise parametersv11, built from
     * the DEFAULT_SUBTITLE preference, is applied.
     */
    public static SimpleExoPlayer createPlayer(DefaultTrackSelector.Parameters parameters, Context mContext) {
        boolean defaultSubtitle = PrefUtils.getBoolean(mContext, "DEFAULT_SUBTITLE", false);

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory;
        videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector;

        DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(mContext);
        // Renderer index 2 is disabled exactly when the DEFAULT_SUBTITLE preference is true; the
        // preference defaults to false.
        builder.setRendererDisabled(2, defaultSubtitle);
        DefaultTrackSelector.Parameters parametersv11 = builder.build();
        // Adaptive track selection lets the selector switch between variants within a track group
        // as measured bandwidth changes.
        trackSelector = new DefaultTrackSelector(mContext, videoTrackSelectionFactory);
        if (parameters != null) {
            trackSelector.setParameters(parameters);
        }
        // This fallback runs after the ParametersBuilder has already used mContext, so it only
        // affects the renderers factory and player builder below.
        if (mContext == null) {
            mContext = MyApplication.getInstance();
        }

        if (parameters == null) {
            trackSelector.setParameters(parametersv11);
        }


        // Extension decoders are off; decoder fallback lets ExoPlayer try another decoder when the
        // first one fails to initialise.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        renderersFactory.setEnableDecoderFallback(true);
        return new SimpleExoPlayer.Builder(mContext, renderersFactory)
                .setTrackSelector(trackSelector)
                .build();


    }

    @Override
    public PlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public void addListener(Player.EventListener listener) {
        // Each call builds a new data source factory, replacing the previous one for sources
        // created afterwards.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        mediaSourceFactory =
                new DefaultDataSourceFactory(this.context,
                        Util.getUserAgent(this.context, "exoplayer_app_agent"), bandwidthMeter);
        exoPlayer.addListener(listener);
    }


    @Override
    public void playList(int index, long position, List<VideoFileInfo> videoFileInfos) {
        // Only a null list returns early; an empty list builds nothing and leaves the player
        // untouched.
        if (videoFileInfos == null) {
            CrashReporter.logException(new Throwable("Video List is Empty in Foating Player"));
            return;
        }

        int currentRepeatMode = PrefUtils.getInt(context, "REPEAT_MODE");


        List<MediaSource> mediaList = new ArrayList<>();
        MediaSource mediaSource = null;
        int mappedIndex = index;
        // mappedIndex drops by one for each failed item before index, turning an input position
        // into a mediaList position. Example: index 4 with items 1 and 3 failing gives mappedIndex
        // 2, which is item 4's place in mediaList. If the item at index itself fails, the seek
        // lands on the next surviving item.
        for (int i = 0; i < videoFileInfos.size(); i++) {
            mediaSource = toMediaSource(videoFileInfos.get(i));
            if (mediaSource != null) {
                mediaList.add(mediaSource);
            } else if (i < index) {
                mappedIndex--;
            }
        }


        if (mediaList.size() > 0 && exoPlayer != null) {
            ConcatenatingMediaSource concatenatingMediaSource =
                    new ConcatenatingMediaSource(mediaList.toArray(new MediaSource[mediaList.size()]));

            currentIndex = index;
            // -1 means no start item. Any other index is used together with position and is
            // mapped into mediaList, which is shorter than the input when items were skipped.
            boolean haveIndex = index != -1;
            // The second argument resets the playback position only when no start index was given,
            // because a seek follows otherwise; the third is false, so player state is not reset.
            exoPlayer.prepare(concatenatingMediaSource, !haveIndex, false);
            exoPlayer.setPlayWhenReady(true);
            if (haveIndex) {
                // Math.min clamps to the last source, e.g. index 7 on a list of 5 working items
                // seeks to item 4.
                exoPlayer.seekTo(Math.min(mappedIndex, mediaList.size() - 1), position);
            }
            // SHUFFLE only turns shuffle on and keeps whatever repeat mode was set before; a
            // stored value matching none of the four leaves both settings as they were.
            if (currentRepeatMode == RepeatMode.SHUFFLE) {
                exoPlayer.setShuffleModeEnabled(true);
            } else if (currentRepeatMode == RepeatMode.ONE) {
                exoPlayer.setShuffleModeEnabled(false);
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else if (currentRepeatMode == RepeatMode.ALL) {
                exoPlayer.setShuffleModeEnabled(false);
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            } else if (currentRepeatMode == RepeatMode.NONE) {
                exoPlayer.setShuffleModeEnabled(false);
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            }


        }
    }

    @Override
    public void destroy() {
        // Releases the player through the view; the static exoPlayer reference stays set
        // afterwards.
        playerView.getPlayer().release();
    }

    @Override
    public int getAudioSessionId() {

        // Returns 0 when exoPlayer or exoPlayer.getAudioComponent() is null.
        if (exoPlayer == null || exoPlayer.getAudioComponent() == null) {
            return 0;
        }
        return exoPlayer.getAudioComponent().getAudioSessionId();
    }
}
