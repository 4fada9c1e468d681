package com.velvodor.fenster.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** TextureView base of the video views: keeps the VideoMeasurer that sizes the surface for the video and aspect mode. */
public class BaseVideoView extends TextureView {

    protected VideoMeasurer videoMeasurer = new VideoMeasurer();

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
