/*
 * Runs a background work request that posts a scanning notification, then runs a recent-video scan
 * task on the shared thread pool and blocks until it finishes. The worker passes itself to the
 * task as its listener, so counts come back through onVideosFound, which posts a second
 * notification only for a positive count. The result is success once the wait returns, and failure
 * if the wait throws an execution or interrupt exception.
 */
package com.ixrovel.music.jobschedular;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixrovel.music.scan.RecentVideoScanTask;
import com.ixrovel.music.callback.VideoScanListener;
import com.ixrovel.music.notification.NotificationHelper;

public class WorkerLastAddedFiles extends Worker implements VideoScanListener {

    private static final String TAG = "WorkerLastAddedFiles";

    public WorkerLastAddedFiles(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }


    /**
     * get() blocks this worker thread until the task's background work ends; the lint suppression
     * covers starting the task from a non-main thread.
     */
    @SuppressLint("WrongThread")
    @NonNull
    @Override
    public Result doWork()
    {
        NotificationHelper.showScanningNotification("Scanning recent added videos", getApplicationContext());
        try {
            new RecentVideoScanTask(getApplicationContext(), this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    .get();
        } catch (ExecutionException e) {
            return Result.failure();
        } catch (InterruptedException e) {
            // Re-set the interrupt flag so the work framework still sees the interruption that
            // this catch consumed.
            Thread.currentThread().interrupt();
            return Result.failure();
        }
        return Result.success();
    }


    @Override
    public void onStopped() {
        super.onStopped();

    }

    @Override
    public void onVideosFound(int videoCount) {
        // Zero or negative counts post nothing; a count of 3 yields the title "Recently added 3
        // video(s) found."
        if ((videoCount) > 0) {
            NotificationHelper.showVideosFoundNotification("Recently added "+ videoCount +" video(s) found.",
                    "We found " + videoCount + " new video(s). Click here to watch.",
                    getApplicationContext());
        }
    }

    @Override
    public void onScanComplete() {
    }
}
