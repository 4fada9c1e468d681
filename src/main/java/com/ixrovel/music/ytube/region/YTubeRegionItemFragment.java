package com.ixrovel.music.ytube.region;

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
import com.google.api.services.youtube.model.I18nRegion;
import com.google.api.services.youtube.model.I18nRegionListResponse;
import com.ixrovel.music.ytube.YoutubeAPIMethods;
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The countries YouTube offers (i18nRegions), one row each. Choosing one is passed to the host
 * (YtubeRegionScreen), which saves it as the region of the online lists.
 */
public class YTubeRegionItemFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    private RecyclerView mRecyclerView;
    private final List<I18nRegion> mRegions = new ArrayList<>();

    public YTubeRegionItemFragment() {
    }

    public static YTubeRegionItemFragment newInstance(int columnCount) {
        YTubeRegionItemFragment fragment = new YTubeRegionItemFragment();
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
        mRecyclerView.setAdapter(new RegionAdapter());
        new RegionLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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

    private void showRegions(I18nRegionListResponse response) {
        if (response != null && response.getItems() != null && mRecyclerView != null) {
            mRegions.clear();
            mRegions.addAll(response.getItems());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public interface OnListFragmentInteractionListener {
        void onRegionListFragmentInteraction(I18nRegion item);
    }

    private class RegionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
            final I18nRegion region = mRegions.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1))
                    .setText(region.getSnippet() != null ? region.getSnippet().getName() : region.getId());
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onRegionListFragmentInteraction(region);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRegions.size();
        }
    }

    private static class RegionLoadTask extends AsyncTask<Void, Void, I18nRegionListResponse> {

        private final WeakReference<YTubeRegionItemFragment> mFragment;
        private final Context mContext;

        RegionLoadTask(YTubeRegionItemFragment fragment) {
            mFragment = new WeakReference<>(fragment);
            mContext = fragment.requireContext().getApplicationContext();
        }

        @Override
        protected I18nRegionListResponse doInBackground(Void... voids) {
            YouTube youTube = new YouTube.Builder(AndroidHttp.newCompatibleTransport(),
                    GsonFactory.getDefaultInstance(), null)
                    .setRootUrl(ApiKey.YOUTUBE_ROOT_URL)
                    .setApplicationName("VideoPlayerPro")
                    .build();
            return YoutubeAPIMethods.getCountryI18List(youTube, mContext);
        }

        @Override
        protected void onPostExecute(I18nRegionListResponse response) {
            YTubeRegionItemFragment fragment = mFragment.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.showRegions(response);
            }
        }
    }
}
