/*
 * Keeps the finished downloads as one serialized object in completed.dat through ListStore.
 * Callers load a copy, change it with addVideo and then save it, and a change is lost unless save
 * is called.
 */
package ralsalix.loremar.lmvideodownloader.download_feature.lists;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.download_feature.DownloadVideo;

/**
 * The finished downloads, newest first, saved in the files folder.
 */
public class CompletedVideos implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String FILE = "completed.dat";

    private final ArrayList<DownloadVideo> videos = new ArrayList<>();

    public static CompletedVideos load(Context context) {
        Object stored = ListStore.read(context, FILE);
        // A missing or unreadable file, or one holding another type, yields an empty list rather
        // than null.
        return stored instanceof CompletedVideos ? (CompletedVideos) stored : new CompletedVideos();
    }

    /**
     * Like load, this reads the file again on each call and does not return a shared instance.
     */
    public static CompletedVideos getInstance(Context context) {
        return load(context);
    }

    public void save(Context context) {
        ListStore.write(context, FILE, this);
    }

    public void addVideo(DownloadVideo video) {
        // Inserting at index 0 keeps the newest download first.
        videos.add(0, video);
    }

    public List<DownloadVideo> getVideos() {
        return videos;
    }
}
