/*
 * Reads and writes the play history kept in a greenDAO table reached through
 * MyApplication.getHistoryDaoSession(). Saving runs on an AsyncTask: the row for the file's path
 * is deleted, then a fresh row is inserted with the current time as its playing time. Reading
 * returns rows newest first as VideoFileInfo models and skips entries whose file is gone. Most
 * methods swallow their exceptions; deleteFromDB(VideoHistoryDatabase) lets them propagate, and
 * the save path reports them to CrashReporter.
 */
package com.velvodor.fenster.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.themelibrary.dbstorage.VideoHistoryDatabase;
import com.ixrovel.themelibrary.dbstorage.VideoHistoryDatabaseDao;
import com.ixrovel.themelibrary.CrashReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class VideoHistoryDbUtility {

    public static void deleteAllHistoryFromDB(){
        try {
            VideoHistoryDatabaseDao historyDaoSession = MyApplication.getHistoryDaoSession().getVideoHistoryDatabaseDao();
            // Any error is ignored, so the caller cannot tell whether rows were removed.
            historyDaoSession.deleteAll();
        }catch (Exception ignored){}
    }
    public static void deleteFromDB(VideoHistoryDatabase model) {
        AbstractDao historyDaoSession = MyApplication.getHistoryDaoSession().getVideoHistoryDatabaseDao();
        if (model != null) {
            // The null check only guards the log; the delete call still receives the model as
            // given.
            Log.d("File name", model.file_name);
        }
        historyDaoSession.delete(model);
    }

    public static void deleteFromDB(String Path) {
        try {
            VideoHistoryDatabaseDao historyDaoSession = MyApplication.getHistoryDaoSession().getVideoHistoryDatabaseDao();
            QueryBuilder<VideoHistoryDatabase> qb = historyDaoSession.queryBuilder();
            qb.where(VideoHistoryDatabaseDao.Properties.File_path.eq(Path));
            // Bulk delete of every row whose File_path equals the argument; entities already
            // loaded in the DAO's identity scope are not detached, so cached copies can outlive
            // their rows.
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception ignored) {

        }
    }

    public static List<VideoFileInfo> getVideoHistoryFromDB() {
        List<VideoFileInfo> videoFileInfoList = new ArrayList<>();
        try {
            QueryBuilder<VideoHistoryDatabase> qb = MyApplication.getHistoryDaoSession().getVideoHistoryDatabaseDao().queryBuilder();
            qb.orderDesc(VideoHistoryDatabaseDao.Properties.PlayingTime);
            qb.distinct();
            List<VideoHistoryDatabase> modelList = qb.list();
            if (modelList != null && modelList.size() > 0) {
                for (int i = 0; i < modelList.size(); i++) {
                    VideoHistoryDatabase videoHistoryDatabase = modelList.get(i);
                    if (videoHistoryDatabase != null) {
                        // Rows with an empty path or whose file no longer exists on disk are
                        // skipped but remain in the database.
                        if (TextUtils.isEmpty(videoHistoryDatabase.file_path)) {
                            continue;
                        } else {
                            String f = videoHistoryDatabase.file_path;
                            if (!new File(f).exists()) {
                                continue;
                            }
                        }

                        VideoFileInfo model = new VideoFileInfo();
                        model.row_ID = videoHistoryDatabase.row_ID;
                        model.file_name = videoHistoryDatabase.file_name;
                        model.file_path = videoHistoryDatabase.file_path;
                        model.lastPlayedDuration = videoHistoryDatabase.lastPlayedDuration;
                        model.createdTime = videoHistoryDatabase.createdTime;
                        model.isDirectory = videoHistoryDatabase.isDirectory;
                        model.resolution = videoHistoryDatabase.resolution;
                        // A null video_size or video_duration throws here; the outer catch then
                        // ends the loop, and the entries built so far are returned.
                        model.setFileInfo(FileSpecUtils.getInfo(videoHistoryDatabase.video_size.longValue(), videoHistoryDatabase.video_duration.longValue(), 1));
                        videoFileInfoList.add(model);
                    }
                }
            }

        } catch (Exception ignored) {
        }

        // Never null: on failure it holds whatever was added before the exception.
        return videoFileInfoList;
    }

    public static void savePlayedVideoInDB(final VideoFileInfo videoFileInfo, final boolean isNonYoutubeOnline, final boolean isYoutube) {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> crtpc_update_databaseTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                saveVideoInHistoryData(videoFileInfo,isNonYoutubeOnline,isYoutube);
                return "";
            }
        };
        // Returns at once; the save runs later on a background thread, so a read right after this
        // call may not see the new row.
        crtpc_update_databaseTask.execute();

    }
    private static void saveVideoInHistoryData(VideoFileInfo videoModel,boolean isNonYoutubeOnline,boolean isYoutube) {
        try {
            AbstractDao mGreenDaoSession = MyApplication.getHistoryDaoSession().getVideoHistoryDatabaseDao();
            long video_size = 0L,video_duration = 0L;
            // Without file info the stored size and duration are 0.
            if(videoModel.getFileInfo()!=null)
            { video_size=videoModel.getFileInfo().getSize();
             video_duration=videoModel.getFileInfo().getDuration();}
            // row_ID fills both of the first two arguments, and the playing time is the current
            // time. insertOrReplace replaces a row with the same key instead of adding a
            // duplicate.
            // One row a file, keyed by path: videos listed from the storage walk have no media-store id (row_ID 0),
            // so the id alone would make them all replace one another.
            deleteFromDB(videoModel.file_path);
            // For row_ID 57 the key and the second column are both 57; for row_ID 0 the key is
            // passed as null and the second column is 0.
            VideoHistoryDatabase databaseMusicFiles = new VideoHistoryDatabase(videoModel.row_ID > 0 ? videoModel.row_ID : null, videoModel.row_ID, "", "", videoModel.file_path, videoModel.file_name, videoModel.createdTime, System.currentTimeMillis(), false, isYoutube, isNonYoutubeOnline, videoModel.lastPlayedDuration,videoModel.newTag,videoModel.resolution,video_size,video_duration,"");
            // Because deleteFromDB(String) catches its own errors, a failed delete does not stop
            // this insert.
            mGreenDaoSession.insertOrReplace(databaseMusicFiles);
        } catch (Exception e) {
            // Failures are reported to CrashReporter rather than thrown, so the background task
            // never sees them.
            CrashReporter.logException(new Throwable("Error in saving history video",e));
        }

    }

}
