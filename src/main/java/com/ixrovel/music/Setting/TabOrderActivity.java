/*
 * Lets the user reorder the music home tabs by dragging rows, then saves the order when the save
 * button is pressed. onCreate fills the tabs field first, and only then builds the adapter,
 * because the adapter reads its rows and count from that same list. Each drag calls moveTab on
 * that list, then tells the adapter about the move. saveTabs writes the list as JSON and raises
 * Constants.isEnabled, and the activity finishes right after.
 */
package com.ixrovel.music.Setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovel.model.TabModel;
import com.ixrovel.music.constant.Constants;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ToolbarActivity;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.utils.FileShare;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Settings "tab order": the music home tabs, dragged into a new order and saved under
 * MUSIC_TAB_ORDER (the Gson list HomeTabsFragment reads). Saving sets Constants.isEnabled, so
 * BaseActivity rebuilds the music library on its next resume.
 */
public class TabOrderActivity extends ToolbarActivity {

    private ArrayList<TabModel> tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_order);
        setUpToolbar(R.id.toolbar, getString(R.string.tab_order_title));

        // This must run before the adapter is attached, since getItemCount reads tabs.size().
        tabs = loadTabs();
        RecyclerView list = findViewById(R.id.tab_order_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final TabAdapter adapter = new TabAdapter();
        list.setAdapter(adapter);
        // Drag flags are UP and DOWN and the swipe flags are 0, so rows only move vertically and
        // onSwiped never has work to do.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // The list is reordered before notifyItemMoved, so rows bound after the move show
                // the new order; e.g. dragging the row at 3 over the one at 2 calls moveTab(3, 2).
                moveTab(from.getAdapterPosition(), to.getAdapterPosition());
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(list);

        Button save = findViewById(R.id.tab_order_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTabs();
                finish();
            }
        });
    }

    /**
     * The saved order, or the default tabs when none is saved or it cannot be read.
     */
    private ArrayList<TabModel> loadTabs() {
        String saved = PrefUtils.getString(this, "MUSIC_TAB_ORDER");
        ArrayList<TabModel> result = null;
        if (saved != null) {
            try {
                Type type = new TypeToken<ArrayList<TabModel>>() {
                }.getType();
                result = new Gson().fromJson(saved, type);
            } catch (Exception ignored) {
            }
        }
        // Gson gives null for an empty string, and a parse failure leaves result null because the
        // exception is swallowed; both cases fall back to the default tabs.
        return result == null ? FileShare.getDefaultTabs(this) : result;
    }

    /**
     * Moves the tab at from to to by adjacent swaps, keeping the others in order; e.g. [A,B,C,D]
     * with moveTab(0, 2) swaps 0↔1 then 1↔2, giving [B,C,A,D]. Negative or too-large positions
     * such as RecyclerView.NO_POSITION (-1) are ignored.
     */
    void moveTab(int from, int to) {
        if (from < 0 || to < 0 || from >= tabs.size() || to >= tabs.size()) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(tabs, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(tabs, i, i - 1);
            }
        }
    }

    void saveTabs() {
        // The whole current list is stored, so the saved order is exactly what the rows show.
        PrefUtils.putString(this, "MUSIC_TAB_ORDER", new Gson().toJson(tabs));
        Constants.isEnabled = true;
    }

    private class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_order_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView title = holder.itemView.findViewById(R.id.tab_title);
            title.setText(tabs.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }
}
