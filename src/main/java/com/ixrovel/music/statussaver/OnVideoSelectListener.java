/*
 * Callback for a save action on one video entry and its list position.
 */
package com.ixrovel.music.statussaver;

import com.velvodor.fenster.model.VideoFileInfo;

public interface OnVideoSelectListener {
    void onSaveClicked(VideoFileInfo file, int position);
}
