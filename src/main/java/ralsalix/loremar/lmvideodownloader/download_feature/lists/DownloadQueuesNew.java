/*
 * Holds the pending downloads in downloads.dat through ListStore as a first-in list. add appends
 * to the end, while getTopVideo and deleteTopVideo work on index 0, the oldest entry. Each load
 * reads the file again, so a change from add or deleteTopVideo reaches other readers only after
 * save writes it back.
 */
package ralsalix.loremar.lmvideodownloader.download_feature.lists;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.download_feature.DownloadProgressVideo;

/**
 * The downloads waiting or running, oldest first, saved in the files folder. The top one is the
 * one DownloadManager works on.
 */
public class DownloadQueuesNew implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String FILE = "downloads.dat";

    private final ArrayList<DownloadProgressVideo> downloads = new ArrayList<>();

    public static DownloadQueuesNew load(Context context) {
        Object stored = ListStore.read(context, FILE);
        // A missing or unreadable file, or one holding another type, yields an empty queue rather
        // than null.
        return stored instanceof DownloadQueuesNew ? (DownloadQueuesNew) stored : new DownloadQueuesNew();
    }

    /**
     * Like load, this reads the file again on each call.
     */
    public static DownloadQueuesNew getInstance(Context context) {
        return load(context);
    }

    public void save(Context context) {
        ListStore.write(context, FILE, this);
    }

    public void add(String size, String type, String link, String name, String page, boolean chunked,
                    String website, String thumbnailPath, String mediaType, boolean isPrivate) {
        DownloadProgressVideo video = new DownloadProgressVideo();
        video.size = size;
        video.type = type;
        video.link = link;
        video.name = name;
        video.page = page;
        video.chunked = chunked;
        video.website = website;
        video.thumbnailPath = thumbnailPath;
        video.mediaType = mediaType;
        video.isPrivate = isPrivate;
        // Appending keeps the oldest entry at index 0, and that entry is the one the download
        // service takes next.
        downloads.add(video);
    }

    public List<DownloadProgressVideo> getList() {
        // The returned list is the object's own, so edits through it change this queue; they are
        // kept only after save.
        return downloads;
    }

    public DownloadProgressVideo getTopVideo() {
        // An empty queue gives null, so callers must check before reading fields.
        return downloads.isEmpty() ? null : downloads.get(0);
    }

    public void deleteTopVideo() {
        // On an empty queue this does nothing.
        if (!downloads.isEmpty()) {
            downloads.remove(0);
        }
    }
}
