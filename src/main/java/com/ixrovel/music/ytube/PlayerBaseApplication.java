package com.ixrovel.music.ytube;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.c_2;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.upstream.v;
import com.google.android.exoplayer2.upstream.y;
import com.google.firebase.database.f_2;
import com.ixrovel.paid.R;

import f.a.a.e_2;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Locale;

/**
 * Sets up fonts, toasts and Firebase once for the process.
 */
public class PlayerBaseApplication extends MultiDexApplication {

    protected static PlayerBaseApplication mInstance;

    private static c_2 buildReadOnlyCacheDataSource(t upstreamFactory, Cache cache) {
        return new c_2(cache, upstreamFactory, new y(), null, 2, null);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getInstance() {
        return mInstance;
    }

    private void initToasty()
    {
        try {

            e_2.a.c()
                    .e(true)
                    .d(14)
                    .a(false)
                    .b();

        }catch (Exception ignored){}
    }
    /**
     * Forces English over the device locale; calling it before onCreate fails because getInstance
     * is still null.
     */
    public static void setDefaultLocale() {
        String languageToLoad = "en";
        Locale locale = new Locale(languageToLoad);
        Resources resources = getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    public HttpDataSource.b_2 buildHttpDataSourceFactory() {
        return new v("");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so anything started later in onCreate can reach getInstance.
        mInstance = this;

        // Must be configured before any activity inflates views; fontPath on a view overrides the
        // default asset font.
        ViewPump.e(ViewPump.c()
                .a(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .b());

        // Each step has its own try so one failure cannot stop the later ones.
        try {
            initToasty();
        } catch (Exception ig){}

        // Both calls share one try; if the first throws, the second is skipped.
        try {
            com.google.firebase.c_2.n(this);
            com.google.firebase.crashlytics.c_2.a().e(true);
        }catch (Exception e)
        {
            Log.d("Error ",e.toString());
        }
        initFirbase();

    }

    private void initFirbase() {
        try {

            f_2.c().g(true);
        }catch (Exception ignored){}
    }
}
