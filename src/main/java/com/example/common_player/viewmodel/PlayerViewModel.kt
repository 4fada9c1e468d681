/*
 * Backs the player screen's horizontal queue through data binding and keeps the index of the
 * playing video in step with edits to the list. The queue comes from ExoPlayerDataHolder at
 * construction. setUpVideoList then builds the layout manager, adapter and touch callback and
 * publishes them in observable fields. Drags swap items and swipes remove them. Each edit moves
 * selectedPosition to follow the playing item and reports the new list, and any playback that is
 * needed, to the PlayerListener. Until setUpVideoList runs, calls that go through the adapter or
 * layout manager do nothing.
 */
package com.example.common_player.viewmodel

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.base.util.AppUtils
import com.example.common_player.interfaces.PlayerListener
import com.velvodor.fenster.R
import com.velvodor.fenster.exoplayer.OnItemClickListener
import com.velvodor.fenster.exoplayer.VideoFileAdapter
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.model.VideoFileInfo
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList

class PlayerViewModel(private val context: Context) : ViewModel(), OnItemClickListener,
    Animation.AnimationListener {

    private var layoutManager: LinearLayoutManager? = null
    private var videoAdapter: VideoFileAdapter? = null
    /**
     * Index of the playing item in mVideoList, kept up to date by the touch callbacks;
     * setAdapterSelection and onVideoClick do not change it.
     */
    private var selectedPosition: Int = 0
    val layoutManagerState = ObservableField<RecyclerView.LayoutManager>()
    val adapterState = ObservableField<VideoFileAdapter>()
    val panelState = ObservableField<SlidingUpPanelLayout.PanelState>(
            SlidingUpPanelLayout.PanelState.COLLAPSED)
    val showSaved = ObservableBoolean(false)
    val listVisible = ObservableBoolean(true)
    val emptyVisible = ObservableBoolean(false)
    val menuOpen = ObservableBoolean(false)
    val busy = ObservableBoolean(false)
    val scrollIndex = ObservableInt(0)
    val currentPosition = ObservableInt(0)
    val thumbnail = ObservableField<Bitmap>()
    val touchCallbackState = ObservableField<ItemTouchHelper.SimpleCallback>()
    val animationState = ObservableField<Animation>()
    /**
     * Starts empty; the init block swaps in the holder's list when there is one. The removals
     * below only take effect when this list is a LinkedList or an ArrayList.
     */
    private var mVideoList: List<VideoFileInfo> = mutableListOf()

    init {
        if(ExoPlayerDataHolder.getVideoList() != null) {
            mVideoList = ExoPlayerDataHolder.getVideoList()
        }
    }

    private val messenger = AppUtils.getInstance()
    val titleState = ObservableField<String>()


    var screenshotPath = ObservableField<String>()

    fun scrollToPosition(position: Int) {
        // An offset of 0 aligns the item with the start edge of the horizontal list.
        layoutManager?.scrollToPositionWithOffset(position, 0)
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    private var listener: PlayerListener? = null

    fun setListener(listener: PlayerListener) {
        this.listener = listener
    }

    // The queue is horizontal: items are dragged sideways and swiped up or down.
    private val swipeCallback = object : ItemTouchHelper.SimpleCallback(0,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
        // Because this method is overridden, the flags passed to the constructor above are not
        // used; the flags returned here are the ones that apply.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return makeMovementFlags(ItemTouchHelper.START or ItemTouchHelper.END,
                ItemTouchHelper.UP or ItemTouchHelper.DOWN)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            videoAdapter?.notifyItemMoved(from, to)
            Collections.swap(mVideoList, from, to)
            // The selection follows the item it was on. With 2 selected, dragging 2 onto 3 selects
            // 3, and dragging 3 onto 2 also selects 3.
            if (selectedPosition == from) selectedPosition = to
            else if (selectedPosition == to) selectedPosition = from
            videoAdapter?.setSelectedPosition(selectedPosition)
            listener?.updateVideoList(mVideoList)

            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            //Code to remove item
            val position = viewHolder.adapterPosition

            // A position past the end of the list is ignored.
            if (mVideoList.size > position) {
                // Removing the only item empties the queue. The listener is asked to play index 0
                // and then told the queue is empty, and the method returns before the selection
                // logic runs.
                if (position == 0 && mVideoList.size == 1) {
                    messenger.showLongToast("Removed all video(s) from Queue.")
                    if (mVideoList is LinkedList) {
                        (mVideoList as LinkedList).removeAt(position)
                    } else if (mVideoList is ArrayList) {
                        (mVideoList as ArrayList).removeAt(position)
                    }

                    listener?.playVideoAt(position)
                    videoAdapter?.updateAndNoitfy(mVideoList)
                    videoAdapter?.notifyItemRemoved(position)
                    videoAdapter?.notifyDataSetChanged()
                    listener?.onQueueEmpty()
                    return
                }

                // After the playing item is removed, the next one shifts into the same index,
                // which is then selected and played. For example, removing index 2 of 5 plays the
                // item that was at 3. Removing the last item wraps to the first, as playVideoAt does.
                if (position == selectedPosition) {
                    if (mVideoList is LinkedList) {
                        (mVideoList as LinkedList).removeAt(position)
                    } else if (mVideoList is ArrayList) {
                        (mVideoList as ArrayList).removeAt(position)
                    }

                    selectedPosition = if (position < mVideoList.size) position else 0
                    listener?.updateVideoList(mVideoList)
                    videoAdapter?.notifyItemRemoved(position)
                    videoAdapter?.updateAndNoitfy(mVideoList)
                    videoAdapter?.setSelectedPosition(selectedPosition)
                    listener?.playVideoAt(selectedPosition)
                } else {
                    if (mVideoList is LinkedList) {
                        (mVideoList as LinkedList).removeAt(position)
                    } else if (mVideoList is ArrayList) {
                        (mVideoList as ArrayList).removeAt(position)
                    }

                    // Removing an item before the playing one shifts the selection down by one:
                    // with 4 selected, removing 1 selects 3. Removing a later item leaves the
                    // selection as it is.
                    if (position < selectedPosition) {
                        selectedPosition--
                        videoAdapter?.setSelectedPosition(selectedPosition)
                    }
                    listener?.updateVideoList(mVideoList)
                    videoAdapter?.notifyItemRemoved(position)
                    videoAdapter?.updateAndNoitfy(mVideoList)
                }
            }


        }

        // Together with the next override, this enables swiping and long-press dragging for every
        // item.
        override fun isItemViewSwipeEnabled(): Boolean {
            return true
        }

        override fun isLongPressDragEnabled(): Boolean {
            return true
        }
    }

    fun setUpVideoList() {

        panelState.set(SlidingUpPanelLayout.PanelState.COLLAPSED)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layoutManagerState.set(layoutManager)

        // The model passes itself as the click listener, so taps arrive in onVideoClick.
        videoAdapter = VideoFileAdapter(context, mVideoList, this, 1)
        adapterState.set(videoAdapter)
        videoAdapter?.setSelectedPosition(selectedPosition)

        touchCallbackState.set(swipeCallback)
    }

    /**
     * Shows a short notice that a screenshot was saved. It loads the move animation, toasts the
     * path, publishes the bitmap and animation, and asks the media scanner to index the file when
     * a path is given. showSaved is set back to false 200 ms later on the current thread's Looper,
     * and any exception ends the method silently.
     */
    fun showScreenshotSaved(screenshotUrl: String?, screenshot: Bitmap?) {
        try {
            animation = AnimationUtils.loadAnimation(context, R.anim.move)
            animation?.setAnimationListener(this)
            messenger.showCustomToast("Saved to" + screenshotUrl)

            thumbnail.set(screenshot)
            showSaved.set(true)
            animationState.set(animation)

            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            if (screenshotUrl != null) {
                intent.data = Uri.fromFile(File(screenshotUrl))
                context.sendBroadcast(intent)
            }

            Handler().postDelayed(object : Runnable {
                override fun run() {
                    showSaved?.set(false)
                }
            }, 200)
        } catch (ignored: Exception) {
        }

    }


    /**
     * Only the adapter's highlight changes here; call setSelectedPosition as well if the swipe
     * logic must use the same index.
     */
    fun setAdapterSelection(position: Int) {
        videoAdapter?.setSelectedPosition(position)
        videoAdapter?.notifyDataSetChanged()
    }


    private var animation: Animation? = null;

    /**
     * Playback is requested before onVideoSelected is called.
     */
    override fun onVideoClick(position: Int) {

        listener?.playVideoAt(position)
        listener?.onVideoSelected()

    }

    /**
     * The animation callbacks required by the listener interface have empty bodies, so animation
     * events cause no further work.
     */
    override fun onAnimationEnd(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationStart(animation: Animation?) {

    }


}
