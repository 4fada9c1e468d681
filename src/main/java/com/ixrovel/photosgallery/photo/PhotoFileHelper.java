package com.ixrovel.photosgallery.photo;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.model.AlbumInfo;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.AppConstants;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists photo files that the media store query does not give: the files of one folder, hidden
 * media files, WhatsApp statuses (as files, or as documents of the granted folder from Android 11
 * on), and the Telegram, WhatsApp and status albums.
 */
public final class PhotoFileHelper {

    private static final String[] AUDIO_EXTENSIONS = {"mp3", "m4a", "aac", "ogg", "oga", "wav", "flac", "amr", "opus", "wma"};

    /** How deep the hidden-file search goes below the storage root. */
    private static final int MAX_DEPTH = 6;

    private static final String WHATSAPP_STATUSES_R = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    private static final String[] WHATSAPP_IMAGES = {"WhatsApp/Media/WhatsApp Images", "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images"};
    private static final String[] TELEGRAM_IMAGES = {"Telegram/Telegram Images", "Android/media/org.telegram.messenger/Telegram/Telegram Images"};

    private PhotoFileHelper() {
    }

    /**
     * The non-empty image files directly in folderPath, newest first. Each entry has no row id and
     * keeps the folder path in extraData.
     */
    public static List<MediaStoreData> getFilesInDirectory(String folderPath) {
        List<MediaStoreData> items = new ArrayList<>();
        if (TextUtils.isEmpty(folderPath)) return items;
        File[] files = new File(folderPath).listFiles(new ImageFileFilter());
        if (files == null) return items;
        List<File> list = new ArrayList<>();
        for (File f : files) {
            if (f.isFile() && f.length() > 0) list.add(f);
        }
        sortNewestFirst(list);
        for (File f : list) {
            items.add(toMediaData(f, folderPath));
        }
        return items;
    }

    /**
     * Hidden media files of the given kind on the device storage: files whose name, or the name of
     * a folder above them, starts with a dot. Newest first.
     */
    public static List<MediaStoreData> getMediaFiles(Context context, FILE_MIME_TYPE fileType) {
        List<File> found = new ArrayList<>();
        try {
            File root = Environment.getExternalStorageDirectory();
            collectHidden(root, extensionsFor(fileType), false, 0, found);
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Hidden files search failed", e));
        }
        sortNewestFirst(found);
        List<MediaStoreData> items = new ArrayList<>();
        for (File f : found) {
            items.add(toMediaData(f, f.getParent()));
        }
        return items;
    }

    /**
     * From Android 11 on the WhatsApp statuses folder can only be read through the folder the user
     * granted (a persisted document tree). Lists its images, newest first; path and uri hold the
     * document uri.
     */
    public static List<MediaStoreData> getStatusesDocuments(Context context) {
        List<MediaStoreData> items = new ArrayList<>();
        for (DocumentFile doc : listStatusDocuments(context)) {
            String uri = doc.getUri().toString();
            long modified = doc.lastModified();
            MediaStoreData item = new MediaStoreData(0, uri, doc.length(), doc.getType(), modified, modified, 0,
                    MediaUtils.formatRelativeDate(modified), "", uri);
            // the status's file path (the status pages name saved copies after it)
            String id = DocumentsContract.getDocumentId(doc.getUri());
            item.extraData = new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1)).getPath();
            items.add(item);
        }
        return items;
    }

    /**
     * The status album read from a folder path (before scoped storage), or null when it has no
     * photos.
     */
    public static AlbumInfo getStatusAlbum(long lastOpenTime, String statusPath) {
        if (TextUtils.isEmpty(statusPath)) return null;
        return folderAlbum("WhatsApp Status", new File(statusPath), lastOpenTime, false);
    }

    /**
     * The status album read through the granted statuses folder (scoped storage), or null when
     * there is no grant or no photo.
     */
    public static AlbumInfo getScopedStatusAlbum(Context context, long lastOpenTime) {
        List<DocumentFile> docs = listStatusDocuments(context);
        if (docs.isEmpty()) return null;
        AlbumInfo album = new AlbumInfo();
        album.setName("WhatsApp Status");
        album.setPath(new File(Environment.getExternalStorageDirectory(), WHATSAPP_STATUSES_R).getPath());
        album.count = docs.size();
        DocumentFile newest = docs.get(0);
        album.setThumbnailPath(newest.getUri().toString());
        album.setDateModified(newest.lastModified());
        if (lastOpenTime > 0 && newest.lastModified() > lastOpenTime) album.newLabel = "New";
        return album;
    }

    /** The Telegram images album, or null when that folder has no photos. */
    public static AlbumInfo getTelegramAlbum(long lastOpenTime) {
        return firstFolderAlbum("Telegram", TELEGRAM_IMAGES, lastOpenTime);
    }

    /** The WhatsApp images album, or null when that folder has no photos. */
    public static AlbumInfo getWhatsAppAlbum(Context context, long lastOpenTime) {
        return firstFolderAlbum("WhatsApp", WHATSAPP_IMAGES, lastOpenTime);
    }

    private static AlbumInfo firstFolderAlbum(String name, String[] relativePaths, long lastOpenTime) {
        File root = Environment.getExternalStorageDirectory();
        for (String relative : relativePaths) {
            AlbumInfo album = folderAlbum(name, new File(root, relative), lastOpenTime, true);
            if (album != null) return album;
        }
        return null;
    }

    /**
     * An album of the image files of one folder. A media store bucket id (the hash of the
     * lower-cased folder path, as the media store computes it) is set when asked, so the album
     * opens through the media store like the other albums.
     */
    private static AlbumInfo folderAlbum(String name, File folder, long lastOpenTime, boolean withBucketId) {
        if (folder == null || !folder.isDirectory()) return null;
        File[] files = folder.listFiles(new ImageFileFilter());
        if (files == null) return null;
        List<File> list = new ArrayList<>();
        for (File f : files) {
            if (f.isFile() && f.length() > 0) list.add(f);
        }
        if (list.isEmpty()) return null;
        sortNewestFirst(list);
        File newest = list.get(0);
        AlbumInfo album = new AlbumInfo();
        album.setName(name);
        album.setPath(folder.getPath());
        if (withBucketId) {
            album.setBucketId(String.valueOf(folder.getPath().toLowerCase(Locale.ROOT).hashCode()));
        }
        album.setThumbnailPath(newest.getPath());
        album.setDateModified(newest.lastModified());
        album.count = list.size();
        if (lastOpenTime > 0 && newest.lastModified() > lastOpenTime) album.newLabel = "New";
        return album;
    }

    /** Image documents of the persisted statuses folder grant, newest first. */
    private static List<DocumentFile> listStatusDocuments(Context context) {
        List<DocumentFile> docs = new ArrayList<>();
        if (context == null) return docs;
        try {
            ImageFileFilter filter = new ImageFileFilter();
            for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
                Uri treeUri = permission.getUri();
                if (!permission.isReadPermission() || treeUri == null || !(Uri.decode(treeUri.toString()).contains(".Statuses")
                        || AppUtils.isWhatsAppMediaUri(treeUri))) {
                    continue;
                }
                DocumentFile tree = DocumentFile.fromTreeUri(context, treeUri);
                if (tree == null) continue;
                // a grant of the Media folder (where the picker opens) holds the statuses in its .Statuses child
                DocumentFile statuses = tree.findFile(".Statuses");
                if (statuses != null) tree = statuses;
                for (DocumentFile doc : tree.listFiles()) {
                    if (doc.isFile() && doc.getName() != null && filter.accept(null, doc.getName()) && doc.length() > 0) {
                        docs.add(doc);
                    }
                }
                break;
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Reading statuses folder failed", e));
        }
        Collections.sort(docs, new Comparator<DocumentFile>() {
            @Override
            public int compare(DocumentFile a, DocumentFile b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return docs;
    }

    private static void collectHidden(File dir, String[] extensions, boolean insideHidden, int depth, List<File> out) {
        if (dir == null || depth > MAX_DEPTH) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            String name = child.getName();
            boolean hidden = insideHidden || name.startsWith(".");
            if (child.isDirectory()) {
                // The apps' private data folders are not the user's files.
                if (depth == 0 && name.equals("Android")) continue;
                collectHidden(child, extensions, hidden, depth + 1, out);
            } else if (hidden && child.length() > 0 && hasExtension(name, extensions)) {
                out.add(child);
            }
        }
    }

    private static String[] extensionsFor(FILE_MIME_TYPE type) {
        if (type == FILE_MIME_TYPE.VIDEO) return AppConstants.videoExtensions;
        if (type == FILE_MIME_TYPE.AUDIO) return AUDIO_EXTENSIONS;
        return AppConstants.imageExtensions;
    }

    private static boolean hasExtension(String name, String[] extensions) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith("." + extension)) return true;
        }
        return false;
    }

    private static void sortNewestFirst(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
    }

    private static MediaStoreData toMediaData(File f, String folderPath) {
        long modified = f.lastModified();
        return new MediaStoreData(0, f.getPath(), f.length(), mimeTypeOf(f.getName()), modified, modified, 0,
                MediaUtils.formatRelativeDate(modified), "", f.getPath(), folderPath);
    }

    private static String mimeTypeOf(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        int dot = lower.lastIndexOf('.');
        String ext = dot >= 0 ? lower.substring(dot + 1) : "";
        String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null ? mime : "";
    }
}
