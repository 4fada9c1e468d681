/*
 * Backs a RecyclerView song list read from a MediaStore-style cursor, with an optional first
 * header row (an album header with play and shuffle buttons, or a sort header) and ad slots placed
 * at regular positions. Adapter positions are turned into cursor rows by getAdjustedPosition,
 * which every binder, click handler and section lookup uses. Column indices are cached once in the
 * constructors and again whenever swapCursor installs a new cursor. A row's menu button records
 * the song id in selectedId and opens a bottom sheet, and the sheet's actions read that shared id
 * or the captured cursor to queue, play, share, delete, set a ringtone or edit playlists.
 * Selection mode is driven from outside through selectionListener, setSelectedPositions,
 * setCheckVisible and setMenuHidden.
 */
package com.ixrovel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.StaleDataException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.callback.MenuEventListener;
import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.model.MediaHeaderData;
import com.ixrovel.music.AnimationRes;
import com.ixrovel.music.ColorResources;
import com.ixrovel.music.DeleteItems;
import com.ixrovel.music.DrawableRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.Styles;
import com.ixrovel.utils.FileShare;
import com.ixrovel.themelibrary.AdLoadedDataHolder;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ColorPickerListener;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.KeyValueModel;
import com.ixrovel.themelibrary.adapter.KeyValueAdapter;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.ixrovel.themelibrary.mediaplaylist.MediaStorePlaylistDatabase;
import com.ixrovel.photosgallery.ui.CheckView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.MissingFormatArgumentException;

import query.HeaderType;
import query.QueryType;

/**
 * Implements SectionedAdapter so the fast-scroll bubble can show the first letter of the title
 * under the thumb, supplied by getSectionName.
 */
public class AlbumDetailAdapter extends AdCursorAdapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

   /**
    * addSongToPlaylist calls onSongAdded with a model built from the current row just before the
    * playlist picker opens.
    */
   public interface SongCallback {
        void onSongAdded(MediaPlaylistDbModel song);
        void onSongPlayNext(MediaPlaylistDbModel song);
    }

    /**
     * When non-null, long press enters selection mode and clicks report selections; when null,
     * long press does nothing but still consumes the event.
     */
    ColorPickerListener selectionListener;
    /**
     * Keys are cursor row indices, the same values getAdjustedPosition returns;
     * bindCursorViewHolder reads them to tint rows and removeSongsFromPlaylist reads their keys to
     * collect ids.
     */
    private SparseBooleanArray selectedPositions;
    /**
     * Handed to MusicUtils.showPlaylistDialog when the user picks a playlist for a song.
     */
    public PlaylistNameListener menuActivity;
    /**
     * Filled by getSelectedItemBg from the theme; normalColor becomes transparent in the first two
     * constructors.
     */
    int selectedColor = 0;
    int normalColor = 0;
    /**
     * Holds the most recently opened options sheet so each action can close it afterwards.
     */
    BottomSheetDialog bottomSheet = null;
    SongCallback callback;
    ItemClickListener itemClickListener;
    QueryType queryType;
    private final RequestOptions requestOptions;

    /**
     * Without headerData, a true value adds one header row to getItemCount, but only while the
     * base adapter has at least one item.
     */
    private Boolean showHeader = false;
    public boolean autoExpand = false;
    public int adFrequency2 = 6;
    /**
     * MediaStore playlist id used for removal only when playlistName is null.
     */
    private long playlistId;

    /** The app playlist (its name in the app's playlist database) that the list shows, else null. */
    private String playlistName;

    public void setPlaylistId(long playlistId) {
        this.playlistId = playlistId;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    /**
     * Called by the sort button in SortHeaderViewHolder when a listener has been set.
     */
    public interface SortListener {
        void onSortClick();
    }


    /**
     * Checks isShowing first so repeated action clicks do not dismiss an already closed sheet.
     */
    private void dismissBottomSheet() {
        if (bottomSheet != null) {
            if (bottomSheet.isShowing()) {
                bottomSheet.dismiss();
            }

        }
    }

    /**
     * Queues the song whose id the menu button stored in selectedId; the cursor and position
     * arguments are not read.
     */
    private void addToQueue(Cursor cursor, int position) {
        long[] list = {selectedId};
        MusicUtils.addToQueue(activity, list);
        dismissBottomSheet();
    }

    /**
     * Chooses by the installed converter's version code: -1 offers a download, anything above 7
     * launches the trim screen with this song's file path, and the rest offer an update. For
     * example, version code 7 shows the update dialog while 8 opens the converter.
     */
    private void openAudioCutter(Cursor cursor) {
        int versionCode = getConverterVersionCode(activity.getPackageManager());

        // The not-installed value -1 is not above 7, so this test has to come first; otherwise
        // a missing converter would get the update prompt.
        if (-1 == versionCode) {
            AppUtils.showMp3ConverterDialog(activity, "Free Download");
        } else if (versionCode > 7) {
            if (cursor != null) {
                try {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
                    // The file path travels as a one-element list inside a nested Bundle under the
                    // BUNDLE extra; NEW_TASK lets the other app start in its own task.
                    Intent intent = new Intent("com.ixrovel.videotomp3converter");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(path);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("PATH_LIST", pathList);
                    bundle.putString("TASK", "TRIM_AUDIO");
                    bundle.putString("IS_AD_FREE", "NO");
                    intent.putExtra("BUNDLE", bundle);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Log.d("#QW", e.toString());
                }


            }
        } else if (versionCode <= 7) {
            AppUtils.showMp3ConverterDialog(activity, "Update");
        }
    }

    /**
     * From Android M on, writing the ringtone needs the WRITE_SETTINGS grant; without it the menu
     * listener gets the id with code 2 and the grant dialog opens. Returns true only when the
     * grant exists and the ringtone was set; the pre-M path sets it too but returns false.
     */
    private boolean applyRingtone(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Condition if system setting permission is granted or not.
            if (!Settings.System.canWrite(activity)) {
                menuListener.onMenuItemClickListener(selectedId, 2);
                showWriteSettingsDialog(activity);
            } else {
                MusicUtils.setRingtone(activity,selectedId);
                return true;
            }
        } else {
            MusicUtils.setRingtone(activity,selectedId);
        }
        return false;
    }


    /**
     * Re-reads the id from the audio id column of the captured cursor; if that read fails, the id
     * stored by the menu button is used unchanged.
     */
    private void setAsRingtone(Cursor cursor, int position) {
        try {
            if (cursor != null && !cursor.isClosed())
                selectedId = cursor.getLong(audioIdColumn);

        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Cursor Index issue in Track", e));
        }
        applyRingtone(activity);
        dismissBottomSheet();
    }

    /**
     * The app-playlist branch always reports success and asks the menu listener to reload; the
     * MediaStore branch toasts only when at least one row was removed.
     */
    private void removeFromPlaylist(Cursor cursor, int position) {
        if (cursor != null && !cursor.isClosed()) {

            if (!cursor.isClosed()) {
                selectedId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID));
            }

            // An app playlist (setPlaylistName) loses its database row and the list reloads; else
            // playlistId names a MediaStore playlist. Removal uses the row's _ID column.
            if (playlistName != null) {
                MediaStorePlaylistDatabase.getInstance(activity).playlistDao().deleteSongFromPlaylist(playlistName, selectedId);
                menuListener.onSongsRemoved();
                Toasty.success(activity, "Removed song from playlist successfully").show();
            } else if (MusicUtils.removeSongFromPlaylist(activity, playlistId, selectedId) > 0) {
                Toasty.success(activity, "Removed song from playlist successfully").show();
            }
        }
    }

    /**
     * Opens the DeleteItems screen for selectedId with request code 1312, so the outcome arrives
     * in the host activity's onActivityResult, and a description naming the song title.
     */
    private void deleteSong(Cursor cursor, int position) {

        if (cursor == null || cursor.isClosed()) {
            CrashReporter.logException(new Throwable("Cursor has closes"));
        }


        try {
            currentTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
            long[] deleteStuff = {(int) selectedId};
            Bundle b = new Bundle();

            // The message resource depends on whether primary external storage is removable; a
            // format string lacking its placeholder falls back to the fixed sentence below.
            try {
                if (Environment.isExternalStorageRemovable()) {
                    b.putString("description", String.format(activity.getString(ResourceIds.delete_song_desc), currentTitle));
                } else {
                    b.putString("description", String.format(activity.getString(ResourceIds.delete_song_desc_nosdcard), currentTitle));
                }
            } catch (MissingFormatArgumentException ex) {
                b.putString("description", "Song will be permanently deleted from USB storage.");
            }

            b.putLongArray("items", deleteStuff);
            Intent intent = new Intent();
            intent.setClass(activity, DeleteItems.class);
            intent.putExtras(b);

            activity.startActivityForResult(intent, 1312);
        } catch (CursorIndexOutOfBoundsException cursorIndexOutOfBoundsException) {
            Toasty.error(activity, "Error in file deletion.", Toast.LENGTH_SHORT).show();
        } catch (StaleDataException staleDataException) {
            Toasty.error(activity, "Error in file deletion.", Toast.LENGTH_SHORT).show();
        }
        dismissBottomSheet();

    }

    /**
     * Playlist member cursors carry AUDIO_ID, which holds the real song id; plain audio cursors
     * lack it, the lookup throws, and _ID is used instead. A null cursor keeps the previous
     * indices, while a cursor missing title, artist or duration throws out of this method.
     */
    private void updateColumnIndices(Cursor cursor) {
        if (cursor != null) {
            titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
            artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST);
            durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION);
            try {
                audioIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID);
            } catch (IllegalArgumentException i) {
                audioIdColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID);
            }
        }
    }

    /**
     * Must refresh the cached column indices because a new cursor may order its columns
     * differently; returns the argument, not whatever the base class returns.
     */
    @Override
    public Cursor swapCursor(Cursor cursor) {
        super.swapCursor(cursor);
        // Update the column indices for later use based on the current cursor
        updateColumnIndices(cursor);
        return cursor;
    }

    /**
     * Returns -1 when the converter package is not installed.
     */
    private int getConverterVersionCode(PackageManager packageManager) {

        try {
            PackageInfo pInfo = packageManager.getPackageInfo("mp3converter.videotomp3.ringtonemaker", 0);
            Log.d("versioncode", pInfo.versionName);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }


    /**
     * Source-only constants returned by getItemViewType; onCreateHolderView here builds a header
     * for HEADER and a track row for any other type it receives.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        int HEADER = 10;
        int SONG = 1;
        int GOOGLE_AD = 2;
        int CUSTOM_AD = 4;
    }

    /**
     * Receives the ringtone permission code and the notice that songs were removed so the host can
     * reload.
     */
    MenuEventListener menuListener;
    Activity activity;

    /**
     * Binds one of three holder kinds. Header and track binds also record the cursor in
     * currentCursor, which the menu, section names and play or shuffle actions use later.
     */
    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        if (holder instanceof AlbumHeaderViewHolder) {
            currentCursor = cursor;
            AlbumHeaderViewHolder albumHeaderViewHolder = (AlbumHeaderViewHolder) holder;

            // Album header art is loaded through Glide at 5% thumbnail first, with a genres
            // placeholder until the full bitmap arrives.
            RequestOptions requestOptions = new RequestOptions().placeholder(DrawableRes.genres_place_holder).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            Glide.with(activity).asBitmap().thumbnail(0.05f).apply(requestOptions)
                    .load(headerData.artUri)
                    .into(albumHeaderViewHolder.albumArt);


            // Shows "N Songs" when a count string is present; the early return skips the clearing
            // line below, which otherwise blanks the label.
            if (headerData != null && !TextUtils.isEmpty(headerData.songCount)) {
                TextView songCountView = albumHeaderViewHolder.songCountView;
                if (songCountView != null) {
                    songCountView.setText(headerData.songCount + " Songs");
                    return;
                }
            }
            albumHeaderViewHolder.songCountView.setText("");
        } else if (holder instanceof SortHeaderViewHolder) {
            SortHeaderViewHolder sortHeaderViewHolder = (SortHeaderViewHolder) holder;
            // Labels the sort header with the base adapter's item count, which excludes the header
            // row added in getItemCount.
            sortHeaderViewHolder.allSongsText.setText("All Songs " + super.getItemCount());
            CrashReporter.applyFont2(sortHeaderViewHolder.allSongsText);
        } else if (holder instanceof TrackViewHolder) {
            TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
            currentCursor = cursor;
            // The row is recomputed from the holder's own adapter position instead of the cursor's
            // current row, then the cursor is moved there before any column is read.
            int adjustedPos = getAdjustedPosition(holder.getAdapterPosition());
            cursor.moveToPosition(adjustedPos);
            // Copying into the holder's CharArrayBuffer lets setText take a char range without
            // building a String for each bind.
            cursor.copyStringToBuffer(titleColumn, trackViewHolder.titleBuffer);
            trackViewHolder.titleView.setText(trackViewHolder.titleBuffer.data, 0, trackViewHolder.titleBuffer.sizeCopied);
            CrashReporter.applyFont2(trackViewHolder.titleView);
            final int seconds = cursor.getInt(durationColumn) /1000;
            // The shared builder is emptied first because it still holds the previous row's
            // artist.
            stringBuilder.delete(0, stringBuilder.length());
            String name = cursor.getString(artistColumn);

            // Null artists and MediaStore's unknown marker both display as "Unknown".
            if (name == null || name.equals(MediaStore.UNKNOWN_STRING)) {
                stringBuilder.append("Unknown");
            } else if (name != null)
                stringBuilder.append(name);

            // titleChars starts at 200 chars and grows only when needed; a 250-character artist
            // name replaces it with a 250-char array that later binds reuse.
            int len = stringBuilder.length();
            if (trackViewHolder.titleChars.length < len)
                trackViewHolder.titleChars = new char[len];

            stringBuilder.getChars(0, len, trackViewHolder.titleChars, 0);

            trackViewHolder.artistView.setVisibility(View.VISIBLE);
            trackViewHolder.artistView.setText(trackViewHolder.titleChars, 0, len);
            // Passes the row's song id, truncated to int, to build the per-song album art URI.
            loadAlbumArt(cursor.getInt(audioIdColumn), trackViewHolder);

            // Visibility is changed only when it differs, so rebinding in the same mode leaves the
            // view untouched.
            if (checkVisible) {
                if (trackViewHolder.checkView.getVisibility() == View.GONE) {
                    trackViewHolder.checkView.setVisibility(View.VISIBLE);
                }
            } else {
                if (trackViewHolder.checkView.getVisibility() == View.VISIBLE) {
                    trackViewHolder.checkView.setVisibility(View.GONE);
                }
            }

            if (menuHidden)
                trackViewHolder.menuButton.setVisibility(View.GONE);
            else
                trackViewHolder.menuButton.setVisibility(View.VISIBLE);

            // Tint and check state are applied only once a selection map has been supplied; before
            // that, recycled rows keep whatever they showed last.
            if (selectedPositions != null) {
                setCheckState(selectedPositions.get(adjustedPos), trackViewHolder.checkView);
                if (selectedPositions.get(adjustedPos))
                    trackViewHolder.itemView.setBackgroundColor(selectedColor);
                else
                    trackViewHolder.itemView.setBackgroundColor(normalColor);
            }
        }
    }

    /**
     * Returns the first character of the title at the adjusted row. A null cursor, a null title or
     * any failure yields an empty label; an empty title, for instance, makes substring throw and
     * the catch returns "".
     */
    @Override
    @NonNull
    public String getSectionName(int position) {
        try {
            if (currentCursor == null) return "";
            currentCursor.moveToPosition(getAdjustedPosition(position));
            String name = currentCursor.getString(titleColumn);
            return name != null ? name.substring(0, 1) : "";
        } catch (Exception ignored) {

        }
        return "";
    }

    /**
     * Day mode uses light gray, replaced by a semi-transparent colour for black or image themes;
     * night mode uses the checked-navigation background.
     */
    private void getSelectedItemBg() {
        if (!AppUtils.isNightModeEnabled(activity)) {

            selectedColor = activity.getResources().getColor(ColorResources.material_gray_200);
            if (AppUtils.isBlackTheme(activity) || AppUtils.isImageTheme(activity)) {
                selectedColor = activity.getResources().getColor(ColorResources.semi_transparent_c);
            }
        } else {
            selectedColor = activity.getResources().getColor(ColorResources.night_mode_bg_checkednav);
        }

    }

    /**
     * Leaves headerType null, so a header row appears only after setHeaderData supplies data.
     */
    public AlbumDetailAdapter(ItemClickListener listener, Activity activity, Cursor cursor, MenuEventListener menuListener, ColorPickerListener pickerListener, QueryType queryType) {
        super(true, cursor, activity, queryType);
        itemClickListener = listener;
        this.menuListener = menuListener;
        this.activity = activity;
        this.queryType = queryType;
        updateColumnIndices(cursor);
        requestOptions = new RequestOptions().placeholder(DrawableRes.song_place_holder).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        this.selectionListener = pickerListener;

        getSelectedItemBg();
        normalColor = activity.getResources().getColor(ColorResources.transparent);
    }
    /**
     * The only constructor that sets headerType and showHeader; a SORT_TYPE header type makes
     * position 0 a sort header even without headerData.
     */
    public AlbumDetailAdapter(ItemClickListener listener, Activity activity, Cursor cursor, MenuEventListener menuListener, ColorPickerListener pickerListener, QueryType queryType, HeaderType headerType,
                              Boolean showHeader,
                              SongCallback callback) {

        super(true, cursor, activity, queryType);
        itemClickListener = listener;
        this.menuListener = menuListener;
        this.activity = activity;
        this.showHeader = showHeader;
        this.queryType = queryType;
        updateColumnIndices(cursor);
        requestOptions = new RequestOptions().placeholder(DrawableRes.song_place_holder).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        this.selectionListener = pickerListener;

        getSelectedItemBg();
        normalColor = activity.getResources().getColor(ColorResources.transparent);
        this.headerType = headerType;
        this.callback = callback;
    }

    /**
     * Passes ALBUMS to the base class but leaves this.queryType, selectionListener and both
     * colours unset, so selection mode is off and rows are not tinted.
     */
    public AlbumDetailAdapter(ItemClickListener listener, Activity activity, Cursor cursor, MenuEventListener menuListener, SongCallback callback) {
        super(true, cursor, activity, QueryType.ALBUMS);
        itemClickListener = listener;
        this.menuListener = menuListener;
        this.activity = activity;
        updateColumnIndices(cursor);

        requestOptions = new RequestOptions().placeholder(DrawableRes.song_place_holder).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        this.callback = callback;
    }




    /**
     * The song id fills both id fields of the model and its last field is empty; any failure
     * reading the row is logged and the sheet still closes.
     */
    private void addSongToPlaylist(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                currentTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
                final long id = cursor.getLong(audioIdColumn);
                String artist = cursor.getString(artistColumn);
                String filename = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));

                if (artist == null || artist.equals(MediaStore.UNKNOWN_STRING)) {
                    artist = "Unknown";
                }

                MediaPlaylistDbModel song = new MediaPlaylistDbModel(id, id, artist, currentTitle, filename, "");
                if (callback != null) {
                    callback.onSongAdded(song);
                }

                MusicUtils.showPlaylistDialog(activity, menuActivity, 1);
            } catch (Exception e) {
                CrashReporter.logException(new Throwable("Add action fatal issue", e));
            }
        }
        dismissBottomSheet();

    }

    /**
     * Relies on selectedId having been stored by the menu button that opened the sheet.
     */
    private void playNext() {

        long[] list = {selectedId};
        MusicUtils.playNext(activity, list);
        dismissBottomSheet();

    }

    /**
     * Shares the file at the row's DATA path; a missing column is logged instead of crashing.
     */
    private void shareTrack(Cursor cursor) {

        if (cursor != null) {

            try {
                String songLocation = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
                shareFile(songLocation);

            } catch (Exception e) {
                CrashReporter.logException(new Throwable("Add action fatal issue share", e));
            }

        }
        dismissBottomSheet();
    }

    /**
     * Any exception from sharing is logged with the path and reported to the user with a long
     * toast.
     */
    private void shareFile(String file) {
        try {
            FileShare.shareFile(activity, file);
        } catch (Exception e) {
            CrashReporter.logException(new Throwable(" Issue in share - " + file, e));
            Toast.makeText(activity, "Error ! sending failed", Toast.LENGTH_LONG).show();
        }
    }




    /**
     * Allow opens the system write-settings screen for this package with request code 543; Cancel
     * only shows an apology toast.
     */
    private void showWriteSettingsDialog(Activity activity) {
        new MaterialDialog.Builder(activity).theme(Theme.LIGHT)
                .content(com.velvodor.fenster.R.string.write_permisson_dialog_content)
                .positiveText(com.velvodor.fenster.R.string.allow)
                .negativeText(com.velvodor.fenster.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, 543);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getResources().getString(ResourceIds.inconvenience),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                })
                .show();
    }

    /**
     * Starts playback at row 0 of the bound cursor, then closes the screen with the scale-down
     * animation even when no cursor was bound.
     */
    public void playAll() {

        if (currentCursor != null) {
            MusicUtils.playAll(activity, currentCursor, 0);
        }

        activity.finish();
        activity.overridePendingTransition(AnimationRes.scale_to_center, AnimationRes.push_down_out);
    }

    /**
     * Unlike playAll, the screen stays open when no cursor has been bound.
     */
    public void shuffleAll() {
        if (currentCursor != null) {
            long[] miSArray = MusicUtils.getSongListForCursor(currentCursor);
            if (miSArray != null) {
                MusicUtils.shuffleAll(activity, miSArray, 0);
            }
            activity.finish();
            activity.overridePendingTransition(AnimationRes.scale_to_center, AnimationRes.push_down_out);
        }

    }

    /**
     * onRefresh follows a successful bulk removal; onAddMore comes from the header's add-more
     * view.
     */
    public interface ActionListener {
        void onRefresh();

        void onAddMore();
    }

    /**
     * Optional; every use checks it for null.
     */
    public ActionListener actionListener;


    /**
     * Without a header layout, ad slots fall at positions divisible by adFrequency; with one,
     * position 0 is the header and slots fall where position % adFrequency is 1, so a frequency of
     * 6 gives slots at 1, 7, 13. A slot becomes a Google ad when ads are already loaded for the
     * adapter or preloaded with a non-empty cursor, otherwise a custom ad if homeAd exists,
     * otherwise a song.
     */
    @Override
    public int getItemViewType(int position) {

        if (headerData == null && headerType != HeaderType.SORT_TYPE) {
            if (position % adFrequency == 0) {
                if (!adLoaded) {
                    if (AdLoadedDataHolder.hasLoadedAds() && currentCursor != null && !currentCursor.isClosed()) {
                        if (currentCursor.getCount() > 0) {
                            return ViewType.GOOGLE_AD;
                        }
                    }
                    if (homeAd != null) {
                        return ViewType.CUSTOM_AD;
                    }

                    return ViewType.SONG;

                } else {
                    return ViewType.GOOGLE_AD;
                }
            }
            return ViewType.SONG;
        }

        if (position == 0)
            return ViewType.HEADER;
        if (position % adFrequency == 1) {
            if (!adLoaded) {
                if (AdLoadedDataHolder.hasLoadedAds() && currentCursor != null && currentCursor.getCount() > 0) {
                    return ViewType.GOOGLE_AD;
                }

                if (homeAd != null && currentCursor != null && currentCursor.getCount() > 0) {
                    return ViewType.CUSTOM_AD;
                }

                return ViewType.SONG;

            } else {
                return ViewType.GOOGLE_AD;
            }
        }
        return ViewType.SONG;
    }

    /**
     * Header type HEADER picks the sort layout for SORT_TYPE and the album layout otherwise; all
     * other types inflate a track row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolderView(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ViewType.HEADER) {
            if(headerType == HeaderType.SORT_TYPE){
                View header_item = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.sort_header_new, parent, false);
                return new SortHeaderViewHolder(header_item);
            }

            View header_item = LayoutInflater.
                    from(parent.getContext()).inflate(LayoutIds.album_detail_header_new, parent, false);
            return new AlbumHeaderViewHolder(header_item);
        }
        View v = LayoutInflater.
                from(parent.getContext()).inflate(LayoutIds.track_list_item_search, parent, false);
        return new TrackViewHolder(v);

    }

    /**
     * Written by deleteSong and addSongToPlaylist from the row's title before use.
     */
    private String currentTitle;
    /**
     * Assigned from outside; long press unchecks it when entering selection mode.
     */
    public CheckBox selectAllCheck;
    /**
     * These three views are captured by AlbumHeaderViewHolder's constructor so track long presses
     * can switch the header into selection mode.
     */
    public View removeContainer;
    public View bottomContainer;
    View addMoreView;

    /**
     * Confirming runs removeSongsFromPlaylist over the current selection; cancelling does nothing.
     */
    private void showRemoveFromPlaylistDialog(Activity activity) {
        new MaterialDialog.Builder(activity).title("Remove songs from playlist").theme(Theme.LIGHT)
                .content(ResourceIds.delete_dialog_warning)
                .positiveText(ResourceIds.remove)
                .negativeText(ResourceIds.cancel)
                .onPositive((dialog, which) -> {
                    removeSongsFromPlaylist(activity, dialog, which);
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }


    /**
     * Listeners are installed once per holder and read getAdapterPosition at click time, so a
     * recycled holder always reports the row it currently shows.
     */
    public class TrackViewHolder extends RecyclerView.ViewHolder {

        CharArrayBuffer titleBuffer;
        public TextView titleView;
        public TextView artistView;
        char[] titleChars;
        ImageView playIndicator;
        CheckView checkView;
        ImageView albumArt;
        ImageView menuButton;

        public TrackViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(ResourceIdConstants.line1);
            artistView = itemView.findViewById(ResourceIdConstants.line2);
            playIndicator = itemView.findViewById(ResourceIdConstants.play_indicator);
            albumArt = itemView.findViewById(ResourceIdConstants.image);
            menuButton = itemView.findViewById(ResourceIdConstants.menu);
            checkView = itemView.findViewById(ResourceIdConstants.item_check_view);


            // titleBuffer receives cursor title copies; titleChars holds the artist text and is
            // enlarged in bind when too small.
            titleBuffer = new CharArrayBuffer(100);
            titleChars = new char[200];



            // Shows the remove bar, hides add-more and the bottom bar, reports the adjusted row to
            // the selection listener and clears select-all; returning true keeps a normal click
            // from also firing.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //Remove from playlist
                    if (selectionListener != null) {
                            if (removeContainer != null)
                                removeContainer.setVisibility(View.VISIBLE);

                            if (addMoreView != null)
                                addMoreView.setVisibility(View.GONE);


                        if (bottomContainer != null)
                            bottomContainer.setVisibility(View.GONE);
                        selectionListener.onItemLongPressed((TrackViewHolder.this.itemView), outerAdapter().getAdjustedPosition(TrackViewHolder.this.getAdapterPosition()));

                        if (selectAllCheck != null)
                            selectAllCheck.setChecked(false);
                    }
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode, marked by a selection listener plus a hidden menu, taps
                    // toggle selection instead of opening the song; the instanceof test also fails
                    // for a null listener.
                    if (selectionListener != null && menuHidden) {
                        selectionListener.onPositionSelected(outerAdapter().getAdjustedPosition(getAdapterPosition()));
                        return;
                    } else if (itemClickListener instanceof ItemClickListener) {
                        itemClickListener.onListItemClick(outerAdapter().getAdjustedPosition(getAdapterPosition()));
                    }
                }
            });
            menuButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row is checked against the cursor count before moving, and selectedId is
                    // stored before the sheet opens because several sheet actions read it.
                    final int position = outerAdapter().getAdjustedPosition(getAdapterPosition());
                    if (currentCursor != null && !currentCursor.isClosed() && position < currentCursor.getCount()) {
                        try {
                            currentCursor.moveToPosition(position);
                            selectedId = currentCursor.getLong(audioIdColumn);
                            showTrackOptions(currentCursor, position);
                        } catch (Exception e) {
                            CrashReporter.logException(new Throwable("Cursor Index issue in Track", e));
                        }
                    } else {
                        CrashReporter.logException(new Throwable("Cursor Index issue in Track"));
                    }
                }
            });


            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the check view's selected state together with the adjusted row.
                    if (selectionListener != null) {
                        selectionListener.onItemChecked(checkView.isSelected(), outerAdapter().getAdjustedPosition(getAdapterPosition()));
                    }
                }
            });




        }

        /**
         * Gives the anonymous listeners a reference to the enclosing adapter for position mapping.
         */
        final AlbumDetailAdapter outerAdapter() {
            return AlbumDetailAdapter.this;
        }
    }

    private void setCheckState(boolean isChecked, CheckView view) {
        if (isChecked) {
            view.setChecked(true);
        } else {
            view.setChecked(false);
        }
    }



    /**
     * Song id shared between the menu button and the sheet actions; setAsRingtone and
     * removeFromPlaylist overwrite it, the latter from the _ID column.
     */
    private long selectedId = 0;

    public void setMenuHidden(boolean hidden) {
        this.menuHidden = hidden;
    }

    /**
     * Reused across binds to build the artist text without a new builder per row.
     */
    private final StringBuilder stringBuilder = new StringBuilder();


    /**
     * Hides every row's menu button and also turns taps into selection taps.
     */
    private boolean menuHidden = false;

    /**
     * Maps an adapter position through the base adapter's getItemPosition, then subtracts one for
     * the header row when a header layout applies. If the base mapping gives 3 with a header, the
     * cursor row is 2; the header itself maps to -1, clamped to 0.
     */
    public int getAdjustedPosition(int position) {
        position = super.getItemPosition(position);
        if (headerData == null && headerType!=HeaderType.SORT_TYPE)
            return position;

        --position;
        if (position < 0) position = 0;

        return position;
    }

    /**
     * Texts set here come from headerData at creation time; bindCursorViewHolder later overwrites
     * the count with its own wording.
     */
    public class AlbumHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, songCountView;
        CircleImageView albumArt;
        TextView playAllButton;
        TextView shuffleButton;

        public AlbumHeaderViewHolder(View itemView) {
            super(itemView);
            albumArt = itemView.findViewById(ResourceIdConstants.albumimageView1);
            nameView = itemView.findViewById(ResourceIdConstants.album_item_name);
            songCountView = itemView.findViewById(ResourceIdConstants.album_item_song_count);
            playAllButton = itemView.findViewById(ResourceIdConstants.playallbutton);
            shuffleButton = itemView.findViewById(ResourceIdConstants.shuffle);

            // Publishing these views to the adapter lets track long presses change header
            // visibility; creation resets add-more and the bottom bar to visible.
            removeContainer = itemView.findViewById(ResourceIdConstants.remove_container);
            bottomContainer = itemView.findViewById(ResourceIdConstants.bottom_container);

            addMoreView = itemView.findViewById(ResourceIdConstants.add_more);

            if (addMoreView != null) {
                addMoreView.setVisibility(View.VISIBLE);
            }


            if (bottomContainer != null)
                bottomContainer.setVisibility(View.VISIBLE);


            if (addMoreView != null)
                addMoreView.setOnClickListener(this::onAddMoreClicked);

            if (removeContainer != null)
                removeContainer.setOnClickListener(this::onRemoveContainerClicked);

            if (headerData != null) {
                nameView.setText(headerData.title);
            }

            if (headerData != null && !TextUtils.isEmpty(headerData.songCount))
                songCountView.setText(headerData.songCount + " Song(s)");

            playAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAll();
                }
            });

            shuffleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shuffleAll();
                }
            });

        }

        private void onAddMoreClicked(View view) {
            if (actionListener != null) actionListener.onAddMore();
        }

        // remove songs from playlist
        private void onRemoveContainerClicked(View view) {
            showRemoveFromPlaylistDialog(activity);
        }
    }


    /**
     * Each selected key is a cursor row; the cursor is moved there and its _ID collected, so keys
     * {2, 5} yield the ids of rows 2 and 5. App playlists delete one id at a time and count every
     * id as removed; MediaStore playlists report the number actually deleted. Success notifies
     * both listeners so the list reloads.
     */
    private void removeSongsFromPlaylist(Activity activity, MaterialDialog dialog, DialogAction which) {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            long[] ids = new long[selectedPositions.size()];
            for (int i = 0; i < selectedPositions.size(); i++) {
                int index = selectedPositions.keyAt(i);
                currentCursor.moveToPosition(index);
                ids[i] = currentCursor.getLong(currentCursor.getColumnIndexOrThrow(BaseColumns._ID));
            }

            int deletedRows;
            if (playlistName != null) {
                for (long id : ids) {
                    MediaStorePlaylistDatabase.getInstance(activity).playlistDao().deleteSongFromPlaylist(playlistName, id);
                }
                deletedRows = ids.length;
            } else {
                deletedRows = MusicUtils.removeSongsFromPlaylist(activity, playlistId, ids);
            }
            if (deletedRows > 0) {
                Toasty.success(this.activity, "Removed song from playlist successfully").show();
                menuListener.onSongsRemoved();
                if (actionListener != null) actionListener.onRefresh();
            }
        } else {
            Toasty.warning(this.activity, "No songs selected").show();
        }

    }

    /**
     * Builds the per-song album art content URI, for id 42 ending in media/42/albumart; Glide
     * shows the placeholder while loading and on error, with a 10% thumbnail first.
     */
    private void loadAlbumArt(int albumId, final TrackViewHolder holder) {
        String albumArtUri = "content://media/external/audio/media/" + albumId + "/albumart";
        Uri uri = Uri.parse(albumArtUri);
        if (uri != null) {
            Glide.with(activity)
                    .load(uri)
                    .placeholder(DrawableRes.song_place_holder)
                    .error(DrawableRes.song_place_holder)
                    .thumbnail(0.1f)
                    .into(holder.albumArt);


        } else {
            holder.albumArt.setImageResource(0);
        }
    }

    /**
     * A null headerData together with a non-SORT_TYPE headerType means no header row and the plain
     * ad layout.
     */
    private HeaderType headerType;
    private MediaHeaderData headerData;

    /**
     * The sort button delegates to sortListener, which may be set after the header is created.
     */
    public class SortHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView allSongsText;
        public ImageView sortButton;

        public SortHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            allSongsText = itemView.findViewById(ResourceIdConstants.all_song);
            sortButton = itemView.findViewById(ResourceIdConstants.shortBy);

            sortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sortListener != null)
                        sortListener.onSortClick();
                }
            });
        }
    }

    SortListener sortListener;

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * Column indices cached by updateColumnIndices; audioIdColumn points at AUDIO_ID for playlist
     * members and at _ID otherwise.
     */
    int titleColumn;
    int artistColumn;
    int durationColumn;
    int audioIdColumn;
    /**
     * Set during binding, so it stays null until the first header or track row is bound, and play,
     * shuffle and section names do nothing before that.
     */
    Cursor currentCursor;
    /**
     * Controls whether rows show their check view; callers must refresh the list after changing
     * it.
     */
    private boolean checkVisible = false;

    /**
     * Builds and shows a fresh sheet for one row. Every action captures this cursor and position,
     * so they act on the row that was current when the menu was tapped.
     */
    private void showTrackOptions(Cursor songCursor, int songPosition) {
        bottomSheet = new BottomSheetDialog(activity, Styles.CustomBottomSheetDialogTheme);
        View sheetView = activity.getLayoutInflater().inflate(LayoutIds.track_bottom_sheet_music, null);
        bottomSheet.setContentView(sheetView);
        bottomSheet.show();
        bottomSheet.setCanceledOnTouchOutside(true);

        LinearLayout addtoQuelist = bottomSheet.findViewById(ResourceIdConstants.action_addtoque);
        LinearLayout share = bottomSheet.findViewById(ResourceIdConstants.action_share);
        LinearLayout deatil = bottomSheet.findViewById(ResourceIdConstants.action_detail);
        LinearLayout addtoListLayout = bottomSheet.findViewById(ResourceIdConstants.action_addtolist);
        LinearLayout playLayout = bottomSheet.findViewById(ResourceIdConstants.action_play);
        LinearLayout ringToneShare = bottomSheet.findViewById(ResourceIdConstants.action_ringtone);
        TextView songName = bottomSheet.findViewById(ResourceIdConstants.song_name);
        LinearLayout deleteLayout = bottomSheet.findViewById(ResourceIdConstants.action_delete);
        LinearLayout removeLayout = bottomSheet.findViewById(ResourceIdConstants.action_remove);
        LinearLayout playNextLinearLayout = bottomSheet.findViewById(ResourceIdConstants.action_play_next);

        LinearLayout audioCutterLayout = bottomSheet.findViewById(ResourceIdConstants.action_audio_cutter);

        // The remove option shows only for playlist queries and app playlists. The third
        // constructor leaves queryType null, so the option stays hidden there without a playlist name.
        if (playlistName != null || queryType != null && queryType.name().equalsIgnoreCase(QueryType.PLAYLIST_DATA.name())) {
            removeLayout.setVisibility(View.VISIBLE);
        }

        // Reads the title while the cursor is still positioned on the tapped row.
        String name = songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
        songName.setText(name);

        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the whole cursor starting at the tapped row.
                if ((songCursor != null) && !songCursor.isClosed())
                    MusicUtils.playAll(activity, songCursor, songPosition);

                dismissBottomSheet();
            }
        });

        addtoListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSongToPlaylist(songCursor);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTrack(songCursor);
            }
        });

        deatil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((songCursor == null) || songCursor.isClosed()) return;
                if (AppUtils.isActivityAlive(activity)) {
                    showProperties(songCursor);
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((songCursor == null) || songCursor.isClosed()) return;
                if (AppUtils.isActivityAlive(activity)) {
                    shareTrack(songCursor);
                }
            }
        });

        addtoQuelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToQueue(songCursor, songPosition);
            }
        });

        playNextLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
            }
        });

        // The audio cutter entry is hidden below Lollipop; otherwise tapping it runs the version
        // check and closes the sheet.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            audioCutterLayout.setVisibility(View.GONE);
        } else {

            audioCutterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAudioCutter(songCursor);
                    dismissBottomSheet();
                }
            });
        }

        ringToneShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAsRingtone(songCursor, songPosition);
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSong(songCursor, songPosition);
                dismissBottomSheet();
            }
        });

        removeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromPlaylist(songCursor, songPosition);
                dismissBottomSheet();
            }
        });


    }

    /**
     * Duration comes from the cursor in milliseconds; size and date come from the file on disk, so
     * a missing file reports a length of 0 and a modification time of 0.
     */
    private void showProperties(Cursor cursor) {
        int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
        String selectedPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
        String name = StorageUtils.getFileNameFromPath(selectedPath);


        File file = new File(selectedPath);
        // The value passed as fileSizeInMB holds the raw byte count from File.length, e.g. 3145728
        // for a three-megabyte file, and formatFileSize receives it with 2 decimals.
        String size = String.valueOf(file.length());
        double fileSizeInMB = Double.parseDouble(size);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(file.lastModified()));


        ArrayList<KeyValueModel> keyValueModels = new ArrayList<>();
        keyValueModels.add(new KeyValueModel(activity.getResources().getString(ResourceIds.File_name), name));
        keyValueModels.add(new KeyValueModel(activity.getResources().getString(ResourceIds.duration), "" + FileShare.formatDuration(duration)));
        keyValueModels.add(new KeyValueModel(activity.getResources().getString(ResourceIds.File_size), "" + FileShare.formatFileSize(fileSizeInMB, 2)));
        keyValueModels.add(new KeyValueModel(activity.getResources().getString(ResourceIds.location), selectedPath));
        keyValueModels.add(new KeyValueModel(activity.getResources().getString(ResourceIds.Date), MusicUtils.formatDate(cal)));
        new MaterialDialog.Builder(activity).title(ResourceIds.properties).theme(Theme.LIGHT)
                .positiveText(ResourceIds.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .adapter(new KeyValueAdapter(keyValueModels, false), null)
                .build().show();
    }

    /**
     * A full refresh is needed because item count, view types and position mapping all depend on
     * whether header data exists.
     */
    public void setHeaderData(MediaHeaderData headerData) {
        this.headerData = headerData;
        notifyDataSetChanged();
    }

    /**
     * Stored without a refresh; callers must notify the adapter to redraw tints and checks.
     */
    public void setSelectedPositions(SparseBooleanArray selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    public void setCheckVisible(boolean checkVisible) {
        this.checkVisible = checkVisible;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Forwards the header-adjusted position to the base class; track binding then recomputes
        // its row from the holder's position.
        super.onBindViewHolder(holder, getAdjustedPosition(position));
    }

    /**
     * Adds one row for the header when headerData is set, or when showHeader is true and the base
     * count is positive. A base count of 12 with showHeader gives 13; a base count of 0 gives 0.
     */
    @Override
    public int getItemCount() {
        if (headerData != null)
            return super.getItemCount() + 1;
        else {
            if (showHeader && super.getItemCount() > 0) {
                return super.getItemCount() + 1;
            } else {
                return super.getItemCount();
            }
        }


    }

}
