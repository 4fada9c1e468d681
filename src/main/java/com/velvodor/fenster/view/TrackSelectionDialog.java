/*
 * Builds one list of rows from the selector's current track mapping: each audio and subtitle
 * track, plus an off row for each subtitle renderer. Tapping a row writes a renderer override into
 * the selector's parameters. The selector and dismiss listener are held only in fields set by
 * createForTrackSelector, not in fragment arguments. A dialog the system recreates therefore has
 * no selector, builds no rows and shows the message instead. Dismissal is forwarded to the
 * caller's listener.
 */
package com.velvodor.fenster.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * ExoPlayer track picker of the player screen: one list with the audio tracks and the subtitle
 * tracks (plus "Subtitles off") of the current video. A pick overrides the selection of that
 * renderer in the DefaultTrackSelector.
 */
public class TrackSelectionDialog extends DialogFragment {

    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Used only to word the message shown when there are no rows.
     */
    private boolean subtitlesOffByDefault;

    /** One row of the list: a track (group, track) of a renderer, or (-1, -1) for "Subtitles off". */
    private static final class Choice {
        /**
         * The renderer index is used both on MappedTrackInfo and on the parameters builder. Group
         * and track index that renderer's TrackGroupArray as it was read in buildChoices.
         */
        final int renderer;
        final int group;
        final int track;
        final String label;

        Choice(int renderer, int group, int track, String label) {
            this.renderer = renderer;
            this.group = group;
            this.track = track;
            this.label = label;
        }
    }

    public static TrackSelectionDialog createForTrackSelector(DefaultTrackSelector trackSelector,
                                                              DialogInterface.OnDismissListener onDismissListener,
                                                              boolean subtitlesOffByDefault) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        dialog.subtitlesOffByDefault = subtitlesOffByDefault;
        return dialog;
    }

    private List<Choice> buildChoices() {
        List<Choice> choices = new ArrayList<>();
        // The mapping is null until the player has mapped the tracks of a video; the dialog then
        // has no rows.
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return choices;
        }
        DefaultTrackNameProvider names = new DefaultTrackNameProvider(requireContext().getResources());
        // Rows follow renderer, then group, then track order. For example, an audio renderer with
        // two tracks and a text renderer with one track give Audio, Audio, Subtitle, Subtitles off
        // at indices 0 to 3.
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            int type = info.getRendererType(renderer);
            if (type != C.TRACK_TYPE_AUDIO && type != C.TRACK_TYPE_TEXT) {
                continue;
            }
            TrackGroupArray groups = info.getTrackGroups(renderer);
            String prefix = type == C.TRACK_TYPE_AUDIO ? "Audio: " : "Subtitle: ";
            for (int group = 0; group < groups.length; group++) {
                for (int track = 0; track < groups.get(group).length; track++) {
                    choices.add(new Choice(renderer, group, track, prefix + names.getTrackName(groups.get(group).getFormat(track))));
                }
            }
            // The off row follows its renderer's subtitle rows and is added only when that
            // renderer has at least one group.
            if (type == C.TRACK_TYPE_TEXT && groups.length > 0) {
                choices.add(new Choice(renderer, -1, -1, "Subtitles off"));
            }
        }
        return choices;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final List<Choice> choices = buildChoices();
        String[] labels = new String[choices.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = choices.get(i).label;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle("Tracks");
        if (labels.length == 0) {
            builder.setMessage(subtitlesOffByDefault ? "No audio or subtitle tracks (subtitles off by default)" : "No audio or subtitle tracks");
        } else {
            // which indexes labels, and labels was filled in the same order as choices, so it
            // picks the matching Choice.
            builder.setItems(labels, (dialog, which) -> apply(choices.get(which)));
        }
        return builder.setNegativeButton(android.R.string.cancel, null).create();
    }

    private void apply(Choice choice) {
        // The mapping is read again at tap time; if it is gone, the tap changes nothing.
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return;
        }
        DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters();
        // The off row disables the whole text renderer, so none of its subtitle groups play.
        if (choice.group < 0) {
            parameters.setRendererDisabled(choice.renderer, true);
        } else {
            // Enabling the renderer clears an earlier off choice. The override selects one track
            // of one group and is tied to this renderer's current TrackGroupArray.
            parameters.setRendererDisabled(choice.renderer, false)
                    .setSelectionOverride(choice.renderer, info.getTrackGroups(choice.renderer),
                            new DefaultTrackSelector.SelectionOverride(choice.group, choice.track));
        }
        // The selector only uses the new parameters once they are set here, which makes it select
        // tracks again.
        trackSelector.setParameters(parameters);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cancel has no click listener of its own, so the caller learns of every close, by tap,
        // cancel or back, only through this forward.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
