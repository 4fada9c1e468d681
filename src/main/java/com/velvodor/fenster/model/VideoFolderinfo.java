/*
 * Serializable, Gson-mapped record describing one video folder. Most members are plain stored
 * values, but the date and file-list methods read the file system live from folderPath on each
 * call.
 */
package com.velvodor.fenster.model;

import com.google.gson.annotations.SerializedName;
import com.ixrovel.themelibrary.CrashReporter;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class VideoFolderinfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("folderName")
    public String folderName; // folder name

    @SerializedName("folderPath")
    public String folderPath; // folder path

    @SerializedName("fileCount")
    public String fileCount;// file count

    @SerializedName("fileSize")
    public long fileSize;


    @SerializedName("last_modified")
    public long last_modified;

    @SerializedName("createdTime")
    public Long createdTime;


    @SerializedName("thumbnailPath")
    public String thumbnailPath;

    @SerializedName("bucket_id")

    public String bucket_id;
    /**
     * Defaults to an empty string and is written to JSON under the key "tag".
     */
    @SerializedName("tag")
    public String newTag = "";

    public String getCreatedDateFormat() {
        File file = new File(folderPath);
        // Uses the directory's current lastModified from disk, not the stored last_modified,
        // formatted in the default time zone.
        String s = new SimpleDateFormat("yyyy-MM-dd").format(file.lastModified());
        return s;
    }

    public Long getCreatedTime() {
        try {
            // Each call overwrites createdTime with last_modified and returns it.
            return createdTime = last_modified;
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Failed to get create time",e));
            return 0L;
        }
    }

    public List<File> getFiles() {
        List<File> list = null;
        try {
            // Returns null, not an empty list, when the name is blank, the path is null, or the
            // path is not a readable directory.
            if (folderName != null && folderName.trim().length() > 0 && folderPath != null) {
                File file = new File(folderPath);
                if (file.isDirectory() && file.exists() && file.canRead()) {
                    // listFiles returns null on an I/O error; Arrays.asList then throws, and the
                    // catch turns that into a null result. The list is fixed-size and backed by
                    // the returned array.
                    list = Arrays.asList(file.listFiles());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getFolderName() {
        return folderName;
    }

    @Override
    public String toString() {
        // createdTime, thumbnailPath and newTag are left out.
        return "VideoFolderinfo{" +
                "folderName='" + folderName + '\'' +
                ", folderPath='" + folderPath + '\'' +
                ", fileCount='" + fileCount + '\'' +
                ", fileSize=" + fileSize +
                ", last_modified=" + last_modified +
                ", bucket_id=" + bucket_id +
                '}';
    }

    public String getNewTag() {
        return newTag;
    }


}
