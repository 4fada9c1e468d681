/*
 * Runs the now-playing screen: it inflates one of seven layouts chosen by the music-screen theme,
 * wires transport buttons, seek bar, volume bar, queue panel and sleep-timer dialogs, and sends
 * each action to MusicUtils.playbackService. State flows back from the service through
 * updateTrackInfo, updatePlayButton and the shuffle and repeat painters, which run once in
 * onActivityCreated and again on metachanged or playstatechanged broadcasts between onStart and
 * onStop. A Handler loop of REFRESH messages redraws elapsed time and progress while the fragment
 * is started. The queue is a NowPlayingCursor, and queue-row callbacks remove, move or play its
 * rows and reload the cover pager adapters.
 */
package com.ixrovel.music.artist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrovel.AddToPlaylistFragment;
import com.ixrovel.SleepTimer;
import com.ixrovel.adapter.AlbumFragmentAdapter;
import com.ixrovel.adapter.ImagePagerAdapter;
import com.ixrovel.adapter.SongCursorAdapter;
import com.ixrovel.callback.CompositeListener;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.helper.SongTouchCallback;
import com.ixrovel.model.NowPlayingQueueModel;
import com.ixrovel.music.ColorResources;
import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.R;
import com.ixrovel.music.RepeatingImageButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ixrovel.playback.LoadPlaybackTask;
import com.ixrovel.playback.PlaybackStateListener;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.DrawableRes;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RateUsDialog;
import com.ixrovel.themelibrary.colors.ColorReadyListener;
import com.ixrovel.themelibrary.ui.VolumeDialogs;
import com.ixrovel.cursor.CursorColumns;
import com.ixrovel.utils.FileShare;
import com.ixrovel.cursor.NowPlayingCursor;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * Hands itself to SongCursorAdapter and LoadPlaybackTask as their callback target, and to the
 * queue list as its context-menu listener. The host context must implement PlayerListener, or
 * onAttach throws a RuntimeException.
 */
public class PlayerFragment extends Fragment implements View.OnLongClickListener, ItemClickListener, CompositeListener, PlaybackStateListener {

    /**
     * Bottom sheet holding the queue list; onListItemClick, the fade-area tap and the save button
     * collapse it, and the action_list button expands it.
     */
    public SlidingUpPanelLayout slidingPanel;
    FrameLayout adContainer;
    AlertDialog sleepDialog;
    private RecyclerView songList;
    /**
     * Queue cursor built by createQueueCursor in onActivityCreated, or null when no playback
     * service existed then. shareCurrentTrack, removeQueueItem and onPairSelected read or edit it
     * directly, and their edits reach the list through songAdapter.changeCursor.
     */
    private Cursor cursor;
    private SongCursorAdapter songAdapter;
    private ItemTouchHelper touchHelper;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private ProgressBar progressBar;
    /**
     * True from onStop until the next onStart; while it is set, scheduleProgressUpdate posts
     * nothing, which ends the REFRESH loop.
     */
    private boolean stopped;
    /**
     * Length of the current track in milliseconds, cached by updateTrackInfo. updateProgress
     * divides by it and the seek listener scales bar values with it; while it is 0 the bar shows
     * full and the time reads --:--.
     */
    private long duration;
    private SeekBar sleepSeekBar, volumeSeekBar;
    private TextView sleepMinDisplay, sleepTitleText, sleepHint, sleepMinutesLabel;
    private LinearLayout sleepMinLayout;
    private Button cancelButton, saveButton;
    /**
     * Minutes picked in the sleep dialog, seeded from the SLEEP_TIME preference; the save button
     * multiplies it by 60000 to get milliseconds.
     */
    public int sleepMinutes;
    private Button okayButton;
    /**
     * Screen theme from AppUtils.getMusicScreenTheme, read in onCreateView before any other use.
     * Values 1 to 6 select themed layouts and anything else the default one; the same value picks
     * icons, tints and pager style below.
     */
    public int themeId;
    private SwitchCompat timerSwitch;
    private RepeatingImageButton prevButton;
    private ImageButton playPauseButton;
    /**
     * Cover pager used whenever setCursor does not take the theme-6 ViewPager2 branch; null when
     * the layout has no R.id.pager view.
     */
    private ViewPager coverPager;
    /**
     * ViewPager2 carousel, given an adapter only for theme 6. Both pagers are moved to the
     * service's queue position after track changes.
     */
    private ViewPager2 coverPager2;
    private RepeatingImageButton nextButton;
    private ImageButton shuffleButton;
    private ImageButton repeatButton;
    private AlbumArtWorker artWorker;
    private View rootView;

    private ImagePagerAdapter coverAdapter;
    private ArrayList<?> queueItems;
    private AlbumFragmentAdapter coverAdapter2;
    private TextView saveButtonView;
    private TextView queueLabel;
    /**
     * Set to true when the last queue row is removed, just before the fragment presses back to
     * leave the screen.
     */
    public Boolean allRemoved = false;
    private ColorReadyListener colorListener;
    /**
     * True for any theme other than 0; set together with themeId in onCreateView.
     */
    public boolean customTheme = false;

    /**
     * Owns a background thread with its own Looper, started at MIN_PRIORITY. The constructor
     * returns only after run has published the Looper, so quitLooper can call looper.quit without
     * a null check.
     */
    private static class AlbumArtWorker implements Runnable {
        private final Object lock = new Object();
        private Looper looper;

        AlbumArtWorker(String name) {
            Thread thread = new Thread(null, this, name);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
            // Waits under the same lock run uses to publish the Looper; the while loop re-checks
            // after spurious wake-ups, and an InterruptedException is swallowed so waiting resumes
            // until the Looper exists.
            synchronized (lock) {
                while (looper == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }

        /**
         * Makes Looper.loop return so the thread ends; onDestroy calls it.
         */
        public void quitLooper() {
            looper.quit();
        }

        @Override
        public void run() {
            // prepare, the assignment and notifyAll share one synchronized block, so the
            // constructor wakes only once looper is non-null.
            synchronized (lock) {
                Looper.prepare();
                looper = Looper.myLooper();
                lock.notifyAll();
            }
            // Runs outside the lock so the constructor can reacquire it, and blocks here until
            // quitLooper is called.
            Looper.loop();
        }
    }

    /**
     * Host activity, cast in onAttach and cleared in onDetach; callers null-check it since it is
     * null after onDetach.
     */
    private PlayerListener listener;

    /**
     * Requests the host handles: onThemeRequested from the theme menu item, onEqualizerRequested
     * from the equalizer image.
     */
    public interface PlayerListener {
        void onThemeRequested();

        void onEqualizerRequested();
    }

    /**
     * Shared by two paths with different units: rewind and fastForward store the scrub offset of
     * their last real seek, while the seek bar listener stores SystemClock.elapsedRealtime of its
     * last seek. Each path resets it when it begins, on repeat count 0 or onStartTrackingTouch.
     */
    private long lastSeekTime;
    private boolean scrubbing = false;
    /**
     * Playback position when a hold on prev or next began; rewind and fastForward measure their
     * offset from it and shift it by a track length when they cross into another track.
     */
    private long seekBaseTime = 0;

    /**
     * Hold handler for the prev button, called by RepeatingImageButton with the repeat count and
     * how long the button has been held. The first call (count 0) only records the starting
     * position; later calls move backwards by an offset that grows with hold time. Service errors
     * are swallowed.
     */
    private void rewind(int repeatCount, long holdTime) {
        if (MusicUtils.playbackService == null) return;
        try {
            if (repeatCount == 0) {
                seekBaseTime = MusicUtils.playbackService.getPosition();
                lastSeekTime = 0;
                scrubbing = false;
                return;
            }

            scrubbing = true;
            // Offset is 10 ms per held ms for the first 5 s, then 40 ms per ms: held 3000 ms gives
            // 30000, held 7000 ms gives 50000 + 2000 * 40 = 130000.
            long progress = (holdTime < 5000)
                    ? (holdTime * 10)
                    : (50000 + (holdTime - 5000) * 40);
            long newPosition = seekBaseTime - progress;
            // Going past the start steps to the previous track and adds that track's length, read
            // after prev, to both base and target so the scrub continues from its end: base 3000
            // with offset 10000 gives -7000, and a 200000 ms previous track turns that into
            // 193000.
            if (newPosition < 0) {
                MusicUtils.playbackService.prev();
                long duration = MusicUtils.playbackService.getDuration();
                seekBaseTime += duration;
                newPosition += duration;
            }
            // Seeks only when the offset has grown by more than 250 ms since the last seek, which
            // caps service calls during a long hold; a negative repeat count forces the seek.
            if ((progress - lastSeekTime) > 250 || repeatCount < 0) {
                MusicUtils.playbackService.seekTo(newPosition);
                lastSeekTime = progress;
            }
            // While holding, pendingSeek makes updateProgress show the target instead of the
            // service position; a negative count clears it back to -1.
            if (repeatCount >= 0) {
                pendingSeek = newPosition;
            } else {
                pendingSeek = -1;
            }
            updateProgress();
        } catch (Exception ignored) {
        }
    }

    /**
     * Mirror of rewind for the next button, with the same hold-time curve and 250 ms seek
     * throttle, moving forwards from seekBaseTime.
     */
    private void fastForward(int repeatCount, long holdTime) {
        if (MusicUtils.playbackService == null) return;
        try {
            if (repeatCount == 0) {
                seekBaseTime = MusicUtils.playbackService.getPosition();
                lastSeekTime = 0;
                scrubbing = false;
                return;
            }

            scrubbing = true;
            long progress = (holdTime < 5000)
                    ? (holdTime * 10)
                    : (50000 + (holdTime - 5000) * 40);
            long newPosition = seekBaseTime + progress;
            // Length of the track playing before any skip; it is read before next so the overflow
            // is measured against that track.
            long duration = MusicUtils.playbackService.getDuration();
            // Reaching the end skips ahead and carries the overflow into the next track: base
            // 170000, offset 20000 and length 180000 give 190000, which becomes 10000 in the next
            // track.
            if (newPosition >= duration) {
                MusicUtils.playbackService.next(true);
                seekBaseTime -= duration;
                newPosition -= duration;
            }
            if ((progress - lastSeekTime) > 250 || repeatCount < 0) {
                MusicUtils.playbackService.seekTo(newPosition);
                lastSeekTime = progress;
            }
            if (repeatCount >= 0) {
                pendingSeek = newPosition;
            } else {
                pendingSeek = -1;
            }
            updateProgress();
        } catch (Exception ignored) {
        }
    }

    /**
     * Message codes for uiHandler: REFRESH drives the progress loop, QUIT shows the service error
     * dialog.
     */
    private final static int REFRESH = 1;
    private final static int QUIT = 2;
    private final int[][] themeColors = new int[][] {
            {45, 51, 33, 46, 48, 53, 49, 37, 43, 44},
            {29, 47, 32, 34, 35, 36, 38, 39, 40, 67},
            {54, 52, 31, 50, 30, 42, 41, 55, 56, 66}
    };

    /**
     * Picks the play or pause icon from the pair for the current theme: one pair for themes 2 and
     * 6, another for 4 and 5, and the default round pair otherwise. Without a service it shows
     * play; errors are swallowed.
     */
    private void updatePlayButton() {

        try {
            if (themeId == 2 || themeId == 6) {

                if (MusicUtils.playbackService != null && MusicUtils.playbackService.isPlaying()) {
                    playPauseButton.setImageResource(R.drawable.ic_pause_theme2);
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_play_theme2);
                }


            } else if (themeId == 4 || themeId == 5) {
                if (MusicUtils.playbackService != null && MusicUtils.playbackService.isPlaying()) {
                    playPauseButton.setImageResource(R.drawable.ic_icon_theme_pause);
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_icon_theme_play);
                }
            } else {
                if (MusicUtils.playbackService != null && MusicUtils.playbackService.isPlaying()) {
                    playPauseButton.setImageResource(R.drawable.round_pause_circle_filled_white_48dp);
                } else {
                    playPauseButton.setImageResource(R.drawable.round_play_circle_filled_white_48dp);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Binds a new SongCursorAdapter, with this fragment as its callback, to the queue list and
     * attaches an ItemTouchHelper built from SongTouchCallback for row dragging.
     * RateUsDialog.forceShow becomes true only for an open, non-empty cursor.
     */
    private void setupAdapter(Cursor cursor) {
        songAdapter = new SongCursorAdapter(getActivity(), cursor, this, true);
        songList.setAdapter(songAdapter);
        scrollToCurrentTrack();
        SongTouchCallback callback = new SongTouchCallback(songAdapter);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
        songList.setLayoutManager(lm);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(songList);
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
            RateUsDialog.forceShow = true;
        } else {
            RateUsDialog.forceShow = false;
        }
    }



    /**
     * Receives palette colours from the cover adapters through notifyColorsReady; until it is set
     * those colours go nowhere.
     */
    public void setColorListener(ColorReadyListener listener) {
        this.colorListener = listener;

    }

    /**
     * Repaints the repeat button from the service's repeat mode. Mode 2 shows the repeat icon and
     * mode 1 the repeat-one icon, tinted with the theme's tint (red for mode 2 outside themes 1 to
     * 6); any other mode shows the plain icon in an off colour. Skipped without a service or when
     * the layout lacks the button.
     */
    private void updateRepeatButton() {
        if (MusicUtils.playbackService == null) return;
        if (repeatButton != null) {
            try {
                int mode = MusicUtils.playbackService.getRepeatMode();
                switch (mode) {
                    case 2: // repeat all
                        repeatButton.setImageResource(R.drawable.round_repeat_white_24dp);
                        if (themeId == 1) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme1_tint));
                        } else if (themeId == 2) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme2_tint));
                        } else if (themeId == 3) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme3_tint));
                        } else if (themeId == 4) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme4_tint));
                        } else if (themeId == 5) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme5_tint));
                        } else if (themeId == 6) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme6_tint));
                        } else {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.red));
                        }
                        break;
                    case 1: // repeat current
                        repeatButton.setImageResource(R.drawable.round_repeat_one_24dp);
                        if (themeId == 1) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme1_tint));
                        } else if (themeId == 2) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme2_tint));
                        } else if (themeId == 3) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme3_tint));
                        } else if (themeId == 4) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme4_tint));
                        } else if (themeId == 5) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme5_tint));
                        } else if (themeId == 6) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme6_tint));
                        } else {
                            repeatButton.setImageResource(R.drawable.round_repeat_one_24dp);
                        }
                        break;
                    // Repeat off: themes 0, 2, 4 and 5 use white, theme 6 its own untinted colour,
                    // and the rest grey.
                    default:
                        repeatButton.setImageResource(R.drawable.round_repeat_white_24dp);
                        if (themeId == 0) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.white));
                        } else if (themeId == 1) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.grey));
                        } else if (themeId == 2) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.white));
                        } else if (themeId == 3) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.grey));
                        } else if (themeId == 4 || themeId == 5) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.white));
                        } else if (themeId == 6) {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.theme6_tint_un));
                        } else {
                            repeatButton.setColorFilter(getResources().getColor(ColorResources.grey));
                        }
                        break;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Repaints the shuffle button; only the colour filter changes with the mode. Mode 0 uses the
     * theme's off colour, while mode 2 and any other value share the theme tint, red outside
     * themes 1 to 6. Errors are logged rather than thrown.
     */
    private void updateShuffleButton() {
        if (MusicUtils.playbackService == null) return;

        if (shuffleButton != null) {
            shuffleButton.setImageResource(R.drawable.round_shuffle_white_24dp);
            try {
                switch (MusicUtils.playbackService.getShuffleMode()) {
                    case 0: // shuffle off
                        if (themeId == 0 || themeId == 5 || themeId == 4 || themeId == 2) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.white));
                        } else if (themeId == 6) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme6_tint_un));
                        } else {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.grey));
                        }
                        break;
                    case 2:

                        if (themeId == 1) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme1_tint));
                        } else if (themeId == 2) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme2_tint));
                        } else if (themeId == 3) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme3_tint));
                        } else if (themeId == 4) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme4_tint));
                        } else if (themeId == 5) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme5_tint));
                        } else if (themeId == 6) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme6_tint));
                        } else {

                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.red));
                        }

                        break;
                    default:

                        if (themeId == 1) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme1_tint));
                        } else if (themeId == 2) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme2_tint));
                        } else if (themeId == 3) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme3_tint));
                        } else if (themeId == 4) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme4_tint));
                        } else if (themeId == 5) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme5_tint));
                        } else if (themeId == 6) {
                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.theme6_tint));
                        } else {

                            shuffleButton.setColorFilter(getResources().getColor(ColorResources.red));
                        }
                        break;
                }
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
        }

    }

    /**
     * Click listeners are fields so onActivityCreated can attach them once the buttons are found;
     * the shuffle, play, prev and next ones log an analytics event before acting.
     */
    private final View.OnClickListener shuffleClick = new View.OnClickListener() {
        public void onClick(View v) {
            AnalyticsLogger.logEventParam(getContext(), "Audio_Suffle", "Audio_Suffle", "Audio_Suffle");
            toggleShuffle();
        }
    };

    private final View.OnClickListener repeatClick = new View.OnClickListener() {
        public void onClick(View v) {
            toggleRepeat();
        }
    };

    private final View.OnClickListener playClick = new View.OnClickListener() {
        public void onClick(View v) {
            AnalyticsLogger.logEventParam(getContext(), "Audio_Play", "Audio_Play", "Audio_Play");
            togglePlayPause();
        }
    };

    /**
     * Within the first 2000 ms of a track, prev moves to the previous track and moves the cover
     * pagers to the new queue position; later it restarts the current track from 0 and plays. At
     * 1500 ms it skips back, at 4000 ms it rewinds.
     */
    private final View.OnClickListener prevClick = new View.OnClickListener() {
        public void onClick(View v) {
            AnalyticsLogger.logEventParam(getContext(), "No._Of_Songs_Played", "prev", "prev");
            AnalyticsLogger.logEventParam(getContext(), "Audio_PlayPrevious", "Audio_PlayPrevious", "Audio_PlayPrevious");

            if (MusicUtils.playbackService == null) return;
            try {
                if (MusicUtils.playbackService.getPosition() < 2000) {
                    MusicUtils.playbackService.prev();
                    if (coverPager != null) {
                        coverPager.setCurrentItem(MusicUtils.playbackService.getQueuePosition());
                        coverAdapter.reloadSongs();
                    }

                    if (coverPager2 != null) {
                        coverPager2.setCurrentItem(MusicUtils.playbackService.getQueuePosition());
                        if (coverAdapter2 != null)
                            coverAdapter2.reloadSongs();
                    }

                } else {
                    MusicUtils.playbackService.seekTo(0);
                    MusicUtils.playbackService.play();
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch on the progress bar.
     */
    private boolean tracking = false;
    /**
     * Target position in ms waiting to be shown or applied, or -1 for none; updateProgress
     * displays it in place of the service position.
     */
    private long pendingSeek = -1;
    private int pageStep;
    /**
     * Passed to setCurrentItem; while false the pagers jump to the new queue position without
     * animation.
     */
    private boolean smoothScroll = false;
    private boolean suppressScroll = false;

    /**
     * Skips through next(true), then moves the cover pagers to the service's new queue position.
     */
    private final View.OnClickListener nextClick = new View.OnClickListener() {
        public void onClick(View v) {
            AnalyticsLogger.logEventParam(getContext(), "No._Of_Songs_Played", "next", "next");
            AnalyticsLogger.logEventParam(getContext(), "Audio_PlayNext", "Audio_PlayNext", "Audio_PlayNext");

            if (MusicUtils.playbackService == null) return;
            try {

                MusicUtils.playbackService.next(true);
                if (coverPager != null) {
                    coverPager.setCurrentItem(MusicUtils.playbackService.getQueuePosition(), smoothScroll);
                    coverAdapter.reloadSongs();
                }

                if (coverPager2 != null) {
                    coverPager2.setCurrentItem(MusicUtils.playbackService.getQueuePosition(), smoothScroll);
                    if (coverAdapter2 != null)
                        coverAdapter2.reloadSongs();
                }

            } catch (Exception e) {

            }
        }
    };

    /**
     * Registered with a 260 ms interval in onActivityCreated; it forwards the hold duration and
     * repeat count to rewind, and the next listener below does the same for fastForward.
     */
    private RepeatingImageButton.RepeatListener prevRepeatListener = new RepeatingImageButton.RepeatListener() {
        public void onRepeat(View v, long howlong, int repcnt) {
            rewind(repcnt, howlong);
        }

    };

    private RepeatingImageButton.RepeatListener nextRepeatListener = new RepeatingImageButton.RepeatListener() {
        public void onRepeat(View v, long howlong, int repcnt) {
            fastForward(repcnt, howlong);
        }
    };

    /**
     * Switches shuffle off to normal and any on mode back to off, then repaints both buttons.
     * Turning shuffle on while repeat-current is set moves repeat to all, and toggleRepeat does
     * the reverse, so these toggles keep repeat-current and shuffle apart. Failures go to
     * CrashReporter.
     */
    private void toggleShuffle() {
        if (MusicUtils.playbackService == null) return;
        try {
            int shuffle = MusicUtils.playbackService.getShuffleMode();
            if (shuffle == MediaPlaybackService.SHUFFLE_NONE) {
                MusicUtils.playbackService.setShuffleMode(MediaPlaybackService.SHUFFLE_NORMAL);
                if (MusicUtils.playbackService.getRepeatMode() == MediaPlaybackService.REPEAT_CURRENT) {
                    MusicUtils.playbackService.setRepeatMode(MediaPlaybackService.REPEAT_ALL);
                    updateRepeatButton();
                }
                showToast(R.string.shuffle_on_notif);
            } else if (shuffle == 1 || shuffle == 2) {
                MusicUtils.playbackService.setShuffleMode(MediaPlaybackService.SHUFFLE_NONE);
                showToast(R.string.shuffle_off_notif);
            } else {
                Log.e("MediaPlaybackActivity", "Invalid shuffle mode: " + shuffle);
            }
            updateShuffleButton();
            updateRepeatButton();
        } catch (Exception ex) {
            CrashReporter.logException(new Throwable("Issue in Shuffle "));
        }
    }

    /**
     * Cycles repeat from none to all to current and back to none, with a toast for each step.
     */
    private void toggleRepeat() {
        if (MusicUtils.playbackService == null) return;
        try {
            int mode = MusicUtils.playbackService.getRepeatMode();

            if (mode == MediaPlaybackService.REPEAT_NONE) {
                AnalyticsLogger.logEventParam(getContext(), "Audio_RepeatAll", "Audio_RepeatAll", "Audio_RepeatAll");
                MusicUtils.playbackService.setRepeatMode(MediaPlaybackService.REPEAT_ALL);
                showToast(R.string.repeat_all_notif);
            } else if (mode == MediaPlaybackService.REPEAT_ALL) {
                MusicUtils.playbackService.setRepeatMode(MediaPlaybackService.REPEAT_CURRENT);
                // Entering repeat-current turns shuffle off and repaints its button, the
                // counterpart of the check in toggleShuffle.
                if (MusicUtils.playbackService.getShuffleMode() != MediaPlaybackService.SHUFFLE_NONE) {
                    MusicUtils.playbackService.setShuffleMode(MediaPlaybackService.SHUFFLE_NONE);
                    updateShuffleButton();
                }
                AnalyticsLogger.logEventParam(getContext(), "Audio_RepeatCurrent", "Audio_RepeatCurrent", "Audio_RepeatCurrent");
                showToast(R.string.repeat_current_notif);
            } else {
                MusicUtils.playbackService.setRepeatMode(MediaPlaybackService.REPEAT_NONE);
                showToast(R.string.repeat_off_notif);
            }
            updateRepeatButton();
        } catch (Exception ignored) {
        }

    }

    /**
     * With a service, switches between play and pause and redraws progress and button at once
     * instead of waiting for the playstatechanged broadcast.
     */
    private void togglePlayPause() {
        try {
            if (MusicUtils.playbackService != null) {
                if (MusicUtils.playbackService.isPlaying()) {
                    MusicUtils.playbackService.pause();
                } else {
                    MusicUtils.playbackService.play();
                }
                updateProgress();
                updatePlayButton();
            } else {
                // No service yet: load the playback queue in the background
                new LoadPlaybackTask(getContext(), this).execute();
            }
        } catch (Exception e) {
            Log.d("Exception ", e.toString());
        }
    }

    /**
     * Returns early when the fragment is detached, since getContext would then be null; the toast
     * is centred vertically.
     */
    private void showToast(int resId) {

        if (!isAdded() || getActivity() == null)
            return;


        String message = getContext().getResources().getString(resId);
        Toast toast = Toasty.normal(getActivity(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }


    /**
     * Sets the support action bar title to empty while the activity is alive. isDestroyed exists
     * only from API 17, so older devices fall back to isFinishing.
     */
    private void clearActionBarTitle(String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getActivity() != null && !getActivity().isDestroyed())
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        } else if (getActivity() != null && !getActivity().isFinishing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
    }

    /**
     * Shares the audio file of the playing row: the queue cursor is moved to the service's queue
     * position and the MediaStore DATA column gives the path. Any failure, such as a null cursor,
     * ends in an error toast.
     */
    private void shareCurrentTrack() {
        try {
            if (MusicUtils.playbackService != null)
                cursor.moveToPosition(MusicUtils.playbackService.getQueuePosition());
            String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            FileShare.shareFile(getActivity(), fullpath);
        } catch (Exception ex) {
            Toasty.error(getActivity(), "Error ! sending failed", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Collapsed shows the up arrow, hides the save-queue button and puts the artist name back in
     * songcount; every other panel state shows the down arrow and the save button.
     */
    private void updatePanelArrow(SlidingUpPanelLayout.PanelState state) {
        if (state == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            queueLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up, 0);
            if (saveButtonView != null)
                saveButtonView.setVisibility(View.GONE);

            if (MusicUtils.playbackService != null) {
                TextView song_count = rootView.findViewById(R.id.songcount);
                song_count.setText(MusicUtils.playbackService.getArtistName());
            }


        } else {

            if (saveButtonView != null)
                saveButtonView.setVisibility(View.VISIBLE);

            queueLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down, 0);

        }

    }

    /**
     * Refreshes title, artist, duration, cover pagers and queue list from the service, returning
     * early without a service or a data path. Text fields are filled unless the track is an http
     * stream with a negative audio id; duration and pagers update in both cases. Errors are
     * reported to CrashReporter.
     */
    private void updateTrackInfo() {
        Log.e("@Done", "UpdateTrackInfo");
        if (MusicUtils.playbackService == null) return;
        try {
            String path = MusicUtils.playbackService.getDataPath();
            if (path == null) {
                return;
            }
            String artistName;
            String albumName;
            long albumId;
            if (MusicUtils.playbackService.getAudioId() >= 0 || !path.toLowerCase().startsWith("http://")) {
                artistName = MusicUtils.playbackService.getArtistName();
                // MediaStore's unknown marker is replaced by the localised unknown-artist name.
                if (MediaStore.UNKNOWN_STRING.equals(artistName))
                    artistName = getString(R.string.unknown_artist_name);

                albumName = MusicUtils.playbackService.getAlbumName();
                albumId = MusicUtils.playbackService.getAlbumId();

                // An unknown album also resets albumId to -1.
                if (MediaStore.UNKNOWN_STRING.equals(albumName)) {
                    albumName = getString(R.string.unknown_album_name);
                    albumId = -1;
                }

                if (MusicUtils.playbackService != null && MusicUtils.playbackService.getQueueIds() != null) {
                    int queueLength = MusicUtils.playbackService.getQueueIds().length;
                } else if (queueItems != null && queueItems.size() > 0) {
                    queueItems.size();
                }

                TextView tv = rootView.findViewById(R.id.songsname);
                TextView song_count = rootView.findViewById(R.id.songcount);

                song_count.setText(MusicUtils.playbackService.getArtistName());
                tv.setText(MusicUtils.playbackService.getTrackTitle());

                CrashReporter.applyFont2(tv);
                // Theme 5 also runs applyFont2 on the artist line.
                if (themeId == 5) {
                    CrashReporter.applyFont2(song_count);
                }

                TextView tv2 = rootView.findViewById(R.id.track_title_name);
                tv2.setText(MusicUtils.playbackService.getTrackTitle());

                clearActionBarTitle(MusicUtils.playbackService.getTrackTitle());
            }

            // Cached for updateProgress and the seek bar; formatTime receives whole seconds, so
            // 245300 ms becomes 245.
            duration = MusicUtils.playbackService.getDuration();
            totalTimeView.setText(MusicUtils.formatTime(getActivity(), duration / 1000));

            if (coverPager != null && coverAdapter != null) {
                coverAdapter.refreshSongs();

                coverPager.setCurrentItem(MusicUtils.playbackService.getQueuePosition(), smoothScroll);
                coverAdapter.reloadSongs();
            }
            if (coverPager2 != null && coverAdapter2 != null) {
                coverAdapter2.refreshSongs();
                coverPager2.setCurrentItem(MusicUtils.playbackService.getQueuePosition(), smoothScroll);
                coverAdapter2.reloadSongs();
            }


            // Redraws the queue rows, then scrolls the list to the playing row unless
            // suppressScroll is set.
            if (songAdapter != null)
                songAdapter.notifyDataSetChanged();
            scrollToCurrentTrack();
        } catch (Exception ex) {
            CrashReporter.logException(new Throwable("ISSUE in SLIDE PLAYER FRAGMENT ", ex));
        }
    }

    /**
     * suppressScroll is a one-shot flag. onListItemClick sets it so tapping a queue row does not jump
     * the list, and every call clears it.
     */
    private void scrollToCurrentTrack() {
        try {
            // Offset 0 places the playing row at the top; a missing or non-linear layout manager
            // throws here and the exception is swallowed.
            if (!suppressScroll && songList != null && MusicUtils.playbackService != null) {
                ((LinearLayoutManager) songList.getLayoutManager()).scrollToPositionWithOffset(MusicUtils.playbackService.getQueuePosition(), 0);
            }
            suppressScroll = false;
        } catch (Exception ignored) {
        }
    }

    /**
     * Dismisses only when the dialog is showing and the activity is alive, since dismissing a
     * dialog of a destroyed activity can throw.
     */
    private void dismissSleepDialog() {
        try {
            if (sleepDialog != null && sleepDialog.isShowing())
                if (AppUtils.isActivityAlive(getActivity()))
                    sleepDialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws elapsed time and progress and returns the delay in ms until the next refresh; without
     * a service or after an error it returns 500.
     */
    private long updateProgress() {
        if (MusicUtils.playbackService == null) {
            return 500;
        }
        try {
            // A pending seek wins over the service position, so the display follows the seek bar
            // or a prev/next hold before the service catches up.
            long position = (pendingSeek < 0) ? MusicUtils.playbackService.getPosition() : pendingSeek;
            // Delay to the next whole second: at 12300 ms it is 700, so the text ticks on second
            // boundaries.
            long remaining = 1000 - (position % 1000);
            if ((position >= 0) && (duration > 0)) {
                currentTimeView.setText(MusicUtils.formatTime(getActivity(), position / 1000));
                if (MusicUtils.playbackService.isPlaying()) {
                    currentTimeView.setVisibility(View.VISIBLE);
                } else {
                    // Paused: each call flips the time text's visibility and the loop runs every
                    // 500 ms, so the time blinks.
                    int v = currentTimeView.getVisibility();
                    currentTimeView.setVisibility((v == View.INVISIBLE) ? View.VISIBLE : View.INVISIBLE);
                    remaining = 500;
                }

                // The bar is per mille (max 1000): 90000 of 180000 ms gives 500. Multiplying
                // before dividing keeps precision for short positions.
                progressBar.setProgress((int) (1000 * position / duration));
            } else {
                currentTimeView.setText("--:--");
                progressBar.setProgress(1000);
            }

            return remaining;
        } catch (Exception ex) {
            Log.e("Exc", ex.toString());
        }
        return 500;
    }

    /**
     * Removing queued REFRESH messages before sending keeps one pending refresh however often this
     * is called; nothing is posted after onStop.
     */
    private void scheduleProgressUpdate(long delay) {
        if (!stopped) {
            Message msg = uiHandler.obtainMessage(REFRESH);
            uiHandler.removeMessages(REFRESH);
            uiHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * handleMessage runs there and can touch views.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    // Each refresh schedules the next with the delay updateProgress returned,
                    // forming the loop started in onStart.
                    long nextDelay = updateProgress();
                    scheduleProgressUpdate(nextDelay);
                    break;
                // Shows a non-cancelable error dialog whose only button finishes the host
                // activity.
                case QUIT:
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.service_start_error_title).setMessage(R.string.service_start_error_msg).setPositiveButton(R.string.service_start_error_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            getActivity().finish();
                        }
                    }).setCancelable(false).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * metachanged refreshes track info and the play button and triggers a progress refresh after 1
     * ms; playstatechanged only repaints the button.
     */
    private final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.android.music.metachanged")) {
                updateTrackInfo();
                updatePlayButton();
                scheduleProgressUpdate(1);
            } else if (action.equals("com.android.music.playstatechanged")) {
                updatePlayButton();
            }
        }
    };

    /**
     * Swipe-left callback that draws and clears only each row's foreground view, leaving the row's
     * other layers in place during a swipe. A swipe removes the queue row and reloads the cover
     * adapters and the list.
     */
    ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View foreground = ((SongCursorAdapter.SongViewHolder) viewHolder).foreground;
            if (foreground != null) {
                ItemTouchHelper.Callback.getDefaultUIUtil().clearView(foreground);
            }
        }

        @Override
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            return super.convertToAbsoluteDirection(flags, layoutDirection);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Grid layouts allow dragging in four directions with no swipe; linear layouts allow
            // vertical drags and swipes toward start or end.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
            View foreground = ((SongCursorAdapter.SongViewHolder) viewHolder).foreground;
            if (foreground != null) {
                ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(canvas, recyclerView, foreground, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                                    float dY, int actionState, boolean isCurrentlyActive) {
            View foreground = ((SongCursorAdapter.SongViewHolder) viewHolder).foreground;
            if (foreground != null) {
                ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(canvas, recyclerView, foreground, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Rows of different view types do not swap; otherwise the adapter moves the row and
            // the drag continues.
            if (viewHolder.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            songAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            removeQueueItem(viewHolder.getAdapterPosition());
            if (coverAdapter != null) {
                coverAdapter.reloadSongs();
            }
            if (coverAdapter2 != null) {
                coverAdapter2.reloadSongs();
            }
            songAdapter.notifyDataSetChanged();
        }
    };


    /**
     * The bar runs 0 to 1000, so a value becomes duration * progress / 1000: 250 on a 240000 ms
     * track seeks to 60000 ms. Only user changes seek.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            lastSeekTime = 0;
            tracking = true;
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser || (MusicUtils.playbackService == null)) {
                return;
            }

            long now = SystemClock.elapsedRealtime();
            // Seeks at most once per 250 ms of wall time while dragging; onStopTrackingTouch seeks
            // to where the drag ends.
            if ((now - lastSeekTime) > 250) {
                lastSeekTime = now;
                pendingSeek = duration * progress / 1000;
                try {
                    MusicUtils.playbackService.seekTo(pendingSeek);
                } catch (Exception ignored) {
                }

                // A user change with no drag in progress, such as a key press, updates the display
                // and clears pendingSeek at once.
                if (!tracking) {
                    updateProgress();
                    pendingSeek = -1;
                }
            } else if (tracking) {
                // Inside the 250 ms window during a drag, only the target is recorded;
                // updateProgress shows it and onStopTrackingTouch applies it.
                pendingSeek = duration * progress / 1000;
            }
        }

        // Applies the last recorded target when the finger lifts, then clears the drag state.
        public void onStopTrackingTouch(SeekBar bar) {
            if (pendingSeek >= 0) {
                try {
                    MusicUtils.playbackService.seekTo(pendingSeek);
                } catch (Exception ignored) {
                }
            }
            pendingSeek = -1;
            tracking = false;
        }
    };

    /**
     * Opens a MEDIA_SEARCH chooser for the current track, sending artist, album and title when
     * known. Returns true when a service call fails, and false for recordings, negative audio ids
     * or rows MediaStore marks as not music.
     */
    @Override
    public boolean onLongClick(View v) {
        String artistName;
        String albumName;
        String trackTitle;
        long audioId;
        boolean knownArtist;
        boolean knownAlbum;
        try {
            artistName = MusicUtils.playbackService.getArtistName();
            albumName = MusicUtils.playbackService.getAlbumName();
            trackTitle = MusicUtils.playbackService.getTrackTitle();
            audioId = MusicUtils.playbackService.getAudioId();
        } catch (Exception e) {
            return true;
        }

        // Unknown artist and album with a title starting with recording is treated as a voice
        // recording and not searched.
        if ((MediaStore.UNKNOWN_STRING.equals(albumName) && MediaStore.UNKNOWN_STRING.equals(artistName) && (trackTitle != null) && trackTitle.startsWith("recording")) || audioId < 0) {
            return false;
        }

        boolean canBeSearched = true;
        // Looks up IS_MUSIC for the audio id; a 0 blocks the search, while an empty result or a
        // null cursor lets it go ahead.
        Cursor c = MusicUtils.query(getActivity(), ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId), new String[]{MediaStore.Audio.Media.IS_MUSIC}, null, null, null);
        if (c != null) {
            if (c.moveToFirst() && (c.getInt(0) == 0)) {
                canBeSearched = false;
            }
            c.close();
        }

        if (!canBeSearched) {
            return false;
        }

        String mime = "audio/*";
        String query;
        knownArtist = (artistName != null) && !MediaStore.UNKNOWN_STRING.equals(artistName);
        knownAlbum = (albumName != null) && !MediaStore.UNKNOWN_STRING.equals(albumName);
        // A known artist puts the artist before the title in the query; otherwise the query is the
        // title alone.
        query = knownArtist ? artistName + " " + trackTitle : trackTitle;

        String titleName = getString(R.string.mediasearch, query);
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(MediaStore.INTENT_ACTION_MEDIA_SEARCH);

        if (knownArtist) {
            i.putExtra(MediaStore.EXTRA_MEDIA_ARTIST, artistName);
        }

        if (knownAlbum) {
            i.putExtra(MediaStore.EXTRA_MEDIA_ALBUM, albumName);
        }

        i.putExtra(MediaStore.EXTRA_MEDIA_TITLE, trackTitle);
        i.putExtra(SearchManager.QUERY, query);
        i.putExtra(MediaStore.EXTRA_MEDIA_FOCUS, mime);
        startActivity(Intent.createChooser(i, titleName));
        return true;
    }

    /**
     * Handles the share and theme items; the super result is returned either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share1) {
            AnalyticsLogger.logEventParam(getContext(), "Audio_Share", "Audio_Share", "Audio_Share");
            shareCurrentTrack();
        }
        if (item.getItemId() == R.id.action_theme) {
            if (listener != null) {
                listener.onThemeRequested();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removes the row at position when the queue cursor is a NowPlayingCursor and removeItem
     * reports success, then rebinds the adapter to the same cursor so the list redraws.
     */
    private void removeQueueItem(int position) {
        try {
            if (MusicUtils.playbackService != null) {
                MusicUtils.playbackService.getQueuePosition();
            }
        } catch (Exception ignored) {
        }
        if (cursor instanceof NowPlayingCursor && ((NowPlayingCursor) cursor).removeItem(position)) {
            songAdapter.changeCursor(cursor);
        }
    }

    /**
     * Removes the queue row, reloads the covers, and when the queue is left empty sets allRemoved,
     * shows a toast and presses back to leave the screen.
     */
    @Override
    public void onIndexChanged(int newIndex) {
        removeQueueItem(newIndex);
        if (coverAdapter != null) {
            coverAdapter.reloadSongs();
        }

        if (coverAdapter2 != null) {
            coverAdapter2.reloadSongs();
        }

        if (songAdapter.getCursor().getCount() == 0) {
            allRemoved = true;
            Toast.makeText(getContext(), "All songs remove in queue", Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }

    }

    /**
     * Moves the queue row from sourceIndex to targetIndex and rebinds the adapter; a cursor of
     * another type is left untouched.
     */
    @Override
    public void onPairSelected(int sourceIndex, int targetIndex) {
        if (cursor instanceof NowPlayingCursor) {
            NowPlayingCursor queue = (NowPlayingCursor) cursor;
            queue.moveItem(sourceIndex, targetIndex);
            songAdapter.changeCursor(queue);
        }
    }

    /**
     * A queue row was picked: plays it.
     */
    @Override
    public void onIndexPicked(int index) {
        onListItemClick(index);
    }

    /**
     * When a drag ends, both cover adapters reload and the list redraws.
     */
    @Override
    public void onStopDrag(RecyclerView.ViewHolder holder) {
        if (coverAdapter != null)
            coverAdapter.reloadSongs();

        if (coverAdapter2 != null)
            coverAdapter2.reloadSongs();

        songAdapter.notifyDataSetChanged();
    }

    /**
     * Plays the adapter's cursor from row i, which needs a service, then collapses the queue
     * panel.
     */
    @Override
    public void onListItemClick(int i) {
        suppressScroll = true;
        if (MusicUtils.playbackService != null && songAdapter != null)
            MusicUtils.playAll(getActivity(), songAdapter.getCursor(), i);

        if (songAdapter != null)
            songAdapter.notifyDataSetChanged();

        if (slidingPanel != null)
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * touchHelper is created in setupAdapter, so drags work only after a queue cursor has been
     * bound.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        touchHelper.startDrag(holder);
    }

    /**
     * Builds a NowPlayingCursor over the service queue with the now-playing column set, or returns
     * null without a service.
     */
    public Cursor createQueueCursor() {
        if (MusicUtils.playbackService != null)
            return new NowPlayingCursor(getActivity(), MusicUtils.playbackService, CursorColumns.nowPlayingColumns);

        return null;
    }

    /**
     * Plays a saved queue from its stored position, starting at 0 when that is 0 or negative;
     * nothing happens for a null list or a dead activity. The long position is cast to int.
     */
    @Override
    public void onPlaylistSelected(final NowPlayingQueueModel nowPlayingQueueFromDb) {
        long[] songs = nowPlayingQueueFromDb.getSongList();
        if (songs != null && AppUtils.isActivityAlive(getActivity())) {
            if (nowPlayingQueueFromDb.position > 0)
                MusicUtils.playAll(getActivity(), songs, (int) nowPlayingQueueFromDb.position);
            else
                MusicUtils.playAll(getActivity(), songs, 0);
        }
    }

    /**
     * Completes setup once onCreateView has filled rootView: starts the art worker thread, binds
     * the queue cursor and pagers, finds and wires the transport controls, then paints shuffle,
     * repeat, track info and play state.
     */
    @SuppressLint({"MissingSuperCall", "WrongViewCast"})
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        artWorker = new AlbumArtWorker("album art worker");
        if (MusicUtils.playbackService == null)
            cursor = createQueueCursor();
        else
            cursor = createQueueCursor();

        // Without a queue cursor no adapter or cover pager is set up.
        if (cursor != null)
            setCursor(cursor);
        currentTimeView = rootView.findViewById(R.id.currenttime);
        totalTimeView = rootView.findViewById(R.id.totaltime);
        progressBar = rootView.findViewById(android.R.id.progress);

        prevButton = (RepeatingImageButton) rootView.findViewById(R.id.prev);
        prevButton.setImageResource(R.drawable.round_arrow_back_white_24dp);
        playPauseButton = rootView.findViewById(R.id.pause);
        playPauseButton.requestFocus();
        nextButton = (RepeatingImageButton) rootView.findViewById(R.id.next);
        nextButton.setImageResource(R.drawable.round_arrow_forward_white_24dp);
        shuffleButton = (ImageButton) rootView.findViewById(R.id.shuffle);
        repeatButton = (ImageButton) rootView.findViewById(R.id.repeat);

        nextButton.setOnClickListener(nextClick);
        // Holding next or prev calls its repeat listener every 260 ms.
        nextButton.setRepeatListener(nextRepeatListener, 260);
        pageStep = 1;
        prevButton.setOnClickListener(prevClick);
        prevButton.setRepeatListener(prevRepeatListener, 260);

        if (repeatButton != null) {
            repeatButton.setOnClickListener(repeatClick);
        }
        if (shuffleButton != null) {
            shuffleButton.setOnClickListener(shuffleClick);
        }

        playPauseButton.setOnClickListener(playClick);

        // Only a SeekBar gets the seek listener; a plain ProgressBar just shows progress. Max 1000
        // is the per-mille scale updateProgress and seekListener use.
        if (progressBar instanceof SeekBar) {
            ((SeekBar) progressBar).setOnSeekBarChangeListener(seekListener);
        }
        progressBar.setMax(1000);

        // The volume dialog button exists only in some layouts.
        if (rootView.findViewById(R.id.music_volume_dialog2) != null) {
            rootView.findViewById(R.id.music_volume_dialog2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsLogger.logEventParam(getContext(), "Audio_Volume", "Audio_Volume", "Audio_Volume");
                    VolumeDialogs.showMusicVolumeDialog(getActivity());
                }
            });
        }

        setHasOptionsMenu(true);
        updateShuffleButton();
        updateRepeatButton();
        // The playing track shows at once; later changes come with the metachanged broadcast.
        updateTrackInfo();
        updatePlayButton();

        // Gradient and premium themes get a semi-transparent queue background.
        if (AppUtils.isGradientThemeEnabled(getContext()) || AppUtils.isPremiumThemeEnabled(getContext())) {
            songList.setBackgroundColor(getResources().getColor(ColorResources.semi_transparent));
        }

        AnalyticsLogger.logSelectItem(getContext(), "MUSIC_PLAYER_SCREEN", "MUSIC_PLAYER_SCREEN");
    }

    /**
     * Request 1 returns a playlist id in the PLAYLIST extra, and the whole current queue is added
     * to it. A cancel, a missing id (0) or no service does nothing; a null queue id array shows an
     * error toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Long ret = data.getLongExtra("PLAYLIST", 0);
            long[] list = null;
            if (ret > 0 && MusicUtils.playbackService != null) {
                if (MusicUtils.playbackService != null) {
                    list = MusicUtils.playbackService.getQueueIds();
                }
                if (list != null) {
                    MusicUtils.addToPlaylist(getActivity(), list, ret);
                } else
                    Toasty.error(getContext(), "No Songs Found", Toast.LENGTH_SHORT).show();


            }
        }
    }

    /**
     * Casts the host to PlayerListener, throwing a RuntimeException when the host does not
     * implement it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof PlayerListener) {
            listener = (PlayerListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_slide_player, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sets themeId and customTheme first, since the layout choice and later painting depend on
     * them, then inflates the matching layout and wires panel, volume bar, queue list and the
     * sleep, list and equalizer buttons. Views used without a null check must exist in every theme
     * layout.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        themeId = AppUtils.getMusicScreenTheme(getActivity());
        customTheme = themeId != 0;

        switch (themeId) {
            case 1:
                rootView = inflater.inflate(R.layout.music_player_screen_theme_1, container, false);
                break;

            case 2:
                rootView = inflater.inflate(R.layout.music_player_screen_theme_2, container, false);
                break;

            case 3:
                rootView = inflater.inflate(R.layout.music_player_screen_theme_3, container, false);
                break;

            case 4:
                rootView = inflater.inflate(R.layout.music_player_screen_theme_4, container, false);
                break;

            case 5:
                rootView = inflater.inflate(R.layout.music_player_screen_theme_5, container, false);
                break;

            case 6:
                rootView = inflater.inflate(R.layout.music_player_screen_theme_6, container, false);
                break;

            default:
                rootView = inflater.inflate(R.layout.music_player_screen, container, false);
        }
        queueItems = new ArrayList<>();
        adContainer = rootView.findViewById(R.id.playerAdViewContainer);
        songList = rootView.findViewById(R.id.songList);
        saveButtonView = rootView.findViewById(R.id.saveButtonId);
        queueLabel = rootView.findViewById(R.id.queuetextview);
        volumeSeekBar = rootView.findViewById(R.id.volume_seekbar);
        // Collapses the panel, then opens the save-queue screen 900 ms later on a main-thread
        // Handler, giving the collapse animation time to run.
        saveButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingPanel != null)
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openQueueFragment();
                    }
                }, 900);
            }
        });

        slidingPanel = rootView.findViewById(R.id.sliding_layout);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
        songList.setLayoutManager(lm);
        songList.setOnCreateContextMenuListener(this);
        // Touches are dropped while another window covers the list.
        songList.setFilterTouchesWhenObscured(true);
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                updatePanelArrow(newState);
            }
        });

        // The volume bar spans 0 to the music stream's maximum and writes each change straight to
        // the stream with no flags, so no system volume UI appears. setProgress runs before the
        // listener is attached, so the starting value is not written back.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (volumeSeekBar != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setMax(maxVolume);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setProgress(currentVolume);
            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }


        // Tapping the faded area collapses the panel.
        slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        rootView.findViewById(R.id.action_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEventParam(getContext(), "Audio_Playlist_Nowplaying", "Audio_Playlist_Nowplaying", "Audio_Playlist_Nowplaying");
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });

        if (rootView.findViewById(R.id.equalizerImageview) != null) {
            rootView.findViewById(R.id.equalizerImageview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEqualizerRequested();
                    }
                }
            });
        }

        rootView.findViewById(R.id.action_sleep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSleepButtonClicked();
            }
        });

        return rootView;
    }

    /**
     * Quits the art worker's Looper so its thread ends; artWorker is null when onActivityCreated
     * never ran.
     */
    @Override
    public void onDestroy() {
        if (artWorker != null) {
            artWorker.quitLooper();
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void onItemClick(int i) {

    }

    @Override
    public void onStart() {
        // The receiver is only live between onStart and onStop, so track changes while stopped are
        // picked up by the next metachanged broadcast. The progress loop starts here, as the
        // screen opens, since that broadcast is sent once per track.
        super.onStart();
        stopped = false;
        IntentFilter f = new IntentFilter();
        f.addAction("com.android.music.playstatechanged");
        f.addAction("com.android.music.metachanged");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver; the filter is
        // copied before registering.
        androidx.core.content.ContextCompat.registerReceiver(getActivity(), playbackReceiver, new IntentFilter(f),
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        scheduleProgressUpdate(1);
    }

    /**
     * Setting stopped first makes later scheduleProgressUpdate calls no-ops and removing REFRESH
     * drops the queued one; the receiver registered in onStart is unregistered here.
     */
    @Override
    public void onStop() {
        stopped = true;
        uiHandler.removeMessages(REFRESH);
        getActivity().unregisterReceiver(playbackReceiver);
        super.onStop();
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static PlayerFragment newInstance() {

        Bundle args = new Bundle();

        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null cursor goes to MusicUtils.handleEmptyCursor. Otherwise the field cursor, which
     * onActivityCreated assigns to the same object first, is rewound and bound to a new adapter,
     * and a cover pager is chosen: the ViewPager2 carousel for theme 6, the classic pager
     * otherwise.
     */
    public void setCursor(Cursor cursor) {
        if (cursor == null) {
            MusicUtils.handleEmptyCursor(getActivity());
            return;
        }
        this.cursor.moveToFirst();
        setupAdapter(this.cursor);

        if (songAdapter != null) {
            songAdapter.changeCursor(this.cursor);
            songAdapter.notifyDataSetChanged();
        }

        coverPager = rootView.findViewById(R.id.pager);
        coverPager2 = rootView.findViewById(R.id.view_pager2);


        // Theme 6 carousel: children are not clipped so side pages show, three pages stay
        // offscreen and pages get a 40 px margin.
        if (coverPager2 != null && themeId == 6) {
            coverPager2.setClipToPadding(false);
            coverPager2.setClipChildren(false);
            coverPager2.setOffscreenPageLimit(3);
            // Child 0 of a ViewPager2 is its internal RecyclerView; overscroll effects are turned
            // off there.
            coverPager2.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
            compositePageTransformer.addTransformer(new MarginPageTransformer(40));
            // Pages scale vertically by distance from centre: 1.0 centred, 0.925 half a page away,
            // 0.85 one page away.
            compositePageTransformer.addTransformer(
                    (page, position) -> page.setScaleY(0.85f + 0.15f * (1f - Math.abs(position)))
            );
            coverPager2.setPageTransformer(compositePageTransformer);
            coverPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }
            });
            // The carousel adapter sends colours straight to colorListener.
            coverAdapter2 = new AlbumFragmentAdapter(getActivity(), this::notifyColorsReady);
            coverPager2.setAdapter(coverAdapter2);
        } else {
            // Raw pixel defaults, replaced by 52 dp padding and 62 dp margin when the activity is
            // alive.
            int sidePadding = 52;
            int pageMargin = 32;
            if (AppUtils.isActivityAlive(getActivity())) {
                sidePadding = dpToPx(getActivity(), 52);
                pageMargin = dpToPx(getActivity(), 62);
            }
            coverAdapter = new ImagePagerAdapter(getActivity(), themeId, this::applyThemeColors);

            if (coverPager != null) {
                // Themes 0 and 3 show neighbouring covers at the sides through padding without
                // clipping.
                if (themeId == 0 || themeId == 3) {
                    coverPager.setClipToPadding(false);
                    coverPager.setPadding(sidePadding, 0, sidePadding, 0);
                    coverPager.setPageMargin(pageMargin);
                }

                coverPager.setAdapter(coverAdapter);

            }
        }
    }

    /**
     * Converts dp to pixels rounded to nearest: 62 dp at density 2.625 is 162.75, plus 0.5 gives
     * 163.
     */
    private int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void notifyColorsReady(int theme_bg, int firstSongTheme, ImageView emptyArtwork) {
        if (colorListener != null) {
            colorListener.onReadyColors(theme_bg, firstSongTheme, emptyArtwork);

        }
    }

    /**
     * Palette callback for the classic pager. Theme 0 paints the panel a solid theme_bg, theme 2 a
     * linear gradient, theme 5 tints the empty artwork; every theme then forwards the colours to
     * colorListener.
     */
    private void applyThemeColors(int
                                          theme_bg, int
                                          firstSongTheme, ImageView emptyArtwork) {
        if (themeId == 0) {
            if (slidingPanel != null) {
                slidingPanel.setBackground(new ColorDrawable(theme_bg));
            }
        } else if (themeId == 2) {
            GradientDrawable gd = new GradientDrawable();
            if (isAdded() && getActivity() != null) {
                int color2 = getResources().getColor(ColorResources.theme2_bg);

                // Three evenly spaced stops: the song colour blends into theme2_bg over the first
                // half, which then holds to the end.
                gd.setColors(new int[]{firstSongTheme, color2, color2});
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                if (slidingPanel != null) {
                    slidingPanel.setBackground(gd);
                }
            }
        } else if (themeId == 5) {
            if (emptyArtwork != null) {
                emptyArtwork.setColorFilter(theme_bg);
            }
        }
        notifyColorsReady(theme_bg, firstSongTheme, emptyArtwork);
    }

    /**
     * Expects the menu_slide_player menu with at least two items, index 0 the theme item and index
     * 1 share. Themes 0, 4 and 5 get the white share icon and plain theme icon, other themes the
     * black and grey ones.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.getItem(0);
        MenuItem item1 = menu.getItem(1);

        if (themeId == 0 || themeId == 4 || themeId == 5) {
            item1.setIcon(getResources().getDrawable(R.drawable.round_share_white_24dp));
            item.setIcon(getResources().getDrawable(R.drawable.ic_change_theme));

        } else {
            item.setIcon(getResources().getDrawable(R.drawable.ic_change_theme_grey));
            item1.setIcon(getResources().getDrawable(R.drawable.round_share_black_24dp));
        }

    }

    /**
     * While music plays it opens the timer dialog, otherwise a dialog with only an OK button; any
     * exception shows a warning toast.
     */
    public void onSleepButtonClicked() {
        try {
            if (AppUtils.isActivityAlive(getActivity())) {
                if (MusicUtils.playbackService != null && MusicUtils.playbackService.isPlaying()) {
                    showSleepTimerDialog(getActivity());
                } else {
                    showSleepStopDialog(getActivity());
                }
            }
        } catch (Exception ex) {
            Toasty.warning(getContext(), "Sorry, not working in sleep mode").show();
        }
    }

    /**
     * Replaces R.id.container with AddToPlaylistFragment on the back stack.
     * commitAllowingStateLoss lets it run from the delayed save-button runnable even after the
     * activity has saved its state.
     */
    private void openQueueFragment() {
        if (AppUtils.isActivityAlive(getActivity())) {
            AddToPlaylistFragment saveQueueDialogFragment = new AddToPlaylistFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, saveQueueDialogFragment).addToBackStack("save_fragment");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Timer dialog seeded from SLEEP_TIME, where 0 leaves the title visible instead of the minute
     * display. Unchecking the switch cancels the timer, stores 0 and closes the dialog 300 ms
     * later; save starts the timer, or cancels it when 0 minutes are chosen.
     */
    public void showSleepTimerDialog(Context c) {
        sleepMinutes = PrefUtils.getInt(getActivity(), "SLEEP_TIME");

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom1));
        LayoutInflater inflater = LayoutInflater.from(c);
        View dialogView = inflater.inflate(R.layout.sleep_music, null);
        builder.setView(dialogView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        sleepDialog = builder.create();
        sleepDialog.show();


        sleepMinLayout = dialogView.findViewById(R.id.linearLayout2);
        sleepSeekBar = dialogView.findViewById(R.id.sleep_sheekbar);
        sleepMinDisplay = dialogView.findViewById(R.id.sleep_min);
        sleepTitleText = dialogView.findViewById(R.id.sleepT);
        sleepHint = dialogView.findViewById(R.id.sleepText);
        sleepMinutesLabel = dialogView.findViewById(R.id.sleep_mine);
        cancelButton = dialogView.findViewById(R.id.cancel);
        saveButton = dialogView.findViewById(R.id.save);

        timerSwitch = dialogView.findViewById(R.id.timer_on_off);
        // Window attributes are copied only after show, then the width is set to 90 % of the
        // screen: 1080 px gives 972.
        layoutParams.copyFrom(sleepDialog.getWindow().getAttributes());

        int dialogWindowWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        layoutParams.width = dialogWindowWidth;

        sleepDialog.getWindow().setLayout(layoutParams.width, layoutParams.height);
        sleepDialog.getWindow().setAttributes(layoutParams);
        sleepDialog.getWindow().setBackgroundDrawableResource(DrawableRes.custom_border);

        if (sleepMinutes != 0) {
            sleepSeekBar.setProgress(sleepMinutes);
            sleepMinDisplay.setText(String.valueOf(sleepMinutes));
            sleepMinLayout.setVisibility(View.VISIBLE);
            sleepTitleText.setVisibility(View.GONE);
        }
        // setChecked runs before the listener is attached, so it fires nothing.
        timerSwitch.setChecked(true);

        timerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {

                    SleepTimer.cancelSleepTimer();
                    PrefUtils.putInt(getContext(), "SLEEP_TIME", 0);
                    Toasty.info(getContext(), "Sleep Timer is disabled").show();
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sleepDialog.cancel();
                        }
                    }, 300);
                }
            }
        });

        sleepSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sleepMinutes = 0;
                sleepMinutes = progress;
                sleepMinutes = seekBar.getProgress();
                // Progress 0 swaps the minute display for the title text.
                if (progress == 0) {
                    sleepTitleText.setVisibility(View.VISIBLE);
                    sleepMinLayout.setVisibility(View.GONE);

                } else {
                    sleepTitleText.setVisibility(View.GONE);
                    sleepMinLayout.setVisibility(View.VISIBLE);
                    sleepMinDisplay.setText(String.valueOf(progress));
                    sleepSeekBar.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 0 minutes cancels the timer; otherwise the timer gets minutes * 60000 ms, so 30
                // gives 1800000.
                if (sleepMinutes == 0) {
                    dismissSleepDialog();
                    Toasty.info(getActivity(), getContext().getResources().getString(R.string.sleep_times_has_disabled)).show();
                    SleepTimer.initialize(getContext());
                    SleepTimer.cancelSleepTimer();
                } else {
                    dismissSleepDialog();
                    Toasty.info(getActivity(), getContext().getResources().getString(R.string.sleeps) + " " + sleepMinutes + " " + getContext().getResources().getString(R.string.minute)).show();
                    SleepTimer.initialize(getContext().getApplicationContext());
                    SleepTimer.setSleepTimer(sleepMinutes * 60000);
                }
            }
        });

        // Cancel closes the dialog without touching the timer or the preference.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sleepDialog != null)
                    sleepDialog.cancel();

                AnalyticsLogger.logEventParam(getContext(), "Music_Timer", "Action", "Cancel");
                AnalyticsLogger.logEventParam(getContext(), "Audio_Sleeptimer", "Cancel", "Cancel");
            }
        });


    }

    /**
     * Shown when nothing plays; the OK button dismisses it if it is still showing.
     */
    public void showSleepStopDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom1));
        LayoutInflater inflater = LayoutInflater.from(c);
        View dialogView = inflater.inflate(R.layout.sleep_stop_dialog, null);
        builder.setView(dialogView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        AlertDialog sleepStopDialog = builder.create();
        sleepStopDialog.show();

        okayButton = dialogView.findViewById(R.id.okay);

        layoutParams.copyFrom(sleepStopDialog.getWindow().getAttributes());

        sleepStopDialog.getWindow().setAttributes(layoutParams);
        sleepStopDialog.getWindow().setBackgroundDrawableResource(com.ixrovel.themelibrary.DrawableRes.custom_border);

        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sleepStopDialog != null && sleepStopDialog.isShowing()) {
                    sleepStopDialog.dismiss();
                }
            }
        });

    }

}
