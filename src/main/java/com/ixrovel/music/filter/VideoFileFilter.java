/*
 * Accepts a file name when it ends with a dot followed by one of the listed video extensions.
 */
package com.ixrovel.music.filter;

import com.velvodor.fenster.model.ConstantFileFilters;

import java.io.File;
import java.io.FilenameFilter;

public class VideoFileFilter implements FilenameFilter {

    private final String[] videoExtensions;

    public VideoFileFilter() {
        // The array reference is shared, not copied.
        this.videoExtensions = ConstantFileFilters.videoacceptedExtensions;
    }

    @Override
    public boolean accept(File dir, String name) {
        int i = 0;
        while (i < this.videoExtensions.length) {
            // The dot is prepended, so "mp4" matches "clip.mp4" but not "clipmp4". The match is
            // case-sensitive.
            if (name.endsWith("." + this.videoExtensions[i])) {
                return true;
            }
            i++;
        }
        return false;
    }
}
