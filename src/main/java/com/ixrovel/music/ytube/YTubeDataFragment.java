/*
 * Shows a scrolling list of videos for one category, fetched page by page through MakeRequestTask
 * on the thread-pool executor and delivered back through the FetchDataListener callbacks. The
 * first successful response builds the adapter and an endless-scroll listener. The listener's
 * load-more calls reuse mPageToken and videoCategory, and later responses append to the same list.
 * A null mAdapter is the shared signal that the next response must rebuild the list, so a category
 * change or a region result clears it before requesting. onCreateView must run before
 * onActivityCreated, which starts the loader view found there. Favorite ids are mirrored into
 * FavrouriteDataHolder, and favorite toggles are written to the database.
 */
package com.ixrovel.music.ytube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.ixrovel.customview.WrapContentLinearLayoutManager;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.music.ytube.homepage.FavrouriteDataHolder;
import com.ixrovel.music.ytube.homepage.YoutubeHomeViewModal;
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel;
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase;
import com.ixrovel.music.ytube.homepage.topplaylist.FavoriteVideoClickListener;
import com.ixrovel.music.ytube.playlist.YTubePlaylistDataListener;
import com.ixrovel.music.ytubesearch.WebViewActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.ui.AppProgressWheel;
import com.ixrovel.themelibrary.ui.EndlessScrollListener;

import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.PlaylistListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YTubeDataFragment extends BridgeBaseFragment implements FetchDataListener, YTubePlaylistDataListener, FavoriteVideoClickListener
{
    /**
     * Request code for the region screen; a RESULT_OK reply for it restarts loading from the first
     * page.
     */
    public static final int REGION_REQUEST_CODE = 41211;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String VIDEO_CATEGORY_ID = "0";
    private static final String VIDEO_CATEGORY_TITLE = "param2";
    public YTubeVideoListAdapter mAdapter;
    String mVideoCategoryId;
    private OnFragmentInteractionListener mListener;
    /**
     * Cap on how many results paging will reach. It is replaced by the remote config value in
     * onActivityCreated before the first request starts.
     */
    private int trending_max_result = 50;
    private RecyclerView mRecyclerView;
    private GoogleAccountCredential mCredential = null;
    /**
     * Next-page token taken from the last response; empty means start at the first page. Every
     * request passes the current value.
     */
    private String mPageToken = "";
    private String videoCategory = "";
    private List<Video> mVideoList;
    private EndlessScrollListener mEndlessScrollListenerGeneric;
    private String categoryTitle = "";
    /**
     * Page-info values from the last response, used only to compute pagethersold.
     */
    private Integer totalResults;
    private Integer perPageItem;
    /**
     * When true, the next response replaces the list instead of appending to it; the flag is
     * cleared once used.
     */
    private boolean freshLoad = false;
    public int mColumnCount = 1;
    private boolean playlistavailable = false;
    /**
     * Video ids seen by the favorites observer, each mapped to true; the same map is handed to
     * FavrouriteDataHolder.
     */
    HashMap<String, Boolean> myHashmap = new HashMap<>();
    /**
     * Number of pages the scroll listener may request: the capped total divided by the page size.
     */
    private int pagethersold;
    /**
     * Set by sendGetRequest; only the value 0 lets openWebviewSearch leave for the web search
     * screen.
     */
    private int currentFragment = 0;
    private View rootView;
    private View zeroPageView;
    private AppProgressWheel appProgressWheel;
    /**
     * Chosen from remote config in onActivityCreated and passed to each adapter that is built.
     */
    private boolean isListView = true;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private YoutubeHomeViewModal mViewModel;

    public YTubeDataFragment() {
        // Required empty public constructor
    }

    /**
     * Called when a request fails. The scroll listener's state is reset while mPageToken stays
     * unchanged, so the next load asks for the same page. With no adapter yet, meaning the first
     * load failed, the zero-result page is shown, which may switch to web search. Any exception
     * here is reported rather than thrown.
     */
    @Override
    public void errorOnDataFetched() {
        try{
            if(mEndlessScrollListenerGeneric!=null)
            {
                Log.d("@TRACE FAILED","@TRACE PAGE - LOAD MORE FAILED");
                mEndlessScrollListenerGeneric.resetState();
            }

            if(mAdapter==null)
            {
                showZRP();
            }
            dismissProgressWheel();
        }
        catch (Exception e)
        {
            CrashReporter.logException(new Throwable("YTube Data fetch error ",e));
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(false);
        mViewModel = ViewModelProviders.of(this).get(YoutubeHomeViewModal.class);
        isListView = RemoteConfigHelper.isOnlineTrendingListViewEnabled(getActivity());

        // Favorite ids are only added here, never removed, and the holder is handed the same map
        // after each addition.
        Observer<List<YTVideoDbModel>> userObserver = list -> {
            if (list != null && list.size() > 0)
            {
                for (int i = 0; i < list.size(); i++)
                {
                    myHashmap.put(list.get(i).videoId, true);
                    FavrouriteDataHolder.setData(myHashmap);
                }
            }
        };
        mViewModel.getFavoriteVideos().observe(getViewLifecycleOwner(),userObserver);
        trending_max_result = (int) RemoteConfigHelper.getTrendingMaxResult(getActivity());
        appProgressWheel.startSpinning();
        appProgressWheel.setVisibility(View.VISIBLE);
        // Starts the first request with the category from the arguments; its response arrives in
        // onDataFetched.
        new MakeRequestTask(getActivity(),this,null,mPageToken,videoCategory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AnalyticsLogger.logEvent(getContext(), "YTUBE","YTUBE_DATA_SCREEN_OPENED");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REGION_REQUEST_CODE && resultCode==Activity.RESULT_OK)
        {
            // A null adapter makes the next onDataFetched take the first-load branch and rebuild
            // the list. Paging restarts from the first page and the current category is reused.
            mAdapter = null;
            mPageToken = "";
            new MakeRequestTask(getActivity(),this,null,mPageToken,videoCategory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // fails at once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as with the no-argument newInstance, the category and title stay
        // empty strings.
        if (getArguments() != null) {
            videoCategory = getArguments().getString(VIDEO_CATEGORY_ID);
            categoryTitle = getArguments().getString(VIDEO_CATEGORY_TITLE,"");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_ytube_data, container, false);
        // These lookups must happen here, before onActivityCreated starts the loader and before
        // any response reaches hideZRP or showZRP.
        mRecyclerView = rootView.findViewById(R.id.yvideolist);
        appProgressWheel = rootView.findViewById(R.id.loader);
        setZRPMessage();
        return rootView;
    }


    /**
     * Handles each video page in one of three ways. With no adapter it builds the list and scroll
     * listener from this first page. With freshLoad set it replaces the list. Otherwise it appends
     * the page to the list the adapter already holds.
     */
    @Override
    public void onDataFetched(VideoListResponse searchResponse)
    {
        // Clears the listener's loading flag so the next scroll near the end can request another
        // page.
        if(mEndlessScrollListenerGeneric!=null)
        {
            mEndlessScrollListenerGeneric.loading=false;
        }

        dismissProgressWheel();setColumnCount();
        if(mAdapter==null)
        {
            // An empty or missing first page shows the zero-result screen instead of an empty
            // list.
            if(searchResponse!=null&&searchResponse.getItems()!=null&&searchResponse.getItems().size()>0)
            {
                mVideoList = new ArrayList<>();
                mVideoList.addAll(searchResponse.getItems());
                mPageToken=searchResponse.getNextPageToken();
                totalResults=searchResponse.getPageInfo().getTotalResults();
                perPageItem=searchResponse.getPageInfo().getResultsPerPage();
                setColumnCount();
                mAdapter = new YTubeVideoListAdapter(getActivity(),mVideoList,isListView,this,categoryTitle);
                mRecyclerView = rootView.findViewById(R.id.yvideolist);
                mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mRecyclerView.setAdapter(mAdapter);
                // Worked example: 200 total results with a cap of 50 and 25 per page give
                // pagethersold 50 / 25 = 2. Integer division drops a partial last page, so 50
                // results at 20 per page also give 2.
                if(totalResults>trending_max_result)
                {
                    totalResults=trending_max_result;
                }
                pagethersold = totalResults /perPageItem;
                if(mEndlessScrollListenerGeneric!=null)
                {
                    // Drops the previous listener so a rebuilt list never has two listeners
                    // requesting pages.
                    mRecyclerView.removeOnScrollListener(mEndlessScrollListenerGeneric);
                }
                mEndlessScrollListenerGeneric=new EndlessScrollListener((LinearLayoutManager)mRecyclerView.getLayoutManager(),5) {
                    @Override
                    public void onLoadMore(int current_page,int totalItem,RecyclerView view) {
                        // Requests stop once the page number passed by the listener reaches
                        // pagethersold; each request continues from the token saved from the
                        // previous response.
                        if ((current_page)<pagethersold)
                        {
                            new MakeRequestTask(getActivity(),YTubeDataFragment.this,null,mPageToken,videoCategory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                };
                mRecyclerView.addOnScrollListener(mEndlessScrollListenerGeneric);
                hideZRP();

            }
            else
            {
                showZRP();
            }
        }
        else if(freshLoad)
        {
            // Unlike the first-load branch, this keeps the scroll listener already attached, and
            // an empty response leaves the current list untouched.
            if(searchResponse!=null&&searchResponse.getItems()!=null&&searchResponse.getItems().size()>0)
            {

                mVideoList = new ArrayList<>();
                mVideoList.clear();
                mVideoList.addAll(searchResponse.getItems());
                mPageToken=searchResponse.getNextPageToken();
                totalResults=searchResponse.getPageInfo().getTotalResults();
                perPageItem=searchResponse.getPageInfo().getResultsPerPage();
                mAdapter = new YTubeVideoListAdapter(getActivity(),mVideoList,isListView,this,categoryTitle);
                mRecyclerView = rootView.findViewById(R.id.yvideolist);
                mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mRecyclerView.setAdapter(mAdapter);
                if(totalResults>trending_max_result) {
                    totalResults = trending_max_result;
                }

                pagethersold = totalResults /perPageItem;
                freshLoad=false;
                hideZRP();
            }
        }
        else
        {
            // Append branch: token, cap and threshold are recomputed from each page. The items are
            // added to the same list the adapter holds, so notifyDataSetChanged is enough to show
            // them.
            mPageToken=searchResponse.getNextPageToken();
            totalResults=searchResponse.getPageInfo().getTotalResults();
            if(totalResults>trending_max_result) {
                totalResults = trending_max_result;
            }
            perPageItem=searchResponse.getPageInfo().getResultsPerPage();
            pagethersold = totalResults /perPageItem;
            if(searchResponse.getItems()!=null)
            {
                mVideoList.addAll(searchResponse.getItems());
            }
            mAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    void sendGetRequest(int fragmentId, int addPadding) {
        // Records fragmentId for openWebviewSearch, then requests with the current token and
        // category.
        this.currentFragment=fragmentId;
        new MakeRequestTask(getActivity(), YTubeDataFragment.this, null, mPageToken, videoCategory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void hideZRP() {
        zeroPageView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showZRP() {
        // openWebviewSearch runs first and may finish the host activity.
        openWebviewSearch();
        zeroPageView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Switches category. Clearing the token and the adapter makes the next response rebuild the
     * list from the first page of newCategory, and the old adapter is notified before it is
     * dropped.
     */
    public void updateDataWithCategory(String newCategory)
    {
        videoCategory = newCategory;
        mPageToken = "";
        if(mEndlessScrollListenerGeneric!=null)
        {
            mEndlessScrollListenerGeneric.resetState();
        }
        if(mAdapter!=null)
        {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter = null;
        new MakeRequestTask(getActivity(), YTubeDataFragment.this, null, mPageToken, videoCategory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDataFetched(PlaylistListResponse response)
    {
        // Playlist results only set playlistavailable and refresh the options menu, and only when
        // at least one playlist came back and the activity is still alive.
        if(response!=null&&response.getItems()!=null&&response.getItems().size()>0)
        {
            playlistavailable=true;
            if (AppUtils.isActivityAlive(getActivity())) {
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    /**
     * Caches the zero-result view used by hideZRP and showZRP; without a root view it stays null.
     */
    private void setZRPMessage() {
        if (rootView != null) {
            zeroPageView = rootView.findViewById(R.id.zeropage);
            ImageView iv_zrp_bar = rootView.findViewById(R.id.imageEmpty);
            iv_zrp_bar.setImageResource(R.drawable.youtube_zrp);
        }
    }

    /**
     * When the video is already stored, only its favorite flag and timestamp are updated;
     * otherwise the whole item is inserted. Both paths log the same event, suffixed with the
     * favorite flag, and the database calls run on the calling thread.
     */
    @Override
    public void updateFavItem(YTVideoDbModel item, int pos)
    {
        if (YouTubeDatabase.getDatabase(getActivity()).ytVideoDaoInterface().containsVideoId(item.videoId))
        {
            YouTubeDatabase.getDatabase(getActivity()).ytVideoDaoInterface().updateIsFav(item.videoId, item.isFavorite, item.favTimeStamp);
            AnalyticsLogger.logItemSelect(getContext(), "YTUBE_DATA","YTUBE_DATA_EKY", "YTUBE_DATA_ITEM_CLICKED_" + item.isFavorite);
        } else {
            YouTubeDatabase.getDatabase(getActivity()).ytVideoDaoInterface().insert(item);
            AnalyticsLogger.logItemSelect(getContext(), "YTUBE_DATA","YTUBE_DATA_EKY", "YTUBE_DATA_ITEM_CLICKED_" + item.isFavorite);
        }
    }

    /**
     * Reads the list-or-grid preference: list, the default, gives 1 column and anything else gives
     * 2. Any error also falls back to 1.
     */
    private void setColumnCount()
    {
        try
        {
            if (PrefUtils.getBoolean(getContext(),"YTUVE_VIEW_TYPE_LIST",true)) {
                mColumnCount = 1;
            } else {
                mColumnCount = 2;
            }

        }
        catch (Exception e)
        {
            mColumnCount = 1;
        }

    }

    // With no results on the first category, fall back to the web search screen
    private void openWebviewSearch()
    {
        // Both the saved category position and currentFragment must be 0. Finishing the host
        // activity removes the list screen from the back stack.
        if(AppUtils.isActivityAlive(getActivity())&&PrefUtils.getInt(getActivity(), "LAST_SELECTED_YOUTUBE_CATEGORY_POSTION") ==0 && currentFragment==0)
        {
            startActivity(new Intent(getActivity(), WebViewActivity.class));
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            getActivity().finish();
        }
    }

    /**
     * Stops and hides the loader only while the activity is present. API 17 and later check
     * isDestroyed, which older versions lack, so those check isFinishing.
     */
    private void dismissProgressWheel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                    if(appProgressWheel!=null) {
                        appProgressWheel.stopSpinning();
                        appProgressWheel.setVisibility(View.GONE);
                    }
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if(appProgressWheel!=null) {
                    appProgressWheel.stopSpinning();
                    appProgressWheel.setVisibility(View.GONE);
                }
            }
        }

    }

        public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }

        public static YTubeDataFragment newInstance() {
        return new YTubeDataFragment();
    }

        /**
         * The arguments set here are read back in onCreate.
         */
        public static YTubeDataFragment newInstance(String category_id,String categoryTitle) {
        YTubeDataFragment fragment = new YTubeDataFragment();
        Bundle args = new Bundle();
        args.putString(VIDEO_CATEGORY_ID, category_id);
        args.putString(VIDEO_CATEGORY_TITLE, categoryTitle);
        fragment.setArguments(args);
        return fragment;
    }
}
