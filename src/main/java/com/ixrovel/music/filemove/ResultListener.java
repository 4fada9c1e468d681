package com.ixrovel.music.filemove;

public interface ResultListener
{
    /**
     * Single outcome callback; done tells whether the operation completed.
     */
    void onResult(boolean done);
}
