/*
 * RecyclerView adapter for a strip of selectable tags whose look depends on which screen created
 * it (FROM_INPUT) and on the theme. For the exoplayer and equalizer sources the constructor puts a
 * "Custom" tag at the front of the caller's list. One selectedPosition is shared by binding and
 * the holders' click handler: a click on a different row updates it, tells the listener, and
 * rebinds every row so exactly one row gets the selected style. Theme flags are read once at
 * construction.
 */
package com.ixrovel.themelibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ColorResources;
import com.ixrovel.themelibrary.DrawableRes;
import com.ixrovel.themelibrary.ResourceIds;
import com.ixrovel.themelibrary.LayoutRes;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.OnTagClickListener;
import com.ixrovel.themelibrary.TagItem;

import java.util.List;

public class MultipleTagItemAdapter extends RecyclerView.Adapter<MultipleTagItemAdapter.TagViewHolder> {


    /**
     * Starts at 0, so the first tag is selected at first; for the exoplayer and equalizer sources
     * that is the inserted "Custom" tag.
     */
    private int selectedPosition;
    private final Context context;
    private OnTagClickListener listener;
    /**
     * The caller's list is used directly, and addCustomTag inserts into it, so the list must
     * accept add(0, ...) and the caller sees the new entry.
     */
    private List<TagItem> tags;
    private boolean darkTheme =false;
    private boolean nightMode =false;
    private FROM_INPUT fromInput;

    public MultipleTagItemAdapter(Context context, OnTagClickListener listener, List<TagItem> tags, FROM_INPUT fromInput) {
        this.tags = tags;
        this.context = context;
        this.listener = listener;
        // Read only here; a theme or night-mode change after construction is not seen by this
        // adapter.
        this.darkTheme = !AppUtils.isLightTheme(context);
        this.nightMode = AppUtils.isNightModeEnabled(context);
        this.fromInput=fromInput;
        // Of the three constants, only FROM_EXOPLAYER's name ends with "FROM_EXOPLAYER", so the
        // custom tag is added for FROM_EXOPLAYER and FROM_EQUALIZER only, not for FROM_YOUTUBE. A
        // null fromInput throws here.
        if (this.fromInput.name().endsWith(FROM_INPUT.FROM_EXOPLAYER.name()) || this.fromInput.name().equals(FROM_INPUT.FROM_EQUALIZER.name()))
        {
            addCustomTag();
        }
    }

    // Prepends a "Custom" preset entry to the tag list
    private void addCustomTag() {
        // Each construction adds another entry, so building two adapters on the same list leaves
        // two "Custom" tags at its front.
        TagItem customTag = new TagItem();
        customTag.title="Custom";
        customTag.value="101";
        tags.add(0, customTag);
    }

    /**
     * Text is first set to white and changed only for the YouTube source in a light theme, where
     * it becomes black; the background then depends on the source.
     */
    private void setSelectedStyle(TagViewHolder holder) {
        holder.titleView.setTextColor(ContextCompat.getColor(context, ColorResources.white));
        if (fromInput == FROM_INPUT.FROM_YOUTUBE) {
            if (darkTheme || nightMode) {
                holder.titleView.setTextColor(ContextCompat.getColor(context, ColorResources.white));
            } else {
                holder.titleView.setTextColor(ContextCompat.getColor(context, ColorResources.black));
            }

            holder.titleView.setBackground(ContextCompat.getDrawable(context, DrawableRes.tag_item_bg_selected_for_yt));
        } else {
            if (fromInput == FROM_INPUT.FROM_EQUALIZER) {
                holder.titleView.setBackground(ContextCompat.getDrawable(context, DrawableRes.tag_item_bg_selected));
            } else {
                holder.titleView.setBackground(ContextCompat.getDrawable(context, DrawableRes.eq_band_bg_selected));
            }
        }
    }

    /**
     * Both style methods set text colour and background each time, so a recycled view loses the
     * other state's style. For the exoplayer source the text stays white and the background is
     * cleared.
     */
    private void setUnselectedStyle(TagViewHolder holder) {
        holder.titleView.setTextColor(ContextCompat.getColor(context, ColorResources.white));
        if (fromInput == FROM_INPUT.FROM_YOUTUBE) {
            if (darkTheme || nightMode) {
                holder.titleView.setTextColor(ContextCompat.getColor(context, ColorResources.material_gray_400));
            } else {
                holder.titleView.setTextColor(ContextCompat.getColor(context, ColorResources.material_gray_900));
            }
            holder.titleView.setBackground(ContextCompat.getDrawable(context, DrawableRes.tag_item_bg_unselected_for_yt));
        }else {
            if (fromInput == FROM_INPUT.FROM_EQUALIZER) {
                if (darkTheme || nightMode) {
                    holder.titleView.setTextColor(ContextCompat.getColor(context, ColorResources.material_gray_400));
                } else {
                    holder.titleView.setTextColor(ContextCompat.getColor(context, ColorResources.material_gray_900));
                }
                holder.titleView.setBackground(ContextCompat.getDrawable(context, DrawableRes.tag_item_bg_unselected));
            } else {
                holder.titleView.setBackground(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (tags != null) {
            // Caps the row count at 55; with 60 tags only indices 0 to 54 are shown and the rest
            // are never bound.
            return Math.min(tags.size(), 55);
        } else {
            return 0;
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int i) {
        if (tags != null) {

            if (i < tags.size()) {

                TagItem tag = tags.get(i);
                if (tag != null) {

                    String tagTitle = tag.title;
                    // A null or empty title skips setText, so a recycled view keeps whatever text
                    // it showed before.
                    if (!TextUtils.isEmpty(tagTitle)) {
                        holder.titleView.setText(tagTitle);
                    }
                    CrashReporter.applyFont2(holder.titleView);
                    if (i == selectedPosition) {
                        setSelectedStyle(holder);

                    } else {
                        setUnselectedStyle(holder);
                    }

                    // Applied after the title, so on the YouTube strip the second row always reads
                    // "All Videos" whatever its tag's title is.
                    if (fromInput == FROM_INPUT.FROM_YOUTUBE && i == 1) {
                        holder.titleView.setText("All Videos");
                    }
                }
            }
        }
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // viewType is ignored; the row layout depends only on the source, so every row in one
        // adapter uses the same layout.
        if (fromInput == FROM_INPUT.FROM_YOUTUBE) {
            view = LayoutInflater.from(context).inflate(LayoutRes.tr_multi_tab_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(LayoutRes.eq_band_item, viewGroup, false);
        }
        return new TagViewHolder(view);
    }


    /**
     * Changes the selection without calling the listener, then rebinds every row to move the
     * highlight.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    public enum FROM_INPUT {FROM_EXOPLAYER, FROM_EQUALIZER, FROM_YOUTUBE }
    /**
     * Inner (non-static) so the click handler can read and write the adapter's selectedPosition,
     * tags and listener.
     */
    public class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;

        public TagViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(ResourceIds.tab_item_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout is
            // updating; then selectedPosition becomes -1, the range check skips the listener, and
            // after the rebind no row is highlighted.
            int position = getAdapterPosition();
            // A click on the row that is already selected does nothing, so the listener fires only
            // when the selection changes.
            if (position != selectedPosition) {
                selectedPosition = position;
                if (tags != null && selectedPosition >= 0 && selectedPosition < tags.size()) {
                    if (listener != null) {
                        listener.onTagClick(tags.get(position), position);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }
}
