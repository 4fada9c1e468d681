/*
 * Application startup. After a split-install check it runs the parent initialisation and installs
 * a default font through ViewPump. It then starts the player, sleep timer, state saving, equalizer
 * and preference services. Last, it may replace the YouTube API key with one from remote config.
 * Several groups of steps sit in their own try blocks, so a failure in one of them does not stop
 * the steps after it.
 */
package com.ixrovel.music;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.state.StateSaver;
import com.example.base.AppContext;
import com.example.base.util.PreferenceUtils;
import com.example.common_player.sleeptimer.SleepTimer;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.velvodor.fenster.exoplayer.ExoPlayerHolder;
import com.ixrovel.AppInitializer;
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import ralsalix.loremar.lmvideodownloader.RocksApp;
import com.livefront.bridge.SavedStateHandler;
import com.livefront.bridge.Bridge;
import es.dmoral.toasty.Toasty;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

//Child class to take care of App specific Application initializations
public class AppBaseApplication extends RocksApp {
    public static AppBaseApplication instance3;


    @Override
    public void onCreate() {
        // Set before the split check, so the static reference exists even when startup ends early.
        instance3 = this;

        try {
            // When required splits are missing, the app is disabled and none of the initialisation
            // below runs.
            if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
                return;
            }
        } catch (RuntimeException e) {
        }

        super.onCreate();

        ViewPump.init((ViewPump.builder().addInterceptor(new CalligraphyInterceptor((new CalligraphyConfig.Builder()).setDefaultFontPath("fonts/OpenSans-Regular.ttf").setFontAttrId(R.attr.fontPath).build()))).build());
        try {
            AppInitializer.initialize(this.getApplicationContext());
            ExoPlayerHolder.init(this.getApplicationContext());
            com.velvodor.fenster.exoplayer.SleepTimer.init(this.getApplicationContext());
            SleepTimer.Companion.initialize(this);
        } catch (Exception e) {
            Toasty.normal(this,
                    "Error",
                    20).show();
        }

        AppContext.Companion.init(this);

        // Bridge delegates each target's save and restore to StateSaver.
        Bridge.initialize(this.getApplicationContext(), new SavedStateHandler() {
            @Override
            public void saveInstanceState(@NonNull Object target,@NonNull Bundle savedInstanceState) {
                StateSaver.saveInstanceState(target, savedInstanceState);
            }

            @Override
            public void restoreInstanceState(@NonNull Object target,@Nullable Bundle savedInstanceState) {
                StateSaver.restoreInstanceState(target, savedInstanceState);
            }
        });

        try {
            EqualizerSettings.init(RocksApp.getInstance());
        } catch (Exception e) {}

        PrefUtils.init(this.getApplicationContext());
        PreferenceUtils.loadSoftwareDecoder();

        try {
            String k = RemoteConfigHelper.getYouTubeApiKey(this.getApplicationContext());
            // Only a non-empty fetched key replaces the built-in value, and a failure also keeps
            // the built-in value.
            if (!TextUtils.isEmpty(k)) {
                ApiKey.YOUTUBE_API_KEY = k;
            }
        } catch (Exception e) {}

    }


}
