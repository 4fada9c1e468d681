/*
 * Accepts any file name ending in a dot plus one of the configured video extensions, hidden names
 * included. The directory is ignored and the suffix test is case-sensitive, so MP4 does not match
 * mp4.
 */
package com.velvodor.fenster.loader;

import com.velvodor.fenster.model.ConstantFileFilters;

import java.io.File;
import java.io.FilenameFilter;

public class VideoExtensionFilter implements FilenameFilter {
    private final String[] extensions = ConstantFileFilters.videoacceptedExtensions;

    @Override
    public boolean accept(File dir, String filename) {
        for (int index = 0; index < extensions.length; index++) {
            if (filename.endsWith("." + extensions[index])) {
                return true;
            }
        }
        return false;
    }
}
