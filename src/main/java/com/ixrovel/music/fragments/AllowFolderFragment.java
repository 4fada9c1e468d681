/*
 * Asks for storage permission and tells the host activity once it is granted. The Allow button
 * calls storagePermission, which either reports success through OnFragmentInteractionListener or
 * starts a request. EasyPermissions then routes the answer to onPermissionsGranted or
 * onPermissionsDenied. Once a denial is permanent, either by the library's check or by the stored
 * "do_not_ask" preference, the screen switches to an Open Settings mode. Returning from settings
 * re-runs the check.
 */
package com.ixrovel.music.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.PrefUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AllowFolderFragment extends Fragment implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private String param1;
    private String param2;

    private OnFragmentInteractionListener listener;
    public int mode = 1;
    private View rootView;
    private Button allowButton;
    private ImageView permissionImage;
    private TextView allowText;
    /**
     * When true, the Allow button opens the app's system settings page instead of requesting,
     * because the system dialog no longer appears after a permanent denial.
     */
    private boolean permanentlyDenied = false;

    /**
     * EasyPermissions calls this annotated method again once every permission of request 120 is
     * granted, which relies on onRequestPermissionsResult forwarding results to the library.
     */
    @AfterPermissionGranted(120)
    private void storagePermission() {
        if (AppUtils.checkStoragePermissions(getContext())) {
            if (listener != null) {
                listener.onStorageGranted();
            }
        } else {
            AppUtils.requestStoragePermission(getActivity());
        }
    }

    public static AllowFolderFragment newInstance() {
        AllowFolderFragment fragment = new AllowFolderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // The rationale callbacks only log the outcome; the permission flow itself is unchanged.
        Log.d("Permission onRationaleAccepted","requestCode");
        AnalyticsLogger.logSelectItem(getContext(), "PERMISSION_onRationaleAccepted", "PERMISSION_onRationaleAccepted");
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Log.d("Permission onRationaleDenied","requestCode");
        AnalyticsLogger.logSelectItem(getContext(), "PERMISSION_onRationaleDenied", "PERMISSION_onRationaleDenied");
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The click handler is set only when the inflated layout has the Allow button, the same
        // view held in allowButton.
        if (rootView != null && rootView.findViewById(R.id.allow) != null) {
            allowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (permanentlyDenied) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        // 16061 tags the return from settings so that onActivityResult rechecks
                        // the permission.
                        startActivityForResult(intent, 16061);
                    } else {
                        storagePermission();
                    }
                }
            });
        }

        // When the "do_not_ask" preference is set and Android offers no rationale for
        // WRITE_EXTERNAL_STORAGE, the same Open Settings mode as in onPermissionsDenied is shown
        // right away, without a failed request first.
        if (PrefUtils.getBoolean(getContext(), "do_not_ask", false)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permanentlyDenied = true;
                allowButton.setText("Open Settings");
                rootView.findViewById(R.id.opensettingshelp_holder).setVisibility(View.VISIBLE);
                permissionImage.setImageResource(R.drawable.permission_settings);
            }

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Both the request code and the settings return code re-run storagePermission; for
        // example, a user who enabled storage in settings is reported to the listener, and
        // otherwise a new request is made.
        if (requestCode == 120) {
            storagePermission();
        }
        else if(requestCode==16061)
        {
            storagePermission();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context throws.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_allow_folder, container, false);
        allowButton = (Button) rootView.findViewById(R.id.allow);
        permissionImage = (ImageView) rootView.findViewById(R.id.permission_imageView);
        allowText = (TextView) rootView.findViewById(R.id.allow_text);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later permission callbacks, which null-check it, do not reach a detached
        // activity.
        listener = null;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("Permission onPermissionsDenied", perms.toString());
        // Only a permanent denial changes the UI; after an ordinary denial the Allow button keeps
        // requesting.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            permanentlyDenied = true;
            allowButton.setText("Open Settings");
            rootView.findViewById(R.id.opensettingshelp_holder).setVisibility(View.VISIBLE);
            permissionImage.setImageResource(R.drawable.permission_settings);
            AnalyticsLogger.logSelectItem(getContext(), "PERMISSION_somePermissionPermanentlyDenied", "PERMISSION_somePermissionPermanentlyDenied");

        }
}

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("Permission Allowed",perms.toString());
        // The grant is reported, and logged to analytics, only while a host is attached.
        if (listener != null) {
            listener.onStorageGranted();
            AnalyticsLogger.logSelectItem(getContext(), "PERMISSION_onPermissionsGranted", "PERMISSION_onPermissionsGranted");
        }
   }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding here is what drives onPermissionsGranted, onPermissionsDenied and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public interface OnFragmentInteractionListener {
        void onStorageGranted();
    }
}
