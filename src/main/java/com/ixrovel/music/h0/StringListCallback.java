package com.ixrovel.music.h0;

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
