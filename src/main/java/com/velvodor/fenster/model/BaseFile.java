package com.velvodor.fenster.model;

import java.io.Serializable;
import java.util.Locale;

/** Base of the file models: the size and duration details of a media file. */
public class BaseFile implements Serializable {

    private static final long serialVersionUID = 1L;

    public FileInfo fileInfo;

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    /** The duration as h:mm:ss (or m:ss), empty when the duration is not known. */
    public String getFile_duration_inDetail() {
        return fileInfo == null ? "" : fileInfo.getDurationText();
    }

    /** The duration in whole seconds (0 when not known). */
    public long getFileDuration() {
        return fileInfo == null ? 0 : fileInfo.getDuration() / 1000;
    }

    /** The duration as text (same as getFile_duration_inDetail). */
    public String getFile_duration() {
        return getFile_duration_inDetail();
    }

    /** The file size as text, e.g. "12.4 MB"; empty when not known. */
    public String getStringSizeLengthFile() {
        if (fileInfo == null || fileInfo.getSize() <= 0) {
            return "";
        }
        double size = fileInfo.getSize();
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, unit == 0 ? "%.0f %s" : "%.1f %s", size, units[unit]);
    }

    /** Size in bytes and duration in milliseconds of a file; type is the kind of media (e.g. R.array.video). */
    public static class FileInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private long size;
        private long duration;
        private int type;

        public FileInfo() {
        }

        public FileInfo(long size, long duration, int type) {
            this.size = size;
            this.duration = duration;
            this.type = type;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getType() {
            return type;
        }

        public String getDurationText() {
            if (duration <= 0) {
                return "";
            }
            long totalSeconds = duration / 1000;
            long hours = totalSeconds / 3600;
            long minutes = (totalSeconds % 3600) / 60;
            long seconds = totalSeconds % 60;
            if (hours > 0) {
                return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
            }
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }

        @Override
        public String toString() {
            return getDurationText();
        }
    }
}
