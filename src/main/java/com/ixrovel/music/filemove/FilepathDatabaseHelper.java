/*
 * Static helpers for the greenDAO FilepathDatabase table, which maps a file's original path to the
 * path it was moved to. Each method fetches the DAO from the application's DaoSession on every
 * call, so this class holds no state of its own. The move tasks call insertEntry after locking a
 * file and findByNewPath to learn where a locked file came from, then deleteEntry once it has been
 * restored.
 */
package com.ixrovel.music.filemove;

import android.util.Log;

import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.themelibrary.dbstorage.FilepathDatabase;
import com.ixrovel.themelibrary.dbstorage.FilepathDatabaseDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class FilepathDatabaseHelper{
    /**
     * The null check guards only the log call; delete is still called with whatever argument was
     * passed.
     */
    public static void deleteEntry(FilepathDatabase filepathDatabase) {
        FilepathDatabaseDao filepathDatabaseDao = MyApplication.getDaoSession().getFilepathDatabaseDao();
        if(filepathDatabase!=null) {
            Log.d("PATH DELETE",filepathDatabase.getOldFilepath());
        }
        filepathDatabaseDao.delete(filepathDatabase);
    }

    /**
     * Returns null, not an empty list, when there is no session or the query throws, so callers
     * must handle null.
     */
    public static List<FilepathDatabase> getAllEntries() {
        try {
            if(MyApplication.getDaoSession()!=null) {
                return MyApplication.getDaoSession().getFilepathDatabaseDao().queryBuilder().list();
            }
            else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Matches records whose new path equals the argument exactly; if several match, only the first
     * is returned, and null means no match or no session.
     */
    public static FilepathDatabase findByNewPath(String path) {
        if(MyApplication.getDaoSession()!=null) {

            QueryBuilder<FilepathDatabase> queryBuilder =
                    MyApplication.getDaoSession().getFilepathDatabaseDao().queryBuilder();
            queryBuilder.where(FilepathDatabaseDao.Properties.NewFilepath.eq(path));
            List<FilepathDatabase> filepathDatabases = queryBuilder.list();

            FilepathDatabase mToDelete = null;
            if (filepathDatabases != null && filepathDatabases.size() > 0) {
                mToDelete = filepathDatabases.get(0);
            }
            if(mToDelete!=null) {
                Log.d("Old File Path",mToDelete.getOldFilepath());
            }
            return mToDelete;
        }
        else {
            return null;
        }

    }

    /**
     * Unlike the other helpers this does not check the session for null; insertOrReplace
     * overwrites any record that has the same key.
     */
    public static void insertEntry(long row_ID, String oldFilePath, String path) {
        FilepathDatabase filepathDatabase = new FilepathDatabase(row_ID, oldFilePath, path);
        FilepathDatabaseDao filepathDatabaseDao = MyApplication.getDaoSession().getFilepathDatabaseDao();
        filepathDatabaseDao.insertOrReplace(filepathDatabase);
    }
}
