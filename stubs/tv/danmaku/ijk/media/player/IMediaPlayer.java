// Stand-in for tv.danmaku.ijk.media.player.IMediaPlayer (bilibili/ijkplayer 0.8.8, a native FFmpeg player not served
// by Maven Central): the player interface, its listeners, MEDIA_INFO_* codes and MEDIA_ERROR_IO (the same values as
// android.media.MediaPlayer's).
package tv.danmaku.ijk.media.player;

/**
 * Declares far fewer members than ijkplayer's IMediaPlayer, which also has data source, prepare,
 * display and listener-setting methods and more info and error codes.
 */
public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_ERROR_IO = -1004;

    void start();

    void pause();

    void stop();

    void release();

    void reset();

    void seekTo(long msec);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    int getAudioSessionId();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
