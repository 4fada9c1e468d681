/*
 * A fragment that shows internal storage usage and offers entry points to duplicate scanning,
 * hidden-file lists and, conditionally, a file manager. The host must implement
 * FragmentInteractionListener, or onAttach throws. onCreate reads the IS_FROM flag set by
 * newInstance. onCreateView inflates the layout, and initViews wires the click handlers and uses
 * that flag to decide whether the explore button shows. onActivityCreated then fills the storage
 * bar, because it needs the views. A result with request code 120 reruns the permission-gated file
 * manager launch.
 */
package com.ixrovel.music.storage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixrovel.music.distinct.DitinctVideoActivity;
import com.ixrovel.music.videoplayer.HiddenFileActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.StorageUtils;
import com.simplemobiletools.filemanager.pro.activities.FileManagerMainActivity;

import java.io.File;

public class StorageOverviewFragment extends Fragment{

    /**
     * Assigned in onAttach and cleared in onDetach.
     */
    private FragmentInteractionListener listener;

    private ProgressBar usedMemoryBar;
    private TextView totalMemoryText;
    private TextView usedSizeText;

    /**
     * Stays null when the host does not implement ActivityCallback.
     */
    private ActivityCallback themeListener;
    private View rootView;
    /**
     * Set from the arguments in onCreate. When true, the explore button stays hidden.
     */
    private boolean isFromArguments = true;

    /**
     * The framework recreates fragments through this no-argument constructor. State travels
     * through newInstance's arguments instead.
     */
    public StorageOverviewFragment() {

    }

    /**
     * Must run after rootView is inflated and after onCreate has set isFromArguments.
     */
    private void initViews() {

        usedSizeText = rootView.findViewById(R.id.usedsize);
        totalMemoryText = rootView.findViewById(R.id.totalmemory);
        usedMemoryBar = rootView.findViewById(R.id.usedMemorySeekbar);

        rootView.findViewById(R.id.videoSection).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // FILTER 0 selects the video duplicate scan.
                openDuplicateScanner(0);
            }
        });

        rootView.findViewById(R.id.imagesection).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // FILTER 1 selects the image duplicate scan.
                openDuplicateScanner(1);
            }
        });


        /********************* Hidden File *****************************/
        rootView.findViewById(R.id.hiddenimagesection).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hidden-file types are 0 for image, 1 for video and 2 for audio. This numbering
                // differs from the duplicate scanner's codes.
                openHiddenFiles(0);
            }
        });
        rootView.findViewById(R.id.hiddenvideoSection).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openHiddenFiles(1);
            }
        });

        rootView.findViewById(R.id.hiddenaudioSection).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               openHiddenFiles(2);
            }
        });
        /********************* Hidden File *****************************/



        if (RemoteConfigHelper.isFileManagerEnableFix(getActivity())) {
            // Explore is visible only when the remote flag is on, the Android 11 new-user check is
            // false and isFromArguments is false. Every other combination sets it to GONE.
            if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                rootView.findViewById(R.id.explore).setVisibility(View.GONE);
            } else {
                if(isFromArguments)
                {
                    rootView.findViewById(R.id.explore).setVisibility(View.GONE);
                }
                else
                {
                    rootView.findViewById(R.id.explore).setVisibility(View.VISIBLE);

                    rootView.findViewById(R.id.explore).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Permission is checked at click time. Without it, access is requested
                            // and nothing opens yet.
                            if (AppUtils.hasStoragePermissions(getActivity())) {
                                Intent intent = new Intent(getActivity(), FileManagerMainActivity.class);
                                startActivity(intent);
                            } else {
                                AppUtils.requestExternalStorageAccess(getActivity());
                            }
                        }
                    });
                }
            }

        } else {
            rootView.findViewById(R.id.explore).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the used-storage bar and labels on API 18 and above. Older devices hide the whole size
     * holder instead. Used space is total minus available.
     */
    private void updateStorageInfo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            long availableStorage = StorageUtils.getAvailableStorage();
            long totalStorage = StorageUtils.getTotalStorage();
            long usedStorage = totalStorage - availableStorage;

            // Bytes are divided by 1024 so the values fit an int. For example, 64 GiB is
            // 68,719,476,736 bytes, which overflows an int, but as 67,108,864 KiB it fits.
            usedMemoryBar.setMax((int) (totalStorage / 1024));
            usedMemoryBar.setProgress((int) (usedStorage / 1024));

            // The two labels sit side by side, so the trailing separator joins used and total.
            usedSizeText.setText(StorageUtils.formatSize(usedStorage) + " Used | ");
            totalMemoryText.setText(StorageUtils.formatSize(totalStorage) + " Total-Internal usable space");

        } else {
            rootView.findViewById(R.id.sdcardsizeholder).setVisibility(View.GONE);
        }
    }

    /**
     * The flag is stored under IS_FROM, which onCreate reads back.
     */
    public static StorageOverviewFragment newInstance(boolean isFromArguments) {

        StorageOverviewFragment fragment = new StorageOverviewFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM",isFromArguments);
        fragment.setArguments(bundle);
        return fragment;
    }


    /******************** Image duplicate feature *******************************************/

    private void openDuplicateScanner(int i)
    {
        // The scan starts at the root of external storage.
        File currentPath = Environment.getExternalStorageDirectory();

        Intent intent = new Intent(getActivity(), DitinctVideoActivity.class);
        intent.putExtra("Path", currentPath.getPath());
        intent.putExtra("FILTER", i);
        // Filter 0 gets the video title, and any other value gets the image title.
        if (i == 0)
        {
            intent.putExtra("Title", "Duplicate Video(s)");
        }
        else
        {
            intent.putExtra("Title", "Duplicate Image(s)");
        }
        startActivity(intent);
        // Called right after startActivity so the zoom animation applies to this launch.
        getActivity().overridePendingTransition(R.anim.zoom_in_activity, R.anim.scale_to_center);
    }



    /**
     * Uses the same permission gate as the explore button's click handler.
     */
    private void openFileManager() {
        if (AppUtils.hasStoragePermissions(getActivity())) {
            Intent intent = new Intent(getActivity(), FileManagerMainActivity.class);
            startActivity(intent);
        } else {
            AppUtils.requestExternalStorageAccess(getActivity());
        }
    }

    private void openHiddenFiles(int type) {

        Intent intent = new Intent(getActivity(), HiddenFileActivity.class);
        intent.putExtra("TYPE",type);

        // Type 0 and type 1 take their titles from string resources. Type 2 uses a literal title,
        // and any type other than 0 or 2 falls to the video title.
        if(type == 0)
        {
            intent.putExtra("TITLE_NAME",getContext().getResources().getString(R.string.hidden_image));
        }
        else if(type ==2)
        {
            intent.putExtra("TITLE_NAME","Hidden audio");
        }
        else   intent.putExtra("TITLE_NAME",getContext().getResources().getString(R.string.hidden_video));
        startActivity(intent);


    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because the bar and labels exist only after
        // onCreateView.
        updateStorageInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 120 retries the file manager launch, so it opens only if permission is now
        // granted.
        if (requestCode == 120) {
            openFileManager();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without this interface cannot attach this fragment. ActivityCallback, below, is
        // optional.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

        if (context instanceof ActivityCallback) {
            themeListener = (ActivityCallback) context;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the key is absent, the default true keeps explore hidden.
        isFromArguments = getArguments().getBoolean("IS_FROM",true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_files_manager, container, false);
        // onCreate has already run by this point, so initViews sees the final isFromArguments.
        initViews();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping both references keeps a detached fragment from holding on to its former host.
        listener = null;
        themeListener = null;
    }

    /**
     * Has no methods. Hosts only need to implement it to pass the onAttach check.
     */
    public interface FragmentInteractionListener {

    }
}
