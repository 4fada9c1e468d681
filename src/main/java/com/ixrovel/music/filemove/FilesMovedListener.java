/*
 * Callback that receives the selected positions after a batch file move finishes.
 */
package com.ixrovel.music.filemove;

import java.util.ArrayList;

public interface FilesMovedListener
{
    void onFilesMoved(ArrayList<Integer> selectedPositions);
}
