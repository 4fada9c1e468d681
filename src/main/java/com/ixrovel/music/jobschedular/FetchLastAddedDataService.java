package com.ixrovel.music.jobschedular;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.music.recent.RecentDataTask;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class FetchLastAddedDataService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {

        Log.d("Recent_data", "reached onStartJob");
        // onStartJob runs on the main thread, so the recent-data scan is handed to the shared
        // thread pool; the job is finished once the scan is done.
        AsyncTask<?, ?, ?> task = new RecentDataTask(getApplicationContext(), null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                task.get();
            } catch (Exception ignored) {
            }
            jobFinished(params, false);
        });
        AnalyticsLogger.logEvent(getApplicationContext(), "START_RECENT_JOB", "START_RECENT_JOB_EVENT");
        // Returning true keeps the job marked as running after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to retry a job that was stopped.
        return false;
    }

}
