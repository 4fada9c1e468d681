// Stand-in for tv.danmaku.ijk.media.player.misc.IjkTrackInfo (ijkplayer 0.8.8, not served): a track as the platform
// MediaPlayer reports it (its track types have the same numbers).
package tv.danmaku.ijk.media.player.misc;

import android.media.MediaPlayer;

public class IjkTrackInfo implements ITrackInfo {
    private final int trackType;
    private final String language;

    public IjkTrackInfo(MediaPlayer.TrackInfo info) {
        this.trackType = info.getTrackType();
        this.language = info.getLanguage();
    }

    @Override
    public String getLanguage() {
        return language == null ? "und" : language;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }
}
