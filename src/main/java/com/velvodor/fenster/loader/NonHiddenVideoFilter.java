/*
 * Accepts file names that end in a dot plus one of the configured video extensions and do not
 * start with a dot. The directory argument is ignored and the match is case-sensitive.
 */
package com.velvodor.fenster.loader;

import com.velvodor.fenster.model.ConstantFileFilters;

import java.io.File;
import java.io.FilenameFilter;

public class NonHiddenVideoFilter implements FilenameFilter {
    private final String[] extensions = ConstantFileFilters.videoacceptedExtensions;

    @Override
    public boolean accept(File dir, String filename) {
        for (String extension : extensions) {
            if (filename.endsWith("." + extension)) {
                // The hidden-name test runs only after an extension matches, so .clip.mp4 is
                // rejected when mp4 is listed.
                if (filename.startsWith(".")) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
