/*
 * Shows one onboarding page selected by a FragmentType value. newInstance stores the value in the
 * arguments bundle and onCreate reads it back. onCreateView inflates a shared layout and fills its
 * image, title and details from the drawable and string resources that match the type. Errors
 * while filling the views are sent to CrashReporter, and the inflated view is still returned, so a
 * page that fails shows the layout's unfilled views rather than ending the pager.
 */
package com.ixrovel.music.appDetails;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.CrashReporter;

import java.io.Serializable;

public class AppDetailFragment extends Fragment {

    /**
     * Bundle key that newInstance writes and onCreate reads; both must use this constant.
     */
    public static final String KEY_FRAGMENT_TYPE = "key_fragment_type";
    /**
     * Stays null when the fragment has no arguments, such as when it is created through the empty
     * constructor instead of newInstance.
     */
    private FragmentType fragmentType;

    private void bindViews(View view) {
        // A switch on a null fragmentType throws NullPointerException, which the generic catch in
        // onCreateView reports. An enum value with no case leaves the layout's default content.
        switch (fragmentType) {
            case VIDEOS:
                ((ImageView) view.findViewById(R.id.imageview)).setImageResource(R.drawable.icon_big_videos);
                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.string_video_folders);
                ((TextView) view.findViewById(R.id.tv_details)).setText(R.string.string_video_details);
                break;
            case PHOTOS:
                ((ImageView) view.findViewById(R.id.imageview)).setImageResource(R.drawable.icon_big_photos);
                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.string_photos);
                ((TextView) view.findViewById(R.id.tv_details)).setText(R.string.string_photos_details);
                break;
            case MUSIC:
                ((ImageView) view.findViewById(R.id.imageview)).setImageResource(R.drawable.icon_big_music);
                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.string_music_library);
                ((TextView) view.findViewById(R.id.tv_details)).setText(R.string.string_music_details);
                break;
            case ONLINE_VIDEOS:
                ((ImageView) view.findViewById(R.id.imageview)).setImageResource(R.drawable.icon_big_online_videos);
                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.string_online_videos);
                ((TextView) view.findViewById(R.id.tv_details)).setText(R.string.string_online_details);
                break;
        }
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * type travels in the arguments bundle and not as a constructor parameter.
     */
    public AppDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AppDetailFragment.
     */
    public static AppDetailFragment newInstance(FragmentType type) {
        AppDetailFragment fragment = new AppDetailFragment();
        Bundle args = new Bundle();
        // The enum is stored as Serializable; the arguments set here are kept and restored with
        // the fragment.
        args.putSerializable(KEY_FRAGMENT_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reading the type from the arguments rather than from savedInstanceState also works
            // after recreation, because the framework restores the arguments.
            fragmentType = (FragmentType) getArguments().getSerializable(KEY_FRAGMENT_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_app_detail, container, false);
        try {
            bindViews(view);
        } catch (Resources.NotFoundException ne) {
            CrashReporter.logException(new Throwable("Resource not found Exception in onboarding", ne));
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Exception in onboarding", e));
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Enums are already Serializable, so the explicit interface adds no behaviour. The four
     * constants match the four cases in bindViews one to one.
     */
    public enum FragmentType implements Serializable {
        VIDEOS,
        PHOTOS,
        MUSIC, ONLINE_VIDEOS
    }
}
