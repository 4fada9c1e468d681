/*
 * Shows YouTube API results as rows, loaded off the main thread, with each subclass supplying the
 * fetch, the item extraction, the row label and the tap handling. onCreateView builds the
 * RecyclerView and its adapter, then starts a LoadTask that runs the subclass's Callable on the
 * thread pool. The result returns on the main thread to show(), which calls onLoaded and then
 * replaces the adapter's rows with itemsOf(response). A result that arrives after the fragment is
 * gone is dropped.
 */
package com.ixrovel.music.ytube;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A list of YouTube API results, one row each (a grid with more than one column), fetched off the
 * main thread; the region, playlist and playlist-item lists of the online screens are made of it.
 *
 * @param <T> one row's item
 * @param <R> the API's response
 */
public abstract class YTubeListFragment<T, R> extends Fragment {

    /**
     * Argument key for the column count: a missing key or a value of 1 or less gives a vertical
     * list, and 3, for example, gives a three-column grid.
     */
    protected static final String ARG_COLUMN_COUNT = "column-count";
    private RecyclerView mRecyclerView;
    /**
     * Backing list of RowAdapter. Only show() changes it, on the main thread, followed by
     * notifyDataSetChanged, so the adapter and the list stay in step.
     */
    private final List<T> mItems = new ArrayList<>();

    /**
     * Builds a new YouTube client for subclasses' loaders, sending requests to
     * ApiKey.YOUTUBE_ROOT_URL with the given credential.
     */
    protected static YouTube youTube(HttpRequestInitializer credential) {
        return new YouTube.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory.getDefaultInstance(), credential)
                .setRootUrl(ApiKey.YOUTUBE_ROOT_URL)
                .setApplicationName("VideoPlayerPro")
                .build();
    }

    /** The fetch, made on the main thread and run off it. */
    protected abstract Callable<R> loader(Context appContext);

    /**
     * Called on the main thread with a non-null response; returning null leaves the current rows
     * unchanged.
     */
    protected abstract List<T> itemsOf(R response);

    /**
     * Called each time a row is bound, not once per item.
     */
    protected abstract String labelOf(T item);

    /** A row was chosen: tell the host. */
    protected abstract void onPicked(T item);

    /**
     * Runs before the rows are replaced and also receives null when the load failed; the default
     * does nothing.
     */
    protected void onLoaded(R response) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Falls back to 1 column when there are no arguments or the key is missing.
        int columnCount = getArguments() != null ? getArguments().getInt(ARG_COLUMN_COUNT, 1) : 1;
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(columnCount <= 1 ? new LinearLayoutManager(context)
                : new GridLayoutManager(context, columnCount));
        mRecyclerView.setAdapter(new RowAdapter());
        // The loader is built here on the main thread with the application context, which outlives
        // the fragment. Using the thread-pool executor lets several lists load at once instead of
        // queueing on AsyncTask's serial default. Each new view starts a new load.
        new LoadTask<>(this, loader(context.getApplicationContext())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return mRecyclerView;
    }

    /**
     * If the response is null (a failed load) or itemsOf returns null, the old rows stay as they
     * are.
     */
    private void show(R response) {
        onLoaded(response);
        List<T> items = response != null ? itemsOf(response) : null;
        if (items != null && mRecyclerView != null) {
            mItems.clear();
            mItems.addAll(items);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Binds one simple_list_item_1 row per entry of mItems.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final T item = mItems.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(labelOf(item));
            // The listener captures the item bound now, so a recycled view reports the item it was
            // last bound to.
            holder.itemView.setOnClickListener(v -> onPicked(item));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /**
     * Static, holding the fragment only weakly, so a running load does not keep a destroyed
     * fragment in memory.
     */
    private static class LoadTask<R> extends AsyncTask<Void, Void, R> {

        private final WeakReference<YTubeListFragment<?, R>> mFragment;
        private final Callable<R> mLoader;

        LoadTask(YTubeListFragment<?, R> fragment, Callable<R> loader) {
            mFragment = new WeakReference<>(fragment);
            mLoader = loader;
        }

        @Override
        protected R doInBackground(Void... voids) {
            try {
                return mLoader.call();
            } catch (Exception e) {
                // Any exception from the loader becomes null, which show() passes to onLoaded and
                // then treats as no data.
                return null;
            }
        }

        @Override
        protected void onPostExecute(R response) {
            YTubeListFragment<?, R> fragment = mFragment.get();
            // The result is dropped if the fragment has been collected or is no longer added.
            if (fragment != null && fragment.isAdded()) {
                fragment.show(response);
            }
        }
    }
}
