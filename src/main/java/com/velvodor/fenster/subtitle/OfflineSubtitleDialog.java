/*
 * Lets the user browse the file system from a starting folder and pick one subtitle file.
 * loadDirectory lists a readable folder as an optional "Folder Up" entry, then readable files
 * ending in .srt or .sub, then readable subfolders, each group sorted. onItemClick resolves the
 * tapped name against currentDirectory and either descends into a folder or hands the file to the
 * listener and dismisses the dialog. currentDirectory is the state that both the row icon logic
 * and name resolution depend on.
 */
package com.velvodor.fenster.subtitle;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvodor.fenster.DrawableIds;
import com.velvodor.fenster.LayoutResources;
import com.velvodor.fenster.ViewIds;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfflineSubtitleDialog {

    private File currentDirectory;
    private ArrayAdapter adapter;
    private String[] subtitleExtensions = {".srt", ".sub"};
    private final Context context;
    private ListView listView;
    private Dialog dialog;
    private OnFileSelectedListener listener;


    public OfflineSubtitleDialog(Context context, String initialPath) {
        this.context = context;
        dialog = new Dialog(context);
        View alertDialogView = LayoutInflater.from(context).inflate(LayoutResources.subtitle_offline_layout, null);
        listView = alertDialogView.findViewById(ViewIds.listview);
        listView.setOnItemClickListener((adapterView, view, i, l) -> onItemClick(adapterView, view, i, l));
        dialog.setContentView(alertDialogView);
        dialog.getWindow().setBackgroundDrawableResource(DrawableIds.subtitle_dialog_bg);
        // If initialPath does not exist, is unreadable or is not a folder, loadDirectory does
        // nothing, so the dialog opens with no adapter and no rows.
        loadDirectory(new File(initialPath));
    }

    /**
     * Maps a row label back to a File: the "Folder Up" label means the parent of currentDirectory,
     * and any other label is a child name inside it.
     */
    private File resolveFile(final String name) {
        if (name.equals("Folder Up")) {
            return currentDirectory.getParentFile();
        } else {
            return new File(currentDirectory, name);
        }
    }

    private void onItemClick(AdapterView adapterView, View view, int i, long l) {
        File sel = resolveFile((String) listView.getItemAtPosition(i));
        if (sel.isDirectory()) {
            loadDirectory(sel);
        } else {
            // The dialog is dismissed even when no listener was set, and the chosen file is then
            // dropped.
            if (listener != null)
                listener.onFileSelected(sel);
            dialog.dismiss();
        }
    }

    private void loadDirectory(File dir) {
        // An unusable folder leaves currentDirectory and the shown rows unchanged, so tapping an
        // unreadable folder appears to do nothing.
        if (dir.exists() && dir.canRead()) {
            if (dir.isDirectory()) {
                currentDirectory = dir;
                File[] allFolders = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.isDirectory() && pathname.canRead();
                    }
                });
                File[] subtitleFiles = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        // Files match case-insensitively: "Movie.SRT" is lowercased to "movie.srt"
                        // and passes the ".srt" check, while "movie.srt.txt" fails both
                        // extensions.
                        if (!pathname.isDirectory()) {
                            if (!(pathname.canRead())) {
                                return false;
                            } else if (subtitleExtensions == null) {
                                return true;
                            } else {
                                String name = pathname.getName().toLowerCase();
                                for (String ext : subtitleExtensions) {
                                    if (name.endsWith(ext)) {
                                        return true;
                                    }
                                }
                                return false;
                            }
                        }
                        return false;
                    }
                });
                List<String> fLists = new ArrayList<>();
                // The root folder has no parent, so "Folder Up" is only offered below it; this
                // keeps it at index 0 whenever it appears.
                if (dir.getParentFile() != null) {
                    fLists.add("Folder Up");
                }
                if (subtitleFiles != null && subtitleFiles.length > 0) {
                    Arrays.sort(subtitleFiles);
                    for (File f : subtitleFiles) {
                        fLists.add(f.getName());
                    }
                }

                if (allFolders != null && allFolders.length > 0) {
                    Arrays.sort(allFolders);
                    for (File f : allFolders) {
                        fLists.add(f.getName());
                    }
                }
                dialog.setTitle(currentDirectory.getPath());
                // The adapter is built on the first successful load only; later loads refill it in
                // place.
                if (listView.getAdapter() == null) {
                    adapter = new ArrayAdapter(context, LayoutResources.offfline_subtitle_item, fLists) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // A new row is inflated for every position instead of reusing
                            // convertView, so the up icon made visible on row 0 never appears on
                            // other rows.
                            View view = LayoutInflater.from(context).inflate(LayoutResources.offfline_subtitle_item, null, true);
                            TextView txtTitle = (TextView) view.findViewById(ViewIds.tv_name);
                            ImageView imageView = (ImageView) view.findViewById(ViewIds.folder_up_image);
                            // Row 0 is where "Folder Up" is placed outside the root, so it gets the up icon.
                            if (position == 0 && currentDirectory.getParentFile() != null) {
                                imageView.setVisibility(View.VISIBLE);

                            }
                            // fLists here is the list captured on the first load; ArrayAdapter
                            // keeps that list as its backing store, so the clear and addAll calls
                            // below refill the same list this reads from.
                            txtTitle.setText(fLists.get(position));
                            return view;
                        }
                    };
                    listView.setAdapter(adapter);
                } else {
                    adapter.clear();
                    adapter.addAll(fLists);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public OfflineSubtitleDialog setListener(OnFileSelectedListener listener) {
        this.listener = listener;
        return this;
    }


    public interface OnFileSelectedListener {
        void onFileSelected(File file);
    }

    public void show() {
        this.dialog.show();
    }
}
