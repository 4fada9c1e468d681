package com.ixrovel.music.fragments;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixrovel.themelibrary.PrefUtils;
import com.velvodor.fenster.model.RootHelper;
import com.velvodor.fenster.model.VideoFileInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The WhatsApp status videos of the status screen: loads them off the main thread (through the
 * granted status folder when there is one, else from the folder path) and keeps the list shown.
 */
public class VideolistViewModel extends AndroidViewModel {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final MutableLiveData<List<VideoFileInfo>> statusVideos = new MutableLiveData<>();
    private LinkedList<VideoFileInfo> currentVideo = new LinkedList<>();

    public VideolistViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Starts a load of the status videos; the LiveData receives a LinkedList (empty when none).
     * folderId is unused (status videos have no media store bucket); source only names the caller.
     */
    public LiveData<List<VideoFileInfo>> getStatusDocumentVideoList(String folderId, String path, boolean findDuplicates, String source) {
        final Application app = getApplication();
        EXECUTOR.execute(() -> {
            List<VideoFileInfo> videos;
            if (!TextUtils.isEmpty(PrefUtils.getString(app, "WHATS_APP_URI", null))) {
                videos = RootHelper.getWhatsAppStatusUsingDocument(app, 0, findDuplicates);
            } else {
                videos = RootHelper.getVideoFilesListFromFolder(app, path, 0, true, true, findDuplicates);
            }
            statusVideos.postValue(new LinkedList<>(videos));
        });
        return statusVideos;
    }

    /** Replaces the shown list with a loaded one. */
    public void addVideo(LinkedList<VideoFileInfo> videos) {
        currentVideo = videos == null ? new LinkedList<>() : videos;
    }

    public LinkedList<VideoFileInfo> getCurrentVideo() {
        return currentVideo;
    }

    public void setCurrentVideo(List<VideoFileInfo> videos) {
        if (videos != currentVideo) {
            currentVideo = videos == null ? new LinkedList<>() : new LinkedList<>(videos);
        }
    }
}
