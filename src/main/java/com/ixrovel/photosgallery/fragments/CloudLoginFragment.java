/*
 * Fragment that shows the cloud login layout and binds to its host as a CloudLoginListener from
 * onAttach to onDetach. The listener interface declares no methods, so the binding only checks the
 * host's type.
 */
package com.ixrovel.photosgallery.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixrovel.photosgallery.R;

public class CloudLoginFragment extends Fragment {

    private View view;
    private String[] permissions={"user_videos","user_photos"};
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    private CloudLoginListener listener;

    public CloudLoginFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; adding it here as well would attach it twice.
        view = inflater.inflate(R.layout.fragment_cloud_login, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement CloudLoginListener makes attaching fail at once with a
        // RuntimeException.
        if (context instanceof CloudLoginListener) {
            listener = (CloudLoginListener) context;
        } else {
            throw new RuntimeException(context.toString()
                + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to an activity it no longer
        // belongs to.
        listener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Must be implemented by activities that host this fragment.
     */
    public interface CloudLoginListener {
    }


}
