/*
 * Page fragment that shows either a thumbnail or a YouTube player view shared through
 * WebPlayerYoutubePlayerScreen.INSTANCE. newInstance stores the URL and position in the arguments,
 * onCreate reads them back, and onViewCreated loads the thumbnail with Glide when a URL is
 * present. showYoutubePlayer moves the one shared player view into this fragment's player
 * container and swaps the thumbnail for the player card. showThumbnailView only swaps the
 * visibility back. returnPlayerToView reattaches the player here but shows the thumbnail. Each of
 * these view methods does nothing to this fragment's views while the fragment has no view, and the
 * player methods do nothing while getPlayer returns null.
 */
package com.ixrovel.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView
import com.ixrovel.music.ytube.WebPlayerYoutubePlayerScreen
import com.ixrovel.paid.R

class YoutubeCardFragment : Fragment() {
    private var position: Int? = null
    private var thumbnailUrl: String? = null

    companion object {
        private const val PARAM_THUMB = "THUMBNAIL_URL"
        private const val PARAM_POSITION = "PARAM_POSITION"
        /**
         * A null URL is stored as is; onViewCreated then leaves the thumbnail image unloaded.
         */
        fun newInstance(url: String?,position: Int): YoutubeCardFragment {
            val fragment = YoutubeCardFragment()
            val args = Bundle()
            args.putString(PARAM_THUMB, url)
            args.putInt(PARAM_POSITION,position)
            fragment.arguments = args
            return fragment
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            thumbnailUrl = it.getString(PARAM_THUMB)
            // getInt returns 0 when the key is absent.
            position = it.getInt(PARAM_POSITION)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
       return inflater.inflate(R.layout.youtube_card_view_layout,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (thumbnailUrl != null)
        {
            // Arguments are read in onCreate, which runs before this, so thumbnailUrl is already
            // set here.
            Glide.with(requireContext()).load(thumbnailUrl).into(requireView().findViewById<RoundRectCornerImageView>(ResourceIds.img_thumbnail)!!)
        }
    }

    fun showThumbnailView()
    {
        view?.findViewById<CardView>(ResourceIds.youtube_player_view)?.visibility = View.GONE
        view?.findViewById<RoundRectCornerImageView>(ResourceIds.img_thumbnail)?.visibility = View.VISIBLE
    }

    fun showYoutubePlayer() {
        val playerView = WebPlayerYoutubePlayerScreen.INSTANCE.getPlayer()
        playerView?.let {
            view?.findViewById<RoundRectCornerImageView>(ResourceIds.img_thumbnail)?.visibility = View.GONE
            view?.findViewById<CardView>(ResourceIds.youtube_player_view)?.visibility = View.VISIBLE

            // A view can have only one parent, and addView throws IllegalStateException if the
            // player is still attached elsewhere, such as to another page's fragment.
            if (playerView.parent != null) {
                (playerView.parent as ViewGroup).removeView(playerView)
            }
            view?.findViewById<FrameLayout>(ResourceIds.player_view)?.addView(playerView)
        }
    }

    /**
     * Puts the player into this fragment's container, then leaves the thumbnail visible and the
     * player card hidden, the reverse of showYoutubePlayer's visibility.
     */
    fun returnPlayerToView() {
        val playerView = WebPlayerYoutubePlayerScreen.INSTANCE.getPlayer()
        playerView?.let {
            if (playerView.parent != null)
            (playerView.parent as ViewGroup).removeView(playerView)
            view?.findViewById<FrameLayout>(ResourceIds.player_view)?.addView(playerView)
            view?.findViewById<RoundRectCornerImageView>(ResourceIds.img_thumbnail)?.visibility = View.VISIBLE
            view?.findViewById<CardView>(ResourceIds.youtube_player_view)?.visibility = View.GONE
        }
    }

}
