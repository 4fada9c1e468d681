/*
 * Tests the player's speed dialog and the brightness and volume dialogs, with Robolectric standing
 * in for the device. The speed test opens ExoVideoPlayerActivity on a queued file and reads the
 * resulting speed from its static player. The other tests open the dialogs on an ordinary activity
 * and check the SeekBar, its label and the system state together: the saved brightness preference,
 * the music stream volume, or the values given to a listener. Every dialog here is picked up as
 * the latest one Robolectric recorded, so each check must run right after the call that showed
 * that dialog.
 */
package com.ixrovel.themelibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.HelpScreen;
import com.ixrovel.themelibrary.PrefUtils;
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import start.VideoQueue;

/** The playback speed dialog of the video player, and the brightness and volume dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackDialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static float speed() {
        // Reads the playback speed from the player's static field, so the value reflects the
        // player the activity built, not the dialog's text.
        return ExoVideoPlayerActivity.player.getPlaybackParameters().speed;
    }

    @Test
    public void theSpeedDialogStepsByATenthUpTo2xSnapsTheBarAndResetsTo1x() throws Exception {
        // The player needs read access before it will load the queued file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VideoQueue.of(app, "a.mp4");
        // Position 0 picks the first queued file, and a duration of 0 passes the extra the
        // activity reads on start.
        Intent open = new Intent(app, ExoVideoPlayerActivity.class).putExtra("POS", 0).putExtra("DURATION", 0L);
        ExoVideoPlayerActivity screen = Robolectric.buildActivity(ExoVideoPlayerActivity.class, open).setup().get();
        // Runs one second of main-looper time so the player finishes being created before the
        // speed control is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.findViewById(R.id.speed_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.0X", text(dialog, R.id.et_speed));

        for (int i = 0; i < 3; i++) dialog.findViewById(R.id.increase_speed).performClick();
        assertEquals("1.3X", text(dialog, R.id.et_speed));
        assertEquals(1.3f, speed(), 0.001f);
        SeekBar bar = dialog.findViewById(R.id.speed_seekbar);
        // Progress is speed times 100, so 1.3x is 130.
        assertEquals(130, bar.getProgress());

        // Setting progress to 187 lands between tenths; the dialog rounds it down to 180, and the
        // label and speed follow as 1.8.
        bar.setProgress(187); // a drag snaps down to a tenth
        assertEquals(180, bar.getProgress());
        assertEquals("1.8X", text(dialog, R.id.et_speed));
        // Four steps from 1.8 reach 2.0 after two clicks; the other two are ignored, which shows
        // 2.0 is the upper limit.
        for (int i = 0; i < 4; i++) dialog.findViewById(R.id.increase_speed).performClick();
        assertEquals("2.0X", text(dialog, R.id.et_speed));
        assertEquals(2.0f, speed(), 0.001f);
        dialog.findViewById(R.id.decrease_speed).performClick();
        assertEquals(1.9f, speed(), 0.001f);

        // Reset sets the speed back to 1.0 and also closes the dialog.
        dialog.findViewById(R.id.resetplaybackspeed).performClick();
        assertEquals(1.0f, speed(), 0.001f);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theBrightnessDialogStartsAtTheSavedBrightnessAndReportsTheNewOne() {
        // A saved brightness of 0.45 shows up as progress 45, so the dialog scales the 0 to 1
        // preference by 100.
        PrefUtils.putFloat(app, "SCREEN_BRIGHTNESS", 0.45f);
        HelpScreen screen = Robolectric.buildActivity(HelpScreen.class).setup().get();
        List<Integer> reported = new ArrayList<>();
        PlaybackDialogs.showBrightnessDialog(screen, new BrightnessListener() {
            @Override
            public void onBrightnessProgress(int progress) {
                reported.add(progress);
            }

            @Override
            public void onBrightnessChanged() {
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.media_brightness_progress);
        assertEquals(45, bar.getProgress());
        assertEquals("45", text(dialog, R.id.brightness));
        bar.setProgress(70);
        // A single setProgress call gives the listener one progress callback, with the raw value
        // 70.
        assertEquals(List.of(70), reported);
        assertEquals("70", text(dialog, R.id.brightness));
        // The brightness dialog reuses the close button id of the volume dialog.
        dialog.findViewById(R.id.closevolumedialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theVolumeDialogsShowAndSetTheMusicVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The music stream starts at 4, so the dialog's first position comes from the system
        // volume and not from a stored value.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        HelpScreen screen = Robolectric.buildActivity(HelpScreen.class).setup().get();

        VolumeDialogs.showMusicVolumeDialog(screen); // the now-playing screen's volume button
        Dialog music = ShadowDialog.getLatestDialog();
        SeekBar slider = music.findViewById(R.id.volume_sheekbar);
        // The slider's maximum is the music stream's own maximum, so one step of the slider is one
        // volume step.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), slider.getMax());
        assertEquals(4, slider.getProgress());
        // Moving the slider writes the music stream volume right away, with no confirm button.
        slider.setProgress(9);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("9", text(music, R.id.volume));
        music.findViewById(R.id.closevolumedialog).performClick();
        assertFalse(music.isShowing());

        VolumeDialogs.showVolumeDialog(screen);
        Dialog video = ShadowDialog.getLatestDialog();
        SeekBar bar = video.findViewById(R.id.media_volume_progress);
        // The video volume dialog reads the same music stream, so it opens at the 9 the previous
        // dialog set.
        assertEquals(9, bar.getProgress());
        bar.setProgress(2);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        video.findViewById(R.id.closevolumedialog).performClick();
        assertFalse(video.isShowing());
    }
}
