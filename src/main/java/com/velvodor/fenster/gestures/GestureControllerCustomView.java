/*
 * A clickable, focusable View that feeds touch events to an optional pinch-scale detector and
 * reads the playing media's duration through a listener set from outside. Scaling is recognised
 * only after setScaleEntsListener has built the detector; before that, touches get plain View
 * handling.
 */
package com.velvodor.fenster.gestures;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.velvodor.fenster.play.ScaleEventsListener;

public class GestureControllerCustomView extends View{

    private MediaEventsListener mediaEventsListener;
    /**
     * Field initialisers run after the View constructor stores the context, so getContext() works
     * here; the screen size is read once and not refreshed later.
     */
    protected AudioManager audioManager =(AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    protected int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    protected int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    private FensterEventsListener fensterEventsListener;
    private ScaleGestureDetector scaleDetector;



    public GestureControllerCustomView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDuration() {
        try {
            // Only an IllegalStateException from the player is turned into 0.
            return mediaEventsListener.getMediaPlayer().getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Being clickable makes View.onTouchEvent claim ACTION_DOWN, so the rest of each gesture
        // keeps arriving here.
        setClickable(true);
        setFocusable(true);
    }


    public void setFensterEventsListener(FensterEventsListener fensterEventsListener) {
        this.fensterEventsListener = fensterEventsListener;
    }


    public void setMediaEventsListener(MediaEventsListener mediaEventsListener) {
        this.mediaEventsListener = mediaEventsListener;
    }


    public void setScaleEntsListener(ScaleEventsListener scaleEntsListener) {
        // Each call replaces the detector, so only the last listener passed in gets scale events.
        scaleDetector = new ScaleGestureDetector(getContext(),new ScaleListener(scaleEntsListener));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (scaleDetector != null) {
            handled = scaleDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event) || handled;
    }


}
