package com.ixrovel.music.videoplayer;

/**
 * What a video opened from another app resolves to in the media store: its file path, the saved
 * resume position (the "bookmark" column, ms) and its media store row id (0 when unknown).
 */
public class DeeplinkVideoFileModel {

    public String videoFilePath;
    public long lastResumePosition;
    public long rowId;

    public DeeplinkVideoFileModel() {
    }

    public DeeplinkVideoFileModel(String videoFilePath, long lastResumePosition, long rowId) {
        this.videoFilePath = videoFilePath;
        this.lastResumePosition = lastResumePosition;
        this.rowId = rowId;
    }
}
