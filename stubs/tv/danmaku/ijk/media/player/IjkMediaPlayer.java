// Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer (bilibili/ijkplayer 0.8.8). The real one is a native
// FFmpeg player that no registry here serves; this one hands every call on to the platform's
// android.media.MediaPlayer, so the app's players run. FFmpeg options (setOption) have no platform meaning and are
// kept but not applied; setSpeed goes through PlaybackParams.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public final class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652; // 'RV32'

    public interface OnMediaCodecSelectListener {
        String onMediaCodecSelect(IMediaPlayer mp, String mimeType, int profile, int level);
    }

    /** Picks the first platform decoder that takes the type, or none when no decoder does. */
    public static class DefaultMediaCodecSelector implements OnMediaCodecSelectListener {
        public static final DefaultMediaCodecSelector sInstance = new DefaultMediaCodecSelector();

        @Override
        public String onMediaCodecSelect(IMediaPlayer mp, String mimeType, int profile, int level) {
            // Profile and level are ignored and the first decoder in list order wins, whereas
            // ijkplayer's default selector ranks the candidate decoders and returns the
            // best-ranked one.
            for (android.media.MediaCodecInfo info : new android.media.MediaCodecList(android.media.MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) continue;
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) return info.getName();
                }
            }
            return null;
        }
    }

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Object> options = new HashMap<>();
    private OnMediaCodecSelectListener onMediaCodecSelectListener;
    private OnPreparedListener onPreparedListener;
    /** As in ijkplayer, start() while preparing is allowed: playback then starts once prepared. */
    private boolean preparing;
    private boolean startWhenPrepared;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            preparing = false;
            if (startWhenPrepared) {
                startWhenPrepared = false;
                player.start();
            }
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        });
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        preparing = true;
        startWhenPrepared = false;
        player.prepareAsync();
    }

    public void start() {
        if (preparing) {
            startWhenPrepared = true;
            return;
        }
        player.start();
    }

    public void pause() {
        if (preparing) {
            startWhenPrepared = false;
            return;
        }
        player.pause();
    }

    public void stop() {
        preparing = startWhenPrepared = false;
        player.stop();
    }

    public void reset() {
        preparing = startWhenPrepared = false;
        player.reset();
    }

    public void release() {
        preparing = startWhenPrepared = false;
        player.release();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    @SuppressWarnings("deprecation")
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setSpeed(float speed) {
        PlaybackParams params = player.getPlaybackParams();
        player.setPlaybackParams(params.setSpeed(speed));
    }

    public IjkTrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] infos = player.getTrackInfo();
        IjkTrackInfo[] out = new IjkTrackInfo[infos == null ? 0 : infos.length];
        for (int i = 0; i < out.length; i++) out[i] = new IjkTrackInfo(infos[i]);
        return out;
    }

    public void selectTrack(int track) {
        player.selectTrack(track);
    }

    public void deselectTrack(int track) {
        player.deselectTrack(track);
    }

    public void setOnMediaCodecSelectListener(OnMediaCodecSelectListener listener) {
        // The platform player chooses its own codec; the listener is kept but never asked.
        this.onMediaCodecSelectListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // The sample aspect ratio is always reported as 1:1, since the platform callback carries
        // none, unlike ijkplayer, which passes the stream's own ratio.
        player.setOnVideoSizeChangedListener(listener == null ? null : (mp, w, h) -> listener.onVideoSizeChanged(this, w, h, 1, 1));
    }

    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnInfoListener(OnInfoListener listener) {
        // Only codes that the platform player raises arrive here, so ijkplayer's own info codes,
        // such as video rotation change or audio rendering start, never reach the listener.
        player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }
}
