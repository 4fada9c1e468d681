package ralsalix.loremar.lmvideodownloader.download_feature;

import java.io.Serializable;

/**
 * One download of the downloader: what DownloadQueuesNew keeps while it waits or runs, and what
 * CompletedVideos keeps once the file is saved (path is then the saved file).
 */
public class DownloadVideo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String size;
    public String type;
    public String link;
    public String name;
    public String page;
    public String website;
    public boolean chunked;
    public String thumbnailPath;
    /** "video" or "image". */
    public String mediaType;
    public boolean isPrivate;
    /** Saved file, set when the download has finished. */
    public String path;
    public String title;
}
