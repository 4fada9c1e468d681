/*
 * RecyclerView adapter for duplicate-video groups. videos holds the displayed rows, one per group,
 * each carrying a file count. allVideos is the full list, in which copies are found as entries
 * whose hashCode equals the row's. Tapping a row reports the video and asks the listener to play
 * the displayed list. The menu button opens a popup with delete and details actions. Deletion
 * either collects paths for MediaUtils.requestDeleteFilesAsync, for new users on Android 11, or
 * deletes files directly and updates rows. The listener is cast to Activity for dialogs and Glide,
 * so it must be the hosting activity.
 */
package com.ixrovel.music.distinct;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.music.dialogs.DialogHelper;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DuplicateVideoAdapter extends RecyclerView.Adapter<DuplicateVideoAdapter.VideoViewHolder> {

    /**
     * Set from the constructor and replaced by updateAndNoitfy; row indices used by the delete
     * helpers refer to this list.
     */
    private List<VideoFileInfo> videos;
    private final DuplicateVideoFragment.DuplicateVideoListener listener;

    private int columnCount;
    private List<VideoFileInfo> allVideos;
    /**
     * Reused across deletes and cleared at the start of each confirmed delete.
     */
    private ArrayList<String> deletedPaths=new ArrayList<>();

    public DuplicateVideoAdapter(List<VideoFileInfo> allVideos, List<VideoFileInfo> videos, DuplicateVideoFragment.DuplicateVideoListener listener, int columnCount) {
        this.videos = videos;
        this.allVideos = allVideos;
        this.listener = listener;
        this.columnCount = columnCount;
    }

    @Override
    public int getItemCount() {
        if (videos != null) {
            return videos.size();
        } else {
            return 0;
        }
    }


    /**
     * Copies are entries of allVideos whose hashCode matches. Checked keeps the first match,
     * deletes the others and keeps the row with its count set to 1. For copies P and Q, only Q is
     * deleted. Unchecked deletes all copies and removes the row. A single-file row is removed only
     * when File.delete returns true.
     */
    private void deleteFileItem(boolean isChecked, VideoFileInfo videoItemDetails, int position) {
        List<VideoFileInfo> data = new ArrayList<>();
        if (videoItemDetails.getCount() > 1 && allVideos != null) {
            for (VideoFileInfo fileInfo : allVideos) {
                if (fileInfo.hashCode() == videoItemDetails.hashCode()) {
                    data.add(fileInfo);
                }
            }
            if (isChecked) {
                for (int i = 0; i < data.size(); i++) {
                    if (i != 0) {
                        File f = new File(data.get(i).file_path);
                        f.delete();
                    }
                }
                videos.get(position).setCount(1);
            } else {
                for (int i = 0; i < data.size(); i++) {
                    File f = new File(data.get(i).file_path);
                    f.delete();
                }
                videos.remove(position);
                notifyItemRemoved(position);
            }
            // Rebinds from position to the end, since rows below a removal shift up by one.
            notifyItemRangeChanged(position, videos.size());
        } else {
            File f = new File(videoItemDetails.file_path);
            if (f.delete()) {
                videos.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, videos.size());
            }
        }
    }
    /**
     * Uses the same selection as deleteFileItem but only records paths and leaves the rows
     * untouched. A checked group of three matches adds two paths, and a single-file row adds its
     * own path.
     */
    private void collectDeletedPath(boolean isChecked, VideoFileInfo videoItemDetails, int position) {
        if (videoItemDetails.getCount() > 1 && allVideos != null) {
            for (VideoFileInfo fileInfo : allVideos) {
                if (fileInfo.hashCode() == videoItemDetails.hashCode()) {
                    deletedPaths.add(fileInfo.file_path);
                }
            }
            if (isChecked) {
                // deletedPaths was just cleared by the caller, so index 0 is the first matching
                // copy, which is the one kept.
                if(deletedPaths!=null && deletedPaths.size()>0)
                    deletedPaths.remove(0);

            }
        } else {
            deletedPaths.add(videoItemDetails.file_path);
        }
    }


    private void showDeleteDialog(final Activity activity, final VideoFileInfo videoItemDetails, int position) {
        // The "keep single copy" checkbox starts checked; both buttons log an analytics event with
        // the outcome.
        new MaterialDialog.Builder(activity)
                .title(R.string.delete_dialog_title)
                .theme(Theme.LIGHT)
                .content(R.string.delete_dialog_content)
                .checkBoxPromptRes(R.string.keep_single_copy, true, null)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Clearing first keeps paths from an earlier request out of this one.
                        deletedPaths.clear();
                        if (AppUtils.isNewUserOnAndroid11(activity)) {
                            collectDeletedPath(dialog.isPromptCheckBoxChecked(),videoItemDetails,position);
                            MediaUtils.requestDeleteFilesAsync(activity,deletedPaths);
                        } else {
                            deleteFileItem(dialog.isPromptCheckBoxChecked(), videoItemDetails, position);
                        }

                        AnalyticsLogger.logEventParam(activity, "FileManager_Duplicate_Videos", "Delete", "Delete");
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AnalyticsLogger.logEventParam(activity, "FileManager_Duplicate_Videos", "Delete", "Cancel");
                    }
                })
                .show();
    }


    /**
     * position is captured when the menu opens, so each action checks it against the current list
     * size before use.
     */
    private void showPopupMenu(View view, final int position) {
        // inflate menu
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.ditinct_video_menu_options, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item) {
                if (item.getItemId() == R.id.action_delete) {
                    if (videos != null && position != -1 && position < DuplicateVideoAdapter.this.videos.size()) {
                        showDeleteDialog((AppCompatActivity) listener, videos.get(position), position);
                    }
                } else if (item.getItemId() == R.id.action_detail) {
                    if (videos != null && position != -1 && position < DuplicateVideoAdapter.this.videos.size()) {
                        DialogHelper.showFileProperties((AppCompatActivity) listener, videos.get(position));
                    }
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        popup.show();
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        // The holder keeps the row's video so a tap can report it without a second lookup.
        holder.video = videos.get(position);
        holder.titleView.setText(videos.get(position).file_name);
        holder.durationView.setText(""+videos.get(position).getFile_duration_inDetail());
        // Shows the group's file count, for example "3 File(s)".
        holder.dateView.setText(videos.get(position).getCount()+" File(s)");
        holder.sizeView.setText(videos.get(position).getStringSizeLengthFile());

        // Thumbnail is loaded from the file path as a file URI, with the listener cast to Activity
        // as Glide's context.
        Glide.with((Activity) listener)
                .load(Uri.fromFile(new File(videos.get(position).file_path)))
                .into(holder.thumbnail);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v;
        // A column count of 1 uses the list item layout; any other count uses the grid item
        // layout.
        if (columnCount == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_video_player_item, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ditinct_fragment_video_grid_item, parent, false);
        }
        return new VideoViewHolder(v);
    }

    /**
     * Replaces only the lookup list used to find copies; the displayed rows stay the same.
     */
    public void setFullList(List<VideoFileInfo> fullList) {
        this.allVideos = fullList;
        notifyDataSetChanged();
    }

    /**
     * Binds one row's views and routes clicks from both the row and its menu button through
     * onClick.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View rootView;
        public VideoFileInfo video;
        TextView durationView;
        TextView titleView;
        TextView sizeView;
        TextView dateView;
        ImageView thumbnail;
        ImageButton menuButton;

        public VideoViewHolder(View view) {
            super(view);
            rootView = view;
            menuButton = (ImageButton) rootView.findViewById(R.id.menu);
            thumbnail = (ImageView) rootView.findViewById(R.id.thumbnailimageView1);
            // In grid mode the thumbnail height is set to four thirds of its max width, for
            // example 300 to 400 pixels; getMaxWidth needs Jelly Bean.
            if (columnCount > 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    thumbnail.getLayoutParams().height = thumbnail.getMaxWidth() * 4 / 3;
                }
            }
            durationView = rootView.findViewById(R.id.duration);
            titleView = rootView.findViewById(R.id.title);
            sizeView = rootView.findViewById(R.id.byfileSize);
            dateView = rootView.findViewById(R.id.creationtime);
            view.setOnClickListener(this);
            menuButton.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The two checks are independent ifs keyed on view id: a menu-button tap opens the
            // popup, and a tap on the row itself reports and plays the video.
            if (view.getId() == menuButton.getId())
                showPopupMenu(view, getAdapterPosition());
            if (view.getId() == rootView.getId()) {
                if (listener != null) {
                    listener.onVideoSelected(this.video);
                    // Passes the whole displayed list, so the player can move between the group
                    // rows.
                    listener.onPlayVideos(videos, getAdapterPosition());
                }
            }
        }

    }

    /**
     * Replaces the displayed rows with the given list object and redraws everything.
     */
    public void updateAndNoitfy(List<VideoFileInfo> videoFileInfoList) {
        this.videos = videoFileInfoList;
        notifyDataSetChanged();
    }
}
