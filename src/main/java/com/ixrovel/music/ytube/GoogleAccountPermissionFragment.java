package com.ixrovel.music.ytube;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixrovel.paid.R;

/**
 * Asks the user to choose a Google account before the online videos are shown. The button asks
 * the host (YTubeDataActivity) to open the account chooser.
 */
public class GoogleAccountPermissionFragment extends Fragment {

    /**
     * Value passed to onFragmentInteraction: open the Google account chooser.
     */
    public static final int OPEN_ACCOUNT_CHOOSER = 1;

    private OnFragmentInteractionListener mListener;

    public GoogleAccountPermissionFragment() {
    }

    public static GoogleAccountPermissionFragment newInstance() {
        return new GoogleAccountPermissionFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_google_account_permission, container, false);
        view.findViewById(R.id.choose_account).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFragmentInteraction(OPEN_ACCOUNT_CHOOSER);
            }
        });
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int openGooglePlusChooser);
    }
}
