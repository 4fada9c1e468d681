package app.log;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Runs doInBackground on its own thread (named after the artist it works for) and hands the result to
 * onPostExecute on the main thread.
 */
public abstract class BackgroundTask<T> {

    @NonNull
    public abstract String getArtistName();

    @Nullable
    protected abstract T doInBackground();

    protected void onPostExecute(@Nullable T result) {
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = doInBackground();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }, "artist-image-" + getArtistName()).start();
    }
}
