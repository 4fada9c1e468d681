/*
 * Shows a list of language names as radio buttons, at most one of them checked, and writes the
 * tapped name into a caller-supplied TextView. A tap on either the radio button or its row stores
 * the adapter position in selectedPosition and calls notifyDataSetChanged, so every bound row
 * checks itself against that single index again.
 */
package com.velvodor.fenster.subtitle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.ViewIds;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    String[] languages;
    /**
     * -1 means no row is checked; it stays -1 until the first tap, so the list opens with nothing
     * selected even if targetView already shows a name.
     */
    private int selectedPosition = -1;
    Context context;
    TextView targetView;

    public LanguageAdapter(String[] languages, Context context, TextView targetView) {
        this.languages = languages;
        this.context = context;
        this.targetView = targetView;
    }

    @Override
    public void onBindViewHolder(final LanguageViewHolder holder, int position) {
        holder.radioButton.setText(languages[position]);
        // Rows are recycled, so the checked state must be set on every bind, not only when a row
        // is tapped.
        holder.radioButton.setChecked(selectedPosition == position);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.subtitle_itemview, parent, false);
        context = parent.getContext();
        return new LanguageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return languages.length;
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RelativeLayout rowLayout;
        RadioButton radioButton;

        LanguageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            radioButton = itemView.findViewById(ViewIds.cb_language);
            rowLayout = itemView.findViewById(ViewIds.rl_languagesubtitle);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getAdapterPosition();
                    // The label comes from the button's current text, which onBindViewHolder set
                    // from languages, so targetView receives the display name rather than a code.
                    targetView.setText(radioButton.getText());
                    notifyDataSetChanged();
                }
            });

            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row outside the radio selects it the same way as the radio.
                    selectedPosition = getAdapterPosition();
                    targetView.setText(radioButton.getText());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
