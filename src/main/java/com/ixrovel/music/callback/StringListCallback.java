package com.ixrovel.music.callback;

import java.util.List;

/**
 * Callback that receives a list of strings.
 */
public interface StringListCallback {
    /**
     * @param strings A list of strings.
     */
    void onStringsLoaded(List<String> strings);
}
