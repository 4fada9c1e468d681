/*
 * Lists the device's music artists in a RecyclerView fed by a MediaStore cursor, and turns taps
 * and row actions into playback, queue, playlist and detail-screen requests. onActivityCreated
 * starts loader 0, and each change of the search text restarts it. onCreateLoader shows the
 * progress bar and hides the list; onCursorLoaded reverses that and hands the cursor to the
 * adapter. Row actions read the artist id from the adapter's cursor at the given position. Some of
 * them keep that id in selectedArtistId, which is saved with the instance state and read again in
 * onActivityResult when the playlist picker returns.
 */
package com.ixrovel.music.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.adapter.ArtistAdapter;
import com.ixrovel.listener.ArtistItemListener;
import com.ixrovel.utils.IntentExtraKeys;
import com.ixrovel.utils.SearchViewUtils;
import com.ixrovel.music.ArtistDetailsOrList;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.music.playlist.AddToPlayListActivity;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.AppUtils;

import ui.toast.util.Toaster;
import query.MediaCursorLoader;
import query.MediaUris;
import query.QueryType;

public class ArtistFragment
        extends BridgeBaseFragment implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener,
		SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks,ArtistItemListener {

    /**
     * Filter text for the artist query; set to null whenever the search box is empty, and passed
     * to MediaCursorLoader on each load.
     */
    private String searchQuery;
	RecyclerView recyclerView;
	private ArtistAdapter artistAdapter;
	/**
	 * Latest cursor delivered by the loader; the same object the adapter reads rows from.
	 */
	public Cursor artistCursor;
    /**
     * Artist _ID kept as a string from the cursor; stored under "selectedartist" so it survives
     * recreation while the playlist picker is open.
     */
    private String selectedArtistId,defaultArtistId;
	ProgressBar progressBar;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(ResourceIds.Layout.artistfragment, container, false);
        // While this screen's activity is in front, the hardware volume keys change the music
        // stream.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		recyclerView = view.findViewById(ResourceIds.Id.album_listView);
		progressBar= view.findViewById(ResourceIds.Id.progressBarw);
		recyclerView.setOnCreateContextMenuListener(this);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(llm);

		return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if(savedInstanceState != null) {
			selectedArtistId = savedInstanceState.getString("selectedartist");
		}
		setHasOptionsMenu(true);
		// The adapter starts without a cursor, so the list stays empty until onCursorLoaded
		// supplies one; passing this lets the adapter call the row-action methods below.
		artistAdapter = new ArtistAdapter(getActivity(),this,null);
		recyclerView.setAdapter(artistAdapter);
		// initLoader with id 0 reuses a loader that already exists under that id; searches restart
		// the same id.
		getLoaderManager().initLoader(0,null,this);
	}


	@Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Runs on both the first load and each restart, so the spinner replaces the list until
		// results arrive.
		progressBar.setVisibility(View.VISIBLE);
		if(recyclerView.getVisibility()==View.VISIBLE) {
			recyclerView.setVisibility(View.GONE);
		}
		// The current searchQuery goes into the loader, so a restart after a text change yields
		// the filtered artist cursor.
		return new MediaCursorLoader(getActivity(),MediaUris.ARTISTS,null, QueryType.ARTISTS,searchQuery);

	}

	@Override
    public void onLoadFinished(Loader loader, Object data) {
		// The loader callbacks are declared raw, so the result arrives as Object and is cast to
		// Cursor here.
		onCursorLoaded(loader,(Cursor) data);
	}

	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
		if(progressBar!=null)
			progressBar.setVisibility(View.GONE);
		if(recyclerView.getVisibility()==View.GONE) {
			recyclerView.setVisibility(View.VISIBLE);
		}
		artistCursor = cursor;
		// The adapter gets the new cursor first and is then told to redraw every row.
		artistAdapter.updateCursor(cursor);
		artistAdapter.notifyDataSetChanged();
	}

	@Override
    public void onLoaderReset(Loader loader) {}

	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(ResourceIds.Menu2.menu_search_only, menu);
		MenuItem menuItem = menu.findItem(ResourceIds.Id.action_search);
		// The SearchView is only wired when the menu item exists and the activity is not
		// finishing.
		if(menuItem != null && getActivity() !=null && !getActivity().isFinishing()) {
			SearchView searchView = (SearchView) menuItem.getActionView();
			if(searchView != null) {
				searchView.setOnQueryTextListener(this);
				SearchViewUtils.setSearchHint(searchView,getContext().getResources().getString(ResourceIds.StringIds.Search_Artist));
			} else {
				// A missing action view is reported instead of thrown, leaving the menu without
				// search.
				CrashReporter.logException(new Throwable("Null Search View ArtistFragment"));
			}
		}
	}

    @Override
    public void onSaveInstanceState(Bundle outcicle)
	{
		super.onSaveInstanceState(outcicle);
		// The key must match the one read in onActivityCreated.
		outcicle.putString("selectedartist", selectedArtistId);
	}


	@Override
    public void onResume()
	{
		super.onResume();
		// Rows are redrawn on resume only when the adapter exists and MusicUtils.playbackService
		// is non-null.
		if(artistAdapter!=null && MusicUtils.playbackService!=null)
		{
			artistAdapter.notifyDataSetChanged();
		}
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// Request code 1 is the one addArtistToPlaylist uses to open AddToPlayListActivity.
			case 1:
                if(AppUtils.isActivityAlive(getActivity()) && getActivity() instanceof Activity && resultCode == Activity.RESULT_OK)
                {
					// A missing "PLAYLIST" extra reads as 0, and any value not above 0 is ignored.
					long playlist = data.getLongExtra("PLAYLIST", 0);
					if(playlist > 0)
					{
                        if(!TextUtils.isEmpty(selectedArtistId))
                        {
							long[] ids;
							// The stored id string is parsed here, so "42" selects artist 42; a
							// non-numeric string would throw.
							ids = MusicUtils.getSongListForArtist(getActivity(), Long.parseLong(selectedArtistId));
							if(ids!=null) {
								MusicUtils.addToPlaylist(getActivity(), ids, playlist);
							} else {
								// The toast appears only when the song lookup returns null.
								Toaster.makeToast(getContext(),"No Songs Found",Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
				break;
			case 4:
                if(AppUtils.isActivityAlive(getActivity()) && getActivity() instanceof Activity && resultCode== Activity.RESULT_OK) {

					// The target playlist id is the Uri's last path segment, so a Uri ending in
					// /17 adds the songs to playlist 17.
					Uri uri = data.getData();
					if (uri != null) {
						long[] artistIds = null;
						// selectedArtistId is checked before defaultArtistId.
						if (selectedArtistId != null) {
							artistIds = MusicUtils.getSongListForArtist(getActivity(), Long.parseLong(selectedArtistId));
						} else if (defaultArtistId != null) {
							artistIds = MusicUtils.getSongListForId(getActivity(), Long.parseLong(defaultArtistId));
						}
						if (artistIds != null)
							MusicUtils.addToPlaylist(getActivity(), artistIds, Long.parseLong(uri.getLastPathSegment()));

					}

				}
				break;
			default:
				break;
		}

	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent artistDetailIntent = new Intent(getActivity(), ArtistDetailsOrList.class);
		Cursor cur = artistAdapter.getCursor();
		// The list position is used directly as the cursor row, which holds as long as the adapter
		// shows rows in cursor order.
		cur.moveToPosition(position);
		String artistId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));

		String artistName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));

		artistDetailIntent.putExtra(IntentExtraKeys.ARTIST_ID, artistId);
		artistDetailIntent.putExtra(IntentExtraKeys.ARTIST_NAME, artistName);
		startActivity(artistDetailIntent);
		// A fade animation replaces the default activity transition.
		getActivity().overridePendingTransition(ResourceIds.Anim.fade_in, ResourceIds.Anim.fade_out);
	}

    /**
     * Also records the tapped artist in selectedArtistId, then passes that artist's song ids to
     * MusicUtils.playAll.
     */
    public void playArtist(int position) {
		Cursor cur = artistAdapter.getCursor();
		cur.moveToPosition(position);
		selectedArtistId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
		long[] ids = null;
		if(selectedArtistId!=null) {
			ids = MusicUtils.getSongListForArtist(getActivity(), Long.parseLong(selectedArtistId));
		} else {
			ids = MusicUtils.getSongListForId(getActivity(), Long.parseLong(defaultArtistId));
		}
		MusicUtils.playAll(getActivity(), ids);
	}

    public void openArtistDetails(int position) {
		Intent artistDetailIntent = new Intent(getActivity(), ArtistDetailsOrList.class);
		Cursor cur = artistAdapter.getCursor();
		cur.moveToPosition(position);
		String artistId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
		String artistName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));

		artistDetailIntent.putExtra(IntentExtraKeys.ARTIST_ID, artistId);
		artistDetailIntent.putExtra(IntentExtraKeys.ARTIST_NAME, artistName);

		startActivity(artistDetailIntent);
		getActivity().overridePendingTransition(ResourceIds.Anim.fade_in, ResourceIds.Anim.fade_out);
	}

	/**
	 * Each keystroke triggers a fresh query rather than filtering the rows already loaded.
	 */
	@Override
    public boolean onQueryTextChange(String newText) {
        try {
            // Called when the action bar search text has changed.  Update
            // the search filter, and restart the loader to do a new query
            // with this filter.
            searchQuery = TextUtils.isEmpty(newText) ? null : newText;
            // restartLoader drops the previous query and calls onCreateLoader again with the new
            // searchQuery.
            getLoaderManager().restartLoader(0, null, this);
            return true;
        }
         catch (Exception e) {
            // Any exception from the restart is swallowed and reported to the SearchView as
            // unhandled.
            return false;
        }
	}

	/**
	 * Returning true consumes the submit; results already follow onQueryTextChange.
	 */
	@Override
    public boolean onQueryTextSubmit(String query) {
		// Don't care about this.
		return true;
	}

	@Override
	public void openArtistWithTransition(int position, ImageView artoImg)
	{

		Intent artistDetailIntent = new Intent(getActivity(), ArtistDetailsOrList.class);
		Cursor cur = artistAdapter.getCursor();
		cur.moveToPosition(position);
		String artistId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
		String artistName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));


		// Along with the id and name, the detail screen gets the row position under "POSITION".
		artistDetailIntent.putExtra("POSITION", position);
		artistDetailIntent.putExtra(IntentExtraKeys.ARTIST_ID, artistId);
		artistDetailIntent.putExtra(IntentExtraKeys.ARTIST_NAME, artistName);


		// Shared-element transitions need API 21; below that the detail screen opens with a plain
		// startActivity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// The tapped image is paired with the transition_album_art name, which the detail
			// screen needs for the image to animate across.
			Pair p1 = Pair.create((View) artoImg, getActivity().getResources().getString(ResourceIds.StringIds.transition_album_art));
			ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), p1);
			startActivity(artistDetailIntent, options.toBundle());
		}
		else {

			startActivity(artistDetailIntent);
		}


		// The fade override runs after either branch.
		getActivity().overridePendingTransition(ResourceIds.Anim.fade_in, ResourceIds.Anim.fade_out);
	}

    public void addArtistToPlaylist(int position) {
		Intent intent = new Intent(getActivity(), AddToPlayListActivity.class);
		Cursor cur = artistAdapter.getCursor();
		cur.moveToPosition(position);
		selectedArtistId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
		String ArtistName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
		// The track count only feeds the label, e.g. an artist with 12 tracks gets the name
		// "Name(12 Song(s))".
		int TotalSongs= cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));
		intent.putExtra("ID", selectedArtistId);
		intent.putExtra("NAME", ArtistName+"("+TotalSongs+" Song(s))");
		// The result returns to onActivityResult under request code 1, which reads
		// selectedArtistId set just above.
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(ResourceIds.Anim.fade_in, ResourceIds.Anim.fade_out);
	}

    /**
     * Like playArtist, but the song ids go to MusicUtils.playNext with 0 as its third argument.
     */
    public void playArtistNext(int position) {
		Cursor cur = artistAdapter.getCursor();
		cur.moveToPosition(position);
		selectedArtistId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));

		long[] ids = null;
		if(selectedArtistId!=null) {
			ids = MusicUtils.getSongListForArtist(getActivity(), Long.parseLong(selectedArtistId));
		} else {
			ids = MusicUtils.getSongListForId(getActivity(), Long.parseLong(defaultArtistId));
		}
		MusicUtils.playNext(getActivity(), ids, 0);
	}

    /**
     * Same lookup as playArtistNext, with the ids passed to MusicUtils.addToQueue.
     */
    public void addArtistToQueue(int position) {
		Cursor cur = artistAdapter.getCursor();
		cur.moveToPosition(position);
		selectedArtistId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
		long[] ids = null;
		if(selectedArtistId!=null) {
			ids = MusicUtils.getSongListForArtist(getActivity(), Long.parseLong(selectedArtistId));
		} else {
			ids = MusicUtils.getSongListForId(getActivity(), Long.parseLong(defaultArtistId));
		}
		MusicUtils.addToQueue(getActivity(), ids, 0);
	}

}
