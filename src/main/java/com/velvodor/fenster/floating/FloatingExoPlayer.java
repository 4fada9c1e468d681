package com.velvodor.fenster.floating;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.a1;
import com.google.android.exoplayer2.f2;
import com.google.android.exoplayer2.s1;
import com.google.android.exoplayer2.source.g0;
import com.google.android.exoplayer2.source.hls.o;
import com.google.android.exoplayer2.source.m0;
import com.google.android.exoplayer2.source.x0.e_2;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.d_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.n;
import com.google.android.exoplayer2.upstream.r;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.util.o0;
import com.google.android.exoplayer2.z0;
import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.play.RepeatMode;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Player for the floating window. The view and the player are static, so each new instance
 * replaces those of the one before it.
 */
public class FloatingExoPlayer implements FloatingPlayer, s1.c_2 {
    Context context;
    private static PlayerView playerView;
    n.a mediaSourceFactory;
    private static a1 exoPlayer;
    private boolean isLocal = false;
    private int currentIndex;


    public FloatingExoPlayer(Context mContext, DefaultTrackSelector.Parameters parameters) {
        this.context = mContext;
        // Inflated without a parent, so it can be attached to the floating window later.
        playerView = (PlayerView) LayoutInflater.from(context).inflate(LayoutResources.floating_exoplayer_view, null, false);
        playerView.setUseController(false);

        exoPlayer = createPlayer(parameters, mContext);
        playerView.setPlayer(exoPlayer);
    }


    /**
     * Chooses a source builder by the content type inferred from the uri. Any type other than 0,
     * 1, 2 or 4 is logged and returns null, which playList skips. mediaSourceFactory is only set
     * in addListener, so addListener must run first.
     */
    private g0 createMediaSource(Uri uri, @Nullable String extension) {
        int type = o0.j0(uri, extension);
        switch (type) {
            case 0: // DASH
                return new com.google.android.exoplayer2.source.dash.e_2.d_2(mediaSourceFactory)
                        .a(uri);
            case 1: // SmoothStreaming
                return new e_2.b_2(mediaSourceFactory)
                        .a(uri);
            case 2: // HLS
                return new o.b_2(mediaSourceFactory)
                        .a(uri);
            case 4: // other (progressive)
                return new m0.b_2(mediaSourceFactory)
                        .a(uri);
            default:
                CrashReporter.logException(new Throwable("Unsupported type: " + type));
                return null;
        }
    }


    /**
     * Returns null when encoding throws or the encoded path is empty. isLocal is a field and is
     * overwritten for each item.
     */
    private g0 toMediaSource(VideoFileInfo info) {

        Uri uri = null;
        String path = info.file_path;
        g0 mediaSource = null;
        String encodedPath;
        try {
            isLocal = ThemeUtils.isUriPath(path);
            encodedPath = isLocal ? path : Uri.encode(path, "UTF-8");
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("encoding issues ", e));
            return null;
        }
        try {
            // Uri-form paths are parsed directly; otherwise the stored uri is used, or a file uri
            // built from the raw path when there is none.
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
        path = encodedPath;
        // The encoded path is used only for this check and for the log message.
        if (!TextUtils.isEmpty(path)) {
            mediaSource = createMediaSource(uri, null);
        }

        return mediaSource;


    }

    /**
     * When parameters is given, it is passed to the selector before parametersv11, so
     * parametersv11, built from the DEFAULT_SUBTITLE preference, is applied last.
     */
    public static f2 createPlayer(DefaultTrackSelector.Parameters parameters, Context mContext) {
        boolean defaultSubtitle = PrefUtils.getBoolean(mContext, "DEFAULT_SUBTITLE", false);

        d_2.b_2 videoTrackSelectionFactory;
        videoTrackSelectionFactory = new d_2.b_2();
        DefaultTrackSelector trackSelector;

        DefaultTrackSelector.d_2 builder = new DefaultTrackSelector.d_2(mContext);
        builder.m(2, defaultSubtitle);
        DefaultTrackSelector.Parameters parametersv11 = builder.a();
        trackSelector = new DefaultTrackSelector(mContext, videoTrackSelectionFactory);
        if (parameters != null) {
            trackSelector.J(parameters);
        }
        // This substitution happens after mContext has already been used for the track selector,
        // so it only reaches the renderers factory and the player builder.
        if (mContext == null) {
            mContext = MyApplication.getInstance();
        }

        trackSelector.J(parametersv11);


        z0 renderersFactory = new z0(mContext, 0);
        renderersFactory.i(true);
        return new f2.b_2(mContext, renderersFactory)
                .y(trackSelector)
                .x();


    }

    @Override
    public PlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public void addListener(s1.c_2 listener) {
        // Also creates the data source factory that createMediaSource uses, so this must be called
        // before playList.
        r bandwidthMeter = new r();
        mediaSourceFactory =
                new t(this.context,
                        o0.g0(this.context, "exoplayer_app_agent"), bandwidthMeter);
        exoPlayer.n(listener);
    }


    @Override
    public void playList(int index, long position, List<VideoFileInfo> videoFileInfos) {
        // A null list is logged and ignored. An empty list, or one where no item yields a source,
        // leaves the player untouched.
        if (videoFileInfos == null) {
            CrashReporter.logException(new Throwable("Video List is Empty in Foating Player"));
            return;
        }

        // A stored value that matches none of the four RepeatMode constants leaves the player's
        // mode unchanged.
        int currentRepeatMode = PrefUtils.getInt(context, "REPEAT_MODE");


        List<g0> mediaList = new ArrayList<>();
        g0 mediaSource = null;
        for (int i = 0; i < videoFileInfos.size(); i++) {
            mediaSource = toMediaSource(videoFileInfos.get(i));
            if (mediaSource != null) {
                mediaList.add(mediaSource);
            }
        }


        if (mediaList.size() > 0 && exoPlayer != null) {
            com.google.android.exoplayer2.source.t concatenatingMediaSource =
                    new com.google.android.exoplayer2.source.t(mediaList.toArray(new g0[mediaList.size()]));

            currentIndex = index;
            // -1 means no start item. Any other index is used together with position and counts
            // into mediaList, which is shorter than the input when items were skipped.
            boolean haveIndex = index != -1;
            exoPlayer.a(concatenatingMediaSource, !haveIndex, false);
            exoPlayer.u(true);
            if (haveIndex) {
                exoPlayer.e(index, position);
            }
            // Shuffle is set instead of a repeat mode, so the earlier repeat mode stays.
            if (currentRepeatMode == RepeatMode.SHUFFLE) {
                exoPlayer.h(true);
            } else if (currentRepeatMode == RepeatMode.REPEAT_ONE) {
                exoPlayer.setRepeatMode(1);
            } else if (currentRepeatMode == RepeatMode.REPEAT_ALL) {
                exoPlayer.setRepeatMode(2);
            } else if (currentRepeatMode == RepeatMode.NO_REPEAT) {
                exoPlayer.setRepeatMode(0);
            }


        }
    }

    @Override
    public void destroy() {
        // Releases the player attached to the static view, which belongs to the most recently
        // created instance.
        playerView.getPlayer().release();
    }

    @Override
    public int getAudioSessionId() {

        // Returns 0 when exoPlayer or exoPlayer.s() is null.
        if (exoPlayer == null || exoPlayer.s() == null) {
            return 0;
        }
        return exoPlayer.s().getAudioSessionId();
    }
}
