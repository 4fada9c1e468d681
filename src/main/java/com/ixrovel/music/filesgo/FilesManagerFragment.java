/*
 * Builds a tools screen of tappable sections that each start another activity, and shows a bar for
 * how much internal storage is used. Two sections open DitinctVideoActivity rooted at external
 * storage, with FILTER 0 for videos or 1 for images. Three open HiddenFileActivity with TYPE 0 for
 * images, 1 for videos or 2 for audio. Views are bound in onCreateView, and storage figures are
 * filled in later in onActivityCreated.
 */
package com.ixrovel.music.filesgo;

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
import com.ixrovel.themelibrary.StorageUtils;

import java.io.File;

public class FilesManagerFragment extends Fragment {
    private OnFragmentInteractionListener listener;
    private TextView usedSizeText;
    private TextView totalSizeText;
    private ProgressBar usedMemoryBar;
    /**
     * Kept so that bindViews and updateStorageInfo can find views after onCreateView returns.
     */
    private View rootView;

    public FilesManagerFragment() {
    }
    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static FilesManagerFragment newInstance() {
        FilesManagerFragment fragment = new FilesManagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_files_manager, container, false);
        bindViews();
        return rootView;
    }
    private void bindViews(){
        usedSizeText =  rootView.findViewById(R.id.usedsize);
        totalSizeText = rootView.findViewById(R.id.totalmemory);
        usedMemoryBar = rootView.findViewById(R.id.usedMemorySeekbar);

        rootView.findViewById(R.id.videoSection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDuplicates(0);
            }
        });
        rootView.findViewById(R.id.imagesection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDuplicates(1);
            }
        });
        rootView.findViewById(R.id.hiddenimagesection).setOnClickListener(view -> openHiddenFiles(0));
        rootView.findViewById(R.id.hiddenvideoSection).setOnClickListener(view -> openHiddenFiles(1));
        rootView.findViewById(R.id.hiddenaudioSection).setOnClickListener(view -> openHiddenFiles(2));
    }

    /**
     * Any type other than 0 or 2 gets the hidden-video title, so 1 and unexpected values look the
     * same; only the audio title is a fixed literal instead of a string resource.
     */
    private void openHiddenFiles(int type) {
        Intent intent = new Intent(getActivity(), HiddenFileActivity.class);
        intent.putExtra("TYPE",type);
        if(type == 0){
            intent.putExtra("TITLE_NAME",getContext().getResources().getString(R.string.hidden_image));
        }
        else if(type == 2){
            intent.putExtra("TITLE_NAME", "Hidden audio");
        }
        else{
            intent.putExtra("TITLE_NAME",getContext().getResources().getString(R.string.hidden_video));
        }
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateStorageInfo();
    }

    private void updateStorageInfo() {
        // Below API 18 the storage block is hidden instead of filled in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long freeBytes = StorageUtils.getAvailableStorage();
            long total = StorageUtils.getTotalStorage();
            long used = total - freeBytes;
            // Byte counts are scaled to KiB before the int cast so that large volumes fit.
            // Example: 64 GiB total with 16 GiB free gives a max of 67,108,864 and a progress of
            // 50,331,648, a three-quarter bar, while the raw byte count of 68,719,476,736 would
            // not fit in an int.
            usedMemoryBar.setMax((int) (total / 1024));
            usedMemoryBar.setProgress((int) (used / 1024));

            usedSizeText.setText(StorageUtils.formatSize(used) + " Used");
            totalSizeText.setText(StorageUtils.formatSize(total) + " total" + "-Internal usable space");
        } else {
            rootView.findViewById(R.id.sdcardsizeholder).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the empty interface or attaching throws; the stored reference is
        // not used anywhere else in this class.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()+ " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFragmentInteractionListener {
    }

    private void openDuplicates(int filterType) {
        // The duplicate search always starts from the external storage root, passed as a path
        // string.
        File file = Environment.getExternalStorageDirectory();
        Intent intent = new Intent(getActivity(), DitinctVideoActivity.class);
        intent.putExtra("Path", file.getPath());
        intent.putExtra("FILTER", filterType);

        // Any non-zero filter gets the image title.
        if(filterType == 0){
            intent.putExtra("Title", "Duplicate Video(s)");
        }
        else {
            intent.putExtra("Title", "Duplicate Image(s)");
        }
        startActivity(intent);
        // Called right after startActivity so that the zoom animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.zoom_in_activity, R.anim.scale_to_center);
    }
}
