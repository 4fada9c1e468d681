package com.ixrovel.music.ytube.playlist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.ixrovel.music.ytube.YTubeConstant;
import com.ixrovel.music.ytube.YoutubeAPIMethods;
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in user's own YouTube playlists (playlists "mine"), one row each. Choosing one is
 * passed to the host (YtubeRegionScreen, ViewAllActivity); a host that is a
 * YTubePlaylistDataListener also gets the fetched list.
 */
public class YTubePlayListFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    private RecyclerView mRecyclerView;
    private final List<Playlist> mPlaylists = new ArrayList<>();

    public YTubePlayListFragment() {
    }

    public static YTubePlayListFragment newInstance(int columnCount) {
        YTubePlayListFragment fragment = new YTubePlayListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT, 1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(mColumnCount <= 1 ? new LinearLayoutManager(context)
                : new GridLayoutManager(context, mColumnCount));
        mRecyclerView.setAdapter(new PlaylistAdapter());
        new PlaylistLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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

    private void showPlaylists(PlaylistListResponse response) {
        if (getActivity() instanceof YTubePlaylistDataListener) {
            ((YTubePlaylistDataListener) getActivity()).onDataFetched(response);
        }
        if (response != null && response.getItems() != null && mRecyclerView != null) {
            mPlaylists.clear();
            mPlaylists.addAll(response.getItems());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public interface OnListFragmentInteractionListener {
        void onYTubePlaylistFragmentInteraction(Playlist item);
    }

    private class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
            final Playlist playlist = mPlaylists.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1))
                    .setText(playlist.getSnippet() != null ? playlist.getSnippet().getTitle() : playlist.getId());
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onYTubePlaylistFragmentInteraction(playlist);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPlaylists.size();
        }
    }

    /**
     * The user's playlists need the chosen Google account (saved by YTubeDataActivity); without one
     * the list stays empty.
     */
    private static class PlaylistLoadTask extends AsyncTask<Void, Void, PlaylistListResponse> {

        private final WeakReference<YTubePlayListFragment> mFragment;
        private final Context mContext;

        PlaylistLoadTask(YTubePlayListFragment fragment) {
            mFragment = new WeakReference<>(fragment);
            mContext = fragment.requireContext().getApplicationContext();
        }

        @Override
        protected PlaylistListResponse doInBackground(Void... voids) {
            String accountName = YoutubeAPIMethods.getUserAccountName(mContext);
            if (TextUtils.isEmpty(accountName)) {
                return null;
            }
            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(mContext,
                    Arrays.asList(YTubeConstant.SCOPES)).setBackOff(new ExponentialBackOff());
            credential.setSelectedAccountName(accountName);
            YouTube youTube = new YouTube.Builder(AndroidHttp.newCompatibleTransport(),
                    GsonFactory.getDefaultInstance(), credential)
                    .setRootUrl(ApiKey.YOUTUBE_ROOT_URL)
                    .setApplicationName("VideoPlayerPro")
                    .build();
            return YoutubeAPIMethods.getPlaylistYtubeResponse(youTube, mContext);
        }

        @Override
        protected void onPostExecute(PlaylistListResponse response) {
            YTubePlayListFragment fragment = mFragment.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.showPlaylists(response);
            }
        }
    }
}
