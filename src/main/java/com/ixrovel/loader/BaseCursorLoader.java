package com.ixrovel.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Keeps the last delivered result so a restarted loader hands it back at once instead of querying
 * again.
 */
public abstract class BaseCursorLoader<D> extends AsyncTaskLoader<D> {

    // Used to store the cached copy of the data
    private D cachedResult;

    public BaseCursorLoader(Context context) {
        super(context);
    }

    /**
     * Runs on the UI thread - set the data fo the loader after loading
     */
    @Override
    public void deliverResult(D data) {
        // A result that arrives after reset is dropped, so it is neither cached nor delivered.
        if (!isReset()) {
            cachedResult = data;
            super.deliverResult(data);
        }

    }

    /**
     * Runs on the UI thread - reset the data
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Any running load is cancelled before the cache is cleared.
        onStopLoading();
        cachedResult = null;
    }

    /**
     * Runs on the UI thread - starts the loader before loading the content
     */
    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        if (cachedResult != null) {
            deliverResult(cachedResult);
        }
        if (takeContentChanged() || cachedResult == null) {
            // Nothing cached yet, or the content changed: load it.
            forceLoad();
        }
    }

    /**
     * Runs on the UI thread - stop the loader
     */
    @Override
    protected void onStopLoading() {
        super.onStopLoading();

        // Cancel any load in progress
        cancelLoad();
    }
}
