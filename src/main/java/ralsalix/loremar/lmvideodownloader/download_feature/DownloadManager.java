package ralsalix.loremar.lmvideodownloader.download_feature;

import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import java.io.File;

import ralsalix.loremar.lmvideodownloader.download_feature.lists.CompletedVideos;
import ralsalix.loremar.lmvideodownloader.download_feature.lists.DownloadQueuesNew;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The downloader's download service (RocksApp.getDownloadIntent targets it). Started with the
 * queue's top video in the extras "link", "name" and "type", it saves that file under
 * getDownloadPath() on a worker thread, adds it to the media store and stops; a private one goes,
 * under its encoded name, to the private album and not to the media store. The downloader's
 * screens call prepareDownload() before starting it and setPrivateDownload() from their
 * "private" check box.
 */
public class DownloadManager extends Service {

    private static final String TAG = "DownloadManager";
    private static boolean privateDownload = false;
    private static volatile boolean stopRequested = false;
    private boolean running = false;
    private int lastStartId;

    /** Folder the downloader saves to (the home screen's "my downloads" lists it). */
    public static String getDownloadPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/Download/RocksDownloads/";
    }

    /** Whether the next download was asked for as private. */
    public static void setPrivateDownload(boolean isPrivate) {
        privateDownload = isPrivate;
    }

    public static boolean isPrivateDownload() {
        return privateDownload;
    }

    /** Where a download is saved: a private one in the private album, as the file-move tasks name it. */
    private File fileFor(boolean isPrivate, String fileName) {
        return !isPrivate ? new File(getDownloadPath(), fileName) : new File(AppUtils.isNewUserOnAndroid11(this)
                ? StorageUtils.getPrivateAlbumStorageDirR() : StorageUtils.getPrivateAlbumStorageDir(this), StorageUtils.encode(fileName, 17));
    }

    /** Clears a stop left over from an earlier download before a new one starts. */
    public static void prepareDownload() {
        stopRequested = false;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("link"))) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String link = intent.getStringExtra("link");
        String name = intent.getStringExtra("name");
        String type = intent.getStringExtra("type");
        final String fileName = (TextUtils.isEmpty(name) ? "video_" + System.currentTimeMillis() : name)
                + "." + (TextUtils.isEmpty(type) ? "mp4" : type);
        synchronized (this) {
            lastStartId = startId;
            if (running) {
                // The running worker takes the rest of the queue.
                return START_NOT_STICKY;
            }
            running = true;
        }
        final boolean firstPrivate = privateDownload;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String current = link;
                int stopId = startId;
                boolean isPrivate = firstPrivate;
                File target = fileFor(isPrivate, fileName);
                // This one, then the rest of the queue, oldest first; a failed one leaves the queue.
                while (true) {
                    boolean saved = download(current, target, isPrivate);
                    if (stopRequested) {
                        break;
                    } else if (saved) {
                        onDownloadFinished(current, target);
                    } else {
                        onDownloadFailed(current, target);
                    }
                    DownloadProgressVideo next;
                    synchronized (DownloadManager.this) {
                        next = DownloadQueuesNew.load(DownloadManager.this).getTopVideo();
                        if (next == null || TextUtils.isEmpty(next.link)) {
                            running = false;
                            stopId = lastStartId;
                            break;
                        }
                    }
                    current = next.link;
                    isPrivate = next.isPrivate;
                    target = fileFor(isPrivate, (TextUtils.isEmpty(next.name)
                            ? "video_" + System.currentTimeMillis() : next.name)
                            + "." + (TextUtils.isEmpty(next.type) ? "mp4" : next.type));
                }
                stopSelf(stopId);
            }
        }, TAG).start();
        return START_NOT_STICKY;
    }

    private boolean download(String link, File target, boolean isPrivate) {
        HttpURLConnection connection = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(link).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!stopRequested && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (stopRequested) {
                target.delete();
                return false;
            } else {
                if (!isPrivate) MediaScannerConnection.scanFile(getApplicationContext(), new String[]{target.getPath()}, null, null);
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + e);
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Moves the finished download from the queue to the completed list and tells the screens
     * ("com.video.download.finished_action" with the saved "PATH").
     */
    private synchronized void onDownloadFinished(String link, File target) {
        DownloadQueuesNew queues = DownloadQueuesNew.load(this);
        DownloadProgressVideo top = queues.getTopVideo();
        DownloadVideo done = new DownloadVideo();
        if (top != null && TextUtils.equals(top.link, link)) {
            queues.deleteTopVideo();
            queues.save(this);
            done.size = top.size;
            done.type = top.type;
            done.page = top.page;
            done.website = top.website;
            done.thumbnailPath = top.thumbnailPath;
            done.mediaType = top.mediaType;
            done.isPrivate = top.isPrivate;
        }
        done.link = link;
        done.name = target.getName();
        done.title = target.getName();
        done.path = target.getPath();
        if (done.size == null || "null".equals(done.size)) {
            done.size = String.valueOf(target.length());
        }
        if (done.mediaType == null) {
            done.mediaType = "jpg".equals(done.type) ? "image" : "video";
        }
        // The completed list tells videos from images by type.
        done.type = done.mediaType;
        CompletedVideos completed = CompletedVideos.load(this);
        completed.addVideo(done);
        completed.save(this);
        sendBroadcast(new Intent("com.video.download.finished_action").putExtra("PATH", target.getPath()));
    }

    /**
     * Takes the failed download off the queue (it goes into no list) and tells the screens
     * ("com.video.download.finished_action" with the "FAILED" file name).
     */
    private synchronized void onDownloadFailed(String link, File target) {
        DownloadQueuesNew queues = DownloadQueuesNew.load(this);
        DownloadProgressVideo top = queues.getTopVideo();
        if (top != null && TextUtils.equals(top.link, link)) {
            queues.deleteTopVideo();
            queues.save(this);
        }
        sendBroadcast(new Intent("com.video.download.finished_action").putExtra("FAILED", target.getName()));
    }

    @Override
    public void onDestroy() {
        stopRequested = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
