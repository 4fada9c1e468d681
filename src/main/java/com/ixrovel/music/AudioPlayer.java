/*
 * Plays one audio source at a time through an android.media.MediaPlayer that the constructor
 * creates and release destroys. setDataSourceAndPrepare must run before start: it resets the
 * player, loads either a content URI or a plain path, prepares it synchronously, and on success
 * broadcasts the new audio session. When playback ends, reported either by MediaPlayer completion
 * or by the s1.c_2 state callback with state 4, messages 1 and then 2 are posted to the Handler
 * given through setHandler. An s1.c_2 error callback posts message 3 two seconds later. Accessors
 * that check hasPlayer return 0 or do nothing once the player is released.
 */
package com.ixrovel.music;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.h2;
import com.google.android.exoplayer2.i1;
import com.google.android.exoplayer2.j1;
import com.google.android.exoplayer2.q1;
import com.google.android.exoplayer2.s1;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.t1;
import com.google.android.exoplayer2.trackselection.k;
import com.ixrovel.themelibrary.CrashReporter;

import java.util.List;

public class AudioPlayer implements s1.c_2, MediaPlayer.OnCompletionListener {
    private MediaPlayer mediaPlayer;

    /**
     * Set only through setHandler. While it is null, both end-of-playback paths send nothing.
     */
    private Handler handler;
    private Context context;
    /**
     * True only after the last setDataSourceAndPrepare got through prepare. It turns false after a
     * failed load or an s1.c_2 error callback.
     */
    private boolean prepared = false;
    com.google.android.exoplayer2.m2.h_2 bandwidthMeter = new com.google.android.exoplayer2.m2.h_2();

    public AudioPlayer(Context context) {
        this.context = context;
        initPlayer();
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void j1(boolean playWhenReady, int playbackState) {
        // 4: playback has ended
        if (playbackState == 4) {
            if (handler != null) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void T(boolean b) {

    }

    /**
     * Like the other one-line overrides below, this passes the event on to a static method of t1,
     * with this listener as the first argument.
     */
    @Override
    public void N(int i) {
        t1.k(this, i);
    }

    @Override
    public void M0(boolean b) {

    }

    @Override
    public void n0(ExoPlaybackException error) {
        prepared = false;
        handler.sendMessageDelayed(handler.obtainMessage(3), 2000);

    }

    @Override
    public void r0() {

    }

    @Override
    public void Y1(TrackGroupArray trackGroups, k trackSelections) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void V(int i) {
        // Only logs the reason code under the tag onPositionDiscontinuity.
        Log.e("onPositionDiscontinuity", "" + i);
    }

    /**
     * Blocks the calling thread while prepare runs. On any failure it logs, shows a long toast and
     * returns with prepared false and no broadcast sent.
     */
    public void setDataSourceAndPrepare(String path) {

        try {
            // reset puts the player back in the idle state that setDataSource requires. Without
            // it, loading a second source into the same player throws IllegalStateException.
            mediaPlayer.reset();

            if (path.startsWith("content://")) {
                mediaPlayer.setDataSource(context, Uri.parse(path));
            } else {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();

        } catch (StackOverflowError soo) {

            prepared = false;
            CrashReporter.logMessage("set Data Source " + soo.getMessage());
            f.a.a.e_2.k(context, "Error!, something went wrong.", Toast.LENGTH_LONG).show();
            return;
        } catch (Exception ex) {
            prepared = false;
            CrashReporter.logMessage("Data Source Error " + ex.getMessage());

            CrashReporter.logMessage("Data Source Error " + ex.getMessage());

            f.a.a.e_2.k(context, "Error!, something went wrong.", Toast.LENGTH_LONG).show();
            return;
        }

        // Reached only after prepare succeeded. The broadcast carries this player's session id and
        // package name so audio-effect controls can attach to that session.
        Intent audioEffectsIntent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, context.getPackageName());

        context.sendBroadcast(audioEffectsIntent);

        prepared = true;
    }

    public boolean hasPlayer() {
        return mediaPlayer != null;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Applies one gain to both channels. MediaPlayer takes scalars from 0.0 to 1.0.
     */
    public void setVolume(float gain) {
        if (hasPlayer()) {
            mediaPlayer.setVolume(gain, gain);
        }
    }


    public long getDuration() {
        if (hasPlayer()) {
            // MediaPlayer's int milliseconds are widened to long. After release this method
            // returns 0.
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public void pause() {
        // Pausing only while playing keeps pause from being called in a state where MediaPlayer
        // does not allow it.
        if (hasPlayer() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void start() {
        if (hasPlayer()) {
            mediaPlayer.start();
        }
    }

    public long getCurrentPosition() {
        if (hasPlayer()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void release() {
        if (hasPlayer()) {
            mediaPlayer.release();
            // Nulling the field makes hasPlayer false, so a second release and the guarded
            // accessors do nothing. stop, seekTo and getAudioSessionId need a live player and must
            // not be called after this.
            mediaPlayer = null;
        }
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public long seekTo(long position) {
        // The long is narrowed to int, so a position above Integer.MAX_VALUE milliseconds wraps.
        // The requested value is returned, not the position actually reached: seekTo(90000)
        // returns 90000 either way.
        mediaPlayer.seekTo((int) position);
        return position;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // The parameter shadows the field of the same name. The messages match those sent by j1
        // for state 4.
        if (handler != null) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
        }

    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public void E0(int shuffleModeEnabled) {
        t1.j(this, shuffleModeEnabled);
    }

    @Override
    public void U1(boolean playWhenReady, int playbackState) {
        t1.h(this, playWhenReady, playbackState);
    }

    @Override
    public void F1(i1 timeline, int reason) {
        t1.f(this, timeline, reason);
    }

    @Override
    public void u1(h2 timeline, Object manifest, int reason) {
        t1.u(this, timeline, manifest, reason);
    }

    @Override
    public void D(q1 playbackParameters) {

    }

    @Override
    public void J0(j1 metadata) {
        t1.g(this, metadata);
    }

    @Override
    public void L(s1.f_2 oldPosition, s1.f_2 newPosition, int reason) {
        t1.o(this, oldPosition, newPosition, reason);
    }

    @Override
    public void W0(s1 player, s1.d_2 events) {
        t1.b(this, player, events);
    }

    @Override
    public void e0(List list) {
        t1.s(this, list);
    }

    @Override
    public void p0(boolean b) {
        t1.c(this, b);
    }

    @Override
    public void r2(boolean b) {
        t1.d(this, b);
    }

    @Override
    public void t0(s1.b_2 commands) {
        t1.a(this, commands);
    }

    @Override
    public void y0(h2 timeline, int reason) {

    }
}
