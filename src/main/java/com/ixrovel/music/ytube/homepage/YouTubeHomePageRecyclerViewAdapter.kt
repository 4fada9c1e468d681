/*
 * Builds the YouTube home screen as a vertical list of thirteen content rows plus one optional
 * leading ad row. Each content row is a header item holding its own horizontal RecyclerView and
 * inner adapter. getItemCount and getItemViewType decide whether position 0 is a Google native ad,
 * a cross-promotion app ad or ordinary content, and they push every content row down by one when
 * either ad is present. onCreateViewHolder maps each view type to an inner holder class and its
 * feed, and onBindViewHolder makes that holder rebuild its inner adapter from the current lists.
 * The update methods replace a list and then notify either one row or the whole list.
 */
package com.ixrovel.music.ytube.homepage

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.YtubeRegionScreen
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel
import com.ixrovel.music.ytube.homepage.topplaylist.PlaylistModel
import com.ixrovel.music.ytube.homepage.topplaylist.TopPlaylistAdapter
import com.ixrovel.music.ytube.homepage.topplaylist.YoutubePlaylistListener
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.RemoteConfigHelper
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse
import com.ixrovel.themelibrary.crosspromotionui.bindAdView
import com.ixrovel.themelibrary.crosspromotionui.AppAdViewHolder
import com.ixrovel.themelibrary.model.TopCountryResponse
import com.ixrovel.themelibrary.CrashReporter

/**
 * The constructor feeds and lists are read again each time a row is created or bound, so a
 * reassigned property shows on the next bind. The two listeners are handed to the inner playlist
 * and country adapters.
 */
class YouTubeHomePageRecyclerViewAdapter(
    val activity: FragmentActivity?,
    var trendingCountry: TopCountryResponse?,
    var onlineData1: TopCountryResponse?,
    var onlineData3: TopCountryResponse?,
    var onlineData4: TopCountryResponse?,
    var onlineData5: TopCountryResponse?,
    var recentPlayedList: ArrayList<YTVideoDbModel>,
    var mPlaylistListResponse: ArrayList<PlaylistModel>,
    var favouriteVideos: ArrayList<YTVideoDbModel>,
    val mYoutubePlaylistListener: YoutubePlaylistListener?,
    val mCountryOnClickListener: TopCountryDataAdapter.CountryOnClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Number of content rows. Their view types are the row indexes 0 through 12 when no ad row
     * comes first.
     */
    private val itemCount = 13


    /**
     * When set and no native ad has loaded, this adds a cross-promotion row at position 0. Setting
     * it does not notify the list, so the caller must refresh afterwards.
     */
    var appInfoData: AppDataResponse.AppInfoData? = null
    /**
     * The two ad view types, 25 here and HOME_AD_TYPE (20), lie outside 0 to 12, so they never
     * collide with a content row index.
     */
    private val NATIVE_AD = 25;
    private val TRENDING_1 = 1;
    private val TRENDING_COUNTRY = 2;
    private val COUNTINUE_WATCHING = 3;
    private val TRENDING_4 = 4;
    private val TRENDING_5 = 5;
    private val TOP_PLAYLIST = 6;
    private val FAVOURITE_VIDEOS = 7;
    private val NEW_CARDS = 8
    private val MIX = 9
    private val GENRE = 10
    private val WORKOUT = 11
    private val MOVIE = 12
    // stays 0, so view type 0 (the first row) shows onlineData3
    private var TRENDING_3 = 0;


    val HOME_AD_TYPE=20

    /**
     * Becomes true only in the native ad load callback. From then on, the Google ad takes position
     * 0 ahead of any appInfoData row.
     */
    var addoaded=false

    var googleNativeAdenable=false
    /**
     * Exposed as a plain field to Java callers. Once loaded, the ad is also handed to each inner
     * row adapter when the remote config flag allows it.
     */
    @JvmField
    var mNativeAd: UnifiedNativeAd? =null




    /**
     * The five feeds are read once, when the adapter is constructed. Later remote config changes
     * do not reach rows until a new adapter is built.
     */
    val onlineDataGenre: TopCountryResponse? = RemoteConfigHelper.getOnlineGenreData(activity)
    val onlineDataMix: TopCountryResponse? = RemoteConfigHelper.getOnlineMixData(activity)
    val onlineDataMovie : TopCountryResponse? = RemoteConfigHelper.getOnlineMovieData(activity)
    val onlineDataNewCard: TopCountryResponse? = RemoteConfigHelper.getOnlineNewCardsData(activity)
    val onlineDataWorkout: TopCountryResponse? = RemoteConfigHelper.getOnlineWorkoutData(activity)


    /**
     * Example: with 13 rows and a loaded native ad the count is 14, and with appInfoData set
     * instead it is also 14. The slot is counted once even when both are present.
     */
    override fun getItemCount(): Int {
        var c = itemCount
        if (addoaded)
            c = c + 1
        else if (appInfoData!=null)
            c=c+1
        return c
    }

    /**
     * The view type of a content row is its index after removing the ad slot. Example: with a
     * native ad loaded, position 3 becomes 2, which is TRENDING_COUNTRY. Without an ad, position 3
     * is COUNTINUE_WATCHING.
     */
    override fun getItemViewType(position: Int): Int {
        var p = position
        if (addoaded) {
            p -= 1
            if (position == 0)
                return NATIVE_AD
        }
        // The app-promotion slot is checked only while no native ad has loaded, so the two ad rows
        // never appear together.
        if (!addoaded) {
            if (appInfoData!=null)
            {
                p -= 1
                if (position == 0)
                    return HOME_AD_TYPE
            }
        }
        return p
    }


    /**
     * Requests one unified native ad for the unit id in resources. Any exception raised while
     * building or sending the request is caught, which leaves addoaded false and the list without
     * an ad row.
     */
    private fun loadNativeAds(isAppInstall:Boolean) {
        try {
            val builder = AdLoader.Builder(activity, activity?.getString(R.string.yt_native_ad_unit_id))
            // Runs when the ad arrives. The ad is stored before the flag is set, so a bind that
            // sees addoaded true also finds mNativeAd.
            builder.forUnifiedNativeAd { unifiedNativeAd ->
                    val mNativeAdTemp = unifiedNativeAd
                    mNativeAd = mNativeAdTemp
                    addoaded = true
                    // A full refresh is needed here because the item count grows by one and every
                    // content row moves down a position.
                    notifyDataSetChanged()
            }.withAdListener(object : AdListener() {
            }).build().loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
        }
    }







    /**
     * Dispatches on the holder class, not on the position. Each content holder rebuilds its inner
     * adapter on every bind and then passes that adapter to the lambda given here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when {

                holder is AdHolder -> {
                    // Both checks must pass before the ad views are filled. This holder exists
                    // only for view type NATIVE_AD, which appears only after the load callback has
                    // run.
                    if (mNativeAd!=null) {
                        if (addoaded) {
                            val adHolder: AdHolder = holder
                            if (adHolder.tvAdTitle != null) adHolder.tvAdTitle!!.text = mNativeAd!!.headline
                            if (adHolder.btnAdCallToAction != null) adHolder.btnAdCallToAction!!.text = mNativeAd!!.callToAction
                            if (adHolder.unifiedNativeAdView != null) adHolder.unifiedNativeAdView!!.callToActionView = adHolder.btnAdCallToAction
                            // Any exception in the icon and media step is swallowed. Because
                            // return@run leaves only this block, setNativeAd below still runs
                            // either way.
                            run {
                                try {
                                    if (holder.unifiedNativeAdView != null) {
                                        holder.unifiedNativeAdView!!.iconView = holder.iconImageView
                                    }
                                    if (holder.unifiedNativeAdView != null) {
                                        // Set other ad assets.
                                        holder.unifiedNativeAdView!!.mediaView = holder.mvAdMedia
                                    }
                                    holder.mvAdMedia?.visibility = View.VISIBLE
                                    // The icon view is shown only when the ad carries an icon
                                    // drawable. Otherwise it is hidden so it leaves no empty
                                    // space.
                                    if (mNativeAd!!.icon != null && mNativeAd!!.icon!!.drawable != null) {
                                        (holder.unifiedNativeAdView!!.iconView as ImageView?)!!.setImageDrawable(
                                           (mNativeAd!!.icon ?:return@run).drawable)
                                        holder.unifiedNativeAdView!!.iconView!!.visibility = View.VISIBLE
                                    } else {
                                        holder.unifiedNativeAdView!!.iconView!!.visibility = View.GONE
                                    }
                                } catch (e: Exception) {
                                }
                            }
                            // setNativeAd comes last, after every asset view has been assigned, so
                            // the ad view is registered with all its assets in place.
                            if (adHolder.unifiedNativeAdView != null) {
                                adHolder.unifiedNativeAdView!!.setNativeAd(mNativeAd)
                            }

                        }

                    }
                }
                // The callback is empty because the feed was fixed in the holder when it was
                // created, and onlineDataViewHolder already builds the adapter from it.
                holder is OnlineDataViewHolder ->{
                    holder.onlineDataViewHolder {

                    }
                }

                // The inner adapter is created from trendingCountry's list and then given the same
                // list through updateAndNoitfy. A null trendingCountry skips that second step.
                holder is TrendingCountryViewHolder -> {
                    holder.trendingCountryViewHolder {
                        if(trendingCountry!=null) {
                            it.updateAndNoitfy(trendingCountry?.dataList)
                        }
                    }
                }



                // recentPlayedList is passed as it is, including when it is empty. The holder then
                // hides the header.
                holder is ContinueWatchingViewHolder -> {
                    holder.continueWatchingViewHolder {

                        it.updateAndNoitfy(recentPlayedList)
                    }
                }

                holder is PlaylistViewHolder -> {
                    holder.playlistViewHolder {
                        if(mPlaylistListResponse!=null) {
                            it.updateAndNoitfy(mPlaylistListResponse)
                        }
                    }
                }

                holder is FavouriteViewHolder -> {
                    holder.favouriteViewHolder {
                        if(favouriteVideos!=null) {
                            it.updateAndNoitfy(favouriteVideos)
                        }
                    }
                }

                // The app ad is bound only while appInfoData is non-null. bindAdView gets the
                // non-null activity and false for its last argument.
                holder is AppAdViewHolder -> {
                    if(appInfoData!=null) {
                        bindAdView(activity!!, appInfoData!!, holder, false)
                    }

                }
                else -> {

                }

            }
    }

    /**
     * The view type alone decides which feed a row shows. For example, type 9 always gets
     * onlineDataMix, whatever position the row is in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        //Inflate the layout, initialize the View Holder
        var firstView: View
        var viewHolder: RecyclerView.ViewHolder? = null
        // The shared header layout is inflated for every type, so all content holders use the same
        // views. The NATIVE_AD branch ignores it and HOME_AD_TYPE replaces it.
        firstView = inflater.inflate(R.layout.youtube_home_header_item, parent, false)


        if (viewType == NATIVE_AD) {
            val currentItemView = LayoutInflater.from(parent.context).inflate(R.layout.you_frag_ad_holder, parent, false)
            viewHolder = AdHolder(currentItemView)
        } else if (viewType == TRENDING_1) {
            viewHolder = OnlineDataViewHolder(onlineData1, firstView)
        } else if (viewType == TRENDING_3) {
            viewHolder = OnlineDataViewHolder(onlineData3, firstView)
        } else if (viewType == TRENDING_4) {
            viewHolder = OnlineDataViewHolder(onlineData4, firstView)
        } else if (viewType == TRENDING_5) {
            viewHolder = OnlineDataViewHolder(onlineData5, firstView)
        } else if (viewType == NEW_CARDS) {
            viewHolder = OnlineDataViewHolder(onlineDataNewCard, firstView)
        } else if (viewType == MIX) {
            viewHolder = OnlineDataViewHolder(onlineDataMix, firstView)
        } else if (viewType == MOVIE) {
            viewHolder = OnlineDataViewHolder(onlineDataMovie, firstView)
        }
        else if (viewType == WORKOUT) {
            viewHolder = OnlineDataViewHolder(onlineDataWorkout, firstView)
        }
        else if (viewType == GENRE) {
            viewHolder = OnlineDataViewHolder(onlineDataGenre, firstView)
        }

        else if (viewType == TRENDING_COUNTRY) {
            viewHolder = TrendingCountryViewHolder(firstView)
        } else if (viewType == COUNTINUE_WATCHING) {
            viewHolder = ContinueWatchingViewHolder(firstView)
        } else if (viewType == TOP_PLAYLIST) {
            viewHolder = PlaylistViewHolder(firstView)
        } else if (viewType == FAVOURITE_VIDEOS) {
            viewHolder = FavouriteViewHolder(firstView)
        } else if (viewType == HOME_AD_TYPE) {
            // The app-promotion row uses its own layout, because AppAdViewHolder and bindAdView
            // expect the native_home_ad_layout views.
            firstView = inflater.inflate(R.layout.native_home_ad_layout, parent, false)
            viewHolder= AppAdViewHolder(firstView)

        }

        else {
            // Any view type not matched above also gets a trending-country row.
            viewHolder = TrendingCountryViewHolder(firstView)
        }


        return viewHolder!!
    }


    /**
     * The argument is cast to ArrayList because favouriteVideos is typed as ArrayList.
     */
    fun updateFavouriteVideos(mCategoryList: List<YTVideoDbModel>) {
        this.favouriteVideos = mCategoryList as ArrayList<YTVideoDbModel>
        // This refreshes only the favourites row, not the whole list.
        notifyItemChanged(FAVOURITE_VIDEOS + if (addoaded || appInfoData != null) 1 else 0)

    }

    fun updatePlaylists(mPlayLists: ArrayList<PlaylistModel>) {
        this.mPlaylistListResponse =mPlayLists
        // Same offset rule as favourites: without an ad row the playlist row is position 6, and
        // with one it is position 7.
        notifyItemChanged(TOP_PLAYLIST + if (addoaded || appInfoData != null) 1 else 0)

    }

    /**
     * The whole list is notified here, not only the continue-watching row, so every row rebuilds
     * its inner adapter.
     */
    fun updateRecentPlayed(mCategoryList: List<YTVideoDbModel>) {
        this.recentPlayedList = mCategoryList as ArrayList<YTVideoDbModel>
        notifyDataSetChanged()

    }

    /**
     * Holds the top-playlists row. It lays playlists out in a horizontal grid with two rows.
     */
    inner class PlaylistViewHolder(var mView: View) : RecyclerView.ViewHolder(mView) {

        private var topPlaylistAdapter: TopPlaylistAdapter? = null
        /**
         * A new layout manager and TopPlaylistAdapter are created on every bind. This keeps a
         * recycled row from keeping an older playlist list.
         */
        fun playlistViewHolder(callback: (TopPlaylistAdapter) -> Unit) {
            itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false)
            topPlaylistAdapter = TopPlaylistAdapter(activity,mPlaylistListResponse,mYoutubePlaylistListener)
            itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.adapter = topPlaylistAdapter
            // The header appears only when there is at least one playlist, so an empty row takes
            // up no header space.
            if(mPlaylistListResponse!=null&&!mPlaylistListResponse.isEmpty()) {
                itemView.findViewById<LinearLayout>(ResourceIds.header_text)?.visibility=View.VISIBLE
                itemView.findViewById<TextView>(ResourceIds.textRp)?.text = "Top Playlists"
                CrashReporter.show(itemView.findViewById<TextView>(ResourceIds.textRp))
            }
            else{
                itemView.findViewById<LinearLayout>(ResourceIds.header_text)?.visibility=View.GONE
            }

            // The view-all icon opens the album screen through the navigation observer for the
            // activity, if one is registered.
            itemView.findViewById<ImageView>(ResourceIds.viewall_iv)?.setOnClickListener {
                NavigationFragmentsCallbackManager.getObserver(activity)?.onNavigate(HomeFragmentEvents.OPEN_ALBUM)
            }

            // The Elvis return skips the callback only when the adapter is null. That cannot
            // happen here, since it was assigned just above.
            callback(topPlaylistAdapter ?: return)


        }



    }

    /**
     * Shows recently played videos in a single horizontal line, built on every bind from
     * recentPlayedList.
     */
    inner class ContinueWatchingViewHolder(var mView: View) : RecyclerView.ViewHolder(mView) {

        var countinueWatchingAdapter: CountinueWatchingAdapter? = null
        fun continueWatchingViewHolder(callback: (CountinueWatchingAdapter) -> Unit) {
            itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The same CountinueWatchingAdapter class is used by the favourites row. Here it is
            // passed true, and there it is passed false.
            countinueWatchingAdapter = CountinueWatchingAdapter(activity,recentPlayedList, true)
            itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.adapter = countinueWatchingAdapter

            if(!recentPlayedList.isEmpty()) {
                itemView.findViewById<LinearLayout>(ResourceIds.header_text)?.visibility=View.VISIBLE
                itemView.findViewById<TextView>(ResourceIds.textRp)?.text = "Countinue Watching"
                CrashReporter.show(itemView.findViewById<TextView>(ResourceIds.textRp))
            }
            else{
                itemView.findViewById<LinearLayout>(ResourceIds.header_text)?.visibility=View.GONE
            }


            // This row looks up the navigation observer from the item view's context, while the
            // playlist row uses the activity.
            itemView.findViewById<ImageView>(ResourceIds.viewall_iv)?.setOnClickListener {
                NavigationFragmentsCallbackManager.getObserver(itemView.context)?.onNavigate(HomeFragmentEvents.OPEN_COUNTINUE)
            }

            callback(countinueWatchingAdapter ?: return)


        }



    }

    /**
     * Shows favouriteVideos with the same layout and adapter class as continue watching. The
     * differences are the flag, the header text and the OPEN_FAVOURITE navigation.
     */
    inner class FavouriteViewHolder(var mView: View) : RecyclerView.ViewHolder(mView) {

        var countinueWatchingAdapter: CountinueWatchingAdapter? = null
        fun favouriteViewHolder(callback: (CountinueWatchingAdapter) -> Unit) {
            itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            countinueWatchingAdapter = CountinueWatchingAdapter(activity,favouriteVideos, false)
            itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.adapter = countinueWatchingAdapter

            if(!favouriteVideos.isEmpty()) {
                itemView.findViewById<LinearLayout>(ResourceIds.header_text)?.visibility=View.VISIBLE
                itemView.findViewById<TextView>(ResourceIds.textRp)?.text = "Favourite Videos"
                CrashReporter.show(itemView.findViewById<TextView>(ResourceIds.textRp))
            }
            else{
                itemView.findViewById<LinearLayout>(ResourceIds.header_text)?.visibility=View.GONE
            }


            itemView.findViewById<ImageView>(ResourceIds.viewall_iv)?.setOnClickListener {
                NavigationFragmentsCallbackManager.getObserver(itemView.context)?.onNavigate(HomeFragmentEvents.OPEN_FAVOURITE)
            }

            callback(countinueWatchingAdapter ?: return)


        }



    }




    /**
     * Shows the trending-country feed. Its inner adapter is given the feed's type and true as its
     * last argument.
     */
    inner class  TrendingCountryViewHolder(var mView: View): RecyclerView.ViewHolder(mView){

        private var topCountryDataAdapter: TopCountryDataAdapter? = null
        fun trendingCountryViewHolder(callback: (TopCountryDataAdapter) -> Unit) {
            itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            topCountryDataAdapter = TopCountryDataAdapter(activity,trendingCountry?.dataList,mCountryOnClickListener,trendingCountry?.type,true)
            itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.adapter = topCountryDataAdapter
            // The native ad goes into the inner adapter only when remote config turns on ads for
            // this screen. mNativeAd may still be null at that point.
            if(RemoteConfigHelper.isNativeAdsOnForYouScreenEnabled(activity)) {
                topCountryDataAdapter?.updateNativeAd(mNativeAd)
            }
            // When the feed is null or empty, both the header and the inner list are hidden, so
            // the row collapses.
            if(trendingCountry!=null && !trendingCountry!!.dataList.isEmpty()) {
                itemView.findViewById<LinearLayout>(ResourceIds.header_text)?.visibility=View.VISIBLE
                 itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.visibility=View.VISIBLE
                itemView.findViewById<TextView>(ResourceIds.textRp)?.text = trendingCountry?.title

                CrashReporter.show(itemView.findViewById<TextView>(ResourceIds.textRp))
            }
            else{
                itemView.findViewById<LinearLayout>(ResourceIds.header_text)?.visibility=View.GONE
                itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.visibility=View.GONE
            }


            // The view-all icon is always hidden for country rows, so this row has no view-all
            // click handler.
            itemView.findViewById<ImageView>(ResourceIds.viewall_iv)?.visibility=View.GONE

            callback(topCountryDataAdapter ?: return)


        }



    }


    /**
     * The feed is captured in the holder when it is created. A recycled holder always keeps the
     * feed chosen for its view type.
     */
    inner class  OnlineDataViewHolder(val moodData: TopCountryResponse?,var mView: View): RecyclerView.ViewHolder(mView){

        var topCountryDataAdapter: TopCountryDataAdapter? = null
        fun onlineDataViewHolder(callback: (TopCountryDataAdapter) -> Unit) {
            itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The feed type is forwarded to the inner adapter, with false as its last argument,
            // unlike the trending-country row.
            topCountryDataAdapter = TopCountryDataAdapter(activity,moodData?.dataList,mCountryOnClickListener,moodData?.type,false)
            itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.adapter = topCountryDataAdapter

            if(RemoteConfigHelper.isNativeAdsOnForYouScreenEnabled(activity)) {
                topCountryDataAdapter?.updateNativeAd(mNativeAd)
            }

            // The header title comes from the feed itself. An empty dataList hides the header and
            // the inner list, just as a null feed does.
            if(moodData!=null && !moodData.dataList.isEmpty()) {
                itemView.findViewById<LinearLayout>(ResourceIds.header_text)?.visibility=View.VISIBLE
                itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.visibility=View.VISIBLE
                itemView.findViewById<TextView>(ResourceIds.textRp)?.text = moodData?.title
                CrashReporter.show(itemView.findViewById<TextView>(ResourceIds.textRp))
            }
            else{
                itemView.findViewById<LinearLayout>(ResourceIds.header_text)?.visibility=View.GONE
                itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)?.visibility=View.GONE
            }


            itemView.findViewById<ImageView>(ResourceIds.viewall_iv)?.visibility=View.GONE

            callback(topCountryDataAdapter ?: return)


        }



    }


    /**
     * Turns a row into a button that opens the region screen.
     */
    inner class OpenCountryViewHolder(var mView: View) : RecyclerView.ViewHolder(mView) {


        /**
         * The fragment value is put under the YtubeRegionScreen.FRAGMENT extra. A null value is
         * put as given.
         */
        private fun openRegionActivity(fragment: String?) {
            val intent = Intent(activity, YtubeRegionScreen::class.java)
            intent.putExtra(YtubeRegionScreen.FRAGMENT, fragment)
            // The result comes back through the activity's onActivityResult under request code
            // 41211. Nothing starts if activity is null.
            activity?.startActivityForResult(intent, 41211)
        }

        fun openCountryViewHolder() {
            itemView.setOnClickListener {
                openRegionActivity(null)
            }

        }


    }




    /**
     * Looks up the native ad asset views once per holder. Any id missing from the inflated layout
     * leaves its field null, and the bind step checks each field before using it.
     */
    inner class AdHolder(view: View) : RecyclerView.ViewHolder(view) {
         var unifiedNativeAdView: UnifiedNativeAdView? = null

        var mvAdMedia: MediaView? = null

        var tvAdTitle: TextView? = null
        var btnAdCallToAction: Button? = null
        var iconImageView: ImageView? = null



        init {
            unifiedNativeAdView = itemView.findViewById(R.id.ad_view)
            mvAdMedia = itemView.findViewById(R.id.native_ad_media)
            tvAdTitle = itemView.findViewById(R.id.native_ad_title)
            btnAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action)
            iconImageView = itemView.findViewById(R.id.ad_app_icon)
            // Registering the headline, call-to-action and media views with UnifiedNativeAdView
            // tells the ad view which children show those assets.
            if (unifiedNativeAdView != null) {
                unifiedNativeAdView!!.callToActionView = btnAdCallToAction
                unifiedNativeAdView!!.headlineView = tvAdTitle
            }
            if (unifiedNativeAdView != null) {
                unifiedNativeAdView!!.mediaView = mvAdMedia
            }
        }
    }

}
