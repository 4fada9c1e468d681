package com.velvodor.fenster.model;

/** File name extensions (lower case, without the dot) that the video lists accept. */
public final class ConstantFileFilters {

    public static final String[] videoacceptedExtensions = {
            "mp4", "mkv", "avi", "3gp", "3gpp", "webm", "mov", "m4v", "flv", "wmv", "mpg", "mpeg", "ts", "m2ts", "mts", "vob", "ogv", "divx", "asf"
    };

    private ConstantFileFilters() {
    }
}
