/*
 * Holds the video list for one folder screen across configuration changes. The constructor builds
 * a VideoFileFetcher and registers itself as its listener. loadVideos starts a fetch and returns
 * the LiveData that onVideosFetched later fills. Separate fields hold lists the screen sets and
 * reads back, and postVideoList publishes a sorted list on another LiveData.
 */
package com.ixrovel.music.fragments;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.play.VideoAction;

import java.util.LinkedList;
import java.util.List;

public class VideoFileViewModel extends AndroidViewModel implements VideoFilesListener{
    private VideoFileFetcher videoFetcher;
    /**
     * Created lazily in loadVideos; a fetch result arriving before that call would find it null.
     */
    private MutableLiveData<List<VideoFileInfo>> videoLiveData;
    /**
     * Final and separate from videoLiveData, so a sorted list posted here never reaches observers
     * of the loader's LiveData.
     */
    private final MutableLiveData<List<VideoFileInfo>> sortedVideoLiveData = new MutableLiveData<>();
    public LinkedList<VideoFileInfo> cachedVideos;
    public LinkedList<VideoFileInfo> recentVideos;



    public VideoFileViewModel(@NonNull Application application) {
        super(application);
        videoFetcher = new VideoFileFetcher(application);
        videoFetcher.setListener(this);
    }

    @Override
    public void onVideosFetched(List<VideoFileInfo> videos, VideoAction field) {
        // setValue must run on the main thread. The field this call ignores is not used either.
        videoLiveData.setValue(videos);

    }

    public LinkedList<VideoFileInfo> getCachedVideos(){
        return cachedVideos;
    }

    public LinkedList<VideoFileInfo> getRecentVideos(){
        return recentVideos;
    }

    /**
     * Every call starts a new fetch but returns the same LiveData, so the last fetch to finish
     * sets the value observers end up with.
     */
    public MutableLiveData<List<VideoFileInfo>> loadVideos(String folderId, String folderPath, boolean isRecentData, String mVideoSortOrder) {
        if (videoLiveData == null) {
            videoLiveData = new MutableLiveData<>();
        }
        videoFetcher.fetchVideos(folderId, folderPath, isRecentData, mVideoSortOrder);
        return videoLiveData;


    }

    public void setCachedVideos(LinkedList<VideoFileInfo> cachedVideos) {
        this.cachedVideos = cachedVideos;
    }

    public void setRecentVideos(LinkedList<VideoFileInfo> recentVideos) {
        this.recentVideos = recentVideos;
    }

    /**
     * The sorted list the screen shows; its positions are the ones selection and actions use.
     */
    public void setVideoList(LinkedList<VideoFileInfo> videos) {
        // setVideoList and setRecentVideos write the same field, and getVideoList and
        // getRecentVideos return it, so the last setter called wins.
        this.recentVideos = videos;
    }

    public LinkedList<VideoFileInfo> getVideoList() {
        return recentVideos;
    }

    /**
     * Publishes the sorted list. It goes to its own LiveData: posting it to the one loadVideos
     * returns would hand it back to the loader's observer and start another sort.
     */
    public void postVideoList(List<VideoFileInfo> videos) {
        sortedVideoLiveData.postValue(videos);
    }
}
