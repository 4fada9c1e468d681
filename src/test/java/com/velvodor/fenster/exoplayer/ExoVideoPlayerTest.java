package com.velvodor.fenster.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.ixrovel.paid.R;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import start.MediaFiles;
import start.MediaStoreHost;

/** Playing a video with ExoPlayer: picked in a folder's video list, it opens in the ExoPlayer screen. */
@RunWith(RobolectricTestRunner.class)
public class ExoVideoPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void aVideoPickedInAFolderPlays() throws Exception {
        File a = MediaFiles.mp4("Movies/a.mp4", 60000);
        MediaFiles.mp4("Movies/b.mp4", 60000);
        MediaStoreHost.register();
        Intent open = new Intent(app, VideoActivity.class).putExtra("Path", a.getParent()).putExtra("Title", "Movies");
        VideoActivity folder = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView list = findList(folder.getWindow().getDecorView());
        System.out.println("[dbg] list " + list + " items " + (list == null ? -1 : list.getAdapter().getItemCount()) + " children " + (list == null ? -1 : list.getChildCount()));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        System.out.println("[dbg] holder " + first);
        first.itemView.performClick();
        Intent play = shadowOf(folder).getNextStartedActivity();
        System.out.println("[dbg] play " + play + " extras " + play.getExtras());
        assertEquals(ExoVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        List<VideoFileInfo> queue = ExoPlayerDataHolder.getVideoList();
        int pos = play.getIntExtra("POS", -1);

        ExoVideoPlayerActivity screen = Robolectric.buildActivity(ExoVideoPlayerActivity.class, play).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Player player = ExoVideoPlayerActivity.player;
        System.out.println("[dbg] state " + player.getPlaybackState() + " pwr " + player.getPlayWhenReady() + " playing " + player.isPlaying()
                + " pos " + player.getCurrentPosition() + " dur " + player.getDuration() + " err " + player.getPlayerError());
        TextView title = screen.findViewById(R.id.toolbar_title);
        assertEquals(queue.get(pos).file_name, title.getText().toString());
        screen.findViewById(R.id.media_controller_pause).performClick();
        assertFalse(player.getPlayWhenReady());
        screen.findViewById(R.id.media_controller_pause).performClick();
        assertTrue(player.getPlayWhenReady());
        screen.findViewById(R.id.media_controller_next10sec).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("[dbg] after +10 pos " + player.getCurrentPosition());
        screen.findViewById(R.id.media_controller_next).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("[dbg] after next title " + title.getText() + " state " + player.getPlaybackState());
    }
}
