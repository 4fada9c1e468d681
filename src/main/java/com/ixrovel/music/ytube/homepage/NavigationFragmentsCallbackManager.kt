package com.ixrovel.music.ytube.homepage

import android.content.Context
import android.content.Intent

/**
 * Finds who handles a "view all" tap of the online home: the hosting activity when it implements
 * [NavigationFragmentsCallback], otherwise the default, which opens [ViewAllActivity] on the
 * section (all top playlists, the history or the favourites).
 */
object NavigationFragmentsCallbackManager {

    interface NavigationFragmentsCallback {
        fun onNavigate(event: HomeFragmentEvents)
    }

    @JvmStatic
    fun getObserver(context: Context?): NavigationFragmentsCallback? {
        if (context == null) return null
        if (context is NavigationFragmentsCallback) return context
        return object : NavigationFragmentsCallback {
            override fun onNavigate(event: HomeFragmentEvents) {
                val intent = Intent(context, ViewAllActivity::class.java)
                when (event) {
                    HomeFragmentEvents.OPEN_ALBUM -> {
                        intent.putExtra("FRAGMENT", "PLAYLIST")
                        intent.putExtra("TITLE", "Top Playlists")
                    }
                    HomeFragmentEvents.OPEN_COUNTINUE -> {
                        intent.putExtra("FRAGMENT", "HISTORY")
                        intent.putExtra("TITLE", "Countinue Watching")
                        intent.putExtra("TYPE", "History")
                    }
                    HomeFragmentEvents.OPEN_FAVOURITE -> {
                        intent.putExtra("FRAGMENT", "HISTORY")
                        intent.putExtra("TITLE", "Favourite Videos")
                        intent.putExtra("TYPE", "FAVOURITE")
                    }
                }
                if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
