/*
 * Shows the stored notifications whose landing type is trending playlist or trending video, read
 * from NotificationDB on the main thread. onCreate loads them, builds the NotificationAdapter,
 * marks every notification seen and wires the delete button. The adapter calls back through
 * SelectionListener to show or hide the delete bar, update the selection count text and reload
 * after a deletion. onDataChanged repeats the same query and either reuses the adapter or creates
 * one. The toolbar delete item switches the adapter into multi-select and starts an action mode
 * that uses the adapter's callback.
 */
package com.ixrovel.music.notification

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.ixrovel.music.notification.database.NotificationDB
import com.ixrovel.music.notification.database.NotificationDbModel
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent
import com.ixrovel.themelibrary.CrashReporter

class NotificationActivity : BaseActivityParent(),NotificationAdapter.SelectionListener {

    private var adapter: NotificationAdapter? = null
    companion object {
        /**
         * Other classes can read this value, but only this class can set it, because the setter is
         * private.
         */
        var requestCode: Int = 420420
            private set
    }

    /**
     * Called by the adapter after a deletion finishes. It re-runs the same landing-type query as
     * onCreate, then either hands the new rows to the existing adapter or creates and attaches one
     * if onCreate found no rows and left the adapter null.
     */
    override fun onDataChanged() {
        val data = NotificationDB.getInstance(this).notificationDao().getByLandingTypes(NotificationConstants.trendingPlaylist, NotificationConstants.trendingVideo)
        if (data != null && data.size > 0) {
            findViewById<LinearLayout>(ResourceIds.zrp)?.visibility = View.GONE
            resumeAndShowAd()
            findViewById<RecyclerView>(ResourceIds.recyclerView)?.visibility =View.VISIBLE
            var i =  adapter
            if (i == null) {
                i = NotificationAdapter(this, data as ArrayList<NotificationDbModel>,this)
                findViewById<RecyclerView>(ResourceIds.recyclerView)?.adapter = i
                adapter=i
            } else {
                i.updateAndNoitfy(data as ArrayList<NotificationDbModel>)
            }
        }
        else {
            // A null or empty result hides the list and the ad and shows the zrp layout in their
            // place.
            findViewById<LinearLayout>(ResourceIds.zrp)?.visibility = View.VISIBLE
            hideAd()
            findViewById<RecyclerView>(ResourceIds.recyclerView)?.visibility =View.GONE
        }
    }

    override fun onDeleteModeChanged(deleteMode: Boolean) {
        if(deleteMode){
            findViewById<RelativeLayout>(ResourceIds.delete_view)?.visibility = View.VISIBLE
        }else{
            findViewById<RelativeLayout>(ResourceIds.delete_view)?.visibility = View.GONE
        }
    }

    override fun onSelectionCountChanged(count: Int) {
        // For example, a count of 3 shows "3 Selected".
        val x = "$count Selected"
        findViewById<TextView>(ResourceIds.selected_count)?.text = x
    }

    override fun onBackPressed() {
        Log.w("#NOTI", "onBackPressed")
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme is applied before super.onCreate so that it is in place before the window and
        // content views are created.
        AppUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_activity)
        loadAds()

        findViewById<Toolbar>(ResourceIds.toolbar)?.title = "Notifications"
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        setToolbarFont()
        findViewById<TextView>(ResourceIds.textEmpty)?.let { CrashReporter.applyFont2(it) }

        val data = NotificationDB.getInstance(this).notificationDao().getByLandingTypes(NotificationConstants.trendingPlaylist,NotificationConstants.trendingVideo)
        if(data != null && data.size > 0){
            findViewById<LinearLayout>(ResourceIds.zrp)?.visibility = View.GONE
            resumeAndShowAd()
            findViewById<RecyclerView>(ResourceIds.recyclerView)?.visibility =View.VISIBLE
            val i =  NotificationAdapter(this, data as ArrayList<NotificationDbModel> , this)
            findViewById<RecyclerView>(ResourceIds.recyclerView)?.adapter = i
            adapter=i
        }
        else{
            findViewById<LinearLayout>(ResourceIds.zrp)?.visibility = View.VISIBLE
            hideAd()
            findViewById<RecyclerView>(ResourceIds.recyclerView)?.visibility =View.GONE
        }
        // Runs after the query above and marks every stored notification as seen.
        NotificationDB.getInstance(this).notificationDao().updateAllSeen(true)
        findViewById<Button>(ResourceIds.action_delete)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The adapter stays null when onCreate loaded no rows, so a tap then does nothing.
                adapter?.confirmDelete()
            }
        })

        findViewById<TextView>(ResourceIds.selected_count)?.let { CrashReporter.applyFont2(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                false
            }
            R.id.action_delete -> {
                adapter?.let {
                    // Any running action mode is finished first because its destroy callback turns
                    // multiSelect off, clears the selection and hides the delete bar. Doing this
                    // after the next three steps would undo them.
                    it.actionMode?.finish()
                    onDeleteModeChanged(true)
                    it.multiSelect = true
                    startSupportActionMode(it.actionModeCallback)
                    onSelectionCountChanged(0)
                    // Rebinds every row so that check views replace the arrows.
                    it.notifyDataSetChanged()
                }
                false
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater?.inflate(R.menu.notification_activity_menu, menu)
        return true
    }
}
