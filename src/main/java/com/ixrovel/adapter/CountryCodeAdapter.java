/*
 * RecyclerView adapter that lists MenuEntry items as language choices and marks the entry whose
 * subtitle equals the saved language preference. When no language is saved it falls back to the
 * device locale's language. Row styling follows the activity theme, and a tap on a row's top view
 * reports the row's adapter position to the ItemClickListener.
 */
package com.ixrovel.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.model.MenuEntry;
import com.ixrovel.music.DrawableRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;

import java.util.List;
import java.util.Locale;

public class CountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final List<MenuEntry> languages;
    private ItemClickListener clickListener;
    private String language = "";
    private boolean useBorderStyle = false;
    private boolean isLightTheme = false;

    public CountryCodeAdapter(Activity activity, ItemClickListener itemClickListener, List<MenuEntry> languages) {
        this.activity = activity;
        this.languages = languages;
        this.clickListener = itemClickListener;
        // Read once at construction, so later changes to the preference show only in a new
        // adapter.
        language = PrefUtils.getString(activity, "APP_LANGAUGE");
        // Border style applies in night mode or with a gradient theme; otherwise rows use
        // per-entry colours.
        useBorderStyle = AppUtils.isNightModeEnabled(activity);
        if (AppUtils.isGradientThemeEnabled(activity)) {
            useBorderStyle = true;
        }
        isLightTheme=AppUtils.isActivityThemeLight(activity);

    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MenuEntry menuEntry = languages.get(position);

        if (holder instanceof CountryCodeViewHolder) {
            CountryCodeViewHolder viewHolder = (CountryCodeViewHolder) holder;

            viewHolder.nameText.setText(menuEntry.getTitle());
            CrashReporter.applyFont2(viewHolder.nameText);

            // Resolved on the first bind and stored, so later binds reuse the same locale
            // language.
            if (language == null) {
                language = Locale.getDefault().getLanguage();
            }

            // The selected row shows the check icon with 19sp text, and every other row hides it
            // and uses 16sp. Both branches set these values because holders are recycled.
            if (languages.get(position).getSubtitle().equals(language)) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            } else {
                viewHolder.checkIcon.setVisibility(View.GONE);
                viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            if (!useBorderStyle) {
                // getLevel is used directly as a colour int for both the text and the border view.
                viewHolder.nameText.setTextColor(menuEntry.getLevel());
                viewHolder.borderView.setBackgroundColor(menuEntry.getLevel());
            } else {
                viewHolder.itemView.setBackgroundResource(DrawableRes.rectangle_border_semitransparent);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(LayoutIds.activity_countrycode_row, null);
        //inflate your layout and pass it to view holder

        return new CountryCodeViewHolder(view, clickListener);
    }

    static class CountryCodeViewHolder extends RecyclerView.ViewHolder {
        protected TextView nameText;
        protected ImageView checkIcon;
        protected View borderView;
        private View topView;

        public CountryCodeViewHolder(@NonNull View itemView, ItemClickListener clickListener) {
            super(itemView);
            nameText = itemView.findViewById(ResourceIdConstants.name);
            checkIcon = itemView.findViewById(ResourceIdConstants.check_icon);
            borderView = itemView.findViewById(ResourceIdConstants.viewborder);
            topView = itemView.findViewById(ResourceIdConstants.viewtop);

            // getAdapterPosition is read when the click happens, so it reflects the current list
            // rather than the position at creation.
            topView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onListItemClick(getAdapterPosition());
                }
            });

        }


    }
}
