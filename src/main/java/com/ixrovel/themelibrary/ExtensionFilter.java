/*
 * Accepts a file name only when it ends with a dot followed by one of the entries in
 * AppConstants.imageExtensions; the directory argument is ignored.
 */
package com.ixrovel.themelibrary;

import java.io.File;
import java.io.FilenameFilter;

public class ExtensionFilter implements FilenameFilter{
    private final String[] extensions;

    public ExtensionFilter() {
        this.extensions = AppConstants.imageExtensions;
    }
    @Override
    public boolean accept(File dir, String name) {
        for (int i = 0; i < extensions.length; i++) {
            // Matching is case-sensitive and needs the dot, so a name that equals an extension
            // with no dot before it is rejected.
            if (name.endsWith("." + extensions[i])) {
                return true;
            }
        }
        return false;
    }
}
