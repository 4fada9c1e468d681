/*
 * Static helpers for media work: deleting and granting write access to MediaStore images and
 * videos, sharing files, setting a wallpaper, reading the clipboard, opening the store page, and
 * formatting dates and sizes. Deletion branches on AppUtils.isAndroid11OrLater(). On one branch,
 * rows or files are deleted directly. On the other, content uris are built and a MediaStore delete
 * request is launched through the activity, and the user's answer arrives later in its
 * onActivityResult. Path-based requests resolve each file through getImageMediaUri or
 * getVideoMediaUri, which look up the row by its DATA path and insert one when the file exists but
 * has no row. The request methods cast the Context to Activity.
 */
package com.ixrovel.photosgallery.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.ixrovel.music.videoplayer.DeeplinkVideoFileModel;
import com.ixrovel.photosgallery.ArrayResourceIds;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.velvodor.fenster.model.VideoFileInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

public class MediaUtils {

    /**
     * Text of the first clip on the clipboard, or null when there is none.
     */
    public static String getClipboardText(Context context) {
        // Any exception from the clipboard service is swallowed and ends in the null return below.
        try {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
                // getText is null for a clip item that holds only a uri or an intent, so such
                // clips also yield null.
                return text == null ? null : text.toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Opens this app's store page, the store app first and the web page when no app takes it.
     */
    public static void rateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            // When no installed app handles the market: uri, startActivity throws
            // ActivityNotFoundException and the web address is tried instead; a failure there is
            // dropped without feedback.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Picks a label for a millisecond timestamp by comparing its calendar fields with the current
     * time, testing the branches in order. The day-gap branches subtract day-of-month numbers, so
     * they only match inside one month. For example, with today the 10th and th on the 7th of the
     * same month, the gap is 3, which falls in the 2..4 window and gives the weekday name alone.
     */
    public static String formatRelativeDate(long th) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(th);

        Calendar today = Calendar.getInstance();

        if (today.get(Calendar.DAY_OF_MONTH) == then.get(Calendar.DAY_OF_MONTH)
                && today.get(Calendar.MONTH) == then.get(Calendar.MONTH)
                && today.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {

            // The label keeps a trailing space, so callers receive "Today " with it.
            return "Today ";
        } else if (today.get(Calendar.DAY_OF_MONTH) - then.get(Calendar.DAY_OF_MONTH) == 1
                && today.get(Calendar.MONTH) == then.get(Calendar.MONTH)
                && today.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {

            return "Yesterday";

        } else if (today.get(Calendar.DAY_OF_MONTH) - then.get(Calendar.DAY_OF_MONTH) > 1
                && today.get(Calendar.DAY_OF_MONTH) - then.get(Calendar.DAY_OF_MONTH) <5
                && today.get(Calendar.MONTH) == then.get(Calendar.MONTH)) {

            // EEEE formats the full weekday name.
            return DateFormat.format("EEEE", then).toString();
        } else if (today.get(Calendar.YEAR) == then.get(Calendar.YEAR))
        {
            // Any other day of the same year gets weekday, two-digit day and short month; a
            // different year also gets the four-digit year below.
            return DateFormat.format("EEEE, dd MMM", then).toString();

        } else
        {
            return DateFormat.format("EEEE, dd MMM yyyy", then).toString();

        }
    }

    /**
     * Encodes the whole bitmap into memory first, then writes the bytes to the given path,
     * creating the file when it is missing and replacing its content. Returns the file's absolute
     * path, or null if any step throws.
     */
    public static String saveBitmapAsPng(Bitmap mBitmap, String mAbsolutePath)
    {
        try
        {
            File file = new File(mAbsolutePath);
            file.createNewFile();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // PNG is lossless, so the encoder ignores the quality argument 0.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapData = bos.toByteArray();

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapData);
            fos.flush();

            fos.close();

            return file.getAbsolutePath();

        } catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Deletes image rows by MediaStore id. When AppUtils.isAndroid11OrLater() holds, the ids
     * become content uris that go into one user-confirmed request through requestDeleteUris, so
     * nothing is removed until the user agrees. Otherwise each row is removed at once with
     * ContentResolver.delete. An empty list deletes nothing on the direct path.
     */
    public static void deleteImagesByIds(Context context, ArrayList<Long> selectedItems) {


        ContentResolver cr = context.getContentResolver();

        if(AppUtils.isAndroid11OrLater())
        {
            ArrayList<Uri> fileUris = new ArrayList<Uri>();
            for (long item : selectedItems) {
                // Id 42 becomes the images collection uri with /42 appended.
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item);
                fileUris.add(uri);
            }
            requestDeleteUris(context, fileUris);
        }
        else {
            for (long item : selectedItems) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item);
                cr.delete(uri, null, null);
            }
        }

    }


    /**
     * Turns file paths into image content uris through getImageMediaUri, which can insert a row
     * for a file the store does not list, then launches one system delete confirmation for all of
     * them. The context is cast to Activity, and the user's choice comes back to its
     * onActivityResult with request code 20108. Any exception, including the cast failing, is only
     * logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestDeleteFiles(Context context, ArrayList<String> selectedItems)
    {
        ArrayList<Uri> arrayList = new ArrayList<>();
        try {
            for (String path: selectedItems)
            {
                 arrayList.add(MediaUtils.getImageMediaUri(context, new File(path)));
            }
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(context.getContentResolver(), arrayList);
            ((Activity) context).startIntentSenderForResult(pendingIntent.getIntentSender(),
                    20108, null, 0, 0, 0, null);
            context.getContentResolver().notifyChange(Uri.parse("content://media"), null);


        } catch (Exception e) {
            Log.d("exception", e.getMessage());
        }
    }

    /**
     * Same confirmation flow as requestDeleteFiles, for uris the caller already has;
     * deleteImagesByIds feeds it on the request branch.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestDeleteUris(Context context, ArrayList<Uri> uris)
    {
        try {
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(context.getContentResolver(), uris);
            ((Activity) context).startIntentSenderForResult(pendingIntent.getIntentSender(),
                    20108, null, 0, 0, 0, null);
            context.getContentResolver().notifyChange(Uri.parse("content://media"), null);

        } catch (Exception e) {
            Log.d("exception", e.getMessage());
        }
    }

    /**
     * Builds video collection uris by appending each id as a path segment (id 7 gives the video
     * media uri ending in /7), then asks for one confirmation covering all of them.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestDeleteVideos(Context context, long[] selectedItems)
    {
        ArrayList<Uri> arrayList = new ArrayList<>();
        for (int i = 0; i < selectedItems.length; i++) {
            arrayList.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + selectedItems[i]));
        }

        try {
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(context.getContentResolver(), arrayList);
            ((Activity) context).startIntentSenderForResult(pendingIntent.getIntentSender(), 20108, null, 0, 0, 0, null);
            context.getContentResolver().notifyChange(Uri.parse("content://media"), null);

        } catch (Exception e) {
            Log.d("exception", e.getMessage());
        }
    }

    /**
     * Resolves the paths on a pool thread, since each getVideoMediaUri call queries the store, and
     * launches the delete request from that thread; the method itself returns at once. Unlike
     * requestDeleteFiles, it treats every path as a video, and every exception is swallowed.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestDeleteFilesAsync(Context context, ArrayList<String> selectedItems)
    {
        // The list is filled only inside doInBackground; it is declared out here so the anonymous
        // task can capture it.
        ArrayList<Uri> arrayList = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {
                try {

                    for (String path: selectedItems)
                    {
                        Uri uri = getVideoMediaUri(context, new File(path));
                        arrayList.add(uri);
                    }

                    PendingIntent pendingIntent = MediaStore.createDeleteRequest(context.getContentResolver(), arrayList);
                    ((Activity) context).startIntentSenderForResult(pendingIntent.getIntentSender(), 20108, null, 0, 0, 0, null);
                    context.getContentResolver().notifyChange(Uri.parse("content://media"), null);

                } catch (Exception ignored) {
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }

    /**
     * Single-uri form of the delete request, reported back under request code 20103, distinct from
     * the 20108 used by the batch forms.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestDeleteUri(Context context, Uri uri)
    {
        try {
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(
                    context.getContentResolver(), new ArrayList<>(Collections.singletonList(uri)));
            ((Activity) context).startIntentSenderForResult(pendingIntent.getIntentSender(),
                    20103, null, 0, 0, 0, null);
            context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
        } catch (Exception e) {
            Log.d("exception", e.getMessage());
        }
    }

    /**
     * Deletes one image by id. When AppUtils.isAndroid11OrLater() holds, it only starts a
     * confirmation, so the row can still exist when this returns; otherwise the row is deleted
     * synchronously.
     */
    public static void deleteImage(Context context, long selectedItem)
    {
        ContentResolver cr = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selectedItem);
        if (AppUtils.isAndroid11OrLater()) {
            requestDeleteUri(context, uri);
        } else {
             cr.delete(uri, null, null);
        }

    }


    /**
     * Deletes a file by path. The result is true only when the file is removed directly here. On
     * the confirmation path, taken when AppUtils.isAndroid11OrLater() holds and skipDialog is
     * false, the result stays false because the user's answer arrives later. With skipDialog true
     * the file is deleted directly, and a missing file returns false.
     */
    public static boolean deleteFile(Context context,String path,boolean skipDialog)
    {
        File file = new File(path);
        boolean result = false;
        if (AppUtils.isAndroid11OrLater() && !skipDialog) {
            // The path is resolved as an image; with neither a row nor a file, the uri is null
            // after getImageMediaUri has shown its toast.
            requestDeleteUri(context, getImageMediaUri(context, file));
        } else {
            if (file.exists()) {
               result= file.delete();
            }
        }

        return result;
    }

    /**
     * Video counterpart of deleteImage; exceptions from either branch are wrapped with a message
     * and passed to CrashReporter instead of being thrown.
     */
    public static void deleteVideo(Context context, long selectedItem)
    {
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selectedItem);
            if (AppUtils.isAndroid11OrLater()) {
                requestDeleteUri(context, uri);
            } else {
                cr.delete(uri, null, null);
            }
        }catch (Exception e)
        {
            CrashReporter.logException(new Throwable("delete files failed",e));
        }
    }

    /**
     * Resolves one file through the video lookup before the try block, so only the request launch
     * is guarded; it uses the same request code 20103 as requestDeleteUri.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestDeleteFile(Context context, File files)
    {
        Uri uri = getVideoMediaUri(context, files);
        try {
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(
                    context.getContentResolver(), new ArrayList<>(Collections.singletonList(uri)));
            ((Activity) context).startIntentSenderForResult(pendingIntent.getIntentSender(),
                    20103, null, 0, 0, 0, null);
            context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
        } catch (Exception e) {
            Log.d("exception", e.getMessage());
        }
    }


    // check access permission for  a URI
    public static File probeUriReadable(Context context, Uri uri)
    {
        FileInputStream inputStream = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        if (uri == null) {
            return null;
        }
        // The descriptor is requested in "w" mode. Exceptions from opening or reading end in a
        // null return, and the stream and descriptor are closed quietly in finally, where either
        // may still be null.
        try {
            ContentResolver resolver = context.getContentResolver();

            parcelFileDescriptor = resolver.openFileDescriptor(uri, "w");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                inputStream = new FileInputStream(fileDescriptor);
                byte[] buffer = new byte[4096];
                while (inputStream.read(buffer) != -1) {
                    inputStream.reset();
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            CommonUtils.closeQuietly(inputStream);
            CommonUtils.closeQuietly(parcelFileDescriptor);
        }
        return null;
    }


    /**
     * Picks one entry of the integer array resource uniformly at random; with 12 entries,
     * nextInt(12) gives an index 0..11. An empty array makes nextInt throw
     * IllegalArgumentException.
     */
    public static int randomColor(Context context)
    {
        int[] random = context.getResources().getIntArray(ArrayResourceIds.androidcolors);
        return random[new Random().nextInt(random.length)];
    }

    public static String getDisplayName(Context context, Uri fileUri)
    {
        final String scheme = fileUri.getScheme();
        String displayName = null;
        if (scheme.equals(ContentResolver.SCHEME_FILE))
        {
            displayName = fileUri.getLastPathSegment();
        }
        else if (scheme.equals(ContentResolver.SCHEME_CONTENT))
        {
            final Cursor response = context.getContentResolver()
                    .query(fileUri, null, null, null, null);
            if (response != null)
            {
                try
                {
                    // Only the first row is read; the cursor is closed in finally even when
                    // reading throws.
                    if (response.moveToFirst())
                    {
                        displayName = response.getString(response.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                }
                finally
                {
                    response.close();
                }
            }
        }
        // Also covers other schemes, a null DISPLAY_NAME and an empty result.
        if (displayName == null)
        {
            displayName = fileUri.getPath();
            int cut = displayName.lastIndexOf('/');
            if (cut != -1)
            {
                displayName = displayName.substring(cut + 1);
            }
        }
        return displayName;
    }

    /**
     * Finds an image's bucket id by matching its display name anywhere inside the DATA path with
     * LIKE; name IMG_1.jpg gives the pattern %IMG_1.jpg%. The first row returned wins, so a name
     * contained in several paths resolves to whichever row the provider lists first. There is no
     * catch, so query failures reach the caller, though the cursor is still closed in finally.
     */
    public static long getBucketId(Context context, Uri imagePath)
    {

        Cursor cursor = null;
        long mBucketId = 0;
        try
        {
            String filename = getDisplayName(context, imagePath);
            final String[] projection = {MediaStore.Images.Media.BUCKET_ID};
            String mWhere = MediaStore.Images.Media.DATA + " like ? ";
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, mWhere, new String[]{"%" + filename + "%"}, null);
            final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            cursor.moveToFirst();

            mBucketId = cursor.getLong(columnIndex);

        } finally
        {
            if (cursor != null) cursor.close();
        }

        return mBucketId;
    }

    /**
     * Maps a file to its images collection uri by exact DATA path match. If no row matches but the
     * file exists, a new row holding just that path is inserted and its uri returned, so a call
     * can add the file to the store. If neither holds, or any step throws, a "File can't delete."
     * toast is shown and null is returned.
     */
    public static Uri getImageMediaUri(Context mContext, File file)
    {
        try {

            String filePath = file.getAbsolutePath();
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The id is read as an int and appended as text, giving a uri ending in /42 for id
                // 42.
                @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            } if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                Toast.makeText(mContext, "File can't delete.", Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        catch (Exception e)
        {
            Toast.makeText(mContext, "File can't delete.", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Formats a byte count with two decimals in 1024-based units: 1536 gives 1536 / 1024 = "1.50
     * Kb", and 5,242,880 gives "5.00 MB". Values under 1 KB still show in Kb, so 512 gives "0.50
     * Kb". Zero, negative sizes and sizes of 1 TB or more give an empty string.
     */
    public static String formatFileSize(long size)
    {
        if(size<1) return "";
        DecimalFormat df= new DecimalFormat("0.00");
        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;
        if(size < sizeMb)
            return df.format(size / sizeKb)+ " Kb";
        else if(size < sizeGb)
            return df.format(size / sizeMb) + " MB";
        else if(size < sizeTerra)
            return df.format(size / sizeGb) + " GB";
        return "";
    }

    /**
     * Video counterpart of getImageMediaUri, with the same lookup-then-insert steps against the
     * video collection. requestDeleteFile, requestDeleteFilesAsync and both write-request methods
     * resolve their paths through it.
     */
    public static Uri getVideoMediaUri(Context mContext, File file)
    {
        try {
            String filePath = file.getAbsolutePath();
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? ",
                    new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
            } if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                return mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                Toast.makeText(mContext, "File can't delete.", Toast.LENGTH_SHORT).show();
                return null;
            }
        }catch (Exception e)
        {
            Toast.makeText(mContext, "File can't delete.", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Asks the user to grant write access to the given files. Paths are resolved to video uris on
     * a pool thread, and one MediaStore write request is launched, its result arriving under
     * request code 20118. Exceptions are swallowed.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestWriteFiles(Context context, ArrayList<String> selectedItems) {

        ArrayList<Uri> arrayList = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {
                try {
                    for (String path : selectedItems) {
                        Uri uri = getVideoMediaUri(context, new File(path));
                        arrayList.add(uri);
                    }

                    PendingIntent pendingIntent = MediaStore.createWriteRequest(context.getContentResolver(), arrayList);
                    ((Activity) context).startIntentSenderForResult(pendingIntent.getIntentSender(), 20118, null, 0, 0, 0);
                    context.getContentResolver().notifyChange(Uri.parse("content://media"), null);

                } catch (Exception ignored) {
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    /**
     * Single-path write request run on the calling thread, reported under request code 20119;
     * exceptions are logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestWriteFile(Context context, String selectedItem) {

        try {
            Uri uri = getVideoMediaUri(context, new File(selectedItem));
            PendingIntent pendingIntent = MediaStore.createWriteRequest(context.getContentResolver(),
                    new ArrayList<>(Collections.singletonList(uri)));
            ((Activity) context).startIntentSenderForResult(pendingIntent.getIntentSender(), 20119, null, 0, 0, 0);
            context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
        } catch (Exception e) {
            Log.d("exception", e.getMessage());
        }
    }


    /**
     * Offers the image through a chooser to apps that accept ACTION_ATTACH_DATA, such as a
     * wallpaper picker; the result returns under request code 200.
     */
    public static void setAsWallpaper(AppCompatActivity context, String photoPath)
    {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if(photoPath==null) return;
        File file = new File(photoPath);
        Uri uri = Uri.fromFile(file);

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        // The type is set to image/png whatever the file's actual format.
        intent.setDataAndType(uri, "image/png");
        intent.putExtra("mimeType", "image/png");

        Intent chooser = Intent.createChooser(intent, "Set As");
        context.startActivityForResult(chooser, 200);
    }



    /**
     * Shares several files in one ACTION_SEND_MULTIPLE chooser, and only while
     * AppUtils.isActivityAlive reports the activity usable. Null or empty paths and missing files
     * are skipped. A file whose uri cannot be built is reported to CrashReporter and skipped, so
     * one bad entry does not stop the rest. If none remain, the chooser still opens with an empty
     * stream list.
     */
    public static void shareImages(Activity context, ArrayList<String> list,String mimeType)
    {

        if (AppUtils.isActivityAlive(context))
        {


            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);

            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "Photo Shared from rocks player");
            RemoteConfigHelper.addBitlyShareText(sharingIntent, context);
            sharingIntent.setType(mimeType);
            ArrayList<Uri> uris = new ArrayList<Uri>();
            for(String path : list)
            {
                if(path!=null && !path.equals(""))
                {
                    File file=new File(path);
                    try
                    {
                        if (file.exists())
                        {
                            if (AppUtils.shouldUseFileProvider())
                            {
                                Uri outputFileUri = FileProvider.getUriForFile(context, "com.ixrovel.paid.provider", file);
                                if (outputFileUri != null)
                                {
                                    uris.add(outputFileUri);
                                }
                            } else
                            {
                                Uri outputFileUri = Uri.fromFile(file);
                                if ( outputFileUri != null)
                                {
                                    uris.add(outputFileUri);
                                }
                            }
                        }
                    }catch (Exception e)
                    {
                        CrashReporter.logException(new Throwable("FileProvider URI issue ",e));
                    }
                }
            }

            sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // The read grant lets the receiving app open the content uris listed in EXTRA_STREAM.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(sharingIntent, "Share"));
        }
    }

    /**
     * Same share intent as shareImages, for uris the caller already has; the list is passed
     * through as given, without filtering.
     */
    public static void shareUris(Activity context, ArrayList<Uri> list,String mimeType) {
        if (AppUtils.isActivityAlive(context))
        {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);

            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "Photo Shared from rocks player");
            RemoteConfigHelper.addBitlyShareText(sharingIntent, context);
            sharingIntent.setType(mimeType);
            sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(sharingIntent, "Share"));
        }
    }

    /** Shares one video file through the system share sheet (a FileProvider uri from Nougat on). */
    public static void shareVideo(Activity activity, VideoFileInfo videoFile) {
        // Returns without feedback for an activity that is not alive or a video without a path.
        if (!AppUtils.isActivityAlive(activity) || videoFile == null || videoFile.file_path == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        try {
            // A uri already on the model takes precedence; one is built from file_path only when
            // it is null.
            Uri uri = videoFile.uri != null ? videoFile.uri
                    : AppUtils.shouldUseFileProvider() ? FileProvider.getUriForFile(activity, "com.ixrovel.paid.provider", new File(videoFile.file_path))
                    : Uri.fromFile(new File(videoFile.file_path));
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            RemoteConfigHelper.addBitlyShareText(share, activity);
            activity.startActivity(Intent.createChooser(share, "Share video"));
        } catch (Exception e) {
            // Any failure building the uri or starting the chooser ends in this toast, for example
            // FileProvider rejecting a path outside its configured roots.
            Toast.makeText(activity, "Error in sharing!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The media store row of a video uri opened from another app: its file path, saved resume
     * point (bookmark) and row id. Empty path when the provider has no such row.
     */
    public static DeeplinkVideoFileModel getVideoInfo(Context context, Uri uri) {
        DeeplinkVideoFileModel model = new DeeplinkVideoFileModel();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BOOKMARK},
                    null, null, null);
            // Only the first row is read; exceptions are swallowed and the model is returned as
            // filled so far.
            if (cursor != null && cursor.moveToFirst()) {
                // Each index is checked because getColumnIndex returns -1 for a column the
                // provider did not return, and a missing column leaves that model field untouched.
                int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                int dataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int bookmarkIndex = cursor.getColumnIndex(MediaStore.Video.Media.BOOKMARK);
                if (dataIndex >= 0) model.videoFilePath = cursor.getString(dataIndex);
                if (bookmarkIndex >= 0) model.lastResumePosition = cursor.getLong(bookmarkIndex);
                if (idIndex >= 0) model.rowId = cursor.getLong(idIndex);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return model;
    }
}
