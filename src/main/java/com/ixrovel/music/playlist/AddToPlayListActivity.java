/*
 * Lets the user pick a playlist for a set of tracks and returns the choice to the calling activity
 * as a result. onCreate reads NAME, ID and IDLIST from the launching intent, shows the name and
 * artwork, and loads playlists once read permission is held, asking for it otherwise. Loaded
 * playlists fill the RecyclerView. Tapping one, or creating a new one through CreatePlaylist, puts
 * PLAYLIST, ID and IDLIST into the result intent and finishes. Permission results flow through
 * EasyPermissions back into loadData.
 */
package com.ixrovel.music.playlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovel.customview.WrapContentLinearLayoutManager;
import com.ixrovel.listeners.ItemClickListener;
import com.ixrovel.loaders.PlaylistLoadTask;
import com.ixrovel.loaders.PlaylistSelectionListener;
import com.ixrovel.music.CreatePlaylist;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PermissionConstants;
import com.ixrovel.themelibrary.AppUtils;

import es.dmoral.toasty.Toasty;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

public class AddToPlayListActivity extends BaseActivityParent implements PlaylistSelectionListener, ItemClickListener,
		EasyPermissions.PermissionCallbacks {

	private RecyclerView recyclerView;
	private  ImageView albumImage;
	private  TextView nameView;
	/**
	 * Media id from the ID extra, used both to build the artwork URI and, parsed as an int, echoed
	 * back in the result.
	 */
	private String playlistId;
	/**
	 * Track ids from IDLIST, passed back unchanged in every result so the caller knows which
	 * tracks to add.
	 */
	private  long[] idList;
	private PlaylistAdapter adapter;
	/**
	 * Set only when a non-empty list arrives; onPlaylistSelected indexes into it by adapter
	 * position.
	 */
	private ArrayList<Playlist> playlists;
	protected Toolbar toolbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the inflated views pick
		// it up.
		AppUtils.applyThemeToActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.activity_add_to_play_list);
		recyclerView = (RecyclerView) findViewById(ResourceIds.Id.recyclerViewplaylist);
		albumImage = (ImageView) findViewById(ResourceIds.Id.imageViewAlbum);
		nameView = (TextView) findViewById(ResourceIds.Id.textView);
		toolbar=(Toolbar)findViewById(ResourceIds.Id.toolbar);
		setSupportActionBar(toolbar);
		applyNavigationIcon(toolbar);
		TextView title=(TextView)toolbar.findViewById(ResourceIds.Id.toolbar_title);
		title.setText(getResources().getString(ResourceIds.StringIds.add_to_playlist));
		// The toolbar_title TextView shows the title, so the default action bar title is hidden.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		String name = getIntent().getStringExtra("NAME");
		playlistId=getIntent().getStringExtra("ID");
        idList=getIntent().getLongArrayExtra("IDLIST");

		if (nameView != null && !TextUtils.isEmpty(name)) {
			nameView.setText(name);
		}
		
		WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);

		recyclerView.setLayoutManager(llm);


		// Request code 120 covers read permission, and its grant reaches loadData through
		// onPermissionsGranted.
		if (EasyPermissions.hasPermissions(this, PermissionConstants.READ_PERMISSIONS)) {
			loadData();
		} else {
			EasyPermissions.requestPermissions(this, getResources().getString(ResourceIds.StringIds.write_extrenal), 120, PermissionConstants.READ_PERMISSIONS);
		}
		
		
		if (!TextUtils.isEmpty(playlistId)) {

			loadAlbumArt(playlistId);
		}
		
		findViewById(ResourceIds.Id.newlist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openCreatePlaylist();
			}
		});
	}

	/**
	 * Opens CreatePlaylist with request code 4 when write permission is held. Otherwise it asks
	 * with code 122, whose grant runs loadData rather than reopening this screen, so the user must
	 * tap again.
	 */
	private void openCreatePlaylist()
	{
		if (EasyPermissions.hasPermissions(this,PermissionConstants.WRITE_PERMISSIONS))
		{
			Intent intent = new Intent();
			intent.setClass(AddToPlayListActivity.this, CreatePlaylist.class);
			startActivityForResult(intent, 4);
		} else {
			EasyPermissions.requestPermissions(this, getResources().getString(ResourceIds.StringIds.write_extrenal), 122, PermissionConstants.WRITE_PERMISSIONS);

		}
	}
	
	/**
	 * Starts PlaylistLoadTask with this activity, which implements onPlaylistsLoaded to receive
	 * the list.
	 */
	@AfterPermissionGranted(122)
	private void loadData()
	{
		PlaylistLoadTask playlistLoadTask = new PlaylistLoadTask(this,false);
		playlistLoadTask.execute();
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms)
	{
		loadData();
	}

	/**
	 * Shows the first denied permission's name as a toast, and the list stays empty.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms)
	{
		if (perms != null && perms.size() > 0)
		{
			Toasty.normal(getApplicationContext(), perms.get(0).toString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * For example, a playlist id of 57 and an ID extra of "812" give PLAYLIST=57L, ID=812, and
	 * IDLIST as received. A non-numeric id or ID throws, which is caught: the user sees an error
	 * toast, a crash log is written, and the activity stays open.
	 */
	@Override
	public void onPlaylistSelected(int position)
	{
		try
		{
			Intent intent = new Intent();
			intent.putExtra("PLAYLIST",  Long.parseLong(playlists.get(position).id+""));
	        if(!TextUtils.isEmpty(playlistId))
	        {
	        	intent.putExtra("ID",  Integer.parseInt(playlistId));
			}
	        
	        intent.putExtra("IDLIST",  idList);
			
			setResult(RESULT_OK,intent);
			finish();
		}
		catch (Exception e)
		{
			Toasty.error(getApplicationContext(),"Error, Try Again Later!",Toast.LENGTH_SHORT).show();
			CrashReporter.logMessage(new Throwable("Error in Adding in Playlist",e));
		}
	}
	
	@Override
	public void onPlaylistsLoaded(ArrayList<Playlist> playlists)
	{
		// A null or empty list leaves the adapter unset and hides the disclaimer view.
		if(playlists != null && playlists.size()>0)
		{
		this.playlists=playlists;
		adapter = new PlaylistAdapter(AddToPlayListActivity.this, this, playlists);
        recyclerView.setAdapter(adapter);
		}
		else
		{
			findViewById(ResourceIds.Id.disclaimer).setVisibility(View.GONE);
		}
	}

	
	private void loadAlbumArt(final String playlistId) {
		if(TextUtils.isEmpty(playlistId))
			return;
        
	    RequestOptions options = new RequestOptions();
		((RequestOptions) options.a(ResourceIds.Drawable.ic_placeholder_small)).diskCacheStrategy(DiskCacheStrategy.e);
		Uri sArtworkUri = Uri.parse("content://media/external/audio/media/"+playlistId+"/albumart");
		
		if(sArtworkUri != null && albumImage != null){
			Glide.with(this).c(options).load(sArtworkUri).a(0.6f).into(albumImage);
		}
	}


	/**
	 * Uses the white close icon for a dark theme or night mode, and the grey one otherwise.
	 */
	private void applyNavigationIcon(Toolbar toolbar)

	{
		if (AppUtils.isDarkTheme((Context) this))
		{
			toolbar.setNavigationIcon(ResourceIds.Drawable.ic_close_white);
		}
		else
		{
			if (AppUtils.isDarkTheme((Context) this)||AppUtils.isNightModeEnabled((Context) this))
				toolbar.setNavigationIcon(ResourceIds.Drawable.ic_close_white);
			else
				toolbar.setNavigationIcon(ResourceIds.Drawable.ic_close_grey);

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{

		// Handles the reply from CreatePlaylist: the new playlist's id becomes PLAYLIST, and the
		// same ID and IDLIST extras are returned as for a selected row.
		if ( requestCode == 4 && resultCode == RESULT_OK )
		{
			try
			{
				// The last path segment of the created playlist's URI is its id
				Uri uri=intent.getData();
				Intent intent2 = new Intent();
				intent2.putExtra("PLAYLIST", Long.parseLong(uri.getLastPathSegment()));
		        if(!TextUtils.isEmpty(playlistId))
		        {
		        	intent2.putExtra("ID",  Integer.parseInt(playlistId));
				}
		        
		        intent2.putExtra("IDLIST",  idList);
				
		     setResult(RESULT_OK,intent2);
		     finish();

			}
			catch (Exception e)
			{
				// A null intent or URI, or a non-numeric segment, is only logged, and the activity
				// stays open.
				Log.d("Exception", e.toString());
			}

			
			
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
       // Up/close finishes without calling setResult, so the caller receives RESULT_CANCELED.
       if(id == android.R.id.home){
           finish();
       }

        return super.onOptionsItemSelected(item);
    }
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Forwarding to EasyPermissions is what triggers onPermissionsGranted/Denied and the
		// @AfterPermissionGranted method.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

	}
}
