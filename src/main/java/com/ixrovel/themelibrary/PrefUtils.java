/*
 * Wraps one private SharedPreferences file with typed get and put pairs for boolean, int, long,
 * float, String and string sets. It also keeps a stored random user id and reads version values
 * from the package manager. Every accessor goes through prefs, which uses the given context or,
 * when that is null, the one stored by init, so init must run before any null-context call. Writes
 * use apply, so they show in the in-memory store at once and reach disk later.
 */
package com.ixrovel.themelibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Set;
import java.util.UUID;

/**
 * The app's preferences: the "com.music.rockes" store (the one the common player's PreferenceUtils
 * reads), read and written by key. Getters without a default answer false, 0, 0L, 0f or null.
 */
public class PrefUtils {

    /**
     * Key strings for entries that other code reads or writes. Changing a string loses the value
     * saved under the old key.
     */
    public static final String VIRTUALIZER_KEY = "eqz_virtualizer";
    public static final String BASS_BOOST_KEY = "eqz_bass";
    private static final String USER_ID_KEY = "USER_ID";

    /**
     * Application context saved by init. It stays null until then, and prefs with a null context
     * then throws a NullPointerException.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : appContext;
        return c.getSharedPreferences("com.music.rockes", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * These delegating overloads fix the default at 0, so a missing key and a stored 0 look the
     * same.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, 0f);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defValue) {
        return prefs(context).getStringSet(key, defValue);
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        prefs(context).edit().putStringSet(key, value).apply();
    }

    /** A random id made on first use and kept, so that support mails name the same user each time. */
    public static String getUserId(Context context) {
        String id = getString(context, USER_ID_KEY);
        // An empty stored id counts as missing. The new UUID is saved with apply, so later calls
        // return the same value.
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putString(context, USER_ID_KEY, id);
        }
        return id;
    }

    /** The installed version name, or "" when the package is not found. */
    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** The installed version code, or 0 when the package is not found. */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) return 0;
        // From API P the long version code is read and cast to int; older versions use the int
        // field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        // Any exception gives null, including an unknown package or a null context. The two
        // callers turn that into "" or 0.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
