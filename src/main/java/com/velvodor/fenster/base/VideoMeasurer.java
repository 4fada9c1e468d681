/*
 * Holds the video's pixel size and an aspect mode, and on each measure call turns the parent's
 * measure specs into a width and height read back through the getters. The video size must be set
 * before measuring; until it and the offered space are both positive, the default View sizing is
 * used. The ratio modes compare the space's ratio with a target ratio and take either the full
 * height or the full width.
 */
package com.velvodor.fenster.base;

import android.view.View;

/**
 * Works out the size of a video surface inside the space its parent offers, for an aspect mode:
 * 0 fit (keep ratio, inside), 1 fill (keep ratio, cover), 2 wrap (video size), 3 stretch (whole space),
 * 4 crop (16:9 cover), 5 4:3.
 */
public class VideoMeasurer {

    public static final int ASPECT_FIT = 0;
    public static final int ASPECT_FILL = 1;
    public static final int ASPECT_WRAP = 2;
    public static final int ASPECT_STRETCH = 3;
    public static final int ASPECT_16_9 = 4;
    public static final int ASPECT_4_3 = 5;

    private int videoWidth;
    private int videoHeight;
    private int measuredWidth;
    private int measuredHeight;
    private int aspectRatio = ASPECT_FIT;

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Does exactly what setAspectRatio does.
     */
    public void setMode(int mode) {
        setAspectRatio(mode);
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            measuredWidth = View.getDefaultSize(videoWidth, widthMeasureSpec);
            measuredHeight = View.getDefaultSize(videoHeight, heightMeasureSpec);
            return;
        }
        if (aspectRatio == ASPECT_STRETCH) {
            measuredWidth = width;
            measuredHeight = height;
            return;
        }
        if (aspectRatio == ASPECT_WRAP) {
            // Each side is clamped on its own, so the ratio can change: 1920x1080 in 1000x2000
            // gives 1000x1080.
            measuredWidth = Math.min(videoWidth, width);
            measuredHeight = Math.min(videoHeight, height);
            return;
        }
        float ratio;
        if (aspectRatio == ASPECT_16_9) {
            ratio = 16f / 9f;
        } else if (aspectRatio == ASPECT_4_3) {
            ratio = 4f / 3f;
        } else {
            // Fit and fill use the video's own ratio, e.g. 1920/1080 is about 1.78.
            ratio = (float) videoWidth / videoHeight;
        }
        float spaceRatio = (float) width / height;
        // Only fill and 16:9 cover the space; 4:3 is fitted inside it like fit.
        boolean cover = aspectRatio == ASPECT_FILL || aspectRatio == ASPECT_16_9;
        // Fit with 1920x1080 in 1000x1000: 1 > 1.78 is false, equal to cover, so the width is 1000
        // and the height 562. Fill flips it: the height is 1000 and the width 1777.
        if ((spaceRatio > ratio) != cover) {
            measuredHeight = height;
            // The int cast truncates, so a side can come out one pixel short of the exact ratio.
            measuredWidth = (int) (height * ratio);
        } else {
            measuredWidth = width;
            measuredHeight = (int) (width / ratio);
        }
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
