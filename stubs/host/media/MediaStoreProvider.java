/*
 * Answers the media provider's URIs from an in-memory SQLite database that scan() rebuilds from
 * external storage at the start of each query, insert, update and delete, so a new or changed file
 * shows up at once; the device's provider instead relies on its own scanning. The files table here
 * holds only files whose extension mime() recognises, whereas the device's files table lists other
 * files as well. Queries also return rows whose is_pending is 1, which the device's provider
 * leaves out by default.
 */
package host.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Android host's media provider (authority "media"), which Robolectric does not have. The README's
 * start command and the tests register it; the program's own code never does. It serves the files on the device's
 * external storage: before each call it scans Environment.getExternalStorageDirectory() into an in-memory SQLite
 * database (so a scan request or a new file is seen at the next query), with columns computed from each file,
 * and answers the MediaStore tables the program uses: files, audio, video, images, albums, artists, genres and
 * their members, playlists and their members, with the caller's projection, selection, arguments and sort order.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final int FILES = 1, FILE_ID = 2, AUDIO = 3, AUDIO_ID = 4, VIDEO = 5, VIDEO_ID = 6, IMAGES = 7,
            IMAGE_ID = 8, ALBUMS = 9, ALBUM_ID = 10, ARTISTS = 11, ARTIST_ID = 12, ARTIST_ALBUMS = 13, GENRES = 14,
            GENRE_ID = 15, GENRE_MEMBERS = 16, PLAYLISTS = 17, PLAYLIST_ID = 18, MEMBERS = 19, MEMBER_ID = 20,
            AUDIO_GENRES = 21;
    private static final int TYPE_IMAGE = 1, TYPE_AUDIO = 2, TYPE_VIDEO = 3;

    private static final String FILE_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, "
            + "_display_name TEXT, title TEXT, title_key TEXT, artist TEXT, artist_key TEXT, album TEXT, album_key TEXT, "
            + "album_artist TEXT, composer TEXT, year INTEGER, track INTEGER, duration INTEGER, _size INTEGER, "
            + "mime_type TEXT, media_type INTEGER, is_music INTEGER, date_added INTEGER, date_modified INTEGER, "
            + "datetaken INTEGER, bucket_id TEXT, bucket_display_name TEXT, relative_path TEXT, volume_name TEXT, "
            + "album_id INTEGER, artist_id INTEGER, genre TEXT, width INTEGER, height INTEGER, orientation INTEGER, "
            + "resolution TEXT, description TEXT, is_pending INTEGER DEFAULT 0, parent INTEGER, bookmark INTEGER";

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        String[][] paths = {{"*/file", "" + FILES}, {"*/file/#", "" + FILE_ID}, {"*/audio/media", "" + AUDIO},
                {"*/audio/media/#", "" + AUDIO_ID}, {"*/audio/media/#/genres", "" + AUDIO_GENRES},
                {"*/video/media", "" + VIDEO}, {"*/video/media/#", "" + VIDEO_ID}, {"*/images/media", "" + IMAGES},
                {"*/images/media/#", "" + IMAGE_ID}, {"*/audio/albums", "" + ALBUMS}, {"*/audio/albums/#", "" + ALBUM_ID},
                {"*/audio/artists", "" + ARTISTS}, {"*/audio/artists/#", "" + ARTIST_ID},
                {"*/audio/artists/#/albums", "" + ARTIST_ALBUMS}, {"*/audio/genres", "" + GENRES},
                {"*/audio/genres/#", "" + GENRE_ID}, {"*/audio/genres/#/members", "" + GENRE_MEMBERS},
                {"*/audio/playlists", "" + PLAYLISTS}, {"*/audio/playlists/#", "" + PLAYLIST_ID},
                {"*/audio/playlists/#/members", "" + MEMBERS}, {"*/audio/playlists/#/members/#", "" + MEMBER_ID}};
        for (String[] p : paths) matcher.addURI("media", p[0], Integer.parseInt(p[1]));
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + FILE_COLUMNS + ")");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT, "
                + "date_added INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER, "
                + "audio_id INTEGER, play_order INTEGER)");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type=" + TYPE_AUDIO);
        db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type=" + TYPE_VIDEO);
        db.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type=" + TYPE_IMAGE);
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, album_key, artist, artist_id, "
                + "artist_key, COUNT(*) AS numsongs, COUNT(*) AS numsongs_by_artist, MIN(year) AS minyear, "
                + "MAX(year) AS maxyear, NULL AS album_art FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key, "
                + "COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id");
        StringBuilder audioColumns = new StringBuilder();
        for (String column : FILE_COLUMNS.split(", ")) {
            String name = column.split(" ")[0];
            if (!name.equals("_id")) audioColumns.append("audio.").append(name).append(", ");
        }
        db.execSQL("CREATE VIEW members AS SELECT " + audioColumns + "m._id AS _id, m.audio_id, m.playlist_id, "
                + "m.play_order FROM playlist_members m JOIN audio ON audio._id = m.audio_id");
        db.execSQL("CREATE VIEW genre_members AS SELECT audio.*, genres._id AS genre_id, audio._id AS audio_id "
                + "FROM audio JOIN genres ON audio.genre = genres.name");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        scan();
        int match = matcher.match(uri);
        String table = table(match);
        List<String> where = new ArrayList<>();
        List<String> whereArgs = new ArrayList<>();
        String id = match == AUDIO_GENRES ? uri.getPathSegments().get(3) : lastId(uri, match);
        switch (match) {
            case ARTIST_ALBUMS:
            case GENRE_MEMBERS:
            case MEMBERS:
                where.add(match == ARTIST_ALBUMS ? "artist_id=?" : match == GENRE_MEMBERS ? "genre_id=?" : "playlist_id=?");
                whereArgs.add(uri.getPathSegments().get(3));
                break;
            case AUDIO_GENRES:
                where.add("name IN (SELECT genre FROM files WHERE _id=?)");
                whereArgs.add(id);
                break;
            default:
                if (id != null) {
                    where.add("_id=?");
                    whereArgs.add(id);
                }
        }
        // the host's "filter" parameter (music search): every word is in the artist, album or title key
        String filter = uri.getQueryParameter("filter");
        // Keys here are just the lowercased text, whereas the device builds its title, artist and
        // album keys with MediaStore.Audio.keyFor, which drops leading articles and punctuation
        // first, so filter matches can differ.
        String keys = match == AUDIO ? "IFNULL(artist_key, '')||IFNULL(album_key, '')||IFNULL(title_key, '')"
                : match == ALBUMS ? "IFNULL(artist_key, '')||IFNULL(album_key, '')" : match == ARTISTS ? "IFNULL(artist_key, '')" : null;
        if (keys != null && !TextUtils.isEmpty(filter)) {
            for (String word : Uri.decode(filter).trim().toLowerCase(Locale.ROOT).split("\\s+")) {
                where.add(keys + " LIKE ?");
                whereArgs.add("%" + word + "%");
            }
        }
        if (!TextUtils.isEmpty(selection)) where.add("(" + selection + ")");
        if (args != null) for (String a : args) whereArgs.add(a);
        // This database has no LOCALIZED collation, so such sorts fall back to NOCASE, which folds
        // only ASCII case and ignores the locale's ordering that the device's LOCALIZED collator
        // applies.
        String order = sortOrder == null ? null : sortOrder.replaceAll("(?i)COLLATE\\s+LOCALIZED", "COLLATE NOCASE");
        String limit = uri.getQueryParameter("limit");
        String sql = "SELECT " + columns(table, projection) + " FROM " + table
                + (where.isEmpty() ? "" : " WHERE " + TextUtils.join(" AND ", where))
                + (TextUtils.isEmpty(order) ? "" : " ORDER BY " + order) + (limit == null ? "" : " LIMIT " + Integer.parseInt(limit));
        Cursor c = db.rawQuery(sql, whereArgs.toArray(new String[0]));
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        scan();
        int match = matcher.match(uri);
        long now = System.currentTimeMillis() / 1000;
        ContentValues v = new ContentValues(values);
        switch (match) {
            case PLAYLISTS:
                v.put("date_added", now);
                v.put("date_modified", now);
                return ContentUris.withAppendedId(uri, db.insert("playlists", null, v));
            case MEMBERS: {
                String playlist = uri.getPathSegments().get(3);
                v.put("playlist_id", Long.parseLong(playlist));
                if (!v.containsKey("play_order")) v.put("play_order", count("playlist_members", "playlist_id=?", playlist));
                return ContentUris.withAppendedId(uri, db.insert("playlist_members", null, v));
            }
            case FILES:
            case AUDIO:
            case VIDEO:
            case IMAGES: {
                String data = v.getAsString("_data");
                if (data != null && new File(data).isFile()) return ContentUris.withAppendedId(uri, addFile(new File(data)));
                v.put("date_added", now);
                return ContentUris.withAppendedId(uri, db.insert("files", null, v));
            }
            default:
                return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        scan();
        int match = matcher.match(uri);
        if (match == MEMBER_ID && "true".equals(uri.getQueryParameter("move"))) {
            List<String> s = uri.getPathSegments();
            return move(s.get(3), Integer.parseInt(s.get(5)), values.getAsInteger("play_order"));
        }
        String table = writable(match);
        if (table == null) return 0;
        if (match == PLAYLISTS || match == PLAYLIST_ID) {
            values = new ContentValues(values);
            values.put("date_modified", System.currentTimeMillis() / 1000);
        }
        return db.update(table, values, where(uri, match, selection), whereArgs(uri, match, args));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        scan();
        int match = matcher.match(uri);
        String table = writable(match);
        if (table == null) return 0;
        String where = where(uri, match, selection);
        String[] whereArgs = whereArgs(uri, match, args);
        if (table.equals("files")) {
            // The host deletes the file with its row.
            try (Cursor c = db.query("files", new String[]{"_id", "_data"}, where, whereArgs, null, null, null)) {
                while (c.moveToNext()) {
                    if (c.getString(1) != null) new File(c.getString(1)).delete();
                    db.delete("playlist_members", "audio_id=?", new String[]{c.getString(0)});
                }
            }
        } else if (table.equals("playlists")) {
            try (Cursor c = db.query("playlists", new String[]{"_id"}, where, whereArgs, null, null, null)) {
                while (c.moveToNext()) db.delete("playlist_members", "playlist_id=?", new String[]{c.getString(0)});
            }
        }
        int deleted = db.delete(table, where, whereArgs);
        // as the device's media provider, tell the observers of the changed table (open lists reload)
        if (deleted > 0) getContext().getContentResolver().notifyChange(uri, null);
        return deleted;
    }

    /**
     * MediaStore.createDeleteRequest / createWriteRequest (Android 11+) ask the host for a consent screen. This
     * stand-in plays the user who taps Allow at once: a delete request deletes the items (and their files) here,
     * and the returned PendingIntent, which the program starts for its result, opens nothing.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method) && !"create_write_request".equals(method)) return null;
        ClipData clip = extras.getParcelable("clip_data", ClipData.class);
        if ("create_delete_request".equals(method)) {
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) delete(clip.getItemAt(i).getUri(), null, null);
        }
        Bundle out = new Bundle();
        out.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                new Intent("host.media.action.CONSENT").putExtra("method", method), PendingIntent.FLAG_IMMUTABLE));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI here, whereas the device's media provider returns a MIME type for its
        // item and list URIs.
        return null;
    }

    private static String table(int match) {
        switch (match) {
            case FILES: case FILE_ID: return "files";
            case AUDIO: case AUDIO_ID: return "audio";
            case VIDEO: case VIDEO_ID: return "video";
            case IMAGES: case IMAGE_ID: return "images";
            case ALBUMS: case ALBUM_ID: case ARTIST_ALBUMS: return "albums";
            case ARTISTS: case ARTIST_ID: return "artists";
            case GENRES: case GENRE_ID: case AUDIO_GENRES: return "genres";
            case GENRE_MEMBERS: return "genre_members";
            case PLAYLISTS: case PLAYLIST_ID: return "playlists";
            case MEMBERS: case MEMBER_ID: return "members";
            default: throw new IllegalArgumentException("Unknown URI");
        }
    }

    private static String writable(int match) {
        switch (match) {
            case FILES: case FILE_ID: case AUDIO: case AUDIO_ID: case VIDEO: case VIDEO_ID: case IMAGES: case IMAGE_ID:
                return "files";
            case PLAYLISTS: case PLAYLIST_ID: return "playlists";
            case MEMBERS: case MEMBER_ID: return "playlist_members";
            default: return null;
        }
    }

    private static String lastId(Uri uri, int match) {
        switch (match) {
            case FILE_ID: case AUDIO_ID: case VIDEO_ID: case IMAGE_ID: case ALBUM_ID: case ARTIST_ID: case GENRE_ID:
            case PLAYLIST_ID: case MEMBER_ID:
                return uri.getLastPathSegment();
            default:
                return null;
        }
    }

    private String where(Uri uri, int match, String selection) {
        List<String> w = new ArrayList<>();
        if (match == MEMBERS || match == MEMBER_ID) w.add("playlist_id=" + Long.parseLong(uri.getPathSegments().get(3)));
        if (match == MEMBER_ID) w.add("_id=?");
        else if (lastId(uri, match) != null) w.add("_id=?");
        if (!TextUtils.isEmpty(selection)) w.add("(" + selection + ")");
        return w.isEmpty() ? null : TextUtils.join(" AND ", w);
    }

    private String[] whereArgs(Uri uri, int match, String[] args) {
        List<String> a = new ArrayList<>();
        if (lastId(uri, match) != null) a.add(uri.getLastPathSegment());
        if (args != null) for (String s : args) a.add(s);
        return a.toArray(new String[0]);
    }

    /** The caller's projection; a column this table does not have reads as NULL, as the host's would for an old one. */
    private String columns(String table, String[] projection) {
        if (projection == null || projection.length == 0) return "*";
        Set<String> have = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            for (String n : c.getColumnNames()) have.add(n.toLowerCase(Locale.ROOT));
        }
        List<String> out = new ArrayList<>();
        for (String p : projection) {
            if (p.matches("\\w+") && !have.contains(p.toLowerCase(Locale.ROOT))) out.add("NULL AS " + p);
            else out.add(p);
        }
        return TextUtils.join(", ", out);
    }

    private int move(String playlist, int from, int to) {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT _id FROM playlist_members WHERE playlist_id=? ORDER BY play_order", new String[]{playlist})) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        if (from < 0 || from >= ids.size() || to < 0 || to >= ids.size()) return 0;
        ids.add(to, ids.remove(from));
        for (int i = 0; i < ids.size(); i++) {
            ContentValues v = new ContentValues();
            v.put("play_order", i);
            db.update("playlist_members", v, "_id=?", new String[]{String.valueOf(ids.get(i))});
        }
        return 1;
    }

    private long count(String table, String where, String arg) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, new String[]{arg})) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    // ===== Scan of the device's storage =====

    private void scan() {
        File root = Environment.getExternalStorageDirectory();
        Set<String> seen = new HashSet<>();
        walk(root, seen);
        try (Cursor c = db.rawQuery("SELECT _id, _data FROM files", null)) {
            while (c.moveToNext()) {
                if (c.getString(1) != null && !seen.contains(c.getString(1))) {
                    db.delete("playlist_members", "audio_id=?", new String[]{c.getString(0)});
                    db.delete("files", "_id=?", new String[]{c.getString(0)});
                }
            }
        }
    }

    /** As on a device, hidden folders (a name starting with '.') and folders holding a .nomedia file are left out. */
    private void walk(File dir, Set<String> seen) {
        File[] list = dir == null || new File(dir, ".nomedia").exists() ? null : dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) {
                if (!f.getName().startsWith(".")) walk(f, seen);
            } else if (mediaType(mime(f.getName())) != 0) {
                seen.add(f.getAbsolutePath());
                addFile(f);
            }
        }
    }

    /** Adds the file's row, or refreshes it when the file changed since. */
    private long addFile(File f) {
        String path = f.getAbsolutePath();
        try (Cursor c = db.rawQuery("SELECT _id, date_modified, _size FROM files WHERE _data=?", new String[]{path})) {
            if (c.moveToFirst() && c.getLong(1) == f.lastModified() / 1000 && c.getLong(2) == f.length()) return c.getLong(0);
        }
        String name = f.getName();
        String mime = mime(name);
        int type = mediaType(mime);
        File parent = f.getParentFile();
        String folder = parent == null ? "" : parent.getName();
        Map<String, String> tags = type == TYPE_AUDIO ? tags(f) : new HashMap<>();
        String title = tags.containsKey("title") ? tags.get("title") : name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        String artist = tags.containsKey("artist") ? tags.get("artist") : "<unknown>";
        String album = tags.containsKey("album") ? tags.get("album") : folder;
        // Width, height, orientation and resolution are never filled here, whereas the device
        // reads them from images and videos.
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("_display_name", name);
        v.put("title", title);
        v.put("title_key", title.toLowerCase(Locale.ROOT));
        v.put("mime_type", mime);
        v.put("media_type", type);
        v.put("is_music", type == TYPE_AUDIO ? 1 : 0);
        v.put("_size", f.length());
        // date_added takes the file's modification time, whereas the device records when the item
        // entered its database; datetaken is likewise the modification time rather than a date
        // read from the image's metadata.
        v.put("date_added", f.lastModified() / 1000);
        v.put("date_modified", f.lastModified() / 1000);
        v.put("datetaken", f.lastModified());
        v.put("bucket_id", parent == null ? "0" : String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        v.put("bucket_display_name", folder);
        v.put("volume_name", "external_primary");
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (parent != null && parent.getAbsolutePath().startsWith(root)) {
            String rel = parent.getAbsolutePath().substring(root.length());
            v.put("relative_path", (rel.startsWith("/") ? rel.substring(1) : rel) + "/");
        }
        if (tags.containsKey("duration")) v.put("duration", Long.parseLong(tags.get("duration")));
        else if (type != TYPE_IMAGE) {
            long d = duration(f);
            if (d > 0) v.put("duration", d);
        }
        if (type == TYPE_AUDIO) {
            v.put("artist", artist);
            v.put("artist_key", artist.toLowerCase(Locale.ROOT));
            v.put("album", album);
            v.put("album_key", album.toLowerCase(Locale.ROOT));
            v.put("album_artist", artist);
            v.put("artist_id", id("artist_id", "artist", artist));
            v.put("album_id", id("album_id", "album", album));
            if (tags.containsKey("genre")) {
                v.put("genre", tags.get("genre"));
                ContentValues g = new ContentValues();
                g.put("name", tags.get("genre"));
                db.insertWithOnConflict("genres", null, g, SQLiteDatabase.CONFLICT_IGNORE);
            }
            if (tags.containsKey("year")) v.put("year", tags.get("year").replaceAll("\\D.*", ""));
        }
        try (Cursor c = db.rawQuery("SELECT _id FROM files WHERE _data=?", new String[]{path})) {
            if (c.moveToFirst()) {
                db.update("files", v, "_id=?", new String[]{c.getString(0)});
                return c.getLong(0);
            }
        }
        return db.insert("files", null, v);
    }

    /** The id that rows with this album (or artist) already have, else a new one. */
    private long id(String column, String by, String value) {
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM files WHERE " + by + "=? AND " + column + " IS NOT NULL LIMIT 1", new String[]{value});
             Cursor m = db.rawQuery("SELECT IFNULL(MAX(" + column + "), 0) + 1 FROM files", null)) {
            if (c.moveToFirst()) return c.getLong(0);
            m.moveToFirst();
            return m.getLong(0);
        }
    }

    static String mime(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        switch (ext) {
            case "mp3": return "audio/mpeg";
            case "m4a": case "aac": return "audio/mp4";
            case "wav": return "audio/x-wav";
            case "ogg": return "audio/ogg";
            case "flac": return "audio/flac";
            case "amr": return "audio/amr";
            case "mp4": case "m4v": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "mkv": return "video/x-matroska";
            case "webm": return "video/webm";
            case "avi": return "video/avi";
            case "mov": return "video/quicktime";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            default: return null;
        }
    }

    private static int mediaType(String mime) {
        if (mime == null) return 0;
        return mime.startsWith("audio/") ? TYPE_AUDIO : mime.startsWith("video/") ? TYPE_VIDEO : TYPE_IMAGE;
    }

    /** ID3v2 text frames (TIT2, TPE1, TALB, TCON, TYER/TDRC, TLEN), else an ID3v1 tag at the end of the file. */
    private static Map<String, String> tags(File f) {
        Map<String, String> t = new HashMap<>();
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            byte[] h = new byte[10];
            if (in.length() >= 10 && in.read(h) == 10 && h[0] == 'I' && h[1] == 'D' && h[2] == '3') {
                int version = h[3];
                int size = syncsafe(h, 6);
                long end = 10L + size;
                while (in.getFilePointer() + 10 <= end) {
                    byte[] fh = new byte[10];
                    in.readFully(fh);
                    String id = new String(fh, 0, 4, StandardCharsets.ISO_8859_1);
                    int len = version >= 4 ? syncsafe(fh, 4) : ((fh[4] & 0xff) << 24 | (fh[5] & 0xff) << 16 | (fh[6] & 0xff) << 8 | (fh[7] & 0xff));
                    if (len <= 0 || id.charAt(0) == 0 || in.getFilePointer() + len > end) break;
                    byte[] body = new byte[len];
                    in.readFully(body);
                    String key = frame(id);
                    if (key != null) t.put(key, text(body));
                }
            }
            if (t.isEmpty() && in.length() >= 128) {
                byte[] v1 = new byte[128];
                in.seek(in.length() - 128);
                in.readFully(v1);
                if (v1[0] == 'T' && v1[1] == 'A' && v1[2] == 'G') {
                    put(t, "title", new String(v1, 3, 30, StandardCharsets.ISO_8859_1));
                    put(t, "artist", new String(v1, 33, 30, StandardCharsets.ISO_8859_1));
                    put(t, "album", new String(v1, 63, 30, StandardCharsets.ISO_8859_1));
                    put(t, "year", new String(v1, 93, 4, StandardCharsets.ISO_8859_1));
                }
            }
        } catch (Exception ignored) {
            // unreadable tags: the file name and folder stand in
        }
        t.values().removeIf(String::isEmpty);
        return t;
    }

    private static void put(Map<String, String> t, String k, String v) {
        t.put(k, v.replace("\0", "").trim());
    }

    private static String frame(String id) {
        switch (id) {
            case "TIT2": return "title";
            case "TPE1": return "artist";
            case "TALB": return "album";
            case "TCON": return "genre";
            case "TYER": case "TDRC": return "year";
            case "TLEN": return "duration";
            default: return null;
        }
    }

    private static String text(byte[] b) {
        if (b.length == 0) return "";
        String s;
        switch (b[0]) {
            case 1: s = new String(b, 1, b.length - 1, StandardCharsets.UTF_16); break;
            case 2: s = new String(b, 1, b.length - 1, StandardCharsets.UTF_16BE); break;
            case 3: s = new String(b, 1, b.length - 1, StandardCharsets.UTF_8); break;
            default: s = new String(b, 1, b.length - 1, StandardCharsets.ISO_8859_1);
        }
        return s.replace("\0", "").trim();
    }

    private static int syncsafe(byte[] b, int o) {
        return (b[o] & 0x7f) << 21 | (b[o + 1] & 0x7f) << 14 | (b[o + 2] & 0x7f) << 7 | (b[o + 3] & 0x7f);
    }

    /** Duration in ms where the file says it: a WAV header, an MP4/3GP movie header (mvhd), or MP3 frames. */
    private static long duration(File f) {
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            byte[] h = new byte[12];
            if (in.length() < 12) return 0;
            in.readFully(h);
            if ("audio/mpeg".equals(mime(f.getName()))) return mp3(in, h);
            if (h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F') {
                long byteRate = 0;
                in.seek(12);
                while (in.getFilePointer() + 8 <= in.length()) {
                    byte[] ch = new byte[8];
                    in.readFully(ch);
                    String id = new String(ch, 0, 4, StandardCharsets.ISO_8859_1);
                    long len = (ch[4] & 0xffL) | (ch[5] & 0xffL) << 8 | (ch[6] & 0xffL) << 16 | (ch[7] & 0xffL) << 24;
                    if (id.equals("fmt ")) {
                        byte[] fmt = new byte[16];
                        in.readFully(fmt);
                        byteRate = (fmt[8] & 0xffL) | (fmt[9] & 0xffL) << 8 | (fmt[10] & 0xffL) << 16 | (fmt[11] & 0xffL) << 24;
                        in.seek(in.getFilePointer() + len - 16);
                    } else if (id.equals("data")) {
                        return byteRate == 0 ? 0 : len * 1000 / byteRate;
                    } else {
                        in.seek(in.getFilePointer() + len);
                    }
                }
                return 0;
            }
            return mvhd(in, 0, in.length());
        } catch (Exception e) {
            return 0;
        }
    }

    private static final int[][] BITRATES = { // kbit/s by index 1-14: MPEG-1 layer I, II, III; MPEG-2/2.5 layer I, II and III
            {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};

    /**
     * An MP3's length, as a device's media store measures it: the first MPEG audio frame after the ID3v2 tag gives
     * version, layer, bitrate and sample rate; a Xing/Info or VBRI header in it gives the frame count, else the
     * length follows from the file size at that constant bitrate.
     */
    private static long mp3(RandomAccessFile in, byte[] h) throws Exception {
        long pos = h[0] == 'I' && h[1] == 'D' && h[2] == '3' ? 10L + syncsafe(h, 6) + ((h[5] & 0x10) != 0 ? 10 : 0) : 0;
        byte[] b = new byte[64];
        for (long end = Math.min(in.length() - 4, pos + 65536); pos < end; pos++) { // padding may stand before it
            in.seek(pos);
            in.read(b);
            int version = b[1] >> 3 & 3, layer = 4 - (b[1] >> 1 & 3), bi = b[2] >> 4 & 15, ri = b[2] >> 2 & 3;
            if ((b[0] & 0xff) != 0xff || (b[1] & 0xe0) != 0xe0 || version == 1 || layer == 4 || bi == 0 || bi == 15
                    || ri == 3) continue;
            int kbps = BITRATES[version == 3 ? layer - 1 : layer == 1 ? 3 : 4][bi - 1];
            int rate = new int[]{44100, 48000, 32000}[ri] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int samples = layer == 1 ? 384 : layer == 3 && version != 3 ? 576 : 1152;
            boolean mono = (b[3] >> 6 & 3) == 3;
            int x = 4 + (version == 3 ? mono ? 17 : 32 : mono ? 9 : 17);
            String tag = new String(b, x, 4, StandardCharsets.ISO_8859_1);
            if ((tag.equals("Xing") || tag.equals("Info")) && (b[x + 7] & 1) != 0) return be32(b, x + 8) * samples * 1000 / rate;
            if (new String(b, 36, 4, StandardCharsets.ISO_8859_1).equals("VBRI")) return be32(b, 50) * samples * 1000 / rate;
            return (in.length() - pos) * 8 / kbps;
        }
        return 0;
    }

    private static long be32(byte[] b, int o) {
        return (b[o] & 0xffL) << 24 | (b[o + 1] & 0xffL) << 16 | (b[o + 2] & 0xffL) << 8 | (b[o + 3] & 0xffL);
    }

    private static long mvhd(RandomAccessFile in, long from, long to) throws Exception {
        long pos = from;
        while (pos + 8 <= to) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            byte[] type = new byte[4];
            in.readFully(type);
            String t = new String(type, StandardCharsets.ISO_8859_1);
            if (size < 8) return 0;
            if (t.equals("moov")) return mvhd(in, pos + 8, pos + size);
            if (t.equals("mvhd")) {
                int version = in.read();
                in.skipBytes(3);
                long scale, length;
                if (version == 1) {
                    in.skipBytes(16);
                    scale = in.readInt() & 0xffffffffL;
                    length = in.readLong();
                } else {
                    in.skipBytes(8);
                    scale = in.readInt() & 0xffffffffL;
                    length = in.readInt() & 0xffffffffL;
                }
                return scale == 0 ? 0 : length * 1000 / scale;
            }
            pos += size;
        }
        return 0;
    }
}
