/*
 * Callback that hands back a favourite video's database model and its list position.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel;

public interface FavoriteVideoClickListener {
    public void updateFavItem(YTVideoDbModel model, int position);
}
