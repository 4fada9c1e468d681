/*
 * Shows an array of color strings as RecyclerView cells, one per entry, with each cell's image
 * background filled with the parsed color. A tap is reported to the supplied listener as the
 * cell's current adapter position. Item ids are simply positions.
 */
package com.ixrovel.themelibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class ColorGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    OnItemClickListener clickListener;
    private String[] colors;
    LayoutInflater inflater;

    /**
     * colors must be non-null because getItemCount reads its length. The inflater is fetched once
     * here and reused for every cell.
     */
    public ColorGridAdapter(Activity activity, OnItemClickListener clickListener, String[] colors) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.colors = colors;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Every holder is created by onCreateViewHolder as a ColorViewHolder, so the cast below
        // succeeds.
        if(viewHolder instanceof RecyclerView.ViewHolder) {

            ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
            // Color.parseColor accepts forms like "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException on anything it cannot parse, so one bad entry fails the
            // bind of that cell.
            colorViewHolder.imageView.setBackgroundColor(Color.parseColor(colors[i]));

            // A new listener is attached on each bind. It reads getAdapterPosition at click time
            // instead of capturing i, so a moved cell reports its current position, or -1
            // (NO_POSITION) while a layout is pending.
            colorViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Inflating with a null parent means the item root's XML layout params are not applied by
        // the inflater.
        View view = inflater.inflate(LayoutRes.color_grid_item,null);
        return new ColorViewHolder(view);
    }

    /**
     * The id equals the position, so an item's id changes if the array is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ColorViewHolder extends RecyclerView.ViewHolder{

       ImageView imageView;
       View root;
       CardView cardView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView;
            cardView = itemView.findViewById(ResourceIds.card_view);
            imageView = itemView.findViewById(ResourceIds.image);
        }
    }

}
