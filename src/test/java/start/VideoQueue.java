package start;

import android.content.Context;
import android.net.Uri;

import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A play queue as the video lists hand it to the players: small MP4 files under Movies/, listed in
 * ExoPlayerDataHolder, each known to Robolectric's MediaPlayer shadow as a 60 s video.
 */
public final class VideoQueue {
    private VideoQueue() {
    }

    public static List<VideoFileInfo> of(Context context, String... names) throws IOException {
        List<VideoFileInfo> list = new ArrayList<>();
        for (String name : names) {
            File f = MediaFiles.mp4("Movies/" + name, 60000);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(f)),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
            VideoFileInfo v = new VideoFileInfo();
            v.file_name = name;
            v.file_path = f.getPath();
            list.add(v);
        }
        ExoPlayerDataHolder.setVideoList(list);
        return list;
    }
}
