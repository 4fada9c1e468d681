/*
 * Binds notification rows into a RecyclerView through AdAwareRecyclerAdapter and supports
 * selecting several rows for deletion. Each bind maps the adapter position through getItemPosition
 * to a list index. A tap then either toggles the row's selection in multi-select mode, or, with a
 * network connection, opens the playlist screen or starts the player service. The selection is
 * held twice, as models in selectedItems and as list indices in selectedPositions, and both are
 * cleared together when the action mode ends or a delete completes. Deletion runs the database
 * deletes on a thread pool and then asks the listener to reload, which feeds fresh rows back
 * through updateAndNoitfy.
 */
package com.ixrovel.music.notification

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixrovel.music.history.AdAwareRecyclerAdapter
import com.ixrovel.music.notification.database.NotificationDB
import com.ixrovel.music.notification.database.NotificationDbModel
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.YouTubePlayerService
import com.ixrovel.music.ytube.homepage.ViewAllActivity
import com.ixrovel.paid.R
import com.ixrovel.photosgallery.ui.CheckView
import com.ixrovel.photosgallery.utils.MediaUtils
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter

class NotificationAdapter(val activity: Activity?, mNotificationList: ArrayList<NotificationDbModel>, val listener: SelectionListener?) :
    AdAwareRecyclerAdapter<NotificationAdapter.NotificationViewHolder>(activity,false) {
    /**
     * Replaced only in init and in updateAndNoitfy, since the setter is private.
     */
    var notificationList: ArrayList<NotificationDbModel>? = null
        private set
    /**
     * When true, rows show check views instead of arrows, and taps toggle selection instead of
     * opening content.
     */
    var multiSelect = false
    /**
     * Membership is tested with contains, so a row counts as selected when an equal
     * NotificationDbModel is in this list.
     */
    private var selectedItems = ArrayList<NotificationDbModel>()
    /**
     * Keys are list indices (the mapped index j from binding), not raw adapter positions.
     */
    private var selectedPositions = SparseBooleanArray()
    /**
     * Stored by onPrepareActionMode so that the activity and deleteSelected can finish the mode.
     */
    var actionMode: ActionMode? = null

    init {
        notificationList = mNotificationList
        // mNativeAdUnitId is set from a string resource read through appCompatActivity.
        mNativeAdUnitId =
            this.appCompatActivity.getString(R.string.notification_native_ad_unit_id)
    }

    /**
     * Implemented by the hosting activity, which redraws the delete bar, the count text and the
     * list from these calls.
     */
    interface SelectionListener {
        fun onDeleteModeChanged(deleteMode:Boolean)
        fun onSelectionCountChanged(count: Int)
        fun onDataChanged()
    }

    /**
     * Swaps in a new list and redraws every row. Any selection state is left untouched.
     */
    fun updateAndNoitfy(mPlaylistVideos: ArrayList<NotificationDbModel>) {
        notificationList = mPlaylistVideos
        notifyDataSetChanged()
    }

    inner class NotificationViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var mView: View? = null
        var checkView: CheckView? = null
        var thumbnail: ImageView? = null
        var playIcon: ImageView? = null
        var arrow: ImageView? = null
        var titleView: TextView? = null
        var seenView: TextView? = null
        var subTitleView: TextView? = null

        @SuppressLint("SetTextI18n")
        fun bindViews() {
            mView = itemView
            checkView = itemView.findViewById(ResourceIds.check_view)
            thumbnail = itemView.findViewById(ResourceIds.big_image)
            titleView = itemView.findViewById(ResourceIds.title)
            subTitleView = itemView.findViewById(ResourceIds.sub_title)
            playIcon = itemView.findViewById(ResourceIds.play_icon)
            arrow = itemView.findViewById(ResourceIds.arrow)
            seenView = itemView.findViewById(ResourceIds.seen)
            titleView?.let { CrashReporter.applyFont2(it) }
        }
    }

    override fun onCreateHolderView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NotificationViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.notification_item, parent, false))
    }

    override fun onBindHolderView(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is NotificationViewHolder) {
            holder.bindViews()
            // Maps the adapter position to an index in notificationList. The bounds check below
            // skips a mapped index that falls outside the list.
            val j = getItemPosition(i)
            notificationList?.let {
                if(it.size > 0 && j < it.size) {
                    val item = it[j]

                    if (multiSelect) {
                        holder.checkView?.visibility = View.VISIBLE
                        holder.arrow?.visibility = View.GONE
                    } else {
                        holder.checkView?.visibility = View.GONE
                        holder.arrow?.visibility = View.VISIBLE
                    }
                    // A reused holder is reset here to either the checked or the unchecked look,
                    // so a recycled row never keeps the previous row's state.
                    if (selectedItems.contains(item)) {
                        holder.mView?.setBackgroundColor(checkedcolor)
                        holder.checkView?.setChecked(true)
                    } else {
                        holder.mView?.setBackgroundColor(uncheckedCOlor)
                        holder.checkView?.setChecked(false)
                    }

                    // The listener captures this bind's item and index j. A later bind of the
                    // holder replaces it.
                    holder.itemView.setOnClickListener(View.OnClickListener {
                        if (multiSelect) {
                            setItemSelected(holder, item, j)
                        } else {
                            if (AppUtils.isNetworkConnected(activity)) {
                                // A playlist notification opens ViewAllActivity with landingValue
                                // as the playlist. A video notification starts
                                // YouTubePlayerService with landingValue as the video id. Any
                                // other landing type does nothing.
                                if (item.landingType == NotificationConstants.trendingPlaylist) {
                                    val intent = Intent(activity, ViewAllActivity::class.java)
                                    intent.putExtra("FRAGMENT", "PLAYLIST_VIDEO")
                                    intent.putExtra("TITLE", item.title.toString())
                                    intent.putExtra("S_PLAYLIST", item.landingValue)
                                    intent.putExtra("HEADER_IMAGE", item.bigImage)
                                    activity?.startActivity(intent)
                                } else if (item.landingType == NotificationConstants.trendingVideo) {
                                    val intent = Intent(activity, YouTubePlayerService::class.java)
                                    intent.putExtra("COMING_FROM_PLAYLIST", false)
                                    intent.putExtra("VID_ID", item.landingValue)
                                    intent.putExtra("SONG_NAME", item.title)
                                    intent.putExtra("FROM_NOTIFICATION", false)
                                    intent.putExtra(YouTubePlayerService.COMING_FROM_NETWORK_STREAM_EXTRA, true)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    activity?.startService(intent.setAction(YouTubePlayerService.ACTION_PLAYING_WEB))
                                }
                            } else {
                                AppUtils.showOfflineBottomSheet(activity)
                            }
                        }
                    })
                    val requestBuilder = Glide.with(activity!!)
                        .load(item.bigImage)
                    requestBuilder.into(holder.thumbnail!!)

                    // Trending video rows get the play icon. Every other landing type gets the
                    // playlist icon.
                    if (item.landingType == NotificationConstants.trendingVideo) {
                        holder.playIcon?.setImageResource(R.drawable.ic_play_home)
                    } else {
                        holder.playIcon?.setImageResource(R.drawable.ic_player_playlist)
                    }

                    holder.titleView?.text = item.title
                    holder.subTitleView?.text = MediaUtils.formatRelativeDate(item.timeStamp)
                    // The seen view is shown exactly when the model's isShow flag is true.
                    if (item.isShow) {
                        holder.seenView?.visibility = View.VISIBLE
                    } else {
                        holder.seenView?.visibility = View.GONE
                    }
                }
            }
        }
    }
    override fun getItemCount(): Int {
        val list = notificationList
        list?.let {
            if (!addLoaded) {
                // One extra row is counted beyond the list. With 5 notifications: addLoaded false
                // and appInfoData null gives 5, addLoaded false and appInfoData set gives 6, and
                // addLoaded true gives 6. A null list gives 0.
                return if (appInfoData != null)
                    list.size.plus(1)
                else
                    return list.size
            } else {
                return list.size.plus(1)
            }
        }
        return 0
    }

    /**
     * This Method is used to Select Item/Model
     */
    private fun setItemSelected(holder: NotificationViewHolder, item: NotificationDbModel, position: Int) {
        // Toggles the row in both selection stores. For example, selecting index 2 adds the model
        // and key 2, and a second tap removes both. The listener then receives the new size.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
            selectedPositions.delete(position)
            holder.mView?.setBackgroundColor(uncheckedCOlor)
            holder.checkView?.setChecked(false)

        } else {
            selectedItems.add(item)
            selectedPositions.put(position, true)
            holder.checkView?.setChecked(true)
            holder.mView?.setBackgroundColor(checkedcolor)

        }
        listener?.onSelectionCountChanged(selectedItems.size)
    }

    /**
     * Confrim To Delete Selected Models
     */
    fun confirmDelete() {
        // Does nothing if the activity is no longer alive. An empty selection shows a toast
        // instead of deleting.
        if (AppUtils.isActivityAlive(activity)) {
            if (selectedItems.size >0) {
                deleteSelected()
            } else {
                Toast.makeText(activity, "Please select atleast 1 notification.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun deleteSelected() {
        val positions = ArrayList<Int>()
        // The selection is copied into models before the background work starts, so clearing
        // selectedItems on the main thread afterwards does not change the list being deleted.
        val models = ArrayList(selectedItems)
        for (i in 0 until selectedPositions.size()) {
            positions.add(selectedPositions.keyAt(i))
        }
        object : AsyncTask<Void, Void, ArrayList<Int>>() {
            override fun doInBackground(vararg params: Void?): ArrayList<Int> {
                positions.sort()
                positions.reverse()

                for (model in models) {
                    try {
                        // Each delete runs on a thread-pool thread, one model at a time.
                        NotificationDB.getInstance(activity).notificationDao().delete(model)
                    } catch (e: IndexOutOfBoundsException) {
                    }
                }
                return positions
            }

            override fun onPostExecute(result: ArrayList<Int>) {
                super.onPostExecute(result)
                // Runs on the main thread after all deletes. The activity reloads from the
                // database first, and then finishing the action mode triggers onDestroyActionMode,
                // which leaves multi-select and clears the selection.
                listener?.onDataChanged()
                actionMode?.finish()
                selectedItems.clear()
                selectedPositions.clear()
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    val actionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.video_history_multiselect, menu)
            return true
        }

        // called when the user selects a contextual menu item
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) =
            if (item.itemId == R.id.action_select_all) {
                // Select-all acts as a toggle. With 4 rows and 4 selected, it clears everything
                // and reports 0. With 2 of 4 selected, it selects indices 0 to 3 and reports 4.
                // Both branches then redraw every row.
                if (selectedItems.size == notificationList?.size) {
                    selectedItems.clear()
                    selectedPositions.clear()
                } else {
                    selectedItems.clear()
                    selectedPositions.clear()
                    for (i in 0 until notificationList?.size!!) {
                        selectedPositions.put(i, true)
                        val model = notificationList!![i]
                        selectedItems.add(model)
                    }
                }
                listener?.onSelectionCountChanged(selectedItems.size)
                notifyDataSetChanged()
                false
            } else {
                false
            }

        // keeps the action mode and hides its delete item
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            actionMode = mode
            val menuItem = menu.findItem(R.id.action_delete)
            menuItem.isVisible = false
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Leaving the action mode always exits multi-select, hides the activity's delete bar,
            // empties both selection stores and rebinds the rows so arrows replace check views.
            multiSelect = false
            listener?.onDeleteModeChanged(false)
            selectedItems.clear()
            selectedPositions.clear()
            notifyDataSetChanged()
        }
    }

}
