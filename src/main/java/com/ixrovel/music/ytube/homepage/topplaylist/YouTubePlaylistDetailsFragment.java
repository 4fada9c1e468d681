/*
 * Shows the videos of one playlist, whose id, title and header image arrive through the arguments
 * bundle built by newInstance. onCreateView shows a loading dialog and then either reads cached
 * rows from the playlist-video database, when remote config enables caching, or fetches from the
 * server through GetPlaylistAsyncTask. Cached rows are shuffled and shown by
 * NewPlaylistVideosAdapter, and direct server results go to PlaylistVideosAdapter. A favourites
 * LiveData from the view model rebuilds a videoId map that both adapters share. Favourite toggles
 * from the adapters are written back to the video database through updateFavItem.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.music.ytube.homepage.YoutubeHomeViewModal;
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel;
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase;
import com.ixrovel.music.ytube.homepage.playlistVideoDb.YTPlaylistVideoDB;
import com.ixrovel.music.ytube.homepage.playlistVideoDb.YTPlaylistVideoDbModel;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.colors.ColorReadyListener;
import com.ixrovel.themelibrary.callbacks.NoResultListener;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import com.google.api.services.youtube.model.Video;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class YouTubePlaylistDetailsFragment extends Fragment implements FavoriteVideoClickListener, ColorReadyListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_YOUTUBE_PLAYLIST_ID = "YOUTUBE_PLAYLIST_ID";
    private static final String HEADER_TITLE =  "HEADER_TITLE";
    private static final String HEADER_IMAGE =  "HEADER_IMAGE";
    private static final String POSITION_VALUE =  "POSITION_VALUE";
    private LinearLayout fragBg;

    LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;
    private LoadingDialog mProgressDialog;
    private String mPlaylistId;
    private PlaylistVideosAdapter mPlaylistVideosAdapter;
    private NewPlaylistVideosAdapter mNewPlaylistVideosAdapter;
    private RelativeLayout mZRPImage;
    private TextView mEmptyText ;
    private NoResultListener mOnOnlineVideoZRpListener;
    private TextView mTitleView;
    private String mHeaderTitle;
    private String mHeaderImage;
    private RelativeLayout mToolBar;
    private YoutubeHomeViewModal mViewModel;

    /**
     * Maps videoId to true for every current favourite. The map is rebuilt on each favourites
     * change, and both adapters receive this same map.
     */
    HashMap<String,Boolean> myHashmap = new HashMap<>();
    /**
     * Forwards every favourites emission to onFavoritesChanged. It is registered with the view
     * lifecycle owner in onActivityCreated and again in onResume; LiveData ignores a repeat
     * registration of the same observer with the same owner.
     */
    final Observer<List<YTVideoDbModel>> folderObserver = YTPlaylistVideoDbModels -> {
        onFavoritesChanged(YTPlaylistVideoDbModels);
    };

    public YouTubePlaylistDetailsFragment() {

    }


    /**
     * Runs the database query on the thread pool executor, then chooses the source on the main
     * thread. A non-empty cache is used when its first row is fresh enough or the device is
     * offline; otherwise the server is asked. For example, with an update window of 3,600,000 ms,
     * a row stamped 1,000,000 ms ago is shown from cache, while one stamped 5,000,000 ms ago
     * triggers a server load if the device is online.
     */
    private void getPlaylistVideoFromDb(Context context, String playlistId) {
        new AsyncTask<Void, Void, List<YTPlaylistVideoDbModel>>() {

            // Starts empty so that a null context yields an empty list, which leads to a server
            // load.
            List<YTPlaylistVideoDbModel> videoList = new ArrayList<>();

            @Override
            protected List<YTPlaylistVideoDbModel> doInBackground(Void... params) {

                if (context != null) {
                    videoList = YTPlaylistVideoDB.getDatabase(context).yTPlaylistVideoDaoInterface().getPlaylistVideos(playlistId);
                }
                return videoList;
            }

            @Override
            protected void onPostExecute(List<YTPlaylistVideoDbModel> YTPlaylistVideoDbModels) {
                super.onPostExecute(YTPlaylistVideoDbModels);
                if (YTPlaylistVideoDbModels != null && YTPlaylistVideoDbModels.size() > 0) {
                    long updateMills = RemoteConfigHelper.getYtCachingUpdateMillis(getContext());
                    // Freshness is judged only from the first row's timeStamp. When offline, a
                    // non-empty cache is shown no matter how old it is.
                    if (((System.currentTimeMillis() - YTPlaylistVideoDbModels.get(0).timeStamp) <=updateMills) || !AppUtils.isNetworkConnected(getContext())){
                        handleGetPlaylistResult(YTPlaylistVideoDbModels);
                    } else {
                        loadVideosFromServer();
                    }

                } else {
                    loadVideosFromServer();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Closes the loading dialog and shuffles the rows in place, so each showing has a different
     * order. Both casts require the list to be an ArrayList at runtime. An existing adapter is
     * refilled and reattached rather than replaced.
     */
    private void handleGetPlaylistResult(List<YTPlaylistVideoDbModel> playlistVideosList) {
        dismissDialog();
        if (playlistVideosList != null) {
            Collections.shuffle(playlistVideosList);
            if (mNewPlaylistVideosAdapter != null) {
                mNewPlaylistVideosAdapter.updateAndNoitfy((ArrayList<YTPlaylistVideoDbModel>) playlistVideosList);
                mRecyclerView.setAdapter(mNewPlaylistVideosAdapter);
            } else {
                // The new adapter gets the shared favourites map, and this fragment as both its
                // favourite-click listener and its colour listener.
                mNewPlaylistVideosAdapter = new NewPlaylistVideosAdapter(getActivity(), ((ArrayList<YTPlaylistVideoDbModel>) playlistVideosList), this, myHashmap, mHeaderImage, mHeaderTitle,this);
                mRecyclerView.setAdapter(mNewPlaylistVideosAdapter);
            }
        }
    }

    /**
     * Rebuilds the map from the favourites' videoIds and pushes it once to whichever adapters
     * exist. A null or empty list leaves the map empty.
     */
    private void onFavoritesChanged(List YTPlaylistVideoDbModels) {
        myHashmap.clear();
        if (YTPlaylistVideoDbModels != null && YTPlaylistVideoDbModels.size() > 0) {
            for (int i = 0; i < YTPlaylistVideoDbModels.size(); i++) {
                // The raw List parameter means each element must be a YTVideoDbModel, or this cast
                // throws.
                YTVideoDbModel DbModel = (YTVideoDbModel) YTPlaylistVideoDbModels.get(i);
                myHashmap.put(DbModel.videoId, true);
            }
        }
        if (mNewPlaylistVideosAdapter != null) {
            mNewPlaylistVideosAdapter.updateFavListInAdapter(myHashmap);
        }
        if (mPlaylistVideosAdapter != null) {
            mPlaylistVideosAdapter.updateFavListInAdapter(myHashmap);
        }
    }

    /**
     * Starts a server fetch for mPlaylistId. A null result counts as failure: the dialog closes,
     * the list gives way to the zero-results view, and the host listener, if any, is told. When
     * caching is enabled, a successful fetch does not use result.second directly; it re-runs the
     * database read instead. Otherwise the videos are shown unshuffled.
     */
    private void loadVideosFromServer() {
        new GetPlaylistAsyncTask(getContext()) {

            @Override
            public void onPostExecute(Pair<String, List<Video>> result) {

                if (result != null) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mZRPImage.setVisibility(View.GONE);

                    if(RemoteConfigHelper.isYtCachingEnabled(getContext())){
                        getPlaylistVideoFromDb(getContext(),mPlaylistId);
                    } else {
                        (YouTubePlaylistDetailsFragment.this).dismissDialog();
                        if (mPlaylistVideosAdapter != null) {
                            mPlaylistVideosAdapter.updateAndNoitfy((ArrayList<Video>) result.second);
                            mRecyclerView.setAdapter(mPlaylistVideosAdapter);
                        } else {
                            // Favourite clicks from this adapter go to updateFavItem, and colour
                            // callbacks go to onReadyColors.
                            mPlaylistVideosAdapter = new PlaylistVideosAdapter(getActivity(), ((ArrayList<Video>) result.second),
                                    (model, position) -> updateFavItem(model, position), myHashmap, mHeaderImage, mHeaderTitle,YouTubePlaylistDetailsFragment.this::onReadyColors);
                            mRecyclerView.setAdapter(mPlaylistVideosAdapter);
                        }
                    }

                } else {
                    (YouTubePlaylistDetailsFragment.this).dismissDialog();
                    mRecyclerView.setVisibility(View.GONE);
                    mZRPImage.setVisibility(View.VISIBLE);
                    if (mOnOnlineVideoZRpListener != null) {
                        mOnOnlineVideoZRpListener.noResultFound();
                    }
                }
            }
        }.execute(mPlaylistId, null);
    }

    /**
     * Packs the playlist id, title and header image URL into the arguments so that onCreate can
     * restore them.
     */
    public static YouTubePlaylistDetailsFragment newInstance(String playlistId, String title, String imageUrl) {
        YouTubePlaylistDetailsFragment fragment = new YouTubePlaylistDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_YOUTUBE_PLAYLIST_ID, playlistId);
        args.putString(HEADER_TITLE, title);
        args.putString(HEADER_IMAGE, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Closes any earlier dialog first, so that only one is tracked in mProgressDialog. A new
     * dialog is created only while the activity is alive, and it can be cancelled by back or by
     * touching outside. Any exception is swallowed.
     */
    private void showDialog() {
        try {
            dismissDialog();
            if (AppUtils.isActivityAlive(getActivity())) {
                this.mProgressDialog = new LoadingDialog(getActivity());
                this.mProgressDialog.setCancelable(true);
                this.mProgressDialog.setCanceledOnTouchOutside(true);
                this.mProgressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The catch also absorbs the NullPointerException raised when no dialog was ever created, for
     * example when showDialog found the activity not alive.
     */
    public void dismissDialog() {
        try {
            this.mProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, so it lives as long as the fragment instance.
        mViewModel = ViewModelProviders.of(this).get(YoutubeHomeViewModal.class);
        mViewModel.getFavoriteVideos().observe(getViewLifecycleOwner(), folderObserver);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host that implements NoResultListener is told when the server returns nothing.
        if (context instanceof NoResultListener) {
            this.mOnOnlineVideoZRpListener = (NoResultListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields, such as the adapters and the favourites map,
        // across configuration changes.
        setRetainInstance(true);
        if (getArguments() != null) {
            mPlaylistId = getArguments().getString(ARG_YOUTUBE_PLAYLIST_ID);
            mHeaderTitle = getArguments().getString(HEADER_TITLE);
            mHeaderImage = getArguments().getString(HEADER_IMAGE);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.youtube_playlist_details_fragment, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.youtube_recycler_view);
        this.mZRPImage = (RelativeLayout) rootView.findViewById(R.id.zeropage);
        mEmptyText = (TextView) rootView.findViewById(R.id.textEmpty);
        ImageView NavIcon = (ImageView) rootView.findViewById(R.id.nav_icon);
        mTitleView = (TextView) rootView.findViewById(R.id.title);
        mToolBar = (RelativeLayout) rootView.findViewById(R.id.toolbar);
        fragBg=(LinearLayout)rootView.findViewById(R.id.fragment);

        try {
            // Theme indexes up to 24 with night mode off get a white background, and everything
            // else gets the dark grid. Any exception leaves the layout's own background.
            if (AppUtils.loadThemeIndex(getActivity()) <= 24 && !PrefUtils.getBoolean(getActivity(), "NIGHT_MODE")) {
                fragBg.setBackground(getActivity().getDrawable(R.color.white));
            }else {
                 fragBg.setBackground(getActivity().getDrawable(R.drawable.dark_theme_grid));
            }
        }catch (Exception e){}


        NavIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mTitleView.setText(mHeaderTitle);
        CrashReporter.applyFont2(mTitleView);

        if (mEmptyText != null) {
            // The empty-state text is set once, before any load runs.
            mEmptyText.setText("Server Error");
        }
        linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The dialog is shown before loading starts, and each finishing path, whether
        // handleGetPlaylistResult or the server callback, dismisses it.
        showDialog();
        if(RemoteConfigHelper.isYtCachingEnabled(getContext())){
            getPlaylistVideoFromDb(getContext(),mPlaylistId);
        } else {
            loadVideosFromServer();
        }

        return rootView;
    }

    @Override
    public void onReadyColors(int primary, int accent, ImageView image) {
        mToolBar.setBackgroundColor(primary);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (AppUtils.isActivityAlive(getActivity()) && getActivity().getWindow() != null) {
                getActivity().getWindow().setStatusBarColor(primary);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("detailsResume","called");
        mViewModel.getFavoriteVideos().observe(getViewLifecycleOwner(),folderObserver);
    }

    @Override
    public void updateFavItem(YTVideoDbModel model, int position) {
        if (YouTubeDatabase.getDatabase(getActivity()).ytVideoDaoInterface().containsVideoId(model.videoId)) {
            YouTubeDatabase.getDatabase(getActivity()).ytVideoDaoInterface().updateIsFav(model.videoId, model.isFavorite, model.favTimeStamp);
        } else {
            YouTubeDatabase.getDatabase(getActivity()).ytVideoDaoInterface().insert(model);
        }
    }

}
