/*
 * Holds the video-folder list for the folder screen. It owns a VideoFolderFetcher that calls back
 * into onFoldersLoaded. Calling getFoldersLiveData starts a load and returns the LiveData that
 * receives the result. A separate cached list is set and read by the screen and is never filled by
 * loads.
 */
package com.ixrovel.music.fragments;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velvodor.fenster.model.VideoFolderinfo;

import java.util.List;

public class VideoFolderViewModel extends AndroidViewModel implements FolderResultListener {
    private VideoFolderFetcher folderLoader;
    private MutableLiveData<List<VideoFolderinfo>> folders;
    private List<VideoFolderinfo> cachedFolders ;

    public VideoFolderViewModel(@NonNull Application application) {
        super(application);
        folderLoader = new VideoFolderFetcher(application);
        folderLoader.setListener(this);
    }

    @Override
    public void onFoldersLoaded(List<VideoFolderinfo> folders) {
        // getFoldersLiveData creates folders before it starts a load, so it is set by the time
        // this runs.
        this.folders.setValue(folders);
    }

    public List<VideoFolderinfo> getFolders() {
        // Returns the cached list, or null when setFolders has not been called.
        if(cachedFolders!=null){
            return cachedFolders;
        }
        return null;
    }

    public MutableLiveData<List<VideoFolderinfo>> getFoldersLiveData() {
        if (folders == null) {
            folders = new MutableLiveData<>();
        }
        // Each call starts a fresh load, even while one is still running, and returns the same
        // LiveData every time.
        folderLoader.loadFolders();
        return folders;
    }

    public void setFolders(List<VideoFolderinfo> folders) {
        this.cachedFolders = folders;
    }
}
