/*
 * Collects static helpers for an Android app: theme handling, text formatting, device and network
 * checks, storage-folder requests, simple dialogs and sending feedback. The theme index saved
 * under THEME ties most of it together. loadThemeIndex reads it and caches it in currentTheme.
 * applyThemeToActivity turns it into a style resource, and isLightTheme, isDarkTheme, isImageTheme
 * and getThemeColor classify it or look up its colour in the index-aligned arrays declared at the
 * top. The folder-access methods build a starting document URI with buildInitialUri and open the
 * system tree picker; the two path-checking URI methods then test what the user picked.
 * applyThemeToActivity must run before an activity inflates its views, and applyLocaleFromPrefs
 * before strings are read, because both change what resources resolve to. All state lives in
 * static fields with no locking.
 */
package com.ixrovel.themelibrary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixrovel.themelibrary.model.ModelRecord;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppUtils
{
    /**
     * Public mutable flag that starts false; isPremiumUser reads preferences rather than this
     * field.
     */
    public static boolean isPremium = false;
    /**
     * Last theme index read from preferences. loadThemeIndex and applyThemeToActivity overwrite it
     * on every call, so it is only as fresh as the latest such call.
     */
    private static int currentTheme;
    /**
     * Mutable public field holding the fade-in animation's resource id.
     */
    public static int fadeInAnim = R.anim.fade_in;
    public static int themeVersion = 910;

    /**
     * Recipient address for feedback, assigned once by the static initializer below when the class
     * loads.
     */
    public static String feedbackEmail;

    static {
        feedbackEmail = "feedback@app.example";
    }
    /**
     * Public subject strings, one per kind of feedback; sendFeedbackEmail accepts any of them as
     * its subject argument.
     */
    public static String feedbackSubject = "Feedback";
    public static String networkFeedbackSubject = "Network Stream Feedback";
    public static String playerFeedbackSubject = "Player Feedback";
    public static String quickFeedbackSubject = "Quick feedback";
    /**
     * Premium-theme flag cached by applyThemeToActivity from IS_PREMIUM_THEME.
     * isPremiumThemeEnabled reads the preference directly instead of this field.
     */
    private static boolean premiumThemeActive = false;
    /**
     * Starts at index 0, the same index applyThemeToActivity falls back to for unknown values.
     */
    public static int selectedTheme = 0;
    /**
     * Highest regular index handled by the theme switch: 0 to 63 map to regular styles, and
     * premium indexes start at 1000.
     */
    public static int maxThemeIndex = 63;
    /**
     * First premium theme index. applyThemeToActivity maps 1000 to 1011 onto premium styles, and
     * isImageTheme uses this value as the upper bound for image themes.
     */
    public static int premiumThemeBase = 1000;

    /**
     * Theme indexes that count as light. isLightTheme, isThemeSupported and isDarkTheme already
     * treat every index above 35 as light, so the entries from 36 to 44 only change the result of
     * isActivityThemeLight, which checks membership alone.
     */
    public static final int[] lightThemeIndexes = {1,3,4,7,9,11,13,14,18,21,22,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44};

    /**
     * Primary colour for each flat theme, indexed by theme index 0 to 24. themeColorNames and
     * themeDarkColorHex use the same index, so all three arrays must grow together; getThemeColor
     * falls back to entry 0 for any index outside this range.
     */
    public static final String [] themeColorHex =
            {
                    "#ffffff",//0
                    "#4161b2",//1
                    "#f47453",//2
                    "#6195ED",//3
                    "#A76d9b",//4
                    "#ffe8da",//5
                    "#ffcc00",//6
                    "#4d3d83",//7
                    "#6E967D",//8
                    "#ff9700",//9
                    "#00FF7F",//10
                    "#F34723",//11
                    "#E5841B",//12
                    "#9C5871",//13
                    "#78A828",//14
                    "#F57584",//15
                    "#CD8429",//16
                    "#FA9D5A",//17
                    "#40A860",//18
                    "#FBB2A3",//19
                    "#ebed9f",//20
                    "#C02B18",//21
                    "#FE4C40",//22
                    "#DBDBDB",//23
                    "#747D83",//24
            };


    /**
     * Display name for each entry of themeColorHex, matched by position; it has 25 entries like
     * the colour arrays.
     */
    public static final String [] themeColorNames =
            {
                    "White",/*0*/
                    "San Marino",/*1*/
                    "Soft red",/*2*/
                    "Cornflower Blue",/*3*/
                    "Bouquet",/*4*/
                    "Karry",/*5*/
                    "Supernova",/*6*/
                    "Victoria",/*7*/
                    "Oxley",/*8*/
                    "Pizazz",/*9*/
                    "Spring Green",/*10*/
                    "Pomegranate",/*11*/
                    "Zest",/*12*/
                    "Au Chico",/*13*/
                    "Olive Drab",/*14*/
                    "Froly",/*15*/
                    "Brandy Punch",/*16*/
                    "Tan Hide",/*17*/
                    "Chateau Green",
                    "Rose Bud",
                    "Primrose",
                    "Thunderbird",
                    "Sunset Orange",
                    "Alto",
                    "Rolling Stone"
            };

    /**
     * Darker companion colour for each theme index, aligned by position with themeColorHex.
     */
    public static final String [] themeDarkColorHex =
            {
                    "#ff7200",//0
                    "#4161b2",//1
                    "#a24a25",//2
                    "#0C2D64",//3
                    "#393441",//4
                    "#483949",//5
                    "#D58243",//6
                    "#634e8c",//7
                    "#11552B",//8
                    "#2D363D",//9
                    "#0B1A2D",//10
                    "#FFCA79",//11
                    "#4F3A3F",//12
                    "#68203a",//13
                    "#f11a5d",//14
                    "#d84c5c",//15
                    "#a36414",//16
                    "#e37d34",//17
                    "#117730",//18
                    "#EA8A76",//19
                    "#f47453",//20
                    "#6fc67f",//21
                    "#ff9698",//22
                    "#828181",//23
                    "#404f58",//24
            };

    /**
     * Background drawables, 37 entries, so their positions do not line up one-to-one with the
     * 25-entry colour arrays.
     */
    public static int[] themeBackgroundDrawables = {R.drawable.theme1, R.drawable.gr_theme2, R.drawable.gradient_41,
            R.drawable.dark_3, R.drawable.gradient_10, R.drawable.gradient_12, R.drawable.gr_theme7,
            R.drawable.gradient_39, R.drawable.gr_theme10, R.drawable.gr_theme11, R.drawable.gr_theme12,
            R.drawable.gr_theme13, R.drawable.gr_theme14, R.drawable.gr_theme15, R.drawable.gr_theme16,
            R.drawable.gr_theme17, R.drawable.gr_theme18, R.drawable.gr_theme19, R.drawable.gr_theme50,
            R.drawable.im_theme_green, R.drawable.gr_theme20, R.drawable.title3, R.drawable.title4,
            R.drawable.title5, R.drawable.gr_theme21, R.drawable.title7, R.drawable.title8, R.drawable.title9,
            R.drawable.title10, R.drawable.title11, R.drawable.title12, R.drawable.title13, R.drawable.title14,
            R.drawable.title15, R.drawable.title16, R.drawable.title17, R.drawable.title18};



    /**
     * Divides the file length by 1024 until it drops below 1024 and uses the number of divisions
     * as the unit index. For example, 1536 bytes with decimal 1 takes one division to 1.5 and
     * returns 1.5 KB. File.length() is 0 for a missing file, which gives 0.0 bytes when decimal is
     * 1.
     */
    public static String formatFileSize(File file, int decimal) {
        double len = file.length();
        int level = 0;
        int unit = 1024;
        for (;level < 9 && len >= unit; ++level) {
            len /= unit;
        }
        // String.format follows the default locale, so the decimal separator can be a comma; the
        // unit name comes from the level counted above.
        return String.format("%." + decimal + "f", len) + " " + new String[] {
                "bytes",
                "KB",
                "MB",
                "GB",
                "TB",
                "PB",
                "EB",
                "ZB",
                "YB",
        }[level];
    }

    /**
     * Returns h:mm:ss when there is at least one hour, m:ss when there is at least one minute, and
     * 0:ss otherwise; inputs under one second give an empty string.
     */
    public static String formatDuration(long milliseconds) {
        if (milliseconds < 1L) {
            return "";
        }
        // Whole seconds, truncated. The hour part below is taken modulo 24 hours, so 90,000,000 ms
        // (25 hours) shows as 1:00:00.
        long seconds = (long) (milliseconds / 1000.0f);
        long second = seconds % 60L;
        long minute = seconds % 3600L / 60L;
        long hour = seconds % 86400L / 3600L;
        // Example: 3,725,000 ms is 3725 s, which gives second 5, minute 2 and hour 1; the branch
        // below pads both minute and second to produce 1:02:05.
        if (hour > 0L) {
            if (second < 10L) {
                if (minute < 10L) {
                    return hour + ":0" + minute + ":0" + second;
                }
                return hour + ":" + minute + ":0" + second;
            } else if (second > 9L) {
                if (minute < 10L) {
                    return hour + ":0" + minute + ":" + second;
                }
                return hour + ":" + minute + ":" + second;
            } else {
                return hour + ":" + minute + ":" + second;
            }
        } else if (minute > 0L) {
            if (second < 10L) {
                return minute + ":0" + second;
            }
            return minute + ":" + second;
        } else if (second > 0L) {
            if (second < 10L) {
                return "0:0" + second;
            }
            return "0:" + second;
        } else {
            return "";
        }
    }

    /**
     * Abbreviates with truncating integer division: 9,999 stays as it is, 15,300 becomes 15K,
     * 2,500,000 becomes 2M and 3,000,000,000 becomes 3B. Values below 10,000, including negatives,
     * are printed unchanged.
     */
    public static String formatCount(long number) {
        if (number < 10000) {
            return "" + number;
        } else if (number >= 10000 && number < 1000000) {
            return (number / 1000) + "K";
        } else if (number >= 1000000 && number < 1000000000) {
            return (number / 1000000) + "M";
        } else {
            return (number / 1000000000) + "B";
        }
    }


    /**
     * Uses the same thresholds as formatCount, applied to the BigInteger's longValue. A null
     * argument counts as 0 and gives 0. A value beyond the long range keeps only its low 64 bits
     * before formatting.
     */
    public static String formatBigCount(BigInteger number) {
        try {
            long value=number!=null?number.longValue():0;
            if (value < 10000) {
                return value + "";
            } else if (value >= 10000 && value < 1000000) {
                return (value / 1000) + "K";
            } else if (value >= 1000000 && value < 1000000000) {
                return (value / 1000000) + "M";
            } else {
                return (value / 1000000000) + "B";
            }
        } catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Returns the first of three fixed packages, checked in order, that isAppInstalled reports as
     * absent, packed into a ModelRecord. In that record, name holds the package, description holds
     * a label, and count holds a drawable resource id for the icon. Returns null when all three
     * are installed, so callers must handle null.
     */
    public static ModelRecord getSuggestedApp(Context context) {

        if (!isAppInstalled(context, "com.ixrovel.music")) {
            ModelRecord record = new ModelRecord();
            record.name = "com.ixrovel.music";
            record.description = "Music Player";
            record.count = R.drawable.app_music;
            return record;
        } else if (!isAppInstalled(context, "com.ixrovel.photosgallery")) {
            ModelRecord record = new ModelRecord();
            record.name = "com.ixrovel.photosgallery";
            record.description = "Gallery";
            record.count = R.drawable.ic_gallery_app_ad;
            return record;
        } else if (!isAppInstalled(context, "com.asddev.statussaver")) {
            ModelRecord record = new ModelRecord();
            record.name = "com.asddev.statussaver";
            record.description = "Status Saver";
            record.count = R.drawable.saver_appicon;
            return record;
        } else {
            return null;
        }
    }

    public static String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * Looks up the platform's navigation_bar_height dimension by name. getIdentifier returns 0
     * when no such resource exists, and the method then returns 0 pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    /**
     * Reads the saved music-screen theme, defaulting to 0. A null or destroyed activity also gives
     * 0 without touching preferences.
     */
    public static int getMusicScreenTheme(Activity activity)
    {
        if (isActivityAlive(activity))
        {
            return PrefUtils.getInt(activity, "MUSIC_SCREEN_THEME", 0);
        }
        return 0;
    }

    /**
     * Reads the theme index saved under THEME and also stores it in currentTheme, so every
     * classifier that calls this refreshes the shared cache as a side effect.
     */
    public  static int loadThemeIndex(Context context)
    {
        currentTheme = PrefUtils.getInt(context, "THEME");
        return currentTheme;
    }

    /**
     * Builds a new map on each call, from locale keys to a question asking whether to use the app
     * in that language. Keys are lowercase language codes, some followed by an underscore and a
     * region, such as pt_br; looking up a key that is not in the map returns null.
     */
    public static HashMap<String, String> getLanguagePromptMap(Context context)
    {
        HashMap<String, String> promptMap = new HashMap<>();
        promptMap.put("af", "Wil jy Rocks Player in Afrikaans gebruik?...");
        promptMap.put("ar", "هل تريد استخدام Rocks Player باللغة العربية؟");
        promptMap.put("bn_bd", "আপনি কি বেঙ্গলীতে রকস প্লেয়ার ব্যবহার করতে চান?");
        promptMap.put("de", "Möchten Sie Rocks Player in der Deutschen verwenden?");
        promptMap.put("en", "Do you want to use Rocks Player in English ?");
        promptMap.put("es_es", "¿Quieres usar Rocks Player en español?");
        promptMap.put("fr", "Voulez-vous utiliser Rocks Player en français?");
        promptMap.put("guz_ke", "Je! Unataka kutumia Rocks Player katika Kiswahili?");
        promptMap.put("hi", "क्या आप Rocks Player का हिंदी में उपयोग करना चाहते हैं?");
        promptMap.put("in_id", "Apakah Anda ingin menggunakan Rocks Player di Indonesia?");
        promptMap.put("it_it", "Vuoi usare Rocks Player in italiano (Italia)?");
        promptMap.put("ja", "Rocks Playerを日本語で使いたいですか？");
        promptMap.put("mr_in", "तुम्हाला मराठीमध्ये रॉक्स प्लेयर वापरायचा आहे का?");
        promptMap.put("pt_br", "Deseja usar o Rocks Player em português?");
        promptMap.put("ur_pk", "کیا آپ اردو میں راکس پلیئر استعمال کرنا چاہتے ہیں؟");
        promptMap.put("zh_cn", "您要使用中文（简体）的Rocks Player吗？");
        promptMap.put("zh_tw", "您要使用中文（繁體）的Rocks Player嗎？");
        promptMap.put("zu_za", "Ngabe ufuna ukusebenzisa Rocks Player ku-zulu?");
        promptMap.put("th", "คุณต้องการใช้ Rocks Player เป็นภาษาไทยหรือไม่?");
        promptMap.put("ru", "Хотите использовать Rocks Player на русском языке?");
        promptMap.put("ms", "Adakah anda ingin menggunakan Pemain Rocks dalam bahasa Melayu?");
        promptMap.put("ro", "Vrei să folosești Rocks Player în limba română?");
        promptMap.put("iw", "האם אתה רוצה להשתמש ב- Rocks Player בעברית");
        promptMap.put("ko", "한국어로 Rocks Player를 사용 하시겠습니까?");
        promptMap.put("cs", "Chcete používat Rocks Player v češtině?");
        promptMap.put("pl", "Chcesz używać Rocks Playera w języku polskie?");
        promptMap.put("el", "Θέλετε να χρησιμοποιήσετε το Rocks Player στα ελληνικά;");
        promptMap.put("hu", "Akarsz használni a Rocks Player alkalmazást magyarul?");
        promptMap.put("nl", "Wil je Rocks Player in Nederlands gebruiken?");
        promptMap.put("tr", "Rocks Player'ı Türkçe kullanmak ister misiniz?");
        promptMap.put("uk", "Ви хочете використовувати Rocks Player англійською мовою?");
        promptMap.put("sv", "Vill du använda Rocks Player på svenska?");
        promptMap.put("vi", "Bạn có muốn sử dụng Rocks Player bằng tiếng Việt không?");
        promptMap.put("fil", "Nais mo bang gumamit ng Rocks Player sa Filipino?");
        return promptMap;
    }


    /**
     * Reports this process's Java heap, not device memory, as {free, total, used} in bytes, where
     * used = total − free. If the runtime query throws, free and total stay 0 and used stays -1 as
     * a marker.
     */
    public static long[] getMemoryStats()
    {
        long freeSize = 0L;
        long totalSize = 0L;
        long usedSize = -1L;
        try
        {
            Runtime info = Runtime.getRuntime();
            freeSize = info.freeMemory();
            totalSize = info.totalMemory();
            usedSize = totalSize - freeSize;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return new long[]{freeSize,totalSize,usedSize};
    }


    /**
     * Treats the package as installed when the package manager finds its application info;
     * NameNotFoundException means it is absent. On Android 11 and later, package visibility rules
     * can make an installed package look absent.
     */
    public static boolean isAppInstalled(Context context, String packagename) {

        try {
            context.getPackageManager().getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Checks only the active network. A null context returns true without any check.
     */
    public static boolean isNetworkConnected(Context con) {
        boolean flage = true;
        if (con != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no active network, and that case
            // counts as disconnected.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            flage = (networkInfo != null && networkInfo.isConnected());
        }
        return flage;
    }


    /**
     * An SDK above P (28) means 29, which is Android 10, or later.
     */
    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * True for any non-empty string that contains http anywhere, not only as a prefix; for
     * example, /sdcard/http_clip.mp4 passes. isNetworkUrl is the prefix-based check.
     */
    public static boolean isHttpUrl(String link) {
        return !TextUtils.isEmpty(link) && (link.contains("http") || link.contains("https"));
    }

    /**
     * A PIN counts as set when PIN_VALUE holds a non-empty string; a null context gives false.
     */
    public static boolean hasPinSet(Context context) {
        if(context==null)
            return false;

        String pinValue = PrefUtils.getString(context, "PIN_VALUE");
        return !TextUtils.isEmpty(pinValue);
    }

    public static boolean isBelowLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean clearYoyoPrefs(Context context) {
        if(context!=null) {
            PrefUtils.getBoolean(context, "YOYO_DONE");
            PrefUtils.getString(context, "PYO_TOKN");
            PrefUtils.getInt(context, "PYO_STATE", -1);
        }
        return true;
    }

    /**
     * SDK level 30 is Android 11.
     */
    public static boolean isAndroid11OrLater() {
        final int MIN_ANDROID_R_SDK = 30;
        return Build.VERSION.SDK_INT >= MIN_ANDROID_R_SDK;
    }


    /**
     * A user counts as new on Android 11 when the device runs SDK 30 or later and IS_OLD_USER is
     * unset or false.
     */
    public static boolean isNewUserOnAndroid11(Context context) {
        boolean isOldUser = PrefUtils.getBoolean(context, "IS_OLD_USER", false);
        boolean isAndroidR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        return isAndroidR && !isOldUser;
    }

    /**
     * Compares the registered network's country ISO code with IN, ignoring case. An empty code,
     * for example when no mobile network is registered, gives false.
     */
    public static boolean isNetworkInIndia(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryIso = tm.getNetworkCountryIso();
        return !TextUtils.isEmpty(countryIso) && countryIso.equalsIgnoreCase("IN");
    }

    /**
     * Reads the night bits of the resource configuration, which reflect the system dark setting or
     * any app-level night override; any exception gives false.
     */
    public static boolean isDarkUiMode(Context context) {

        try {
            return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Null or empty input gives false before the platform email pattern is matched against the
     * whole string.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Reads from the preference file named after the package, the same file saveStringPreference
     * writes. Returns null when the key is absent, so callers can tell a missing key from a saved
     * empty string.
     */
    public static String getStringPreference(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (preferences.contains(key)) {
            return preferences.getString(key, "");
        }
        return null;
    }

    public static boolean isValidUrl(String url) {
        try {
            URL u = new URL(url);
            u.toURI();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * apply() writes to disk in the background and returns at once. The in-memory preferences
     * update first, so getStringPreference sees the new value immediately.
     */
    public static void saveStringPreference(Context context,String key,String value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= preferences.edit();
        editor.putString(key,value);
        editor.apply();
    }


    /**
     * Same test as isAppInstalled, but through getPackageInfo with GET_ACTIVITIES, which also
     * loads the package's activity list before discarding it.
     */
    public static boolean isPackageAvailable(Context context, String nameString) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(nameString, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Scans every network, not just the active one, and returns true on the first CONNECTED state;
     * a missing ConnectivityManager or network list gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager==null)
            return false;
        NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
        if (networkInfoArray != null) {
            for (int i = 0; i < networkInfoArray.length; i++) {
                if (networkInfoArray[i].getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }

    /**
     * The preference key keeps the GRADIANT spelling; renaming it would lose settings already
     * saved.
     */
    public static boolean isGradientThemeEnabled(Context context)
    {
        return PrefUtils.getBoolean(context, "GRADIANT_THEME");
    }

    /**
     * Must run before the activity inflates its content, because setTheme only affects views
     * created afterwards. With NIGHT_MODE on, it applies the dark gradient style and returns
     * before reading THEME. Otherwise it forces day resources for this activity and maps the saved
     * index to a style.
     */
    public static void applyThemeToActivity(AppCompatActivity activity) {
        if(PrefUtils.getBoolean(activity, "NIGHT_MODE"))
        {
            activity.setTheme(R.style.DarkModeWithGradient);
            return;
        }
        // Forces non-night resources for this activity so the system dark setting does not swap
        // the theme colours.
        activity.getDelegate().setLocalNightMode( AppCompatDelegate.MODE_NIGHT_NO);
        currentTheme = PrefUtils.getInt(activity, "THEME");
        // Caches the premium flag in premiumThemeActive; the style chosen below depends only on
        // the index.
        premiumThemeActive = PrefUtils.getBoolean(activity, "IS_PREMIUM_THEME", false);

        // Indexes 0 to 31 map to the AppTheme style with the same number. From 32 on, each index
        // maps to the style numbered one higher, so 32 gives AppTheme33 and 61 gives AppTheme62;
        // keep this offset when adding themes.
        switch (currentTheme) {
            case 0:
                activity.setTheme(R.style.AppTheme0);
                break;
            case 1:
                activity.setTheme(R.style.AppTheme1);
                break;
            case 2:
                activity.setTheme(R.style.AppTheme2);
                break;
            case 3:
                activity.setTheme(R.style.AppTheme3);
                break;
            case 4:
                activity.setTheme(R.style.AppTheme4);
                break;
            case 5:
                activity.setTheme(R.style.AppTheme5);
                break;
            case 6:
                activity.setTheme(R.style.AppTheme6);
                break;
            case 7:
                activity.setTheme(R.style.AppTheme7);
                break;
            case 8:
                activity.setTheme(R.style.AppTheme8);
                break;
            case 9:
                activity.setTheme(R.style.AppTheme9);
                break;
            case 10:
                activity.setTheme(R.style.AppTheme10);
                break;
            case 11:
                activity.setTheme(R.style.AppTheme11);
                break;
            case 12:
                activity.setTheme(R.style.AppTheme12);
                break;
            case 13:
                activity.setTheme(R.style.AppTheme13);
                break;
            case 14:
                activity.setTheme(R.style.AppTheme14);
                break;
            case 15:
                activity.setTheme(R.style.AppTheme15);
                break;
            case 16:
                activity.setTheme(R.style.AppTheme16);
                break;
            case 17:
                activity.setTheme(R.style.AppTheme17);
                break;
            case 18:
                activity.setTheme(R.style.AppTheme18);
                break;
            case 19:
                activity.setTheme(R.style.AppTheme19);
                break;
            case 20:
                activity.setTheme(R.style.AppTheme20);
                break;
            case 21:
                activity.setTheme(R.style.AppTheme21);
                break;
            case 22:
                activity.setTheme(R.style.AppTheme22);
                break;
            case 23:
                activity.setTheme(R.style.AppTheme23);
                break;
            case 24:
                activity.setTheme(R.style.AppTheme24);
                break;
            case 25:
                activity.setTheme(R.style.AppTheme25);
                break;
            case 26:
                activity.setTheme(R.style.AppTheme26);
                break;
            case 27:
                activity.setTheme(R.style.AppTheme27);
                break;
            case 28:
                activity.setTheme(R.style.AppTheme28);
                break;
            case 29:
                activity.setTheme(R.style.AppTheme29);
                break;
            case 30:
                activity.setTheme(R.style.AppTheme30);
                break;
            case 31:
                activity.setTheme(R.style.AppTheme31);
                break;
            case 32:
                activity.setTheme(R.style.AppTheme33);
                break;
            case 33:
                activity.setTheme(R.style.AppTheme34);
                break;
            case 34:
                activity.setTheme(R.style.AppTheme35);
                break;
            case 35:
                activity.setTheme(R.style.AppTheme36);
                break;
            case 36:
                activity.setTheme(R.style.AppTheme37);
                break;
            case 37:
                activity.setTheme(R.style.AppTheme38);
                break;
            case 38:
                activity.setTheme(R.style.AppTheme39);
                break;
            case 39:
                activity.setTheme(R.style.AppTheme40);
                break;
            case 40:
                activity.setTheme(R.style.AppTheme41);
                break;
            case 41:
                activity.setTheme(R.style.AppTheme42);
                break;
            case 42:
                activity.setTheme(R.style.AppTheme43);
                break;
            case 43:
                activity.setTheme(R.style.AppTheme44);
                break;
            case 44:
                activity.setTheme(R.style.AppTheme45);
                break;
            case 45:
                activity.setTheme(R.style.AppTheme46);
                break;
            case 46:
                activity.setTheme(R.style.AppTheme47);
                break;
            case 47:
                activity.setTheme(R.style.AppTheme48);
                break;
            case 48:
                activity.setTheme(R.style.AppTheme49);
                break;
            case 49:
                activity.setTheme(R.style.AppTheme50);
                break;
            case 50:
                activity.setTheme(R.style.AppTheme51);
                break;
            case 51:
                activity.setTheme(R.style.AppTheme52);
                break;
            case 52:
                activity.setTheme(R.style.AppTheme53);
                break;
            case 53:
                activity.setTheme(R.style.AppTheme54);
                break;
            case 54:
                activity.setTheme(R.style.AppTheme55);
                break;
            case 55:
                activity.setTheme(R.style.AppTheme56);
                break;
            case 56:
                activity.setTheme(R.style.AppTheme57);
                break;
            case 57:
                activity.setTheme(R.style.AppTheme58);
                break;
            case 58:
                activity.setTheme(R.style.AppTheme59);
                break;
            case 59:
                activity.setTheme(R.style.AppTheme60);
                break;
            case 60:
                activity.setTheme(R.style.AppTheme61);
                break;
            case 61:
                activity.setTheme(R.style.AppTheme62);
                break;
            // Indexes 62 and 63 are picture themes: the window background becomes the image the
            // user saved, loaded from its file path by loadCustomThemeDrawable.
            case 62: {
                Drawable wallpaperDrawable = loadCustomThemeDrawable(activity.getApplicationContext());
                activity.getWindow().setBackgroundDrawable(wallpaperDrawable);
                activity.setTheme(R.style.AppTheme63);
                break;
            }
            case 63:{
                activity.setTheme(R.style.AppTheme64);
                Drawable wallpaperDrawable = loadCustomThemeDrawable(activity.getApplicationContext());
                activity.getWindow().setBackgroundDrawable(wallpaperDrawable);
                break;
            }
            // Any other value goes through a second switch. 1000 to 1011 select the premium style
            // numbered index − 999, so 1004 gives PAppTheme5. Every other value, including
            // negatives, falls back to AppTheme0.
            default:
                switch (currentTheme) {
                    case 1000:
                        activity.setTheme(R.style.PAppTheme1);
                        break;
                    case 1001:
                        activity.setTheme(R.style.PAppTheme2);
                        break;
                    case 1002:
                        activity.setTheme(R.style.PAppTheme3);
                        break;
                    case 1003:
                        activity.setTheme(R.style.PAppTheme4);
                        break;
                    case 1004:
                        activity.setTheme(R.style.PAppTheme5);
                        break;
                    case 1005:
                        activity.setTheme(R.style.PAppTheme6);
                        break;
                    case 1006:
                        activity.setTheme(R.style.PAppTheme7);
                        break;
                    case 1007:
                        activity.setTheme(R.style.PAppTheme8);
                        break;
                    case 1008:
                        activity.setTheme(R.style.PAppTheme9);
                        break;
                    case 1009:
                        activity.setTheme(R.style.PAppTheme10);
                        break;
                    case 1010:
                        activity.setTheme(R.style.PAppTheme11);
                        break;
                    case 1011:
                        activity.setTheme(R.style.PAppTheme12);
                        break;
                    default:
                        activity.setTheme(R.style.AppTheme0);
                        break;
                }
                break;

        }
    }


    /**
     * Checks whether the URI points into the "Documents/Video Folder" directory.
     *
     * @param uri The URI to check.
     */
    public static boolean isVideoFolderUri(@Nullable Uri uri) {
        // getPath returns the decoded path. A tree URI whose encoded path holds
        // primary%3ADocuments%2FVideo%20Folder therefore reads as primary:Documents/Video Folder
        // and matches.
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return false;
        }
        try {
            return uri.getPath().contains("Documents/Video Folder");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts the storage access flow for the "Video Folder" directory.
     *
     * @param activity The calling activity.
     */
    public static void requestVideoFolderAccess(@NonNull Activity activity) {
        // Only runs on Android 11 and later; on older versions the call does nothing. Any
        // exception, for example when no picker is available, is swallowed and nothing is started.
        if (AppUtils.isAndroid11OrLater()) {
            try {
                StorageManager sm = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
                StorageVolume sv = sm.getPrimaryStorageVolume();
                Intent i = sv.createOpenDocumentTreeIntent();

                String targetPath = "Documents/Video Folder";
                // Points the picker at the target folder so the user starts there.
                Uri uri = buildInitialUri(activity, targetPath);
                i.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);

                // The picked tree comes back to the activity's onActivityResult under this request
                // code.
                int requestCode = 111111;
                activity.startActivityForResult(i, requestCode);
            } catch (Exception e) {
            }
        }
    }

    public static boolean isNightModeEnabled(Context context)
    {
        return PrefUtils.getBoolean(context, "NIGHT_MODE");
    }

    /**
     * Same flow as requestVideoFolderAccess, aimed at a media folder path. It uses request code
     * 1111 so the activity can tell the two results apart, and it also swallows exceptions.
     */
    public static void requestWhatsAppMediaAccess(@NonNull Activity activity) {
        if (AppUtils.isAndroid11OrLater()) {
            try {
                StorageManager sm = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
                StorageVolume sv = sm.getPrimaryStorageVolume();
                Intent i = sv.createOpenDocumentTreeIntent();
                String targetPath = "Android/media/com.whatsapp/WhatsApp/Media";
                Uri uri = buildInitialUri(activity, targetPath);
                i.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
                int requestCode = 1111;
                activity.startActivityForResult(i, requestCode);
            } catch (Exception e) {
            }
        }
    }

    /**
     * True only when both read and write external storage are granted; hasStoragePermissions
     * performs the same check.
     */
    public static boolean checkStoragePermissions(@NonNull Context context) {
        int write_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.
                WRITE_EXTERNAL_STORAGE);
        int read_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.
                READ_EXTERNAL_STORAGE);
        return (write_permission == PackageManager.PERMISSION_GRANTED &&
                read_permission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Opens the cast screen through an implicit intent action and finishes the caller after a
     * successful start. If nothing handles the action, startActivity throws, and the catch opens a
     * store listing instead and logs a second analytics event. The path travels in a nested Bundle
     * under the BUNDLE extra, with keys PATH and VERSION_CODE.
     */
    public static void openChromecastActivity(final Activity activity, String path) {
        try {
            if (isActivityAlive(activity)) {
                AnalyticsLogger.logSelectItem(activity, "HI_CAST_OPENNED", "HI_CAST_OPENNED");
                Intent intent = new Intent("com.ixrovel.chromecast.activity.BaseActivity");
                // CLEAR_TOP together with SINGLE_TOP reuses a running instance of the target
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("PATH", path);
                bundle.putInt("VERSION_CODE", 5);
                intent.putExtra("BUNDLE", bundle);
                activity.startActivity(intent);
                // Calling finish only after startActivity returns keeps the caller alive when the
                // launch fails.
                activity.finish();

            }
        } catch (Exception e) {
            if (isActivityAlive(activity)) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=cast.video.screenmirror.chromecast.casttotv")));
                AnalyticsLogger.logSelectItem(activity, "HI_CAST_AD_EDIT_CLICKED", "HI_CAST_AD_EDIT_CLICKED");
            }
        }
    }


    /**
     * Performs the same check as checkStoragePermissions.
     */
    public static boolean hasStoragePermissions(@NonNull Context context) {
        int write_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.
                WRITE_EXTERNAL_STORAGE);
        int read_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.
                READ_EXTERNAL_STORAGE);
        return (write_permission == PackageManager.PERMISSION_GRANTED &&
                read_permission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Multiplies by the display density factor without rounding; at a density of 3.0, 8 dp becomes
     * 24 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * metrics.density;
    }

    public static boolean isPremiumThemeEnabled(Context context)
    {
        return PrefUtils.getBoolean(context, "IS_PREMIUM_THEME");
    }

    /**
     * For a field nested in a TextInputLayout, the layout is found as the grandparent; there it
     * disables and clears the layout's error and drops focus. Otherwise it clears the view's own
     * error. getParent() must be non-null, so the view has to be attached.
     */
    public static void clearTextError(TextView textView)
    {
        if (textView!=null)
        {
            ViewParent par = textView.getParent().getParent();
            if (par!=null && par instanceof TextInputLayout)
            {
                TextInputLayout inputParent = (TextInputLayout) par;
                inputParent.setErrorEnabled(false);
                inputParent.setError(null);
                textView.clearFocus();
            } else {
                textView.setError(null);
            }
        }
    }

    /**
     * Counts any index above 35 as light without consulting the list, then checks
     * lightThemeIndexes; for example, 45 and 1000 are light here and 2 is not. Also refreshes
     * currentTheme through loadThemeIndex.
     */
    public static boolean isLightTheme(Context context)
    {
        int [] lightThemes = AppUtils.lightThemeIndexes;
        int theme =loadThemeIndex(context);
        if(theme>35) {
            return true;
        }
        else {
            for (int lightTheme : lightThemes) {
                if (lightTheme == theme) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Asks only for WRITE_EXTERNAL_STORAGE, with request code 120, and the answer arrives in
     * onRequestPermissionsResult; a null activity is ignored.
     */
    public static void requestStoragePermission(Activity activity) {

        if(activity!=null) {
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},120);

        }

    }
    /**
     * Same rule as isLightTheme, but against a caller-supplied list and index: anything above 35
     * passes, and otherwise the index must appear in allowedThemes, which must not be null in that
     * case.
     */
    public static boolean isThemeSupported(int[] allowedThemes,int currentTheme2){

        if(currentTheme2>35) {
            return true;
        }

        else {
            for (int i = 0; i < allowedThemes.length; i++) {

                if (allowedThemes[i] == currentTheme2) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * Makes the same request as requestStoragePermission, also with code 120, so results from the
     * two cannot be told apart.
     */
    public static void requestExternalStorageAccess(Activity activity) {

        if(activity!=null) {
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},120);

        }

    }

    /**
     * Checks only membership in lightThemeIndexes, without the above-35 rule of isLightTheme, so
     * 45 and 1000 are not light here. Also refreshes currentTheme.
     */
    public static boolean isActivityThemeLight(Activity mContext){

        int [] lightThemes = AppUtils.lightThemeIndexes;
        int theme =loadThemeIndex(mContext);
        for (int lightTheme : lightThemes) {
            if (lightTheme == theme) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds an ACTION_SENDTO intent with a bare mailto: URI so only email apps answer, and shows
     * a chooser. The userEmail argument goes into EXTRA_EMAIL, which is the recipient list;
     * subject and message are passed as given.
     */
    public static void sendFeedbackEmail(Context context, String subject, String userEmail, String message) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(new Uri.Builder().scheme("mailto").build());
        String[] emailAddress = new String[]{userEmail};
        sendIntent.putExtra(Intent.EXTRA_EMAIL, emailAddress);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(sendIntent, "Send email..."));
    }


    /**
     * Writes one feedback record to the Realtime Database under feedback/<user id>. setValue
     * replaces the whole node, so a later submission from the same id overwrites the earlier one.
     * The field keys, commingFrom included, are the ones in the stored data, so renaming them
     * would split old and new records.
     */
    public static void sendFeedbackToFirebase(Context context, String userName, String userEmail, String emailMessage,String commingFrom)
    {
        String versionName = PrefUtils.getAppVersion(context);
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        String token=PrefUtils.getUserId(context);

        Map<String, String> docData = new HashMap<>();
        docData.put("userid", token);
        docData.put("username", userName);
        docData.put("email", userEmail);
        docData.put("appversionCode", versionName);
        docData.put("query", emailMessage);
        docData.put("commingFrom", commingFrom);



        if (mDatabase != null) {
            // keepSynced(true) on the root reference asks the client to keep that location cached
            // and in sync.
            mDatabase.keepSynced(true);
            // Both listeners are empty, so the caller is never told about success or failure; the
            // client queues the write locally while offline.
            mDatabase.child("feedback").child(token).setValue(docData).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });

        }
    }

    /**
     * Checks whether the URI points into the WhatsApp media directory.
     *
     * @param uri The URI to check.
     */
    public static boolean isWhatsAppMediaUri(@Nullable Uri uri) {
        // Checks the decoded path, so a tree URI chosen in the picker matches when its document id
        // names that media folder.
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return false;
        }
        try {
            return uri.getPath().contains("Android/media/com.whatsapp/WhatsApp/Media");
        } catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Focuses the field and shows erroString on its grandparent TextInputLayout when there is one,
     * or otherwise on the EditText itself. A view that is not an EditText, or a null view, gets no
     * error, and a null activity skips everything.
     */
    public static void showFieldError(Activity context, String erroString, View editText)
    {
        if (context != null)
        {
            if (editText!=null)
            {
                if (editText instanceof EditText)
                {
                    editText.requestFocus();
                    ViewParent par = editText.getParent().getParent();
                    if (par!=null && par instanceof TextInputLayout)
                    {
                        TextInputLayout inputParent = (TextInputLayout) par;
                        inputParent.setError(erroString);
                    } else {
                        ((EditText)editText).setError(erroString);
                    }
                }
                else if(!TextUtils.isEmpty(erroString))
                {
                }
            }
            else if(!TextUtils.isEmpty(erroString))
            {
            }
        }
    }

    /**
     * densityDpi / 160 is the dp-to-pixel factor, so at 480 dpi the value 10 becomes 30. The
     * platform defines density as that same ratio, so this matches dpToPx.
     */
    public static float scaleByDensity(float f, Context ctx) {
        return f * ((float) ctx.getResources().getDisplayMetrics().densityDpi / 160.0f);
    }


    /**
     * Reads APP_LANGAUGE (key spelled as stored) and, if it is non-empty, builds a Locale from it.
     * The configuration is updated in place on the context's resources, so only lookups made after
     * this call see the new locale. Exceptions are logged and leave the locale unchanged.
     */
    public static void applyLocaleFromPrefs(Context context) {
        try {
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            String selectedLangType = PrefUtils.getString(context, "APP_LANGAUGE");
            if (selectedLangType != null && !selectedLangType.equalsIgnoreCase("")) {
                String[] locale = selectedLangType.split("_");
                // A tag with an underscore becomes a language plus an upper-cased region, so pt_br
                // gives pt and BR; parts after a second underscore are ignored. Without an
                // underscore, fr gives language fr alone.
                if (locale.length > 1) {
                    configuration.locale = new Locale(locale[0], locale[1].toUpperCase());
                } else {
                    configuration.locale = new Locale(selectedLangType.toLowerCase());
                }
                resources.updateConfiguration(configuration, displayMetrics);
            }
        } catch (Exception e) {
            Log.d("Error ", e.toString());
        }
    }

    /**
     * Shows a one-button dialog styled with AlertDialogCustom1. The title and message views are
     * looked up after show() because the dialog installs its content view then.
     */
    public static void showOkDialog(Context context,String title,String subtitle){
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(new ContextThemeWrapper(context,
                R.style.AlertDialogCustom1));

        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.ok_dialog, null);
        builderSingle.setView(dialogView);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

        final Dialog alertDialog = builderSingle.create();

        alertDialog.show();

        final TextView titleText = alertDialog.findViewById(R.id.title);
        TextView subtitleText = alertDialog.findViewById(R.id.message);
        titleText.setText(title);
        subtitleText.setText(subtitle);


        // The button is found on the inflated view directly, which works whether or not the dialog
        // is showing.
        final View okButton = dialogView.findViewById(R.id.okay);

        wmlp.copyFrom(alertDialog.getWindow().getAttributes());
        alertDialog.getWindow().setAttributes(wmlp);

        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_border);

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                if(alertDialog != null && alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
            }
        });
    }


    /**
     * Shares the remote-config prefix followed by the link as plain text through ACTION_SEND,
     * without a chooser. The second setType replaces the first, so the type sent is text/plain.
     * Any failure after the analytics event, including no app to receive the share, is swallowed.
     */
    public static void shareOnlineVideo(Context context,String link){
        try {
             AnalyticsLogger.logSelectItem(context, "SHARE_ONLINE", "SHARE_ONLINE_VIDEO");

             String message = RemoteConfigHelper.getShareTextPrefix(context) + link;
             Intent shareIntent = new Intent();
             shareIntent.setAction(Intent.ACTION_SEND);
             shareIntent.setType("message/rfc822");
             shareIntent.putExtra(Intent.EXTRA_TEXT, message);
             shareIntent.setType("text/plain");
             context.startActivity(shareIntent);
        }
        catch (Exception ignored){
            
        }
        
    }

    /**
     * Matches two tokens anywhere in the lowercased manufacturer string, so partial matches count.
     */
    public static boolean isHuaweiDevice() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toLowerCase(Locale.getDefault()).contains("huawei") ||
                manufacturer.toLowerCase(Locale.getDefault()).contains("spa_condor");
    }

    /**
     * True only when the model contains GT-I95, the manufacturer string equals the fixed lowercase
     * value, and the device runs SDK 18.
     */
    public static boolean isSamsungJellyBeanDevice() {
        boolean isSamsung = false;
        if (Build.MODEL != null) {
            isSamsung = Build.MODEL.contains("GT-I95") && Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung");
        }
        boolean isJellyBean = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
        return isSamsung && isJellyBean;
    }

    /**
     * From SDK 17 on, only a destroyed activity counts as dead, so one that is finishing but not
     * yet destroyed still counts as alive. Before SDK 17 a finishing activity counts as dead. Null
     * always counts as dead.
     */
    public static boolean isActivityAlive(Activity context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context != null && !context.isDestroyed();
        }
        return context != null && !context.isFinishing();
    }

    /**
     * The close icon and the OK button both just dismiss the sheet, and tapping outside cancels
     * it. The layout must contain both ids, or setting up the listeners throws.
     */
    public static void showOfflineBottomSheet(final Context context)
    {
        View bsView = LayoutInflater.from(context).inflate(R.layout.bs_offlinestatus, null, false);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(bsView);
        bottomSheetDialog.show();
        ImageView iv_Cancel = bottomSheetDialog.findViewById(R.id.bs_cancel);
        iv_Cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(bottomSheetDialog != null)
                    bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Button ok = bottomSheetDialog.findViewById(R.id.ok);

        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Returns the app's own package name from its PackageInfo. Returns an empty string when the
     * activity is null or destroyed, or when the lookup fails.
     */
    public static String getAppPackageName(Activity ctx){

        String packageName="";

        if(isActivityAlive(ctx)){

            try {
                PackageInfo packageInfo = ctx.getPackageManager()
                        .getPackageInfo(ctx.getPackageName(), 0);
                packageName=packageInfo.packageName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }


        return packageName;
    }

    /**
     * The try-again button cancels this dialog and restarts the matching folder picker, so a wrong
     * pick can be redone; the new result arrives under that picker's request code.
     */
    public static void showTryAgainDialog(Activity context, boolean isVideoFolder) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = context.getLayoutInflater();
        View customView = inflater.inflate(R.layout.try_again_layout, null);
        dialog.setContentView(customView);
        dialog.show();

        // Set the dialog text based on the folder type
        TextView dialogText = customView.findViewById(R.id.dialog_text);
        if (dialogText != null) {
            if (isVideoFolder) {
                dialogText.setText("Selected folder is incorrect. Please try again and click on USE THIS FOLDER button");
            } else {
                dialogText.setText("Selected Folder is incorrect or Update WhatsApp from Google Play store");
            }
        }

        View tryAgain = customView.findViewById(R.id.m_try_again_permission);
        tryAgain.setOnClickListener(v -> {
            dialog.cancel();
            if (isVideoFolder) {
                requestVideoFolderAccess(context);
            } else {
                requestWhatsAppMediaAccess(context);
            }
        });
    }

    /**
     * Reads the saved picture path from a separate preference file and decodes it into a drawable.
     * An empty or unreadable path gives a drawable with no bitmap rather than null.
     */
    public static Drawable loadCustomThemeDrawable(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("THEME_PREFERENCE_FILE_", Context.MODE_PRIVATE);
        String imgLocation = settings.getString("CUSTOM_THEME_IAMGE_PATH", "");
        return new BitmapDrawable(context.getResources(), imgLocation);

    }

    /**
     * Shows a dialog whose only action dismisses it and, if the activity is still alive, opens a
     * store listing. The transparent window background is set before show() so that only the
     * custom layout's own shape appears.
     */
    public static void showMp3ConverterDialog(Activity mActivity,String cameFrom)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View customView = inflater.inflate(R.layout.dialog_for_mp3_converter_2, null);
        builder.setView(customView);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        ImageView download_button = customView.findViewById(R.id.download_app_2);
        download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                if (AppUtils.isActivityAlive(mActivity)) {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=mp3converter.videotomp3.ringtonemaker"));
                    mActivity.startActivity(i);
                }
            }
        });
    }


    /**
     * Builds a document URI for targetPath on the primary volume from the picker intent's initial
     * URI. For Documents/Video Folder, an initial URI ending in /root/primary becomes one ending
     * in /document/primary%3ADocuments%2FVideo Folder, with the space left as it is. It throws if
     * the intent carries no initial URI; both callers catch that.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    public static Uri buildInitialUri(Context context, String targetPath) {
        String encodedSegment = targetPath.replace("/", "%2F");
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume sv = sm.getPrimaryStorageVolume();
        Intent intent = sv.createOpenDocumentTreeIntent();
        Uri intentUri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);

        // Turns the root URI into a document URI, then appends %3A, the encoded colon that
        // separates the volume from the path in a document id.
        String partialUriString = intentUri.toString().replace("/root/", "/document/");
        String finalUriString = partialUriString + "%3A" + encodedSegment;
        return Uri.parse(finalUriString);
    }

    /**
     * Reads a system property through reflection and maps the first three digits of the CDMA home
     * operator number to a two-letter country code. Unknown codes, a missing property and
     * reflection failures give null. A value shorter than three digits or not numeric throws an
     * exception that these catches do not handle, so it reaches the caller.
     */
    @SuppressLint("PrivateApi")
    private static String detectCdmaCountry() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object get = c.getMethod("get", String.class).invoke(c, "ro.cdma.home.operator.numeric");
            if (TextUtils.isEmpty((String) get)) {
                return null;
            }
            // The three-digit mobile country code taken from the start of the operator number.
            int mcc = Integer.parseInt(((String) get).substring(0, 3));
            switch (mcc) {
                case 330: return "PR";
                case 310: case 311: case 312: case 316: return "US";
                case 460: return "CN";
                case 455: return "MO";
                case 414: return "MM";
                case 619: return "SL";
                case 450: return "KR";
                case 634: return "SD";
                case 434: return "UZ";
                case 232: return "AT";
                case 204: return "NL";
                case 262: return "DE";
                case 247: return "LV";
                case 255: return "UA";
                case 283: return "AM";
            }
        } catch (ClassNotFoundException ignored) {
        } catch (NoSuchMethodException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        } catch (NullPointerException ignored) {
        }

        return null;
    }


    /**
     * Same test as isOreoOrLater.
     */
    public static boolean isApiOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }


    /**
     * A minus sign negates a state, so the first row matches unchecked and the second checked.
     * Unchecked gets nit_common_color and checked gets material_gray_700.
     */
    public static ColorStateList buildToggleColors(Activity activity) {
        int[][] states = {
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };

        int color1 = ContextCompat.getColor(activity, R.color.nit_common_color);
        int color2 = ContextCompat.getColor(activity, R.color.material_gray_700);

        return new ColorStateList(states, new int[]{
                color1,
                color2
        });
    }



    /**
     * Returns whatever fragment sits in R.id.container, or null when none has been added.
     */
    public static Fragment getCurrentFragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }



    /*
    Return Device Info
     */
    public static String getDeviceInfo() {

        // Joins build fields and heap figures into labelled lines. The three memory values come
        // from three separate getMemoryStats calls, so they are separate snapshots and need not
        // add up.
        String modal = android.os.Build.MODEL;
        String device = android.os.Build.DEVICE;
        String display = android.os.Build.DISPLAY;
        String phoneOs = System.getProperty("os.version");
        // Build.VERSION.SDK is the API level as a string.
        String androidOs = "" + android.os.Build.VERSION.SDK;
        String product = android.os.Build.PRODUCT;
        String totalmemory = "" + getMemoryStats()[1];
        String freememory = "" + getMemoryStats()[0];
        String usedmemory = "" + getMemoryStats()[2];


        return "Modal:-" + modal + "\n" +
                "Device:-" + device + "\n" +
                "Display:-" + display + "\n" +
                "OS:-" + phoneOs + "\n" +
                "API Level:-" + androidOs + "\n" +
                "product:-" + product + "\n" +
                "Total memory:-" + totalmemory + "\n" +
                "Free memory:-" + freememory + "\n" +
                "Used memory:-" + usedmemory;

    }


    /**
     * Tries the SIM country first, then the network country (through the CDMA property on CDMA
     * phones), then the country of the first configured locale. Each is accepted only when it has
     * exactly two characters, and it is returned upper-cased. Any exception inside the try skips
     * the remaining steps; when nothing qualifies, the result is US.
     */
    public static String getCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (tm != null) {
                String simCountry = tm.getSimCountryIso();
                // getSimCountryIso gives lowercase codes such as in, so the code is upper-cased to
                // IN.
                if (simCountry != null && simCountry.length() == 2) return simCountry.toUpperCase();

                String network;
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    network = detectCdmaCountry();
                } else {
                    network = tm.getNetworkCountryIso();
                }

                if (network != null && network.length() == 2) return network.toUpperCase();
            }

            // From Android 7 the configuration holds a locale list, and its first entry is the
            // primary locale.
            String countryCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? context.getResources().getConfiguration().getLocales().get(0).getCountry()
                    : context.getResources().getConfiguration().locale.getCountry();

            if (countryCode != null && countryCode.length() == 2) return countryCode.toUpperCase();

        } catch (Exception ignored) {
        }

        return "US"; // Default fallback
    }

    /**
     * Indexes above 24 fall outside the 25-entry colour arrays, so themeColorHex has no entry for
     * them.
     */
    public static boolean isThemeIndexAbove24(final int themeIndex) {
        return themeIndex > 24;
    }

    /**
     * A theme index is dark when isLightTheme would not count it light: at most 35 and not in
     * lightThemeIndexes.
     */
    public static boolean isDarkTheme(int themeIndex) {
        if (themeIndex > 35) {
            return false;
        }
        for (int lightTheme : lightThemeIndexes) {
            if (lightTheme == themeIndex) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDarkTheme(Context context) {
        // Loads and caches the saved index, then applies the rule above.
        return isDarkTheme(loadThemeIndex(context));
    }

    /**
     * Gradient and premium themes draw on a dark background, as the drawer colours assume.
     */
    public static boolean isBlackTheme(Context context) {
        return isGradientThemeEnabled(context) || isPremiumThemeEnabled(context);
    }

    /**
     * Theme indexes above 62 and below premiumThemeBase use the user's saved picture
     * (loadCustomThemeDrawable).
     */
    public static boolean isImageTheme(Context context) {
        int theme = loadThemeIndex(context);
        // For example, 63 and 500 count as image themes, while 62, 1000 and negative values do
        // not.
        return theme > 62 && theme < premiumThemeBase;
    }

    /**
     * A heap limit of 128 MB or less counts as a low-end device.
     */
    public static boolean isLowEndDevice() {
        // 128 MB is 134,217,728 bytes. maxMemory is this process's heap ceiling, so a 192 MB limit
        // does not count as low-end.
        return Runtime.getRuntime().maxMemory() <= 128L * 1024 * 1024;
    }

    /**
     * A purchase is recorded by the billing flow under "YOYO_DONE"; without one the user is not
     * premium.
     */
    public static boolean isPremiumUser(Context context) {
        // A null context counts as not premium.
        return context != null && PrefUtils.getBoolean(context, "YOYO_DONE", false);
    }

    /** The video list shows its shuffle-play button. */
    public static boolean isFabEnabled() {
        return true;
    }

    /** From Android 7, file:// URIs may not leave the app, so shares go through the FileProvider. */
    public static boolean shouldUseFileProvider() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** The new how-to-use screen loads its pictures online, so it is used only with a network. */
    public static boolean useNewHowToUseScreen(Context context) {
        return isNetworkConnected(context);
    }

    /** An http(s), rtsp or rtmp address: a network stream rather than a local file. */
    public static boolean isNetworkUrl(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("rtsp://") || lower.startsWith("rtmp://");
    }

    /** The player's screenshot option is hidden where a TextureView frame cannot be read back (before Android 7). */
    public static boolean isScreenshotHidden() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /** A content:// or file:// URI or a local path, as opposed to a network address. */
    public static boolean isUriPath(String path) {
        return path != null && (path.startsWith("content://") || path.startsWith("file://") || path.startsWith("/"));
    }

    /** The colour (#RRGGBB) of the current flat theme; the first one for gradient, image and premium themes. */
    public static String getThemeColor(Activity activity) {
        // Also refreshes currentTheme. For example, index 3 gives #6195ED and index 1000 falls
        // back to #ffffff.
        int index = loadThemeIndex(activity);
        return index >= 0 && index < themeColorHex.length ? themeColorHex[index] : themeColorHex[0];
    }
}
