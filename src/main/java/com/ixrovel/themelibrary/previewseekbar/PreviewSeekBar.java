package com.ixrovel.themelibrary.previewseekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The player's seek bar with a preview hook: while the user drags, the owner's listener passes
 * the progress on to the preview callback (which shows the frame and time at that point).
 */
public class PreviewSeekBar extends AppCompatSeekBar {

    /** Told of the dragged progress and when dragging starts and stops. */
    public interface PreviewCallback {
        void onPreviewProgress(int progress, boolean fromUser);

        default void onStartPreview() {
        }

        default void onPreviewStop() {
        }
    }

    private PreviewCallback previewCallback;

    public PreviewSeekBar(Context context) {
        super(context);
    }

    public PreviewSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreviewCallback getPreviewCallback() {
        return previewCallback;
    }

    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }
}
