/*
 * Turns an incoming NotificationModel into a posted system notification, and also posts the
 * recent-videos scan notifications. dispatch first makes sure the channel exists. It then matches
 * the model's landing type, ignoring case, to one of the create*Intent builders, and falls back to
 * the splash screen when the type is unknown or the builder returns null. It stores the model and
 * hands a PendingIntent to showNotification. showNotification posts a text notification at once
 * and re-posts it under the same id when Glide delivers the big image or large icon, reaching the
 * manager through the shared static field. The two scan methods share one fixed id, so the result
 * replaces the progress entry.
 */
package com.ixrovel.music.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrovel.music.hamburger.LanguageSettingActivity;
import com.ixrovel.music.hamburger.RecentAddActivity;
import com.ixrovel.music.jobschedular.RecentNotificationHelper;
import com.ixrovel.music.newtheme.NewThemeActivity;
import com.ixrovel.music.notification.database.NotificationDB;
import com.ixrovel.music.notification.database.NotificationDbModel;
import com.ixrovel.music.videoplayer.NoInternetConnectionActivity;
import com.ixrovel.music.videoplayer.Splash;
import com.ixrovel.music.ytube.homepage.ViewAllActivity;
import com.ixrovel.music.ytubesearch.apisearch.YouTubeApiSearchActivity;
import com.ixrovel.music.recent.RecentDataTask;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;

import java.util.Random;

public class NotificationHelper {
    /**
     * showNotification sets this before it starts any image load, and the Glide callbacks read it
     * from here; each call overwrites it with a manager taken from the context it was given.
     */
    public  static NotificationManager notificationManager;

    /**
     * Posts the notification under a random id and then upgrades it as images arrive. Every notify
     * call uses the same id and the same builder, so later calls replace the earlier entry instead
     * of adding new ones.
     */
    private static void showNotification(final Context context, NotificationModel notificationModel,PendingIntent pendingIntent) {
        Log.d("landing_type","create notification");
        // Ids fall in 0..59999; two notifications that draw the same number replace each other.
        final int notificationId = new Random().nextInt(60000);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String title=notificationModel.getTitle();
        String body= notificationModel.getBody();

        // With a missing title or body nothing is posted, although dispatch has already saved the
        // model by the time this runs.
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(body)) {
            return;
        }

         // Assigned before the Glide requests start, because their callbacks use the static field
         // rather than a local.
         notificationManager = (NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE));

        // The channel id must match the one registered in createChannel; on Android O and later, a
        // notification for an unregistered channel is not shown.
        final  NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "admin_channel")
                .setSmallIcon(R.drawable.notification_app_icon_3)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri);
         // set big image
            Glide.with(context)
                    .load(notificationModel.getBigImage())
                    .listener(new RequestListener<Drawable>() {
                        // Returning false lets Glide handle the failure in its usual way; the
                        // text-only notification posted below stays as it is.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        // Runs once the big image is decoded, which can be after the plain
                        // notification below has been posted; notifying again with the same id
                        // swaps in the expanded picture.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The decoded drawable is converted to a Bitmap for the notification.
                            Bitmap image = RecentNotificationHelper.drawableToBitmap(resource);

                         NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                                 .bigPicture(image);
                             builder.setStyle(style);
                            // The builder is shared with the large-icon callback, so whichever
                            // image arrives second is posted together with the first.
                            NotificationHelper.notificationManager.notify(notificationId, builder.build());
                            // False keeps Glide's default handling of the resource; the bitmap is
                            // already attached to the builder.
                            return false;

                        }
                    }).submit();

        //set large icon
        if (notificationModel.getLargeIcon() != null) {
            // Unlike the big image, this load is skipped when the field is null; note that the
            // model's fields start as empty strings, not null.
            Glide.with(context)
                    .load(notificationModel.getLargeIcon())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Bitmap image = RecentNotificationHelper.drawableToBitmap(resource);

                            // Sets the icon on the shared builder, so a big picture added earlier
                            // is kept in the re-posted notification.
                            builder.setLargeIcon(image);
                            NotificationHelper.notificationManager.notify(notificationId, builder.build());
                            return false;

                        }
                    }).submit();
        }

              // Posted immediately with text only; the Glide callbacks above re-post the same id
              // when their images are ready, so the user first sees plain text.
              notificationManager.notify(notificationId, builder.build());


    }


    /**
     * Registers the channel that every builder in this class uses, and is called before each
     * dispatch and scan notification. Below Android O nothing is needed because channels do not
     * exist there, and creating a channel that already exists with the same id is accepted by the
     * platform.
     */
    private static void createChannel(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("admin_channel", "Rocks player update", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Notification for added new file in sd card");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Fallback target that dispatch uses whenever no other intent could be built; it carries no
     * extras.
     */
    private static Intent createSplashIntent(Context context){
        return new Intent(context, Splash.class);
    }

    /**
     * Target for the home landing type: the splash screen with the whole model attached under the
     * shared extra key. It returns null only when an argument is null, and dispatch then turns
     * that into a plain splash intent.
     */
    private static Intent createModelIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null)
            return null;
            Intent intent = new Intent(context, Splash.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(NotificationConstants.notificationExtra, notificationModel);
            return intent;
    }

    /**
     * Opens language settings with landingValue as the URL extra. An empty landingValue gives
     * null, which sends dispatch to the splash fallback.
     */
    private static Intent createLanguageIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) {
            CrashReporter.logException(new Throwable(" Notification object is null"));
            return null;
        }
        Intent intent=null;
        if (!TextUtils.isEmpty(notificationModel.landingValue)) {
            intent = new Intent(context, LanguageSettingActivity.class);
            intent.putExtra("URL", notificationModel.landingValue);
            intent.putExtra("TOOLBAR_TITLE", notificationModel.toolbarTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(NotificationConstants.notificationExtra, notificationModel);
            intent.putExtra("FROM_NOTIFICATION",true);
        }
        return intent;
    }


    /**
     * Used for the online video URL type. It opens the no-internet screen with the landing value,
     * toolbar title and landing type as separate extras, and logs the received URL to analytics;
     * it does not attach the model itself.
     */
    private static Intent createNoInternetIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) {
            CrashReporter.logException(new Throwable(" Notification object is null"));
            return null;
        }
        Intent intent=null;
        if (!TextUtils.isEmpty(notificationModel.landingValue)) {
            intent = new Intent(context, NoInternetConnectionActivity.class);
            intent.putExtra("FROM_NOTIFICATION",true);
            intent.putExtra("LANDING_VALUE", notificationModel.landingValue);
            intent.putExtra("TITLE", notificationModel.toolbarTitle);
            intent.putExtra("LANDING_TYPE", notificationModel.landingType);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AnalyticsLogger.logParamEvent(context,notificationModel.landingValue,"URL","ONLINE_VIDEO_URL_RECEIVED");
        }
        return intent;
    }

    /**
     * Same shape as the language builder but opens the theme screen; it returns null when
     * landingValue is empty.
     */
    private static Intent createThemeIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) {
            CrashReporter.logException(new Throwable(" Notification object is null"));
            return null;
        }
        Intent intent=null;
        if (!TextUtils.isEmpty(notificationModel.landingValue)) {
            intent = new Intent(context, NewThemeActivity.class);
            intent.putExtra("URL", notificationModel.landingValue);
            intent.putExtra("TOOLBAR_TITLE", notificationModel.toolbarTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(NotificationConstants.notificationExtra, notificationModel);
            intent.putExtra("FROM_NOTIFICATION",true);
        }
        return intent;
    }

    /**
     * Never returns null for a non-null model. An empty landingValue becomes the keyword "Top
     * trending"; for example, landing_value "" opens a search for that phrase.
     */
    private static Intent createSearchIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) {
            CrashReporter.logException(new Throwable(" Notification object is null"));
            return null;
        }
        Intent intent = new Intent(context, YouTubeApiSearchActivity.class);
        intent.putExtra("FROM_NOTIFICATION",true);
        String landingValue = notificationModel.landingValue;
        if (TextUtils.isEmpty(landingValue)) {
            landingValue = "Top trending";
        }
        intent.putExtra("KEYWORD", landingValue);
        intent.putExtra("TOOLBAR_TITLE", notificationModel.toolbarTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(NotificationConstants.notificationExtra, notificationModel);
        // Logs the raw landingValue, so an empty value is recorded as empty even when the default
        // keyword was used.
        AnalyticsLogger.logParamEvent(context,notificationModel.landingValue,"SEARCH_KEY","TRENDING_NATIVE_SEARCH_RECEIVED");
        return intent;
    }

    /**
     * Opens the playlist screen with landingValue as the playlist id, and the model's title and
     * big image as header data.
     */
    private static Intent createPlaylistIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) {
            CrashReporter.logException(new Throwable(" Notification object is null"));
            return null;
        }
        if (!TextUtils.isEmpty(notificationModel.landingValue)) {
            Intent intent = new Intent(context, ViewAllActivity.class);
            intent.putExtra("FROM_NOTIFICATION",true);
            intent.putExtra("PLAYLIST_ID", notificationModel.landingValue);
            intent.putExtra("TITLE", notificationModel.title);
            intent.putExtra("HEADER_IMAGE", notificationModel.bigImage);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(NotificationConstants.notificationExtra, notificationModel);
            AnalyticsLogger.logParamEvent(context,notificationModel.landingValue,"PLAYLIST_ID","TRENDING_PLAYLIST_ID_RECEIVED");
            return intent;
        }
        // Reached only when landingValue is empty. It is logged under the PLAYLIST_ID_NULL
        // parameter, then the null result sends dispatch to the splash fallback.
        AnalyticsLogger.logParamEvent(context,notificationModel.landingValue,"PLAYLIST_ID_NULL","TRENDING_PLAYLIST_ID_RECEIVED");
        return null;
    }

    /**
     * Trending videos also open the no-internet screen. They get the same extras as the online-URL
     * builder plus the model, and log a video-id analytics event.
     */
    private static Intent createVideoIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) {
            CrashReporter.logException(new Throwable(" Notification object is null"));
            return null;
        }
        Intent intent=null;
        if (!TextUtils.isEmpty(notificationModel.landingValue))
        {
            intent=new Intent(context, NoInternetConnectionActivity.class);
            intent.putExtra("FROM_NOTIFICATION",true);
            intent.putExtra("LANDING_VALUE",notificationModel.landingValue);
            intent.putExtra("TITLE", notificationModel.toolbarTitle);
            intent.putExtra("LANDING_TYPE", notificationModel.landingType);
            intent.putExtra(NotificationConstants.notificationExtra,notificationModel);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AnalyticsLogger.logParamEvent(context,notificationModel.landingValue,"VIDEO_ID","TRENDING_VIDEO_ID_RECEIVED");
        }
        return intent;
    }

    /**
     * Returns a store intent only when the pushed app_version parses to a higher integer than the
     * installed version code. With installed 40, app_version "41" gives the intent and "40" or
     * "39" gives null; an empty or non-numeric value makes Integer.valueOf throw, which is caught
     * below and also gives null.
     */
    private static Intent createPlayStoreIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) {
            return null;
        }
        int currentVersion;
        int remoteVersion;
        try{
            currentVersion = PrefUtils.getAppVersionCode(context);
            remoteVersion = Integer.valueOf(notificationModel.getAppVersion());
            if (remoteVersion > currentVersion)
                return new Intent(Intent.ACTION_VIEW, Uri.parse(NotificationConstants.playStoreUrl));
            else
                return null;
        }
        catch (Exception ex){
            Log.d("Error","Version code could not be parsed for playstore notification");
            return null;
        }
    }

    /**
     * Builds the in-app web view target, whose URL extra NotificationWVActivity reads in onCreate;
     * it returns null when landingValue is empty.
     */
    private static Intent createWebViewIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) {
            CrashReporter.logException(new Throwable(" Notification object is null"));
            return null;
        }
        Intent intent =null;
        if(!TextUtils.isEmpty(notificationModel.landingValue)){
             intent = new Intent(context, NotificationWVActivity.class);
            intent.putExtra("URL", notificationModel.landingValue);
            intent.putExtra("TOOLBAR_TITLE", notificationModel.toolbarTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(NotificationConstants.notificationExtra, notificationModel);
        }
        return intent;
    }

    /**
     * Entry point the messaging service calls with the application context. The landing type is
     * compared against each constant in turn, ignoring case, and the first match picks the intent
     * builder; a null model throws here and the caller catches it.
     */
    public static void dispatch(Context context, NotificationModel notificationModel) {

        // The channel must exist before any notification below is posted.
        createChannel(context);

        Intent intent = null;
        Log.d("landing_type",String.valueOf(notificationModel.landingType));

        // check for each landing type value and get associated intent
        // create default splash intent if none of the landing type matches

        if (NotificationConstants.home.equalsIgnoreCase(notificationModel.landingType)) {
            intent = createModelIntent(context, notificationModel);
        } else if (NotificationConstants.webView.equalsIgnoreCase(notificationModel.landingType)) {
            intent = createWebViewIntent(context, notificationModel);
        } else if (NotificationConstants.checkRecent.equalsIgnoreCase(notificationModel.landingType)) {
            // if landing type is recent check for video or audio files and display notification accordingly
            new RecentDataTask(context, notificationModel).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // This type posts nothing here. The model is handed to a background job on the thread
            // pool, and dispatch ends without saving or showing it.
            return;
        } else if (NotificationConstants.update.equalsIgnoreCase(notificationModel.landingType)) {
            intent = createPlayStoreIntent(context, notificationModel);
            // Update notifications are dropped entirely, not sent to the splash fallback, when the
            // pushed version is not newer or cannot be parsed.
            if (intent == null) {
                return;
            }
        } else if (NotificationConstants.trendingNativeSearch.equalsIgnoreCase(notificationModel.landingType)) {
            intent = createSearchIntent(context, notificationModel);
        } else if (NotificationConstants.trendingPlaylist.equalsIgnoreCase(notificationModel.landingType)) {
            intent = createPlaylistIntent(context, notificationModel);
        } else if (NotificationConstants.trendingVideo.equalsIgnoreCase(notificationModel.landingType)) {
            intent = createVideoIntent(context, notificationModel);
        } else if (NotificationConstants.onlineVideoUrl.equalsIgnoreCase(notificationModel.landingType)) {
            intent = createNoInternetIntent(context, notificationModel);
        }else if (NotificationConstants.theme.equalsIgnoreCase(notificationModel.landingType)) {
            intent = createThemeIntent(context, notificationModel);
        }else if (NotificationConstants.appLanguage.equalsIgnoreCase(notificationModel.landingType)) {
            intent = createLanguageIntent(context, notificationModel);
        }  else {
           intent = createSplashIntent(context);
        }

        // Any builder that returned null, because landingValue was empty or an argument was null,
        // falls back to the splash screen here.
        if (intent == null) {
            intent = createSplashIntent(context);
        }

        if(intent == null)
            return;

        // The request code is random in 0..999, so FLAG_UPDATE_CURRENT does not overwrite the
        // extras in an earlier notification's PendingIntent for the same activity; two draws of
        // the same code still share one. FLAG_IMMUTABLE is required when targeting Android 12 and
        // later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(1000), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Saved before showNotification checks title and body, so a model with empty text is still
        // stored.
        saveNotification(context, notificationModel);
        showNotification(context, notificationModel, pendingIntent);

        // The event name embeds landingValue, not the landing type; for example, "NOTIF_CREATED_"
        // followed by a playlist id.
        if(!TextUtils.isEmpty(notificationModel.landingType)) {
            AnalyticsLogger.logItemSelect(context, "NOTIFICATION_MANAGER", "NOTIF_KEY", "NOTIF_CREATED_" + notificationModel.landingValue);
        }
    }

    /**
     * Id of the recent-videos scan notification; the "found" notification replaces the
     * "scanning" one under it.
     */
    private static final int SCAN_NOTIFICATION_ID = 7001;

    /**
     * Shows that the recent-videos scan (WorkerLastAddedFiles) is running.
     */
    public static void showScanningNotification(String message, Context context) {
        createChannel(context);
        // setProgress(0, 0, true) shows an indeterminate bar. setOnlyAlertOnce stops repeated
        // calls under the same id from alerting again while the message changes.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "admin_channel")
                .setSmallIcon(R.drawable.notification_app_icon_3)
                .setContentTitle(message)
                .setOnlyAlertOnce(true)
                .setProgress(0, 0, true)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the fixed id replaces any earlier scanning or result notification.
        manager.notify(SCAN_NOTIFICATION_ID, builder.build());
    }

    /**
     * Replaces the scanning notification with the result; a tap opens the recently added videos.
     */
    public static void showVideosFoundNotification(String title, String body, Context context) {
        createChannel(context);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an activity.
        Intent intent = new Intent(context, RecentAddActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A fixed request code means each call updates the one PendingIntent instead of creating a
        // new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, SCAN_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "admin_channel")
                .setSmallIcon(R.drawable.notification_app_icon_3)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Same id as the scanning notification, so this result replaces the progress entry instead
        // of both showing.
        manager.notify(SCAN_NOTIFICATION_ID, builder.build());
    }

    /**
     * Copies every model field into a database row stamped with the current time. The insert is
     * skipped when the DAO's hasNotification reports the same landingValue as already present.
     */
    private static void saveNotification(Context context, NotificationModel notificationModel) {
        // Any exception here is swallowed, so dispatch still goes on to show the notification.
        try{
            NotificationDbModel notificationDbModel = new NotificationDbModel();
            notificationDbModel.appVersion = notificationModel.appVersion;
            notificationDbModel.bigImage = notificationModel.bigImage;
            notificationDbModel.body = notificationModel.body;
            notificationDbModel.landingType = notificationModel.landingType;
            notificationDbModel.landingValue = notificationModel.landingValue;
            notificationDbModel.title = notificationModel.title;
            notificationDbModel.toolbarTitle = notificationModel.toolbarTitle;
            notificationDbModel.largeIcon = notificationModel.largeIcon;
            notificationDbModel.timeStamp = System.currentTimeMillis();
            if(!NotificationDB.getInstance(context).notificationDao().hasNotification(notificationModel.landingValue))
            {
                Log.w("#VIB","videoid noti "+notificationModel.landingValue);
                NotificationDB.getInstance(context).notificationDao().insertNotification(notificationDbModel);

            }

        }catch (Exception e){

        }
    }
}
