/*
 * Builds its layout in code and keeps it in step with the playback service. onStart registers for
 * META_CHANGED and PLAYSTATE_CHANGED and refreshes once, and onStop unregisters, so the views
 * update only while the activity is visible. The buttons read MusicUtils.playbackService at click
 * time and do nothing when it is null, whereas refresh closes the activity in that case.
 */
package com.ixrovel.lockscreenwidget;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;

/**
 * The player shown over the lock screen while music plays (started by the hub when the screen
 * goes off): album art, title, artist, previous / play-pause / next. A swipe left or right
 * dismisses it.
 */
public class LockScreenActivity extends AppCompatActivity {

    private ImageView artView;
    private TextView titleView;
    private TextView artistView;
    private ImageButton playPauseButton;

    /**
     * The intent's contents are ignored: either action triggers a full reread from the service.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked exists from API 27 (O_MR1); older versions need the window flag
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // Converts 24dp to pixels; at density 2.0 this gives 48px, and the cast drops any
        // fraction.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFF000000);
        artView = new RoundRectCornerImageView(this, null);
        // The art is square and two thirds of the screen width, so a 1080px-wide screen gives
        // 720x720.
        int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        root.addView(artView, new LinearLayout.LayoutParams(size, size));
        titleView = new TextView(this);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        artistView = new TextView(this);
        artistView.setTextColor(0xFFBBBBBB);
        artistView.setGravity(Gravity.CENTER);
        root.addView(artistView);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        ImageButton prev = button(android.R.drawable.ic_media_previous);
        // The pause icon is only a starting value; the refresh in onStart replaces it with the
        // service's real state.
        playPauseButton = button(android.R.drawable.ic_media_pause);
        ImageButton next = button(android.R.drawable.ic_media_next);
        buttons.addView(prev);
        buttons.addView(playPauseButton);
        buttons.addView(next);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        prev.setOnClickListener(v -> {
            if (MusicUtils.playbackService != null) MusicUtils.playbackService.prev();
        });
        next.setOnClickListener(v -> {
            if (MusicUtils.playbackService != null) MusicUtils.playbackService.next(true);
        });
        playPauseButton.setOnClickListener(v -> {
            MediaPlaybackService service = MusicUtils.playbackService;
            if (service == null) return;
            if (service.isPlaying()) service.pause();
            else service.play();
        });
        // A swipe in either direction only finishes the activity; playback keeps running.
        root.setOnTouchListener(new SwipeTouchListener(this) {
            @Override
            public void onSwipeLeft() {
                finish();
            }

            @Override
            public void onSwipeRight() {
                finish();
            }
        });
    }

    private ImageButton button(int icon) {
        ImageButton b = new ImageButton(this);
        b.setImageResource(icon);
        b.setBackgroundColor(Color.TRANSPARENT);
        return b;
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MediaPlaybackService.META_CHANGED);
        filter.addAction(MediaPlaybackService.PLAYSTATE_CHANGED);
        // With RECEIVER_NOT_EXPORTED, other apps cannot send to this receiver. Registration here
        // is paired with unregisterReceiver in onStop, and unregistering a receiver that was never
        // registered throws, so the two calls must stay balanced.
        ContextCompat.registerReceiver(this, stateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Refreshes right away, because any broadcasts sent while the activity was stopped were
        // missed.
        refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(stateReceiver);
    }

    private void refresh() {
        MediaPlaybackService service = MusicUtils.playbackService;
        // Also runs on the first onStart, so the activity closes at once if no service is bound.
        if (service == null) {
            finish();
            return;
        }
        titleView.setText(service.getTrackTitle());
        artistView.setText(service.getArtistName());
        playPauseButton.setImageResource(service.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // A negative album id skips the load and keeps whatever art is already shown. Otherwise
        // the id is appended to albumArtUri (42 gives .../42), and Glide.with(this) ties the load
        // to this activity's lifecycle.
        if (service.getAlbumId() >= 0) {
            Glide.with(this).load(ContentUris.withAppendedId(MusicUtils.albumArtUri, service.getAlbumId()))
                    .into(artView);
        }
    }
}
