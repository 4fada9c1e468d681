/*
 * Builds and posts the notification announcing recently added photos or videos, in two forms that
 * share the same tap behaviour. Both forms choose the target activity from RecentNotificationData.
 * Type 1 opens the photo album or the full-screen viewer, depending on a remote-config threshold,
 * and stores the photo items in PhotoDataHolder, while null data or any other type opens the
 * recently-added list. showThumbnailNotification posts a plain notification at once and reposts it
 * as Glide finishes loading the first two paths. showCustomNotification creates the notification
 * channel and fills a custom layout with up to three thumbnails.
 */
package com.ixrovel.music.jobschedular;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixrovel.music.RecentNotificationData;
import com.ixrovel.music.hamburger.RecentAddActivity;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.FullScreenPhotos;
import com.ixrovel.photosgallery.PhotoAlbumDetailActivity;
import com.ixrovel.photosgallery.utils.PhotoDataHolder;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import java.util.ArrayList;
import java.util.Random;

public final class RecentNotificationHelper
{
    /**
     * Posts a notification titled notificationTitle with fileCount as its text, then enriches it
     * asynchronously; any exception thrown while building is logged with Log.e rather than
     * rethrown.
     */
    public static void showThumbnailNotification(String notificationTitle, String fileCount, final Context context, final RecentNotificationData mRecentNotificationData) {

        try {
            // A random id below 60000 gives each call its own notification, and the Glide
            // callbacks reuse this id so their reposts replace it instead of adding more.
            final int notificationId = new Random().nextInt(60000);
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent tempIntent3;


            if (mRecentNotificationData!=null && mRecentNotificationData.getType() == 1) {
                // The threshold comes from remote config; with a threshold of 5, five or more
                // paths open the album screen and four or fewer open the full-screen viewer at the
                // first photo.
                if (mRecentNotificationData.getPathList().size() >= RemoteConfigHelper.getRecentPhotosThreshold(context)) {
                    Log.d("Recent_data", "reached above threshold");
                    tempIntent3 = new Intent(context, PhotoAlbumDetailActivity.class);
                } else {
                    Log.d("Recent_data", "reached below threshold");
                    tempIntent3 = new Intent(context, FullScreenPhotos.class);
                    tempIntent3.putExtra("POS", 0);
                }
                // The photo items travel through the static PhotoDataHolder, not the intent, so a
                // later call overwrites what any earlier pending notification will show.
                PhotoDataHolder.setPhotos(mRecentNotificationData.getPhotoItemsList());
            } else
                tempIntent3 = new Intent(context, RecentAddActivity.class);

            tempIntent3.putExtra("COMING_FROM", "COMING_FROM_NOTIFICATION");
            tempIntent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification that targets the
            // same activity share one PendingIntent whose extras the latest call replaces; Android
            // 12 and later require a mutability flag such as FLAG_IMMUTABLE.
            final PendingIntent pIntent3 = PendingIntent.getActivity(context, 0, tempIntent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            // On Android 8 and later this channel id must already exist for the post to show; in
            // this class, only showCustomNotification creates it.
            @SuppressLint("RestrictedApi") final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "RECENT_ADDED_VIDEO_NOTIFICATION")
                    .setSmallIcon(R.drawable.notification_app_icon_3)
                    .setContentTitle(notificationTitle)
                    .setContentText(fileCount)
                    .setAutoCancel(true)
                    .setContentIntent(pIntent3)
                    .setSound(null);

            // Without data there are no paths, so only the text notification posted at the end
            // appears.
            ArrayList<String> list = mRecentNotificationData != null ? mRecentNotificationData.getPathList() : null;
            if (list != null) {
                if (list.size() > 0) {
                    // The first path becomes the large icon; Glide loads it asynchronously, and
                    // the callback reposts the same id with the icon added.
                    Glide.with(context).load(list.get(0)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide's normal failure handling continue, and
                            // the notification keeps whatever it already shows.
                            return false;
                        }

                        @SuppressLint("RestrictedApi")
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Non-bitmap drawables are drawn into a new bitmap for the large icon.
                            Bitmap fullsize = drawableToBitmap(resource);
                            builder.setLargeIcon(fullsize);
                            notificationManager.notify(notificationId, builder.build());
                            return false;
                        }
                    }).submit();
                }

                if (list.size() > 1) {
                    // The second path becomes the expanded big picture; both callbacks change the
                    // shared builder, so whichever posts last includes the other's image if that
                    // one already loaded.
                    Glide.with(context).load(list.get(1)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @SuppressLint("RestrictedApi")
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                Bitmap fullsize = drawableToBitmap(resource);
                                builder.setStyle(
                                        new NotificationCompat.BigPictureStyle()
                                                .bigPicture(fullsize)
                                );
                                notificationManager.notify(notificationId, builder.build());
                            } catch (Exception e) {
                            }
                            return false;
                        }
                    }).submit();
                }
            }
            // This post does not wait for Glide, so the notification appears immediately and the
            // image callbacks later replace it under the same id.
            notificationManager.notify(notificationId, builder.build());
        } catch (Exception e) {
            Log.e("Recent_data", "thumbnail notification not posted", e);
        }
    }

    /**
     * Posts a notification built from recent_notification_layout with the fixed id 1, so each call
     * replaces the previous custom notification instead of adding another.
     */
    public static void showCustomNotification(String notificationTitle, String fileCount, Context context, RecentNotificationData mRecentNotificationData) {

        Log.d("Recent_data", "making notification");

        // Channels exist only from Android 8; creating an existing channel again updates its name
        // and description but keeps its current importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = RecentNotificationText.channelName;
            String description = RecentNotificationText.channelDescription;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("RECENT_ADDED_VIDEO_NOTIFICATION", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.recent_notification_layout);

        // In night mode both text views are forced to white; otherwise the layout's own colours
        // stay.
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            remoteViews.setTextColor(R.id.recent_added_text, ResourcesCompat.getColor(context.getResources(), R.color.white, null));
            remoteViews.setTextColor(R.id.app_name, ResourcesCompat.getColor(context.getResources(), R.color.white, null));
        }

        remoteViews.setTextViewText(R.id.recent_added_text,notificationTitle);
        Intent tempIntent3;

        if (mRecentNotificationData != null && mRecentNotificationData.getType() == 1) {
            if (mRecentNotificationData.getPathList().size() >= RemoteConfigHelper.getRecentPhotosThreshold(context)) {
                tempIntent3 = new Intent(context, PhotoAlbumDetailActivity.class);
            } else {
                tempIntent3 = new Intent(context, FullScreenPhotos.class);
                tempIntent3.putExtra("POS", 0);
            }
            PhotoDataHolder.setPhotos(mRecentNotificationData.getPhotoItemsList());
        } else {
            tempIntent3 = new Intent(context, RecentAddActivity.class);
        }

        tempIntent3.putExtra("COMING_FROM", "COMING_FROM_NOTIFICATION");
        tempIntent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent pIntent3 = PendingIntent.getActivity(context, 0, tempIntent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // PRIORITY_LOW affects only devices before Android 8; from Android 8 on, the channel's
        // IMPORTANCE_HIGH applies.
        @SuppressLint("RestrictedApi") final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "RECENT_ADDED_VIDEO_NOTIFICATION")
                .setSmallIcon(R.drawable.notification_app_icon_3)
                .setAutoCancel(true)
                .setContentIntent(pIntent3)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setPriority(Notification.PRIORITY_LOW)
                .setSound(null)
                .setOngoing(false)
                ;

        // One RemoteViews fills both the collapsed and the expanded view, so the thumbnails set
        // below appear in both.
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews);

        ArrayList<String> list = mRecentNotificationData != null ? mRecentNotificationData.getPathList() : null;
        if (list != null) {
            // list can be non-null only when mRecentNotificationData is non-null, so this getType
            // call cannot meet a null.
            if (mRecentNotificationData.getType() == 1) {

                // Up to three paths are parsed as URIs into big_thumbnail, thumbnail_1 and
                // thumbnail_2; with four or more, the plus-count view and translucent layer are
                // also made visible.
                if (list.size() > 0)
                    remoteViews.setImageViewUri(R.id.big_thumbnail, Uri.parse(list.get(0)));
                if (list.size() > 1)
                    remoteViews.setImageViewUri(R.id.thumbnail_1, Uri.parse(list.get(1)));
                if (list.size() > 2)
                    remoteViews.setImageViewUri(R.id.thumbnail_2, Uri.parse(list.get(2)));
                if (list.size() > 3) {
                    remoteViews.setViewVisibility(R.id.tv_plus_count,View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.translucent_layer,View.VISIBLE);
                }

            } else {
                // Video
                try {
                    // Video frames are decoded synchronously on the calling thread at MINI_KIND
                    // size. A null result leaves that view empty, and an exception skips the
                    // remaining thumbnails, but the notification is still posted after Crashlytics
                    // records it.
                    if (list.size() > 0)
                        remoteViews.setImageViewBitmap(R.id.big_thumbnail,
                                ThumbnailUtils.createVideoThumbnail(list.get(0),
                                        MediaStore.Images.Thumbnails.MINI_KIND));

                    if (list.size() > 1)
                        remoteViews.setImageViewBitmap(R.id.thumbnail_1,
                                ThumbnailUtils.createVideoThumbnail(list.get(1),
                                        MediaStore.Images.Thumbnails.MINI_KIND));

                    if (list.size() > 2)
                        remoteViews.setImageViewBitmap(R.id.thumbnail_2,
                                ThumbnailUtils.createVideoThumbnail(list.get(2),
                                        MediaStore.Images.Thumbnails.MINI_KIND));

                    if (list.size() > 3) {
                        remoteViews.setViewVisibility(R.id.tv_plus_count,View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.translucent_layer,View.VISIBLE);
                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(e.toString());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
        Notification myNotification = builder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(1, myNotification);
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is, and any other drawable is drawn into a new
     * ARGB_8888 bitmap at its intrinsic size. A drawable without an intrinsic size reports -1,
     * which Math.max raises to 1, giving a 1 by 1 bitmap because createBitmap rejects sizes below
     * 1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
