/*
 * Shows search results in a dialog with a single Download button and reports the chosen item to a
 * SubtitleSelectionListener. showSubtitles stores the list and listener and shows the fragment
 * under a fixed tag, and onCreateDialog builds the list from those fields. The Download button
 * starts disabled when the dialog appears, is enabled by the first row tap through
 * onSubtitleSelected, and is disabled again when pressed.
 */
package com.velvodor.fenster.subtitle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodor.fenster.DrawableIds;
import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.ResourceIds;
import com.masterwok.opensubtitlesandroid.models.OpenSubtitleItem;

import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class SubtitleListFragment extends DialogFragment implements SubtitleListAdapter.SelectionListener, DialogInterface.OnClickListener {

    private SubtitleSelectionListener listener;
    private List<OpenSubtitleItem> subtitles;

    public SubtitleListFragment() {
    }

    /**
     * Stays -1 until a row is tapped; the positive button is disabled while it is -1, so onClick
     * never indexes with it.
     */
    private int selectedPosition = -1;

    @Override
    public void onSubtitleSelected(int position) {
        selectedPosition = position;
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            // selectedPosition indexes the same subtitles list that the adapter shows.
            listener.onSubtitleChosen(subtitles.get(selectedPosition));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final View view = LayoutInflater.from(getActivity()).inflate(LayoutResources.fragment_subtitleitem_list, null);
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new SubtitleListAdapter(subtitles, this));
        }

        builder.setView(view);
        builder.setTitle(ResourceIds.select_subtitle);
        builder.setPositiveButton(ResourceIds.download, this);

        final Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(DrawableIds.subtitle_dialog_bg);
        // The button exists only once the dialog is shown, so it is disabled here rather than
        // right after create().
        dialog.setOnShowListener(dialogInterface -> {
            AlertDialog mAlertDialog = (AlertDialog) dialogInterface;
            mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        });

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void showSubtitles(FragmentManager manager, List<OpenSubtitleItem> subtitles, SubtitleSelectionListener listener) {
        // A destroyed manager cannot show fragments, so the call is skipped.
        if (manager.isDestroyed()) {
            return;
        }
        this.listener = listener;
        this.subtitles = subtitles;
        try {
            String SUBTITLE_LIST_FRAGMENT = "SubtitleListFragment";
            // If a fragment with this tag is already present, nothing new is shown, although this
            // instance's fields were still set.
            if (manager.findFragmentByTag(SUBTITLE_LIST_FRAGMENT) == null) {
                super.show(manager, SUBTITLE_LIST_FRAGMENT);
            }
        } catch (Exception e) {
            Log.d("SubtitleListFragment", "showDialog : exception ::" + e);
        }
    }

    public interface SubtitleSelectionListener {
        void onSubtitleChosen(OpenSubtitleItem item);
    }
}
