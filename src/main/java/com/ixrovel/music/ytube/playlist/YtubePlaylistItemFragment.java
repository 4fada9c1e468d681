package com.ixrovel.music.ytube.playlist;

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
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.ixrovel.music.ytube.YoutubeAPIMethods;
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one playlist (playlistItems), one row each. Choosing one is passed to the host
 * (YtubePlaylistItemScreen), which plays it.
 */
public class YtubePlaylistItemFragment extends Fragment {

    private static final String ARG_PLAYLIST_ID = "playlist-id";
    private static final String ARG_COLUMN_COUNT = "column-count";
    private String mPlaylistId;
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    private RecyclerView mRecyclerView;
    private final List<PlaylistItem> mItems = new ArrayList<>();

    public YtubePlaylistItemFragment() {
    }

    public static YtubePlaylistItemFragment newInstance(String playlistId, int columnCount) {
        YtubePlaylistItemFragment fragment = new YtubePlaylistItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAYLIST_ID, playlistId);
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPlaylistId = getArguments().getString(ARG_PLAYLIST_ID);
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT, 1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(mColumnCount <= 1 ? new LinearLayoutManager(context)
                : new GridLayoutManager(context, mColumnCount));
        mRecyclerView.setAdapter(new ItemAdapter());
        new ItemLoadTask(this, mPlaylistId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return mRecyclerView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void showItems(PlaylistItemListResponse response) {
        if (response != null && response.getItems() != null && mRecyclerView != null) {
            mItems.clear();
            mItems.addAll(response.getItems());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public interface OnListFragmentInteractionListener {
        void onYTubePlayListItemFragmentInteraction(PlaylistItem item);
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final PlaylistItem item = mItems.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1))
                    .setText(item.getSnippet() != null ? item.getSnippet().getTitle() : item.getId());
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onYTubePlayListItemFragmentInteraction(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private static class ItemLoadTask extends AsyncTask<Void, Void, PlaylistItemListResponse> {

        private final WeakReference<YtubePlaylistItemFragment> mFragment;
        private final String mPlaylistId;

        ItemLoadTask(YtubePlaylistItemFragment fragment, String playlistId) {
            mFragment = new WeakReference<>(fragment);
            mPlaylistId = playlistId;
        }

        @Override
        protected PlaylistItemListResponse doInBackground(Void... voids) {
            YouTube youTube = new YouTube.Builder(AndroidHttp.newCompatibleTransport(),
                    GsonFactory.getDefaultInstance(), null)
                    .setRootUrl(ApiKey.YOUTUBE_ROOT_URL)
                    .setApplicationName("VideoPlayerPro")
                    .build();
            return YoutubeAPIMethods.getPlaylistItemYtubeResponse(youTube, mPlaylistId);
        }

        @Override
        protected void onPostExecute(PlaylistItemListResponse response) {
            YtubePlaylistItemFragment fragment = mFragment.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.showItems(response);
            }
        }
    }
}
