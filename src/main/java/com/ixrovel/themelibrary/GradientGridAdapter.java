/*
 * Grid adapter that shows one swatch per drawable resource in colors and marks the saved theme
 * with a check icon. The constructor reads the saved theme index and shifts it down by 25 to get a
 * grid position, and getView shows the check only at that position. Cells are recycled through a
 * ViewHolder kept as the view's tag.
 */
package com.ixrovel.themelibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class GradientGridAdapter extends BaseAdapter
{
    /**
     * Drawable resource ids, not colour values: each one is passed to ContextCompat.getDrawable.
     */
    private int[] colors;
    LayoutInflater inflater;
    private Activity activity;

    int selectedIndex = 0;

    public GradientGridAdapter(Activity activity, int[] colors)
    {
        this.activity = activity;
        this.colors = colors;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // For a saved index of 27 the check lands on position 2; an index below 25 gives a
        // negative value that matches no position, so no cell is checked.
        selectedIndex = AppUtils.loadThemeIndex(activity);
        // grid positions start at theme index 25
        selectedIndex = selectedIndex - 25;
    }

    @Override
    public int getCount()
    {
        return colors.length;
    }

    @Override
    public Object getItem(int position)
    {
        return colors[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
        {
            convertView = inflater.inflate(LayoutRes.gr_color_grid_item, null);
            final ViewHolder holder = new ViewHolder();
            holder.themeView = convertView.findViewById(ResourceIds.theme);

            holder.checkIcon = convertView.findViewById(ResourceIds.check_icon);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Visibility is set in both branches because a recycled view still carries the check state
        // of its previous position.
        if (selectedIndex == position)
        {
            holder.checkIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        // setBackground exists only from API 16 onward, so older versions use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            holder.themeView.setBackgroundDrawable(ContextCompat.getDrawable(activity,colors[position]));
        } else {
            holder.themeView.setBackground(ContextCompat.getDrawable(activity,colors[position]));
        }
        return convertView;
    }

    static class ViewHolder {
        public View themeView;
        public ImageView checkIcon;
    }
}
