/*
 * Plays a queue of MediaStore audio ids through one MediaPlayer and keeps listeners and the
 * notification in step. Every track change (open, setQueuePosition, next, prev, removal of the
 * playing track) goes through openCurrent, which resets the player, reloads the track's MediaStore
 * row, broadcasts META_CHANGED and prepares synchronously; play then starts the track and
 * refreshes the notification. The prepared and playing flags mirror the player state and gate
 * getPosition, seekTo and pause. Most public methods are synchronized on the service, and queue
 * changes end with saveQueue so that restoreQueue in onCreate can pick the queue up again.
 */
package com.ixrovel.music;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixrovel.music.playlist.playlisttrackloader.TopTracksLoader;

import java.util.ArrayList;
import java.util.Random;

/**
 * The music playback service. It keeps the queue (MediaStore audio ids), the queue position and
 * the shuffle and repeat modes, plays the current track with the platform MediaPlayer, answers the
 * "com.android.music.musicservicecommand" commands (extra "command": togglepause, pause, play,
 * next, previous, stop) and sends the metachanged / playstatechanged / queuechanged broadcasts.
 * The queue is saved in the "music_queue" preferences so that LoadPlaybackTask can restore it.
 */
public class MediaPlaybackService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final String TAG = "MediaPlaybackService";
    public static final String SERVICECMD = "com.android.music.musicservicecommand";
    public static final String CMDNAME = "command";
    public static final String CMDTOGGLEPAUSE = "togglepause";
    public static final String CMDSTOP = "stop";
    public static final String CMDPAUSE = "pause";
    public static final String CMDPLAY = "play";
    public static final String CMDPREVIOUS = "previous";
    public static final String CMDNEXT = "next";

    public static final String PLAYSTATE_CHANGED = "com.android.music.playstatechanged";
    public static final String META_CHANGED = "com.android.music.metachanged";
    public static final String QUEUE_CHANGED = "com.android.music.queuechanged";

    /**
     * These ints are written to the queue preferences by saveQueue and read back by restoreQueue,
     * so changing a value would misread state saved earlier.
     */
    public static final int SHUFFLE_NONE = 0;
    public static final int SHUFFLE_NORMAL = 1;
    public static final int REPEAT_NONE = 0;
    public static final int REPEAT_CURRENT = 1;
    public static final int REPEAT_ALL = 2;

    /** enqueue actions */
    public static final int NOW = 1;
    public static final int NEXT = 2;
    public static final int LAST = 3;

    public static final String QUEUE_PREFS = "music_queue";

    private static final String CHANNEL_ID = "music_playback";
    /**
     * startForeground, notify and cancel all use this id, so all three act on the same single
     * notification.
     */
    private static final int NOTIFICATION_ID = 1207;

    /**
     * loadTrackInfo reads these columns by index 1 to 6, so their order must not change unless
     * those reads change with it.
     */
    private static final String[] TRACK_COLUMNS = new String[]{
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION};

    private final IBinder binder = new ServiceBinder();
    private MediaPlayer mediaPlayer;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;

    /**
     * Never null: an empty array means no queue. queuePosition is -1 when no track is selected.
     */
    private long[] queue = new long[0];
    private int queuePosition = -1;
    private int shuffleMode = SHUFFLE_NONE;
    private int repeatMode = REPEAT_NONE;
    /**
     * Positions visited in shuffle mode, which prev pops. enqueue shifts them past an insertion
     * point; moves, removals, a new queue and a shuffle change clear them.
     */
    private final ArrayList<Integer> history = new ArrayList<>();
    private final Random random = new Random();

    /**
     * True only between a successful prepare in openCurrent and the next reset or player error;
     * play reopens the current track while it is false.
     */
    private boolean prepared = false;
    private boolean playing = false;

    private long audioId = -1;
    private String trackTitle;
    private String artistName;
    private String albumName;
    private long albumId = -1;
    private String dataPath;
    private long trackDuration;

    /**
     * Lets a client bound in the same process call the service methods directly.
     */
    public class ServiceBinder extends Binder {
        public MediaPlaybackService getService() {
            return MediaPlaybackService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // Both effects attach to this player's session. If creating them fails, both are set to
        // null, so any user of these fields must check for null first.
        try {
            int session = mediaPlayer.getAudioSessionId();
            bassBoost = new BassBoost(0, session);
            virtualizer = new Virtualizer(0, session);
        } catch (Throwable e) {
            // effects are not available on every device
            bassBoost = null;
            virtualizer = null;
        }
        // Only loads the saved queue and track info; the player stays unprepared until play or a
        // track change opens the track.
        restoreQueue();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String cmd = intent.getStringExtra(CMDNAME);
            String action = intent.getAction();
            if (CMDNEXT.equals(cmd)) {
                next(true);
            } else if (CMDPREVIOUS.equals(cmd)) {
                prev();
            } else if (CMDTOGGLEPAUSE.equals(cmd)) {
                if (isPlaying()) pause();
                else play();
            } else if (CMDPAUSE.equals(cmd)) {
                pause();
            } else if (CMDPLAY.equals(cmd)) {
                play();
            } else if (CMDSTOP.equals(cmd)) {
                pause();
                seekTo(0);
            } else if (action != null && !SERVICECMD.equals(action)) {
                Log.d(TAG, "unknown action " + action);
            }
        }
        updateNotification(true);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The queue is saved before the player is released, because saveQueue reads the seek
        // position from the player.
        saveQueue();
        stopForeground(true);
        if (bassBoost != null) bassBoost.release();
        if (virtualizer != null) virtualizer.release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    // ---------------------------------------------------------------- queue

    /**
     * Replaces the queue with list and starts playing at position (a negative position starts at
     * the first track, or at a random one when shuffle is on).
     */
    public synchronized void open(long[] list, int position) {
        // The list is copied, so later changes to the caller's array do not reach the queue.
        // Example: five ids with position 7 start at index 0, or at a random index when shuffle is
        // on.
        if (list == null || list.length == 0) return;
        queue = list.clone();
        history.clear();
        if (position < 0 || position >= queue.length) {
            position = shuffleMode != SHUFFLE_NONE ? random.nextInt(queue.length) : 0;
        }
        queuePosition = position;
        notifyChange(QUEUE_CHANGED);
        openCurrentAndPlay();
    }

    /**
     * NOW replaces the queue; NEXT puts the list after the current track; LAST appends it.
     */
    public synchronized void enqueue(long[] list, int action) {
        if (list == null || list.length == 0) return;
        // With nothing queued, NEXT and LAST behave like NOW and start playing.
        if (action == NOW || queue.length == 0) {
            open(list, 0);
            return;
        }
        // Example: queue [a,b,c,d] at position 1, NEXT with [x,y]: at is 2, giving [a,b,x,y,c,d],
        // and saved history positions of 2 and above move up by 2. at is always after
        // queuePosition, so the playing track keeps its index and playback is not interrupted.
        int at = action == NEXT ? queuePosition + 1 : queue.length;
        long[] newQueue = new long[queue.length + list.length];
        System.arraycopy(queue, 0, newQueue, 0, at);
        System.arraycopy(list, 0, newQueue, at, list.length);
        System.arraycopy(queue, at, newQueue, at + list.length, queue.length - at);
        queue = newQueue;
        for (int i = 0; i < history.size(); i++) {
            if (history.get(i) >= at) history.set(i, history.get(i) + list.length);
        }
        notifyChange(QUEUE_CHANGED);
        saveQueue();
    }

    public synchronized long[] getQueue() {
        // Returns a copy, so callers cannot change the queue through it.
        return queue.clone();
    }

    public long[] getQueueIds() {
        return getQueue();
    }

    public synchronized int getQueuePosition() {
        return queuePosition;
    }

    /** "3/10": the playing track (1-based) over the queue length. */
    public synchronized String getQueueLabel() {
        // A queuePosition of -1 shows as 0 in the label.
        return (queuePosition + 1) + "/" + queue.length;
    }

    public synchronized void setQueuePosition(int pos) {
        // Out-of-range positions are ignored. Passing the current position reopens that track and
        // plays it from the start.
        if (pos < 0 || pos >= queue.length) return;
        queuePosition = pos;
        openCurrentAndPlay();
    }

    public void playAtPosition(int pos) {
        setQueuePosition(pos);
    }

    /** Moves one queue item; the playing track keeps playing. */
    public synchronized void moveQueueItem(int from, int to) {
        // Example: moving 1 to 3 in [a,b,c,d,e] shifts c and d left and gives [a,c,d,b,e]. If c
        // was playing at position 2, queuePosition drops to 1, so it still points at c.
        if (from < 0 || to < 0 || from >= queue.length || to >= queue.length || from == to) return;
        long tmp = queue[from];
        if (from < to) {
            System.arraycopy(queue, from + 1, queue, from, to - from);
        } else {
            System.arraycopy(queue, to, queue, to + 1, from - to);
        }
        queue[to] = tmp;
        if (queuePosition == from) {
            queuePosition = to;
        } else if (from < queuePosition && to >= queuePosition) {
            queuePosition--;
        } else if (from > queuePosition && to <= queuePosition) {
            queuePosition++;
        }
        // History is cleared because the shift makes the saved positions point at other tracks.
        history.clear();
        notifyChange(QUEUE_CHANGED);
        saveQueue();
    }

    /**
     * Removes the queue items first..last (inclusive). Removing the playing track moves on to the
     * track that takes its place (or stops at the end of the queue). Returns the number removed.
     */
    public synchronized int removeTracks(int first, int last) {
        // The range is clamped to the queue; an empty or inverted range removes nothing and
        // returns 0.
        if (first < 0) first = 0;
        if (last >= queue.length) last = queue.length - 1;
        if (first > last) return 0;
        int count = last - first + 1;
        long[] newQueue = new long[queue.length - count];
        System.arraycopy(queue, 0, newQueue, 0, first);
        System.arraycopy(queue, last + 1, newQueue, first, queue.length - last - 1);
        // Checked before the queue is replaced, while queuePosition still refers to the old
        // indexes.
        boolean currentRemoved = queuePosition >= first && queuePosition <= last;
        queue = newQueue;
        history.clear();
        // Example: removing 2..4 from six tracks while index 5 plays gives count 3 and position 2,
        // which is the same track.
        if (queuePosition > last) {
            queuePosition -= count;
        } else if (currentRemoved) {
            if (queue.length == 0) {
                queuePosition = -1;
                stopPlayer();
                clearTrackInfo();
                notifyChange(META_CHANGED);
            } else {
                // openCurrent resets the player and clears playing, so the earlier state is
                // captured here first.
                boolean wasPlaying = playing;
                // If the removed block ran to the end, the position wraps to 0, and play resumes
                // only with REPEAT_ALL, since newQueue is now the queue and first equals its
                // length. Example: playing index 4 of five and removing 4..4 opens index 0 and
                // leaves it paused unless repeat-all is on.
                queuePosition = first >= queue.length ? 0 : first;
                openCurrent();
                if (wasPlaying && !(first >= newQueue.length && repeatMode != REPEAT_ALL)) {
                    play();
                }
            }
        }
        // When the removal left nothing playing, the notification and listeners are updated here;
        // when play resumed, it already did both.
        if (currentRemoved && !playing) {
            updateNotification();
            notifyChange(PLAYSTATE_CHANGED);
        }
        notifyChange(QUEUE_CHANGED);
        saveQueue();
        return count;
    }

    /** Removes every occurrence of the track id from the queue. Returns the number removed. */
    public synchronized int removeTrack(long id) {
        int removed = 0;
        for (int i = 0; i < queue.length; i++) {
            if (queue[i] == id) {
                // i steps back because the next item has moved into index i.
                removed += removeTracks(i, i);
                i--;
            }
        }
        return removed;
    }

    /** Empties the queue and stops. */
    public synchronized void clearQueue() {
        // On an empty queue last is -1, so nothing is removed.
        removeTracks(0, queue.length - 1);
    }

    /** Reloads the queue from the saved state and tells listeners it changed. */
    public void refreshQueue() {
        notifyChange(QUEUE_CHANGED);
        notifyChange(META_CHANGED);
    }

    // ---------------------------------------------------------------- modes

    public int getShuffleMode() {
        return shuffleMode;
    }

    public synchronized void setShuffleMode(int mode) {
        // Setting the same mode keeps the shuffle history; a real change clears it because the
        // history belongs to the old order.
        if (shuffleMode == mode) return;
        shuffleMode = mode;
        history.clear();
        saveQueue();
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public synchronized void setRepeatMode(int mode) {
        // The value is not validated; it is saved with the queue as given.
        repeatMode = mode;
        saveQueue();
    }

    // ---------------------------------------------------------------- transport

    public boolean isPlaying() {
        return playing;
    }

    public synchronized void play() {
        // An unprepared player is opened first, which also broadcasts META_CHANGED. If the track
        // cannot be opened, play returns without starting anything or sending a broadcast.
        if (queue.length == 0) return;
        if (!prepared) {
            if (!openCurrent()) return;
        }
        try {
            mediaPlayer.start();
            playing = true;
        } catch (IllegalStateException e) {
            playing = false;
        }
        updateNotification();
        notifyChange(PLAYSTATE_CHANGED);
    }

    public synchronized void pause() {
        // Does nothing unless playing, so repeated pauses send no extra broadcasts; it saves the
        // queue to keep the seek position.
        if (playing) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException ignored) {
            }
            playing = false;
            updateNotification();
            notifyChange(PLAYSTATE_CHANGED);
            saveQueue();
        }
    }

    /**
     * While playing the service runs in the foreground with a notification (title, artist; a tap
     * opens the app); when paused it leaves the foreground and the notification can be swiped.
     */
    private void updateNotification() {
        updateNotification(false);
    }

    /** fromStartCommand: a start through startForegroundService must enter the foreground once. */
    private void updateNotification(boolean fromStartCommand) {
        // The channel is created on first use, with low importance, on Android O and later. A
        // playing track keeps the service in the foreground with an ongoing notification. A start
        // command with nothing playing still calls startForeground, then at once stops and cancels
        // it, which satisfies startForegroundService without leaving a notification. When paused
        // with a queue, the service leaves the foreground but reposts the notification, so it
        // stays visible and can be dismissed. Any runtime failure is only logged, so playback goes
        // on.
        try {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm != null
                    && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Music playback",
                        NotificationManager.IMPORTANCE_LOW));
            }
            Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
            PendingIntent content = open == null ? null
                    : PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            Notification n = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_media_play)
                    .setContentTitle(trackTitle != null ? trackTitle : "")
                    .setContentText(artistName != null ? artistName : "")
                    .setContentIntent(content)
                    .setOngoing(playing)
                    .build();
            if (playing || fromStartCommand) {
                startForeground(NOTIFICATION_ID, n);
            }
            if (!playing) {
                if (fromStartCommand || queue.length == 0) {
                    // nothing plays (yet): leave no notification behind
                    stopForeground(true);
                    if (nm != null) nm.cancel(NOTIFICATION_ID);
                } else {
                    stopForeground(false);
                    if (nm != null) nm.notify(NOTIFICATION_ID, n);
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "notification: " + e);
        }
    }

    /**
     * Moves to the next track. force = true is a user skip: repeat-current then moves on too.
     * At the end of the queue with repeat off, playback stops (force wraps to the start).
     */
    public synchronized void next(boolean force) {
        if (queue.length == 0) return;
        // A negative result means the end of the queue: the position stays where it is, and the
        // track is paused and rewound.
        int pos = nextPosition(force);
        if (pos < 0) {
            // end of the queue
            pause();
            seekTo(0);
            return;
        }
        // Only shuffle records history, and only once a track was selected.
        if (shuffleMode != SHUFFLE_NONE && queuePosition >= 0) {
            history.add(queuePosition);
        }
        queuePosition = pos;
        openCurrentAndPlay();
    }

    /**
     * Repeat-current without force returns the same position. Shuffle picks a random index other
     * than the current one; with a single track it returns -1 only for REPEAT_NONE without force.
     * In order, it steps forward, and at the end wraps to 0 for REPEAT_ALL or a forced skip,
     * otherwise returns -1. Example: three tracks at position 2, unforced with REPEAT_NONE, gives
     * -1.
     */
    int nextPosition(boolean force) {
        if (repeatMode == REPEAT_CURRENT && !force) {
            return queuePosition;
        }
        if (shuffleMode != SHUFFLE_NONE) {
            if (queue.length == 1) return (repeatMode == REPEAT_NONE && !force) ? -1 : 0;
            int pos;
            // The loop ends once a pick differs from queuePosition; with two or more entries such
            // a pick exists.
            do {
                pos = random.nextInt(queue.length);
            } while (pos == queuePosition);
            return pos;
        }
        if (queuePosition + 1 < queue.length) {
            return queuePosition + 1;
        }
        if (repeatMode == REPEAT_ALL || force) {
            return 0;
        }
        return -1;
    }

    /** Goes back: the shuffle history, else the previous queue item (wrapping to the last). */
    public synchronized void prev() {
        // prev ignores the repeat mode and always plays the chosen track. A history entry past the
        // current end of the queue is mapped to 0.
        if (queue.length == 0) return;
        if (shuffleMode != SHUFFLE_NONE && !history.isEmpty()) {
            queuePosition = history.remove(history.size() - 1);
            if (queuePosition >= queue.length) queuePosition = 0;
        } else if (queuePosition > 0) {
            queuePosition--;
        } else {
            queuePosition = queue.length - 1;
        }
        openCurrentAndPlay();
    }

    public long getPosition() {
        // Returns 0 when no track is prepared or when the player rejects the call.
        if (!prepared) return 0;
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        // Falls back to the MediaStore duration when the player is unprepared or reports 0 or
        // less.
        if (prepared) {
            try {
                long d = mediaPlayer.getDuration();
                if (d > 0) return d;
            } catch (IllegalStateException ignored) {
            }
        }
        return trackDuration;
    }

    public long seekTo(long pos) {
        // Returns -1 when nothing is prepared, else the position actually applied. Example: with a
        // 180000 ms track, 200000 is clamped to 180000, and a negative value becomes 0.
        if (!prepared) return -1;
        if (pos < 0) pos = 0;
        long duration = getDuration();
        if (duration > 0 && pos > duration) pos = duration;
        try {
            mediaPlayer.seekTo((int) pos);
        } catch (IllegalStateException e) {
            return -1;
        }
        return pos;
    }

    // ---------------------------------------------------------------- track info

    public long getAudioId() {
        return audioId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getDataPath() {
        return dataPath;
    }

    // ---------------------------------------------------------------- player

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Repeat-current restarts the same track without touching the queue position.
        if (repeatMode == REPEAT_CURRENT) {
            seekTo(0);
            play();
            return;
        }
        // Clearing playing first makes the pause inside next do nothing at the end of the queue,
        // so the notification and broadcast for that case are sent below instead.
        playing = false;
        next(false);
        if (!playing) {
            // end of the queue: leave the foreground
            updateNotification();
            notifyChange(PLAYSTATE_CHANGED);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion. The player stays in its error state until the next openCurrent resets it.
        Log.w(TAG, "MediaPlayer error " + what + "/" + extra);
        prepared = false;
        playing = false;
        notifyChange(PLAYSTATE_CHANGED);
        return true;
    }

    /**
     * The queue is saved whether or not the track opened, so the new position persists.
     */
    private void openCurrentAndPlay() {
        if (openCurrent()) {
            play();
        } else {
            playing = false;
            notifyChange(PLAYSTATE_CHANGED);
        }
        saveQueue();
    }

    /** Loads the track at queuePosition into the player. Returns false when it cannot be opened. */
    private synchronized boolean openCurrent() {
        // reset comes first because setDataSource is only allowed on an idle player. An absolute
        // file path that exists is used directly, otherwise the content URI built from the id.
        // prepare is synchronous and blocks the calling thread. The play is recorded through
        // TopTracksLoader only after prepare succeeds.
        if (queuePosition < 0 || queuePosition >= queue.length) return false;
        stopPlayer();
        long id = queue[queuePosition];
        loadTrackInfo(id);
        notifyChange(META_CHANGED);
        try {
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            if (dataPath != null && dataPath.startsWith("/") && new java.io.File(dataPath).exists()) {
                mediaPlayer.setDataSource(dataPath);
            } else {
                mediaPlayer.setDataSource(this, uri);
            }
            mediaPlayer.prepare();
            prepared = true;
            TopTracksLoader.trackPlayed(this, id);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "cannot open track " + id + ": " + e);
            prepared = false;
            return false;
        }
    }

    private void stopPlayer() {
        playing = false;
        prepared = false;
        try {
            mediaPlayer.reset();
        } catch (IllegalStateException ignored) {
        }
    }

    private void clearTrackInfo() {
        audioId = -1;
        trackTitle = null;
        artistName = null;
        albumName = null;
        albumId = -1;
        dataPath = null;
        trackDuration = 0;
    }

    private void loadTrackInfo(long id) {
        // Cleared first, so when no row is found every field is empty except audioId.
        clearTrackInfo();
        audioId = id;
        Cursor c = null;
        try {
            c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, TRACK_COLUMNS,
                    MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(id)}, null);
            if (c != null && c.moveToFirst()) {
                // The indexes follow the order of TRACK_COLUMNS.
                trackTitle = c.getString(1);
                artistName = c.getString(2);
                albumName = c.getString(3);
                albumId = c.getLong(4);
                dataPath = c.getString(5);
                trackDuration = c.getLong(6);
            }
        } catch (Exception e) {
            Log.w(TAG, "track query failed: " + e);
        } finally {
            if (c != null) c.close();
        }
    }

    private void notifyChange(String what) {
        Intent i = new Intent(what);
        // setPackage limits delivery to receivers in this app. Each broadcast carries the current
        // track fields and play state, whatever event it announces.
        i.setPackage(getPackageName());
        i.putExtra("id", audioId);
        i.putExtra("artist", artistName);
        i.putExtra("album", albumName);
        i.putExtra("track", trackTitle);
        i.putExtra("playing", playing);
        sendBroadcast(i);
    }

    // ---------------------------------------------------------------- saved state

    private void saveQueue() {
        SharedPreferences.Editor ed = getSharedPreferences(QUEUE_PREFS, Context.MODE_PRIVATE).edit();
        // Ids are joined by commas, for example 12,7,30, which parseQueue turns back into an
        // array. seekpos is 0 when no track is prepared.
        StringBuilder sb = new StringBuilder();
        for (long id : queue) {
            if (sb.length() > 0) sb.append(',');
            sb.append(id);
        }
        ed.putString("queue", sb.toString());
        ed.putInt("curpos", queuePosition);
        ed.putLong("seekpos", getPosition());
        ed.putInt("repeatmode", repeatMode);
        ed.putInt("shufflemode", shuffleMode);
        ed.putString("songname", trackTitle);
        ed.putLong("lastupdated", System.currentTimeMillis());
        ed.apply();
    }

    private void restoreQueue() {
        SharedPreferences sp = getSharedPreferences(QUEUE_PREFS, Context.MODE_PRIVATE);
        queue = parseQueue(sp.getString("queue", ""));
        repeatMode = sp.getInt("repeatmode", REPEAT_NONE);
        shuffleMode = sp.getInt("shufflemode", SHUFFLE_NONE);
        int pos = sp.getInt("curpos", -1);
        // A saved position outside the restored queue falls back to 0, or to -1 for an empty
        // queue.
        queuePosition = (pos >= 0 && pos < queue.length) ? pos : (queue.length > 0 ? 0 : -1);
        if (queuePosition >= 0) {
            loadTrackInfo(queue[queuePosition]);
        }
    }

    public static long[] parseQueue(String s) {
        if (s == null || s.isEmpty()) return new long[0];
        // String.split drops trailing empty parts, and an empty or non-numeric part inside the
        // list is skipped below.
        String[] parts = s.split(",");
        long[] list = new long[parts.length];
        int n = 0;
        for (String p : parts) {
            try {
                // n++ is evaluated before parseLong runs, so a failed parse has already advanced
                // n, and the n-- below takes it back. Example: 5,x,9 gives [5,9].
                list[n++] = Long.parseLong(p.trim());
            } catch (NumberFormatException e) {
                n--;
            }
        }
        // The array is trimmed only when some part was dropped.
        if (n == list.length) return list;
        long[] out = new long[n];
        System.arraycopy(list, 0, out, 0, n);
        return out;
    }
}
