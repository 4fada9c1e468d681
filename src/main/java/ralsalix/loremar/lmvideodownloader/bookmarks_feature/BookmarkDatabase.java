package ralsalix.loremar.lmvideodownloader.bookmarks_feature;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloader's bookmarks. Each folder is a table of rows (type "link" or "folder", title,
 * icon, link); the top folder is "bookmarks" and a folder row at position n of folder f is the
 * table "f_n". folderName chooses the table that is read and written.
 */
public class BookmarkDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "bookmarks.db";
    public static final String TOP_FOLDER = "bookmarks";

    private String folderName = TOP_FOLDER;

    public BookmarkDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, TOP_FOLDER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static void createTable(SQLiteDatabase db, String name) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + name.replace("\"", "") + "\" (type TEXT, title TEXT, link TEXT, icon BLOB)");
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    private String table() {
        return "\"" + folderName.replace("\"", "") + "\"";
    }

    /** Every row of the current folder, in the order they were added. */
    public Cursor getAllBookmarks() {
        SQLiteDatabase db = getWritableDatabase();
        createTable(db, folderName);
        return db.rawQuery("SELECT type, title, link, icon FROM " + table(), null);
    }

    /** Adds a link to the current folder. */
    public void insertBookmark(byte[] icon, String link, String title) {
        SQLiteDatabase db = getWritableDatabase();
        createTable(db, folderName);
        ContentValues values = new ContentValues();
        values.put("type", "link");
        values.put("title", title);
        values.put("link", link);
        values.put("icon", icon);
        db.insert(table(), null, values);
    }
}
