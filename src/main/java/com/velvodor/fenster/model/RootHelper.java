package com.velvodor.fenster.model;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.documentfile.provider.DocumentFile;

import com.ixrovel.themelibrary.PrefUtils;
import com.velvodor.fenster.activity.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * File-system side of the video library: walks folders for video files (by the extensions of a
 * string-array resource such as R.array.video), builds the folder rows of the home list, reads the
 * WhatsApp status and private (hider) folders through their granted document trees, and groups
 * duplicate files.
 */
public final class RootHelper {

    /** Folder holding the WhatsApp statuses (shown as a folder of its own). */
    public static final String STATUSES_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/WhatsApp/Media/.Statuses";

    /** Deepest folder level walked below the start folder. */
    private static final int MAX_DEPTH = 12;

    private RootHelper() {
    }

    /** Lower-case extensions of the array resource, or the built-in video list when it cannot be read. */
    private static Set<String> getExtensions(Context context, int arrayRes) {
        Set<String> extensions = new HashSet<>();
        try {
            if (context != null && arrayRes != 0) {
                for (String ext : context.getResources().getStringArray(arrayRes)) {
                    if (ext != null) {
                        extensions.add(ext.toLowerCase(Locale.US).replace(".", "").trim());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (extensions.isEmpty()) {
            extensions.addAll(Arrays.asList(ConstantFileFilters.videoacceptedExtensions));
        }
        return extensions;
    }

    private static boolean hasExtension(String name, Set<String> extensions) {
        if (name == null) {
            return false;
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.US));
    }

    private static boolean isVideoFile(File file, Set<String> extensions) {
        return file != null && file.isFile() && file.length() > 0 && hasExtension(file.getName(), extensions);
    }

    /** A list row for one video file on disk. */
    public static VideoFileInfo createVideoFileInfo(Context context, File file, boolean findDuplicates, long lastOpenTime) {
        VideoFileInfo video = new VideoFileInfo();
        video.file_name = file.getName();
        video.file_path = file.getPath();
        video.fileLocation = file.getPath();
        video.createdTime = file.lastModified();
        video.isDirectory = false;
        video.lastPlayedDuration = 0L;
        if (lastOpenTime > 0 && video.createdTime > lastOpenTime) {
            video.newTag = "New";
        }
        video.setFindDuplicate(findDuplicates);
        video.setFileInfo(FileSpecUtils.getInfo(file.length(), 0, 1));
        if (context != null) {
            video.recentTag = convertIntoDate(video.createdTime, context);
        }
        video.increment();
        return video;
    }

    private static void collectVideos(Context context, File folder, Set<String> extensions, boolean recursive,
                                      boolean showHidden, boolean findDuplicates, long lastOpenTime,
                                      int depth, List<VideoFileInfo> out) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!showHidden && file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                if (recursive && depth < MAX_DEPTH) {
                    collectVideos(context, file, extensions, true, showHidden, findDuplicates, lastOpenTime, depth + 1, out);
                }
            } else if (isVideoFile(file, extensions)) {
                out.add(createVideoFileInfo(context, file, findDuplicates, lastOpenTime));
            }
        }
    }

    /** Video files of a folder and all folders below it. */
    public static List<VideoFileInfo> getVideoFilesList(Context context, String folderPath, int arrayRes, boolean recursive,
                                                        boolean showHidden, boolean findDuplicates, long lastOpenTime) {
        List<VideoFileInfo> videos = new LinkedList<>();
        if (TextUtils.isEmpty(folderPath)) {
            return videos;
        }
        collectVideos(context, new File(folderPath), getExtensions(context, arrayRes), recursive, showHidden, findDuplicates,
                lastOpenTime, 0, videos);
        return videos;
    }

    /** Video files directly inside one folder (hidden files too when the folder itself is hidden). */
    public static List<VideoFileInfo> getVideoFilesListFromFolder(Context context, String folderPath, int arrayRes, boolean onlyFiles,
                                                                  boolean showHidden, boolean findDuplicates) {
        List<VideoFileInfo> videos = new LinkedList<>();
        if (TextUtils.isEmpty(folderPath)) {
            return videos;
        }
        File folder = new File(folderPath);
        boolean hiddenFolder = folder.getName().startsWith(".");
        collectVideos(context, folder, getExtensions(context, arrayRes), !onlyFiles, showHidden || hiddenFolder,
                findDuplicates, 0, 0, videos);
        return videos;
    }

    /** Video files directly inside one folder, with the built-in extension list. */
    public static List<VideoFileInfo> getVideoFilesListFromFolderPath(Context context, String folderPath) {
        return getVideoFilesListFromFolder(context, folderPath, 0, true, false, false);
    }

    /** Same as getVideoFilesListFromFolderPath. */
    public static List<VideoFileInfo> getVideoFilesFromFolder(Context context, String folderPath) {
        return getVideoFilesListFromFolderPath(context, folderPath);
    }

    /** Video files below a folder; level is the depth the walk starts at. */
    public static List<VideoFileInfo> traverseAllVideoFilesList(Context context, String folderPath, int level, boolean recursive,
                                                                boolean skipHidden, boolean findDuplicates) {
        List<VideoFileInfo> videos = new LinkedList<>();
        if (TextUtils.isEmpty(folderPath)) {
            return videos;
        }
        collectVideos(context, new File(folderPath), getExtensions(context, 0), recursive, !skipHidden, findDuplicates, 0,
                Math.max(0, level - 1), videos);
        return videos;
    }

    /** Paths of the video files directly inside a folder. */
    public static List<String> getVideoFilesPathList(String folderPath, boolean showHidden) {
        List<String> paths = new ArrayList<>();
        if (TextUtils.isEmpty(folderPath)) {
            return paths;
        }
        Set<String> extensions = getExtensions(null, 0);
        File[] files = new File(folderPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if ((showHidden || !file.getName().startsWith(".")) && isVideoFile(file, extensions)) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths;
    }

    /** One video file, from a file path or a file:// / content uri. Null when nothing is found. */
    public static VideoFileInfo getVideoFileInfo(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            if (path != null && new File(path).exists()) {
                VideoFileInfo video = createVideoFileInfo(null, new File(path), false, 0);
                video.uri = uri;
                return video;
            }
            return null;
        }
        VideoFileInfo video = new VideoFileInfo(uri);
        video.setFindDuplicate(false);
        return video;
    }

    private static VideoFolderinfo folderRow(File folder, int count, long size, long lastOpenTime) {
        VideoFolderinfo info = new VideoFolderinfo();
        info.folderName = folder.getName();
        info.folderPath = folder.getPath();
        info.fileCount = String.valueOf(count);
        info.fileSize = size;
        info.last_modified = folder.lastModified();
        info.createdTime = info.last_modified;
        info.bucket_id = String.valueOf(folder.getPath().toLowerCase(Locale.US).hashCode());
        if (lastOpenTime > 0 && info.last_modified > lastOpenTime) {
            info.newTag = "New";
        }
        return info;
    }

    private static void collectFolders(File folder, Set<String> extensions, boolean onlyHidden, boolean insideHidden,
                                       int depth, List<VideoFolderinfo> out) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        int count = 0;
        long size = 0;
        for (File file : files) {
            boolean hidden = file.getName().startsWith(".");
            if (file.isDirectory()) {
                if (depth < MAX_DEPTH && (onlyHidden || !hidden)) {
                    collectFolders(file, extensions, onlyHidden, insideHidden || hidden, depth + 1, out);
                }
            } else if ((onlyHidden || !hidden) && isVideoFile(file, extensions)) {
                count++;
                size += file.length();
            }
        }
        // The storage root itself (depth 0) is left out: the callers list its loose videos as "Internal storage".
        if (count > 0 && depth > 0 && (!onlyHidden || insideHidden)) {
            VideoFolderinfo info = folderRow(folder, count, size, 0);
            info.thumbnailPath = firstVideo(folder, extensions);
            out.add(info);
        }
    }

    private static String firstVideo(File folder, Set<String> extensions) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (isVideoFile(file, extensions)) {
                    return file.getPath();
                }
            }
        }
        return null;
    }

    /** Folders (at and below the path) that hold video files, with their count and size. */
    public static List<VideoFolderinfo> getVideoFoldersList(Context context, String path) {
        List<VideoFolderinfo> folders = new ArrayList<>();
        if (!TextUtils.isEmpty(path)) {
            collectFolders(new File(path), getExtensions(context, 0), false, false, 0, folders);
        }
        return folders;
    }

    /** Hidden folders (a name starting with a dot) of the primary storage that hold video files. */
    public static ArrayList<VideoFolderinfo> getHidenVideoFolderIfExistWithVideo(Context context) {
        ArrayList<VideoFolderinfo> folders = new ArrayList<>();
        collectFolders(Environment.getExternalStorageDirectory(), getExtensions(context, 0), true, false, 0, folders);
        return folders;
    }

    /** The video files of the hidden folders of the primary storage. */
    public static ArrayList<VideoFileInfo> getHidenVideoFileIfExistWithVideo(Context context) {
        ArrayList<VideoFileInfo> videos = new ArrayList<>();
        for (VideoFolderinfo folder : getHidenVideoFolderIfExistWithVideo(context)) {
            videos.addAll(getVideoFilesListFromFolder(context, folder.folderPath, 0, true, true, false));
        }
        return videos;
    }

    private static List<VideoFileInfo> getVideosOfTree(Context context, String prefKey, int arrayRes, boolean findDuplicates) {
        List<VideoFileInfo> videos = new LinkedList<>();
        try {
            String uriString = PrefUtils.getString(context, prefKey, null);
            if (TextUtils.isEmpty(uriString)) {
                return videos;
            }
            DocumentFile tree = DocumentFile.fromTreeUri(context, Uri.parse(uriString));
            if (tree == null || !tree.canRead()) {
                return videos;
            }
            // a grant of the Media folder (where the picker opens) holds the statuses in its .Statuses child
            DocumentFile statuses = "WHATS_APP_URI".equals(prefKey) ? tree.findFile(".Statuses") : null;
            if (statuses != null) {
                tree = statuses;
            }
            Set<String> extensions = getExtensions(context, arrayRes);
            for (DocumentFile file : tree.listFiles()) {
                if (file.isFile() && file.length() > 0 && hasExtension(file.getName(), extensions)) {
                    VideoFileInfo video = new VideoFileInfo();
                    video.uri = file.getUri();
                    video.file_name = file.getName();
                    video.file_path = file.getUri().toString();
                    video.fileLocation = video.file_path;
                    video.createdTime = file.lastModified();
                    video.isDirectory = false;
                    video.lastPlayedDuration = 0L;
                    video.setFindDuplicate(findDuplicates);
                    video.setFileInfo(FileSpecUtils.getInfo(file.length(), 0, 1));
                    video.recentTag = convertIntoDate(video.createdTime, context);
                    video.increment();
                    videos.add(video);
                }
            }
        } catch (Exception ignored) {
        }
        return videos;
    }

    /** WhatsApp status videos, read through the status folder the user granted ("WHATS_APP_URI"). */
    public static List<VideoFileInfo> getWhatsAppStatusUsingDocument(Context context, int arrayRes, boolean findDuplicates) {
        return getVideosOfTree(context, "WHATS_APP_URI", arrayRes, findDuplicates);
    }

    /** Private (locked) videos, read through the private folder the user granted ("HIDER_URI"). */
    public static List<VideoFileInfo> getHiderVideosUsingDocument(Context context, int arrayRes, boolean findDuplicates) {
        return getVideosOfTree(context, "HIDER_URI", arrayRes, findDuplicates);
    }

    /** The status folder row (Android 11 and later: through the granted tree), null when it holds no video. */
    public static VideoFolderinfo getWhatsAppStatusFolderR(Context context, long lastOpenTime) {
        List<VideoFileInfo> videos = getWhatsAppStatusUsingDocument(context, 0, false);
        if (videos.isEmpty()) {
            return null;
        }
        long size = 0;
        long lastModified = 0;
        for (VideoFileInfo video : videos) {
            size += video.getFileInfo() == null ? 0 : video.getFileInfo().getSize();
            lastModified = Math.max(lastModified, video.createdTime);
        }
        VideoFolderinfo info = new VideoFolderinfo();
        info.folderName = "Statuses";
        info.folderPath = STATUSES_PATH;
        info.fileCount = String.valueOf(videos.size());
        info.fileSize = size;
        info.last_modified = lastModified;
        info.createdTime = lastModified;
        info.thumbnailPath = videos.get(0).file_path;
        if (lastOpenTime > 0 && lastModified > lastOpenTime) {
            info.newTag = "New";
        }
        return info;
    }

    /** Path of the WhatsApp status folder. */
    public static String getStatusesVideoPath() {
        return STATUSES_PATH;
    }

    /** "Today", "Yesterday" or the date of a time in milliseconds. */
    public static String convertIntoDate(long time, Context context) {
        if (time <= 0) {
            return "";
        }
        if (DateUtils.isToday(time)) {
            return "Today";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        if (yesterday.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday";
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(time);
    }

    /**
     * Groups copies of one video, whatever their names: files of the same size whose bytes have the
     * same digest. One row per group that has more than one file, in the order the first copy
     * appears; its count is the group size. Each copy gets the group's digest, which its
     * VideoFileInfo.hashCode then gives, so the duplicates screen finds every copy of a row.
     */
    public static List<VideoFileInfo> getDuplicate(List<VideoFileInfo> videos) {
        List<VideoFileInfo> duplicates = new LinkedList<>();
        if (videos == null) {
            return duplicates;
        }
        Map<Long, Integer> sizes = new HashMap<>();
        for (VideoFileInfo video : videos) {
            if (video != null) {
                sizes.merge(sizeOf(video), 1, Integer::sum);
            }
        }
        Map<String, List<VideoFileInfo>> groups = new LinkedHashMap<>();
        for (VideoFileInfo video : videos) {
            String digest = video == null || sizes.get(sizeOf(video)) < 2 ? null : digestOf(video.file_path);
            if (digest != null) {
                groups.computeIfAbsent(digest, key -> new ArrayList<>()).add(video);
            }
        }
        for (Map.Entry<String, List<VideoFileInfo>> group : groups.entrySet()) {
            if (group.getValue().size() > 1) {
                for (VideoFileInfo copy : group.getValue()) {
                    copy.contentDigest = group.getKey();
                }
                VideoFileInfo first = group.getValue().get(0);
                first.setCount(group.getValue().size());
                duplicates.add(first);
            }
        }
        return duplicates;
    }

    private static long sizeOf(VideoFileInfo video) {
        return video.getFileInfo() == null ? 0 : video.getFileInfo().getSize();
    }

    /** SHA-256 of the file's bytes (a document's through its content URI) as hex, null when it cannot be read. */
    private static String digestOf(String path) {
        try (InputStream in = path != null && path.startsWith("content://")
                ? MyApplication.getInstance().getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, read);
            }
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (Exception e) {
            return null;
        }
    }
}
