package com.ixrovel.photosgallery;

import java.util.ArrayList;

/**
 * Callback that receives a list of ids.
 */
public interface OnIdsSelectedListener {
    /**
     * @param ids List of selected ids.
     */
    void onIdsSelected(ArrayList<Integer> ids);
}
