/*
 * Fragment that loads watch history from VideoHistoryDbUtility, shows it through
 * VideoHistoryListAdapter as a list or grid, and swaps to an empty view when nothing is left. It
 * receives deletions and empty-state changes from the adapter through HistoryCallback and edits
 * its own videoList. When the list becomes empty, it tells the host's ActivityCallback. The host
 * must implement PlaybackListener, which the adapter uses to start playback. Results for 20108 and
 * 20103, forwarded by the host, reload the list or remove the adapter's pending entry.
 */
package com.ixrovel.music.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.model.VideoHistoryDbUtility;
import com.ixrovel.customview.WrapContentLinearLayoutManager;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.WrappableGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

public class VideoHistoryFragment extends Fragment implements VideoHistoryListAdapter.HistoryCallback {

    private PlaybackListener listener;
    private static final String ARG_COLUMN_COUNT = "column-count";
    public VideoHistoryListAdapter adapter;

    private int columnCount = 1;

    RecyclerView recyclerView;
    private ActivityCallback externalListener;
    TextView emptyText;
    View emptyView;

    /**
     * The column count goes into the arguments bundle, which the fragment manager restores on
     * recreation, so onCreate can read it back.
     */
    public static VideoHistoryFragment newInstance(int columnCount) {
        VideoHistoryFragment fragment = new VideoHistoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The list shown by the adapter; it is replaced on reload and edited in place on removal.
     */
    List<VideoFileInfo> videoList = new ArrayList();

    @Override
    public void onItemsDeleted(ArrayList<Integer> deletVideoPos, Boolean isAllDeleted) {

        // Selection mode is ended before any removal so its state is cleared even when nothing is
        // removed.
        if (adapter != null && adapter.actionMode != null) {
            adapter.actionMode.finish();
        }

        if (deletVideoPos == null || deletVideoPos.size() <= 0) return;

        for (int i = 0; i < deletVideoPos.size(); i++) {
            if (deletVideoPos.get(i) != null) {
                int position = deletVideoPos.get(i);
                // position is an int, so remove(int) drops by index rather than by value. Each
                // index applies to the list as already shortened, so order matters: [5, 2] on six
                // items removes the original entries 5 and 2.
                videoList.remove(position);
            }
        }
        String snackBarMsg = deletVideoPos.size() + " " + getResources().getString(R.string.video_delete_success);

        // When everything was deleted, the message is replaced with a fixed text.
        if (isAllDeleted) {
            snackBarMsg = deletVideoPos.size() + " video(s) have been removed successfully.";
        }


        adapter.updateVideos(videoList);

        // Only the empty case is reported to the host; a non-empty list just shows the
        // RecyclerView.
        if (videoList != null && videoList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (externalListener != null) {
                externalListener.onEmptyStateChanged(true);
            }
        }

        Toasty.normal(getActivity(), snackBarMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEmptyStateChanged(boolean yes) {

        // Toggles the list and the empty view; only true is passed on to the host.
        if (yes) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (externalListener != null) {
                externalListener.onEmptyStateChanged(true);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result reloads the whole list from the database; any other result only
        // shows a toast.
        if (requestCode == 20108) {

            if (resultCode == Activity.RESULT_OK) {

                if (adapter != null && adapter.actionMode != null) {
                    adapter.actionMode.finish();
                }
                videoList = VideoHistoryDbUtility.getVideoHistoryFromDB();
                adapter.updateVideos(videoList);
                if (videoList != null && videoList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    if (externalListener != null) {
                        externalListener.onEmptyStateChanged(true);
                    }
                }
            } else {
                Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();
            }

        }else if(requestCode==20103){
            //Clear Selection
            if (adapter != null && adapter.actionMode != null) {
                adapter.actionMode.finish();
            }

            if(resultCode==Activity.RESULT_OK){
                // On success, the adapter's pending index is removed and the empty state updated.
                // The removal and a range change are notified so later rows rebind with their new
                // indices, and return skips the toast. A failed result, or success with no pending
                // index, falls through to the toast.
                if (adapter != null && adapter.pendingDeletePosition >= 0) {
                    videoList.remove(adapter.pendingDeletePosition);
                    onEmptyStateChanged(videoList.size()==0);
                    adapter.notifyItemRemoved(adapter.pendingDeletePosition);
                    adapter.notifyItemRangeChanged(adapter.pendingDeletePosition, videoList.size());
                    return;
                }
            }
            Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VideoHistoryFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without PlaybackListener fails here at attach time; ActivityCallback is optional.
        if (context instanceof PlaybackListener) {
            listener = (PlaybackListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
        if (context instanceof ActivityCallback) {
            externalListener = (ActivityCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the column count stays 1.
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videohistoryfragment_list, container, false);
        Context context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.zeropage);
        emptyText = (TextView) view.findViewById(R.id.textEmpty);

        if (emptyText != null)
            emptyText.setText("No Video");

        // One column or fewer uses the linear manager; more uses a grid of that many columns.
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new WrappableGridLayoutManager(context, columnCount));
        }

        videoList = VideoHistoryDbUtility.getVideoHistoryFromDB();
        if (videoList != null && videoList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // externalListener was set in onAttach, which runs before onCreateView, so the host
            // hears about an empty history right away.
            if (externalListener != null) {
                externalListener.onEmptyStateChanged(true);
            }
        }

        // The adapter is built even for an empty list, with this fragment as its HistoryCallback.
        adapter = new VideoHistoryListAdapter(getActivity(), videoList, listener, this);
        recyclerView.setAdapter(adapter);
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Both host references are dropped so no callback reaches an activity after detach.
        listener = null;
        externalListener = null;
    }


    /**
     * Implemented by the host activity: playVideo starts playback at an index in the given list,
     * and onListEmpty reports an empty list.
     */
    public interface PlaybackListener {
        void playVideo(List<VideoFileInfo> videoFileList, int position);

        void onListEmpty();
    }
}
