/*
 * Application subclass that stores itself as a static instance and sets up app-wide libraries in
 * onCreate. These are a default font through ViewPump and Calligraphy, Toasty's look, Firebase
 * with Crashlytics collection, and Realtime Database disk persistence. Each library setup is
 * wrapped so that a failure is logged or ignored instead of stopping startup. The class also
 * offers ExoPlayer data source factories and a helper that forces the English locale.
 */
package com.ixrovel.music.ytube;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.ixrovel.paid.R;

import es.dmoral.toasty.Toasty;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Locale;

public class PlayerBaseApplication extends MultiDexApplication {

    /**
     * Null until onCreate runs, so getInstance and setDefaultLocale must not be used before then.
     */
    protected static PlayerBaseApplication mInstance;

    private static CacheDataSourceFactory buildReadOnlyCacheDataSource(DefaultDataSourceFactory upstreamFactory, Cache cache) {
        // The null write sink means nothing is ever written to the cache. Reads come from the
        // cache through FileDataSource or from upstreamFactory.
        return new CacheDataSourceFactory(cache, upstreamFactory, new FileDataSource.Factory(), null, 2, null);
    }

    public static Context getInstance() {
        return mInstance;
    }

    private void initToasty()
    {
        try {

            Toasty.Config.getInstance()
                    .tintIcon(true)
                    .setTextSize(14)
                    .allowQueue(false)
                    .apply();

        }catch (Exception ignored){}
    }
    public static void setDefaultLocale() {
        // Always English regardless of the device setting, and updateConfiguration applies it only
        // to this application's resources.
        String languageToLoad = "en";
        Locale locale = new Locale(languageToLoad);
        Resources resources = getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        // An empty string is passed as the user agent.
        return new DefaultHttpDataSourceFactory("");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first so that anything started below can reach getInstance.
        mInstance = this;

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        try {
            initToasty();
        } catch (Exception ig){}

        try {
            FirebaseApp.initializeApp(this);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }catch (Exception e)
        {
            Log.d("Error ",e.toString());
        }
        initFirbase();

    }

    private void initFirbase() {
        try {

            // Firebase accepts this only before the database instance is used elsewhere and throws
            // otherwise, which the catch swallows. It therefore runs during application start.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }catch (Exception ignored){}
    }
}
