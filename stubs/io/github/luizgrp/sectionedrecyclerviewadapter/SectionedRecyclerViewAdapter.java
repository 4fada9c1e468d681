// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter (luizgrp 1.x, not served
// by Maven Central): a RecyclerView adapter made of tagged sections, each a header row and item rows. View types
// follow the library: each section owns VIEW_TYPE_QTY types, header 0 and item 2 within them.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    private static final int VIEW_TYPE_QTY = 6;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    private final LinkedHashMap<String, Integer> sectionViewTypeNumbers = new LinkedHashMap<>();
    private int viewTypeCount = 0;

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        sectionViewTypeNumbers.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    public void removeSection(String tag) {
        sections.remove(tag);
        sectionViewTypeNumbers.remove(tag);
    }

    public Map<String, Section> getCopyOfSectionsMap() {
        synchronized (sections) {
            return new LinkedHashMap<>(sections);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            if (section.isVisible()) count += section.getSectionItemsTotal();
        }
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> e : sectionViewTypeNumbers.entrySet()) {
            int base = e.getValue();
            if (viewType >= base && viewType < base + VIEW_TYPE_QTY) {
                Section section = sections.get(e.getKey());
                boolean header = viewType - base == VIEW_TYPE_HEADER;
                // Every type in a section's range except the header inflates the item layout,
                // unlike the library, which builds footer, loading, failed and empty rows from
                // their own layouts.
                int layout = header ? section.getHeaderResourceId() : section.getItemResourceId();
                View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
            }
        }
        throw new IllegalArgumentException("Invalid viewType");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int current = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) continue;
            int total = section.getSectionItemsTotal();
            if (position >= current && position <= current + total - 1) {
                // Only header and item rows are bound here, while the library also sends footer
                // rows and state rows to their own bind methods.
                if (section.hasHeader() && position == current) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, getPositionInSection(position));
                }
                return;
            }
            current += total;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public int getItemViewType(int position) {
        int current = 0;
        for (Map.Entry<String, Section> e : sections.entrySet()) {
            Section section = e.getValue();
            if (!section.isVisible()) continue;
            int total = section.getSectionItemsTotal();
            if (position >= current && position <= current + total - 1) {
                int base = sectionViewTypeNumbers.get(e.getKey());
                if (section.hasHeader() && position == current) return base + VIEW_TYPE_HEADER;
                // Every row that is not a header reports the item type; in the library a footer,
                // or a section not in its loaded state, gives its own type.
                return base + VIEW_TYPE_ITEM_LOADED;
            }
            current += total;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    /** The type of the row within its section: VIEW_TYPE_HEADER, VIEW_TYPE_FOOTER or VIEW_TYPE_ITEM_LOADED. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    /** Position of an item within its section (the header not counted). */
    public int getPositionInSection(int position) {
        int current = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) continue;
            int total = section.getSectionItemsTotal();
            if (position >= current && position <= current + total - 1) {
                return position - current - (section.hasHeader() ? 1 : 0);
            }
            current += total;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    /** Adapter position of the section's first row, or -1. */
    public int getSectionPosition(String tag) {
        Section target = sections.get(tag);
        return target == null ? -1 : getSectionPosition(target);
    }

    public int getSectionPosition(Section target) {
        int current = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) continue;
            if (section == target) return current;
            current += section.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Invalid section");
    }

    public int getPositionInAdapter(Section section, int position) {
        return getSectionPosition(section) + (section.hasHeader() ? 1 : 0) + position;
    }

    public void notifyItemChangedInSection(Section section, int position) {
        notifyItemChanged(getPositionInAdapter(section, position));
    }

    public void notifyAllItemsChangedInSection(Section section) {
        notifyItemRangeChanged(getPositionInAdapter(section, 0), section.getContentItemsTotal());
    }
}
