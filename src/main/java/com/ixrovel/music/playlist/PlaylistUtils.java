/*
 * Helpers for MediaStore playlists: counting a playlist's music tracks, plus the built-in smart
 * playlist kinds.
 */
package com.ixrovel.music.playlist;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixrovel.music.ResourceIds;

public class PlaylistUtils
{
	/**
	 * Counts members with is_music=1 and a non-empty title, and stores the count and the first
	 * row's audio_id on playlist. A null or empty cursor returns 0 and leaves playlist unchanged.
	 */
	public static final int loadPlaylistStats(Context context, long playlistId, Playlist playlist)
	{
		int i = 0;
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
				new String[]{"_id", "audio_id"}, "is_music=1 AND title != ''", null, null);
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				i = cursor.getCount();
				playlist.songCount = i;
				playlist.firstAudioId = cursor.getString(cursor.getColumnIndexOrThrow("audio_id"));
			}
			cursor.close();
		}
		return i;
	}

	public enum PlaylistType
	{

		/**
		 * The built-in playlists carry fixed negative ids, -1 to -3, each paired with its title
		 * string resource.
		 */
		LastAdded(-1L, ResourceIds.recentlyadded), RecentlyPlayed(-2L, ResourceIds.playlist_recently_played), TopTracks(-3L, ResourceIds.playlist_top_tracks);
		public long id;
		public int titleRes;

		PlaylistType(long id, int titleRes)
		{
			this.id = id;
			this.titleRes = titleRes;
		}
	}
}
