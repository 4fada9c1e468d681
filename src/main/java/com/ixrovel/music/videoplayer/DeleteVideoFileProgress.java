/*
 * Deletes either every video in one media bucket or the files reached from one path, showing a
 * progress dialog and then handing a result back to the caller. onCreate reads PATH, POS and
 * BUCKET_ID from the launching intent and picks a route. On Android 11 or later, or when no bucket
 * is given, PathListLoadTask is started with this activity, and onStringsLoaded handles a list of
 * paths. Otherwise a loader queries the bucket's videos and onLoadFinished starts the deletion.
 * The number of items sizes the progress dialog, whose OK button returns POS and finishes the
 * activity.
 */
package com.ixrovel.music.videoplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velvodor.fenster.loader.VideoLoader;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.music.callback.StringListCallback;
import com.ixrovel.music.recent.PathListLoadTask;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeleteVideoFileProgress extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<VideoFileInfo>>, StringListCallback {

    private String filePath = "";
    /**
     * Index from the POS extra, -1 when absent, echoed back unchanged under POS when OK is
     * pressed.
     */
    private int position;
    /**
     * Loader id; restartLoader with it drops any earlier loader of the same id, so each onCreate
     * runs a fresh bucket query.
     */
    private int loaderId = 1234;
    private LoadingDialog progressDialog;
    private String bucketId;
    /**
     * Holds the single BUCKET_ID value as a selection-argument array for both VideoLoader and the
     * MediaStore delete; stays null when no bucket was passed, which sends pre-Android-11 runs
     * down the path-list route.
     */
    private String[] bucketIds;

    /**
     * The delayed runnables read this list by index long after it is set, so it must not shrink
     * while deletions are pending.
     */
    private List<String> paths;

    /**
     * Dismisses the loading dialog only while the activity still has a window: isDestroyed exists
     * from API 17, so older releases fall back to isFinishing. Any exception from dismiss is
     * reported to CrashReporter instead of crashing the activity.
     */
    private void dismissProgressDialog() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isDestroyed()) {
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            } else {
                if (!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.logMessage(e.toString());
        }
    }

    /**
     * Builds a determinate progress dialog with count as its maximum; it is not cancelable and
     * autoDismiss is off, so it closes only through the explicit dismiss calls in the button
     * callbacks.
     */
    private MaterialDialog createDeleteDialog(int count){
        return new MaterialDialog.Builder(this)
                .title("Deleting file(s)")
                .content("Deleting files")
                .progress(false, count)
                .positiveText("OK")
                .contentGravity(GravityEnum.CENTER)
                .cancelable(false)
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Unlike the Android 11 result in onActivityResult, this result carries
                        // POS.
                        Intent intent = new Intent();
                        intent.putExtra("POS", position);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).build();
    }

    /**
     * Runs on the shared thread pool rather than AsyncTask's default serial executor, so it does
     * not queue behind other tasks.
     */
    private void startDeleteTask(){
        new PathListLoadTask(this,filePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[0]);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 20108 result with RESULT_OK is passed on to the caller without POS and finishes; any
        // other result code for 20108 only shows a toast and keeps the activity open.
        if(requestCode == 20108){
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK);
                finish();
            }
            else {
                Toast.makeText(this, "Permission Required", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_delete_file_dailog);

        filePath = getIntent().getStringExtra("PATH");
        position = getIntent().getIntExtra("POS", -1);
        bucketId = getIntent().getStringExtra("BUCKET_ID");

        if(bucketId != null){
            bucketIds = new String[1];
            bucketIds[0] = bucketId;
        }


        // Android 11 and later always take the path-list route, even when a bucket id was given.
        if(AppUtils.isAndroid11OrLater()) {
            startDeleteTask();
        } else {
            if (bucketIds != null) {

                // Covers the loader query; onLoadFinished dismisses it.
                progressDialog = new LoadingDialog(this);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.show();

                getSupportLoaderManager().restartLoader(loaderId, null, this);

            } else {
                startDeleteTask();
            }

        }
    }

    @Override
    public Loader<List<VideoFileInfo>> onCreateLoader(int i, Bundle bundle) {
        // Queries the videos in bucketIds; onLoadFinished uses the result only for its size.
        VideoLoader videoLoader = new VideoLoader(this, bucketIds, false);
        return videoLoader;
    }

    @Override
    public void onLoaderReset(Loader<List<VideoFileInfo>> loader) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStringsLoaded(List<String> paths) {
        this.paths = paths;
        dismissProgressDialog();

        // On Android 11 or later the deletion is handed to MediaUtils with a copy of the list; a
        // null or empty list does nothing and leaves the activity open.
        if(AppUtils.isAndroid11OrLater()){
            if(this.paths != null && this.paths.size() > 0)
            {
                MediaUtils.requestDeleteFilesAsync(this, new ArrayList<>(this.paths));
            }

        }
        else {
            MaterialDialog dialog = createDeleteDialog(this.paths.size());
            int count = this.paths.size();
            if(AppUtils.isActivityAlive(this) && !dialog.isShowing()) {
                dialog.show();
            }
            // The step between deletions shrinks as the count grows: 3 files go at 0, 500 and 1000
            // ms; 10 files at 200 ms steps ending at 1800 ms; 50 files at 100 ms steps ending at
            // 4900 ms.
            int delay = 100;
            if(count < 5 ){
                delay = 500;
            } else if(count < 20){
                delay = 200;
            }
            // Delete files one by one with a delay so the progress dialog visibly advances
            for(int i=0; i< this.paths.size(); i++){
                // Copied per iteration so each runnable deletes its own entry; the result of
                // File.delete is ignored, so a failed delete still advances the bar.
                int index = i;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       final String path = DeleteVideoFileProgress.this.paths.get(index);
                        File file = new File(path);
                        file.delete();
                        dialog.incrementProgress(1);
                        if(count == 0){
                            dialog.getContentView().setVisibility(View.VISIBLE);
                            dialog.getProgressBar().setVisibility(View.GONE);
                        } else {
                            dialog.getContentView().setVisibility(View.GONE);
                            dialog.getProgressBar().setVisibility(View.VISIBLE);
                        }
                    }
                }, (i)*delay);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<List<VideoFileInfo>> listLoader, List<VideoFileInfo> data) {

        dismissProgressDialog();
        // Sized by the number of videos the loader found in the bucket.
        MaterialDialog dialog = createDeleteDialog(data.size());
        int count = data.size();
        dialog.show();
        int delay = 100;
        if(count < 5 ){
            delay = 500;
        } else if(count < 20){
            delay = 200;
        }
        // The whole bucket is removed in one MediaStore call on the thread pool; the increments
        // below are only timed and do not follow that call, so the bar can finish before or after
        // the rows are gone.
        new DeleteMediaTask(this,bucketIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
       for(int i = 0; i< data.size(); i++){
           new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   dialog.incrementProgress(1);
                   if(count == 0){
                       dialog.getContentView().setVisibility(View.VISIBLE);
                       dialog.getProgressBar().setVisibility(View.GONE);
                   } else {
                       dialog.getContentView().setVisibility(View.GONE);
                       dialog.getProgressBar().setVisibility(View.VISIBLE);
                   }

               }
           }, (i)*delay);
       }

    }


    /**
     * Deletes, in the background, every row of the external video table whose BUCKET_ID equals the
     * single value in the given array.
     */
    class DeleteMediaTask extends AsyncTask {

        private String[] bucketId;
        private Context context;


        public DeleteMediaTask(Context context, String[] bucketIds) {
            this.context = context;
            this.bucketId = bucketIds;

        }

        /**
         * One placeholder, so the argument array must hold exactly one value, as onCreate builds
         * it.
         */
        final String selection = MediaStore.Video.Media.BUCKET_ID + "=?";

        @Override
        protected Object doInBackground(Object[] objects) {
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, bucketId);
            return objects;
        }
    }

}
