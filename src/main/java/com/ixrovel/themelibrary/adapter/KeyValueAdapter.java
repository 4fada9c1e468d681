/*
 * RecyclerView adapter that shows a list of key/value pairs, one row per KeyValueModel, with the
 * key and value in two text views. A highlightKeys flag is fixed when the adapter is built and
 * passed to each new holder, which turns both texts white when it is set.
 */
package com.ixrovel.themelibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.themelibrary.KeyValueModel;
import com.ixrovel.themelibrary.ColorResources;
import com.ixrovel.themelibrary.ResourceIds;
import com.ixrovel.themelibrary.LayoutRes;

import java.util.ArrayList;

public class KeyValueAdapter extends RecyclerView.Adapter<KeyValueAdapter.KeyValueViewHolder>
{
    private final ArrayList<KeyValueModel> items;
    /**
     * Unboxed in the holder constructor, so it must not be null or creating a holder throws
     * NullPointerException.
     */
    private final Boolean highlightKeys;

    public KeyValueAdapter(ArrayList<KeyValueModel> items, Boolean highlightKeys)
    {
        this.items = items;
        this.highlightKeys = highlightKeys;
    }

    @NonNull
    @Override
    public KeyValueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are taken from it.
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.key_value_list_item, parent, false);
        return new KeyValueViewHolder(root, highlightKeys);
    }

    @Override
    public void onBindViewHolder(@NonNull KeyValueViewHolder holder, int position)
    {
        holder.keyView.setText(items.get(position).getKey());
        holder.valueView.setText(items.get(position).getValue());
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    static class KeyValueViewHolder extends RecyclerView.ViewHolder
    {
        TextView keyView;
        TextView valueView;

        KeyValueViewHolder(@NonNull View itemView, Boolean highlightKeys)
        {
            super(itemView);
            keyView = itemView.findViewById(ResourceIds.keytextid);
            valueView = itemView.findViewById(ResourceIds.valuetextid);
            // The colour is set once per holder rather than on each bind; this holds because the
            // flag is the same for every row of one adapter.
            if (highlightKeys)
            {
                keyView.setTextColor(itemView.getContext().getResources().getColor(ColorResources.white));
                valueView.setTextColor(itemView.getContext().getResources().getColor(ColorResources.white));
            }
        }
    }

}
