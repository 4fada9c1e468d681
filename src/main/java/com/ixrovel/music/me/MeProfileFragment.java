/*
 * Shows a static profile layout inside a host that must implement the nested marker interface.
 * onCreate copies two optional string arguments into fields when an arguments bundle exists,
 * onCreateView inflates the layout, and the listener reference is held only between onAttach and
 * onDetach.
 */
package com.ixrovel.music.me;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixrovel.paid.R;

public class MeProfileFragment extends Fragment {
    private String mParam1;
    private String mParam2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null; a missing key also leaves its field null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_me_profile, container, false);
    }
    private MeProfileFragment.OnFragmentInteractionListener listener;

    public interface OnFragmentInteractionListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the interface fails at once with a RuntimeException
        // naming that host.
        if (context instanceof MeProfileFragment.OnFragmentInteractionListener) {
            listener = (MeProfileFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


}
