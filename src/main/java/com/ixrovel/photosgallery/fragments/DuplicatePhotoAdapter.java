/*
 * Shows DummyContent items in a RecyclerView, one row each with the item's id and content text,
 * and hands the tapped item to the OnDuplicateClickListener. The item list is held by reference
 * and read directly for the count and for each bind, so later changes to it appear only after the
 * owner notifies the adapter.
 */
package com.ixrovel.photosgallery.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.photosgallery.LayoutRes;
import com.ixrovel.photosgallery.ViewIds;
import com.ixrovel.photosgallery.fragments.dummy.DummyContent;

import java.util.List;

public class DuplicatePhotoAdapter extends RecyclerView.Adapter<DuplicatePhotoAdapter.DuplicatePhotoViewHolder> {
    private final List<DummyContent.DummyItem> items;
    private final DuplicatePhotoFragment.OnDuplicateClickListener listener;

    public DuplicatePhotoAdapter(List<DummyContent.DummyItem> items, DuplicatePhotoFragment.OnDuplicateClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public DuplicatePhotoAdapter.DuplicatePhotoViewHolder onCreateViewHolder(ViewGroup parent,
                                                                             int viewType) {
        // Inflates with attachToRoot false so the RecyclerView, not the inflater, adds the row to
        // the parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.fragment_duplicatephoto, parent, false);

        return new DuplicatePhotoAdapter.DuplicatePhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DuplicatePhotoAdapter.DuplicatePhotoViewHolder holder,
                                 int position) {
        // The bound item is stored on the holder so a tap reports whatever item the recycled row
        // shows at that moment.
        holder.item = items.get(position);
        holder.idView.setText(items.get(position).id);
        holder.contentView.setText(items.get(position).content);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, taps are ignored.
                if (null != listener) {
                    listener.onDuplicateClick(holder.item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DuplicatePhotoViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView idView;
        public final TextView contentView;
        public DummyContent.DummyItem item;

        public DuplicatePhotoViewHolder(View view) {

            super(view);
            rootView = view;
            idView = (TextView) view.findViewById(ViewIds.id);
            contentView = (TextView) view.findViewById(ViewIds.content);
        }

        @Override
        public String toString() {

            // Appends the row's current content text in quotes to the default holder description.
            return super.toString() + " '" + contentView.getText() + "'";
        }
    }
}
