/*
 * Shows YouTube video categories in a two-column grid and opens YTubeDataActivity when one is
 * picked. onActivityCreated gets the view model and, if an account name is stored, builds an
 * OAuth2 credential for the read-only YouTube scope. onResume observes the categories that the
 * view model loads with that credential and builds a new adapter for every non-empty list,
 * highlighting the position saved in preferences. A click saves the category id and position under
 * the same preference keys that onResume reads, then starts the activity.
 */
package com.ixrovel.music.ytube;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.music.ytube.homepage.VideoCategoryAdapter;
import com.ixrovel.music.ytube.homepage.YoutubeHomeViewModal;
import com.ixrovel.music.ytube.homepage.categoryDB.CategoryDbModel;
import com.ixrovel.paid.R;

import com.google.api.services.youtube.model.VideoCategory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoCategoryFragment extends Fragment implements VideoCategoryAdapter.VideoCategoryClickListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/youtube.readonly"};
    private int mColumnCount;
    private YoutubeHomeViewModal mViewModel;
    /**
     * Stays null when no account name is stored or when building it throws; it is passed to
     * getVideoCategory as it is.
     */
    private GoogleAccountCredential mCredential;
    VideoCategoryAdapter mVideoCategoryAdapter;
    RecyclerView recyclerView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VideoCategoryFragment() {
    }

    @SuppressWarnings("unused")
    public static VideoCategoryFragment newInstance(int columnCount) {
        VideoCategoryFragment fragment = new VideoCategoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(YoutubeHomeViewModal.class);
        // Any exception while building the credential is caught and ignored, leaving mCredential
        // null.
        try {
            String mAccountName = YoutubeAPIMethods.getUserAccountName(getActivity().getApplicationContext());
            if (!TextUtils.isEmpty(mAccountName)) {
                // The exponential back-off sets how the credential waits between retries when
                // getting a token fails.
                mCredential = GoogleAccountCredential.usingOAuth2(getActivity().getApplicationContext(), Arrays.asList(SCOPES)).setBackOff(new ExponentialBackOff());
                mCredential.setSelectedAccount(new Account(mAccountName, "com.google"));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.video_category_fragment, container, false);
        // recyclerView is assigned only when the inflated root is itself a RecyclerView, and
        // onResume sets the adapter on it.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;

                recyclerView.setLayoutManager(new GridLayoutManager(context,2));


        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read once per resume and captured by the observer, so the highlight uses the value saved
        // at resume time.
        int previousindex=PrefUtils.getInt(getActivity(), "LAST_SELECTED_YOUTUBE_CATEGORY_POSTION");

        // For each non-empty list, removes only the first entry named "Travel & Events" and then
        // replaces the adapter; a null or empty list leaves the current adapter in place.
        Observer<List<CategoryDbModel>> allVideos = (List<CategoryDbModel> modelList) -> {
            if (modelList != null && modelList.size() > 0) {
                // The cast requires the emitted list to be an ArrayList, and remove changes that
                // same list object in place.
                ArrayList<CategoryDbModel> list = (ArrayList<CategoryDbModel>) modelList;
                for (int i = 0; i < list.size(); i++) {
                    if ((list.get(i).catName).equals("Travel & Events")) {
                        list.remove(i);
                        break;
                    }
                }

                mVideoCategoryAdapter = new VideoCategoryAdapter(getActivity(), list, this,previousindex,true);
                recyclerView.setAdapter(mVideoCategoryAdapter);


            }
        };
        // Observing with the view's lifecycle owner detaches the observer when the fragment's view
        // is destroyed.
        mViewModel.getVideoCategory(getActivity(),mCredential).observe(getViewLifecycleOwner(), allVideos);
    }

    @Override
    public void onVideoCategoryClick(String id,int position) {
        // These are the same keys that onResume reads and that SectionPagerAdapter.getItem writes.
        PrefUtils.putString(getActivity(),"LAST_SELECTED_YOUTUBE_CATEGORY",id);
        PrefUtils.putInt(getActivity(),"LAST_SELECTED_YOUTUBE_CATEGORY_POSTION",position);
        Intent intent =new Intent(getActivity(),YTubeDataActivity.class);
        getActivity().startActivity(intent);
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(VideoCategory item);
    }
}
