package com.ixrovel.music.ytube.homepage

/**
 * "View all" targets of the online home sections: the top playlists, continue watching (history)
 * and favourite videos.
 */
enum class HomeFragmentEvents {
    OPEN_ALBUM,
    OPEN_COUNTINUE,
    OPEN_FAVOURITE
}
