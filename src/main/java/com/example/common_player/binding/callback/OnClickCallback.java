package com.example.common_player.binding.callback;

import android.view.View;

/**
 * The click listener of the binding classes: a click on a bound view goes to the binding's
 * onCallbackClick with the callback id given here.
 */
public final class OnClickCallback implements View.OnClickListener {

    /** The binding that handles the clicks. */
    public interface ClickHandler {
        void onCallbackClick(int sourceId, View callbackArg_0);
    }

    private final ClickHandler handler;
    private final int sourceId;

    public OnClickCallback(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        handler.onCallbackClick(sourceId, callbackArg_0);
    }
}
