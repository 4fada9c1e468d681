/*
 * Lists subtitle results as radio buttons labelled with each item's file name, keeps at most one
 * checked through selectedPosition, and reports each tap to a SelectionListener by position.
 */
package com.velvodor.fenster.subtitle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.velvodor.fenster.LayoutResources;
import com.masterwok.opensubtitlesandroid.models.OpenSubtitleItem;

import java.util.List;

public class SubtitleListAdapter extends RecyclerView.Adapter<SubtitleListAdapter.SubtitleViewHolder> {

    private final List<OpenSubtitleItem> subtitles;
    private final SelectionListener listener;
    private int selectedPosition = -1;

    public SubtitleListAdapter(List<OpenSubtitleItem> subtitles, SelectionListener listener) {
        this.subtitles = subtitles;
        this.listener = listener;
    }

    private void onItemClicked(int position, View view) {
        if (listener != null) {
            // Rebinds the previously checked row so it shows as unchecked; the tapped button is
            // already checked by its own click. For example, with row 2 checked, tapping row 5
            // refreshes row 2 and stores 5, while tapping row 2 again refreshes nothing.
            if (selectedPosition != position && selectedPosition != -1) {
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
            listener.onSubtitleSelected(position);
        }
    }

    @Override
    public void onBindViewHolder(final SubtitleViewHolder holder, final int position) {
        holder.radioButton.setText(subtitles.get(position).getSubFileName());
        holder.radioButton.setChecked(selectedPosition == position);
        // The listener captures the position passed to this bind, so it is replaced on every bind
        // to match the row's current item.
        holder.radioButton.setOnClickListener(view -> onItemClicked(position, view));
    }

    @Override
    public SubtitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.fragment_subtitleitem, parent, false);
        return new SubtitleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return subtitles.size();
    }

    interface SelectionListener {
        void onSubtitleSelected(int position);
    }

    public class SubtitleViewHolder extends RecyclerView.ViewHolder {
        public final RadioButton radioButton;

        public SubtitleViewHolder(View view) {
            super(view);
            // The item layout's root view must be a RadioButton, or this cast throws.
            radioButton = (RadioButton) view;
        }
    }
}
