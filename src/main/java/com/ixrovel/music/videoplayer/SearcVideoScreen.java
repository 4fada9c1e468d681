/*
 * Data flows one way: the view model's load fills allVideos through the observer, filter derives
 * results from allVideos and the current query, and the adapter binds rows straight from results.
 * Each query callback and each new load re-runs filter, so results always reflect the latest text
 * and the latest load. A tap hands the current results to the shared player holder before starting
 * the player.
 */
package com.ixrovel.music.videoplayer;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.common_player.launcher.VideoLauncher;
import com.ixrovel.music.analytics.CreatedTimeComparator;
import com.ixrovel.music.fragments.VideoFileViewModel;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Search over all videos of the device (the same "all videos" load as the video list): the list
 * narrows to the file names containing the typed text; tapping one plays the shown results from it.
 */
public class SearcVideoScreen extends BaseActivityParent implements SearchView.OnQueryTextListener {

    /**
     * Every video the view model delivered, sorted by CreatedTimeComparator; cleared and refilled
     * on each new load.
     */
    private final List<VideoFileInfo> allVideos = new ArrayList<>();
    /**
     * The subset of allVideos matching the query, in allVideos order; the adapter reads it
     * directly, so each change must be followed by notifyDataSetChanged.
     */
    private final List<VideoFileInfo> results = new ArrayList<>();
    private ResultAdapter adapter;
    private TextView emptyView;
    /**
     * Last text from the search view, never null; starts empty, so nothing is listed before the
     * user types.
     */
    private String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        SearchView searchView = findViewById(R.id.search_view);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.search_videos));
        searchView.setOnQueryTextListener(this);

        emptyView = findViewById(R.id.empty_view);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResultAdapter();
        recyclerView.setAdapter(adapter);

        VideoFileViewModel viewModel = ViewModelProviders.of(this).get(VideoFileViewModel.class);
        // The load is rooted at the external storage directory; the observer may fire more than
        // once, and each delivery rebuilds the list and re-applies the current query.
        viewModel.loadVideos(null, Environment.getExternalStorageDirectory().getPath(), true, "")
                .observe(this, videos -> {
                    allVideos.clear();
                    if (videos != null) {
                        allVideos.addAll(videos);
                        Collections.sort(allVideos, new CreatedTimeComparator());
                    }
                    // Runs even when the load answers null, so results and the empty view are
                    // cleared too.
                    filter();
                });
    }

    private void filter() {
        results.clear();
        // Trimmed and lower-cased with the device locale, as the file names are; e.g. the query "
        // Trip " matches "my_trip.mp4". A blank query gives no results rather than every video.
        String text = query.trim().toLowerCase(Locale.getDefault());
        if (!TextUtils.isEmpty(text)) {
            for (VideoFileInfo video : allVideos) {
                // Videos without a file name never match.
                if (video.file_name != null && video.file_name.toLowerCase(Locale.getDefault()).contains(text)) {
                    results.add(video);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The empty message shows only for a non-blank query with no match; a blank query leaves
        // an empty list without the message.
        emptyView.setVisibility(!TextUtils.isEmpty(text) && results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Both callbacks keep the text and re-filter, so results follow every keystroke as well as
        // submit; returning true marks the event handled.
        query = text == null ? "" : text;
        filter();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        query = text == null ? "" : text;
        filter();
        return true;
    }

    private void play(int position) {
        // getAdapterPosition can be -1 (NO_POSITION) while a row is being removed; such taps, and
        // positions past the current results, are ignored.
        if (position < 0 || position >= results.size()) {
            return;
        }
        // The player holder gets a copy, so later filtering of results leaves the playing list
        // unchanged; position indexes that copy and playback starts at the row's last played
        // duration.
        ExoPlayerDataHolder.setVideoList(new ArrayList<>(results));
        VideoLauncher.startPlayer(this, results.get(position).lastPlayedDuration, position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class ResultAdapter extends RecyclerView.Adapter<ResultHolder> {

        @NonNull
        @Override
        public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_video_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
            VideoFileInfo video = results.get(position);
            holder.name.setText(video.file_name);
            holder.duration.setText(video.getFile_duration_inDetail());
            // Thumbnail source: a content uri when the media store row id is positive, else the
            // file itself; e.g. row_ID 42 gives the external video content uri with "42" appended.
            Uri uri = video.row_ID > 0
                    ? Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.toString(video.row_ID))
                    : Uri.fromFile(new File(video.file_path));
            Glide.with(SearcVideoScreen.this).load(uri).placeholder(R.drawable.video_placeholder).into(holder.thumbnail);
            // The position is read at click time, not bind time, so it stays right after the list
            // changes.
            holder.itemView.setOnClickListener(v -> play(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }

    private static class ResultHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;
        final TextView duration;

        ResultHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnailimageView1);
            name = view.findViewById(R.id.title);
            duration = view.findViewById(R.id.duration);
            // The shared row layout's menu icon is hidden; a search result only offers tap to
            // play.
            view.findViewById(R.id.menu).setVisibility(View.GONE);
        }
    }
}
