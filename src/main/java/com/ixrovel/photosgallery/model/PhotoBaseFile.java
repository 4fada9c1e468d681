package com.ixrovel.photosgallery.model;

import java.io.Serializable;

/**
 * Base of the photo models: a selection flag and the file details (name and size) used to tell
 * duplicate photos apart.
 */
public class PhotoBaseFile implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * When set, MediaStoreData compares and hashes by its file info instead of its path.
     */
    public boolean selected;

    private FileInfo fileInfo;

    /** How often this file was counted, see incrementCount(). */
    private int count;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public void incrementCount() {
        count++;
    }

    public int getCount() {
        return count;
    }

    /**
     * Name, size and kind of a file. Two files with the same name and size are taken for copies of
     * one photo.
     */
    public static class FileInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String name;
        private final long size;
        private final int type;

        public FileInfo(String name, long size, int type) {
            this.name = name != null ? name : "";
            this.size = size;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public int getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FileInfo)) return false;
            FileInfo other = (FileInfo) o;
            return size == other.size && name.equalsIgnoreCase(other.name);
        }

        @Override
        public int hashCode() {
            return 31 * name.toLowerCase().hashCode() + (int) (size ^ (size >>> 32));
        }
    }
}
