package com.velvodor.fenster.view;

/** The pixel size of the video a video view plays (0 x 0 until the player reports it). */
public class VideoSizeInfo {
    public int videoWidth;
    public int videoHeight;

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public boolean hasSize() {
        return videoWidth > 0 && videoHeight > 0;
    }

    public boolean matchesSize(int width, int height) {
        return videoWidth == width && videoHeight == height;
    }
}
