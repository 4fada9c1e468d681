/*
 * Shows color swatches for subtitle text and lets the user pick one. Each entry in colors is a
 * color resource id resolved through ContextCompat. The selected index controls which row shows a
 * border, sets the subtitle TextView colors, is reported to a ProgressListener, and is saved
 * through PreferenceUtils. A click updates selectedPosition and then rebinds every row.
 */
package com.velvodor.fenster.subtitle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.ViewIds;
import com.example.base.util.PreferenceUtils;
import com.ixrovel.themelibrary.PrefUtils;

public class SubtitleColorAdapter extends RecyclerView.Adapter<SubtitleColorAdapter.ColorViewHolder> {

   /**
    * These are color resource ids, not ARGB values, because each one is passed to
    * ContextCompat.getColor.
    */
   int[] colors;
   Context context;
   TextView primaryText,secondaryText;
   ProgressListener colorListener;
    /**
     * Index into colors. A negative value skips the secondary-text and listener updates in
     * onBindViewHolder, but still leaves every border hidden.
     */
    private int selectedPosition;

    public SubtitleColorAdapter(int[] colors, TextView primarytext, TextView secondaryText, Context context, int selectedPosition, ProgressListener colorListener) {
        this.colors = colors;
        this.context = context;
        this.primaryText = primarytext;
        this.secondaryText = secondaryText;
        this.selectedPosition = selectedPosition;
        this.colorListener = colorListener;
    }

    @Override
    public SubtitleColorAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.subtitle_color_itemview, parent, false);
        // Replaces the constructor's context with the parent's, which later getColor calls use.
        context = parent.getContext();
        return new ColorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SubtitleColorAdapter.ColorViewHolder holder, int position) {
        holder.colorView.setBackgroundColor(ContextCompat.getColor(context, colors[holder.getAdapterPosition()]));
        // Runs on every bind, so with five visible rows the listener receives the same selected
        // color five times.
        if (secondaryText!=null&&selectedPosition >= 0) secondaryText.setTextColor(ContextCompat.getColor(context, colors[selectedPosition]));

        if (colorListener!=null&&selectedPosition >= 0)
            colorListener.onProgress(ContextCompat.getColor(context, colors[selectedPosition]));

        // For example, with selectedPosition 2, only row 2 shows its border and all other rows
        // hide theirs.
        if (selectedPosition == position) {
            holder.borderView.setVisibility(View.VISIBLE);
        }else {
            holder.borderView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder{
        ImageView colorView;
        LinearLayout borderView;

        ColorViewHolder(View ItemView){
            super(ItemView);
            colorView = ItemView.findViewById(ViewIds.textcolor);
            borderView = ItemView.findViewById(ViewIds.ll_borderr);
            colorView.setOnClickListener(view -> selectColor(view));

        }

        private void selectColor(View view) {
            selectedPosition = getAdapterPosition();

            // The position is saved even when primaryText is null. The color resource below is
            // saved only when primaryText is set.
            PreferenceUtils.INSTANCE.putInt("SUBTITLE_COLOR_POSITION",getAdapterPosition());

            if (primaryText !=null){
                primaryText.setTextColor(ContextCompat.getColor(context, colors[getAdapterPosition()]));

                if (secondaryText!=null) secondaryText.setTextColor(ContextCompat.getColor(context, colors[getAdapterPosition()]));

                if (colorListener!=null)
                colorListener.onProgress(ContextCompat.getColor(context, colors[getAdapterPosition()]));

                // remember the chosen color resource
                PreferenceUtils.INSTANCE.putInt("SUBTITLE_COLOR",colors[getAdapterPosition()]);
            }
            // Rebinds all rows so the border moves from the old swatch to the newly picked one.
            notifyDataSetChanged();
        }

    }
}
