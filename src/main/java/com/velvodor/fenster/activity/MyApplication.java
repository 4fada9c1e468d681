/*
 * Starts the app process. onCreate stores the static instance, initializes ads, preferences,
 * toasts, three greenDAO databases, the ExoPlayer holder and Firebase, and then loads a saved
 * equalizer. Static helpers then serve the rest of the app from that state: DAO session getters,
 * equalizer access and persistence, and playback bookmarks. Bookmarks live in a "bookmark" column
 * of MediaStore video rows keyed by display name, and are mirrored in the map held by
 * ExoPlayerBookmarkDataHolder, which loadBookmarks fills and saveBookmark updates. Most steps
 * catch and drop their own exceptions, so a failed step leaves its static field null instead of
 * stopping startup.
 */
package com.velvodor.fenster.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.velvodor.fenster.exoplayer.ExoPlayerHolder;
import com.velvodor.fenster.helper.ExoPlayerBookmarkDataHolder;
import com.velvodor.fenster.model.LastPlayedVideoModel;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.dbstorage.DaoMaster;
import com.ixrovel.themelibrary.dbstorage.DaoSession;
import com.ixrovel.themelibrary.CrashReporter;

import es.dmoral.toasty.Toasty;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.greenrobot.greendao.database.Database;

public class MyApplication extends MultiDexApplication {



    protected static LastPlayedVideoModel lastPlayedVideo;
    /**
     * Set in onCreate; getInstance returns it as a Context and is null before then.
     */
    protected static MyApplication instance;
    /**
     * Session over FILEDB; it stays null if initDatabase failed, so getDaoSession can return null.
     */
    protected static DaoSession daoSession;
    /**
     * Sessions over HISTORYDB and KEYWORD_DB; the empty catches in their init methods leave a
     * failed session null with no log.
     */
    private static DaoSession historyDaoSession,keywordDaoSession;
    /**
     * Shared equalizer state. onCreate sets it to loadEqualizer's result, which can be null, and
     * the getters then create a default model on first use.
     */
    private static EqualizerModel equalizer=null;


    private void initDatabase()
    {
        try
        {
            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, "FILEDB");
            // getWritableDatabase is used here only to log the file path; getWritableDb on the
            // next lines wraps the database for greenDAO.
            String path = devOpenHelper.getWritableDatabase().getPath();
            Log.d("Path ",path);
            Database db = devOpenHelper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        }catch (Exception e){
            Log.e("Exceptions in DB" , "Exceptions in DB"+e.toString());
        }

    }
    private void initHistoryDatabase()
    {
        try {
            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, "HISTORYDB");
            Database db = devOpenHelper.getWritableDb();
            historyDaoSession = new DaoMaster(db).newSession();
        }catch (Exception e){

        }
    }

    private void initKeywordDatabase()
    {
        try {
            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, "KEYWORD_DB");
            Database db = devOpenHelper.getWritableDb();
            keywordDaoSession = new DaoMaster(db).newSession();
        }catch (Exception e){

        }
    }

    /**
     * Runs the MediaStore scan on an AsyncTask and returns at once, so the holder map changes
     * later. Every error, including getInstance still being null before onCreate, is swallowed and
     * leaves the previous map in place.
     */
    public static void loadBookmarks() {

        try {

            new AsyncTask<Void, Void,Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        Context context = MyApplication.getInstance();

                        HashMap<String, Long> bookmarks = new HashMap<>();
                        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.MediaColumns.DISPLAY_NAME,  "bookmark"},
                                null, null, null)) {

                        if (cursor != null) {
                            // getColumnIndexOrThrow throws if the provider has no bookmark column;
                            // the outer catch then ends the scan and leaves the holder untouched.
                            int idNameColumn = cursor.getColumnIndexOrThrow(
                                    MediaStore.MediaColumns.DISPLAY_NAME);
                            int bookmarkColumn = cursor.getColumnIndexOrThrow("bookmark");

                            while (cursor.moveToNext()) {
                                try {
                                    String nameCol = cursor.getString(idNameColumn);

                                    long bookmarkPos = cursor.getLong(bookmarkColumn);

                                    // Rows with an empty name or a position of 0 or less are
                                    // dropped, and a repeated name keeps the last row read. For
                                    // example, rows (a.mp4, 12000), (b.mp4, 0) and (a.mp4, 3000)
                                    // give {a.mp4=3000}.
                                    if (!TextUtils.isEmpty(nameCol) && bookmarkPos > 0)
                                        bookmarks.put(nameCol, bookmarkPos);

                                } catch (Exception e) {
                                }
                            }

                            ExoPlayerBookmarkDataHolder.setBookmarks(bookmarks);

                            Log.d("Hahmapval",ExoPlayerBookmarkDataHolder.getBookmarks().toString());

                        }
                        }
                    } catch (Exception e) {

                    }
                    return null;
                }
            }.execute();
        }catch (Exception ed){}
    }

    public static DaoSession getHistoryDaoSession()
    {
        return historyDaoSession;
    }
    public static DaoSession getDaoSession()
    {
        return daoSession;
    }
    /**
     * Never returns null: if nothing was loaded, the first call creates a default model with gains
     * 50, 40, 40, 20 and 80. Edits to the returned object are what saveEqualizer writes.
     */
    public static EqualizerModel getEqualizer() {
        if(equalizer==null)
            equalizer=new EqualizerModel();
        return equalizer;
    }
    public static Context getInstance() {
        return instance;
    }

    public static int[] getEqualizerValues()
    {

        if(equalizer==null)
            equalizer=new EqualizerModel();

        // The gains are copied into a new array in band order, so writing to the array does not
        // change the model; with the defaults it holds [50, 40, 40, 20, 80].
        int[] eqValues=new int[5];
        eqValues[0]=equalizer.band1Gain;
        eqValues[1]=equalizer.band2Gain;
        eqValues[2]=equalizer.band3Gain;
        eqValues[3]=equalizer.band4Gain;
        eqValues[4]=equalizer.band5Gain;

        return eqValues;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first: PrefUtils.init and FirebaseApp.initializeApp below receive instance.
        instance=this;
        // Each startup group has its own try, so an ads failure still lets the rest run. Inside
        // the second group, though, a throw skips every later step in it, including the databases
        // and ExoPlayerHolder.
        try {
            AudienceNetworkAds.initialize(this);
        }catch (Exception e){}
        try {
            PrefUtils.init(instance);
            initToasty();
            initDatabase();
            initHistoryDatabase();
            initKeywordDatabase();
            ExoPlayerHolder.init(this.getApplicationContext());
        }catch (Exception e){}

        try {
            // The default FirebaseApp must exist before initFirbase asks FirebaseDatabase for its
            // instance, which is why this comes first.
            FirebaseApp.initializeApp(instance);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }catch (Exception e){
            Log.d("#APPLOG",e.toString());
        }
        initFirbase();
        equalizer=loadEqualizer(instance);

    }

    /**
     * Whether the user is premium: only a purchase the billing client reported (YOYO_DONE) makes it so.
     */
    public static boolean isEnabled(Context context) {

        return AppUtils.isPremiumUser(context);
    }

    /**
     * Firebase accepts setPersistenceEnabled only before the database instance is otherwise used,
     * so it runs early in onCreate; a late call's exception is swallowed.
     */
    private void initFirbase() {
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }catch (Exception e){}
    }

    private void initToasty(){
        try {
            Toasty.Config.getInstance().tintIcon(true).setTextSize(14).allowQueue(false)
                    .apply();
        }catch (Exception e){}
    }

    /**
     * Returns null when context is null, the storage permission check fails, app_eqz.ser is
     * absent, or deserialization fails. EqualizerModel declares no serialVersionUID, so adding or
     * removing a field makes older files unreadable; the result is null, and the getters fall back
     * to defaults.
     */
    public static EqualizerModel loadEqualizer(Context context){
        EqualizerModel e=null;
        try {
            if (context != null && AppUtils.checkStoragePermissions(context)){
                try (FileInputStream fis = context.openFileInput("app_eqz.ser");
                     ObjectInputStream ois = new ObjectInputStream(fis)) {
                    e=(EqualizerModel)ois.readObject();
                }
            }

        }
        catch(Exception ex){

        }
        return e;
    }


    /**
     * Overwrites the app-private app_eqz.ser. Nothing is written while equalizer is null or the
     * permission check fails, so defaults are saved only after a getter has created them.
     */
    public static void saveEqualizer(Context context) {
        try {
            if (AppUtils.checkStoragePermissions(context) && equalizer != null) {
                FileOutputStream fos = context.openFileOutput("app_eqz.ser", Context.MODE_PRIVATE);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(equalizer);
                oos.close();
                fos.close();
            }
        }catch (Exception e){}
    }


    public static void setLastPlayedVideo( LastPlayedVideoModel lastPlayedVideoModel ){
        lastPlayedVideo = lastPlayedVideoModel;
    }

    /**
     * Blocking update of the bookmark column on the row whose _id equals id. It runs on the
     * calling thread, which is why saveBookmark calls it from its background task. Failures go to
     * CrashReporter instead of the caller.
     */
    public static void updateBookmark(Context mContext, long position,long id) {


        try {
            ContentValues values = new ContentValues();
            values.put("bookmark", position);
            mContext.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    values,"_id=?" , new String[]{""+id});
        }catch (Exception e) {
            CrashReporter.logException(new Throwable("Issue in set resume position", e));
        }
    }

    /**
     * videoPath is matched against DISPLAY_NAME, the same key loadBookmarks uses, so it must equal
     * a row's display name; when no row matches, only the cache changes.
     */
    public static void saveBookmark(Context mContext, long position, String videoPath) {


        try {

            new AsyncTask<Void, Void,Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        HashMap<String, Long> bookmarks = ExoPlayerBookmarkDataHolder.getBookmarks();

                        // A null map from the holder is skipped rather than created, so the
                        // position then reaches only MediaStore.
                        if (bookmarks != null)
                            bookmarks.put(videoPath, position);

                        ContentValues values = new ContentValues();
                        values.put("bookmark", position);
                        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Video.Media._ID},
                                MediaStore.Video.Media.DISPLAY_NAME + " =? ",
                                new String[]{videoPath}, null)) {

                        if (cursor != null) {

                            if (cursor.getCount() > 0) {
                                // When several rows share the display name, only the first one
                                // returned gets the position.
                                cursor.moveToFirst();
                                int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                                long id = cursor.getLong(idIndex);
                                updateBookmark(mContext,position, id);
                            }
                        }
                        }

                    } catch (Exception e) {
                        CrashReporter.logException(new Throwable("Issue in set resume position", e));
                    }
                    return null;
                }
            }.execute();

        }catch (Exception ed)
        {
            CrashReporter.logException(new Throwable("Issue in set resume position", ed));
        }

    }
}
