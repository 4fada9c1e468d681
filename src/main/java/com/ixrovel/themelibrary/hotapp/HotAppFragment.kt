/*
 * Shows a three-column grid of cross-promoted apps read from remote config: either the main list
 * or only the game entry, chosen by a boolean argument set in newInstance. onCreate reads that
 * flag. onCreateView then fetches the data, splits it with filterGameApps and removeExcludedApps,
 * and hands the chosen list to a fresh HotAppAdapter.
 */
package com.ixrovel.themelibrary.hotapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.themelibrary.LayoutRes
import com.ixrovel.themelibrary.RemoteConfigHelper
import com.ixrovel.themelibrary.ResourceIds
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse

class HotAppFragment : Fragment() {

    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: HotAppAdapter? = null
    private var response: AppDataResponse? = null
    private var mainApps: ArrayList<AppDataResponse.AppInfoData> ? = null
    private var gameApps: ArrayList<AppDataResponse.AppInfoData> ? = null


    /**
     * Defaults to true, so a fragment created without arguments shows the main list.
     */
    private var showAll=true

    companion object {
        private var argumentKey = "IS_FOR_APP"

        fun getArgumentKey(): String {
            return argumentKey
        }

        fun newInstance(showAew:Boolean): HotAppFragment {
            val fragment=HotAppFragment()
            val args = Bundle()
            args.putBoolean(getArgumentKey(), showAew)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Removes entries in place from the given list and returns that same list, taking out only the
     * first entry for each of two excluded packages. The break after each removal stops the loop
     * from iterating a list it has just changed. For example, [A, game, B, video] becomes [A, B].
     */
    private fun removeExcludedApps(appList: ArrayList<AppDataResponse.AppInfoData>?): ArrayList<AppDataResponse.AppInfoData>? {
        if (appList == null) return null
        return try {
            
            for (app in appList) {
                if (app.packageName == "games.find.diff.gamma") {
                    appList.remove(app)
                    break
                }
            }

            
            for (app in appList) {
                if (app.packageName == "com.ixrovel.music.videoplayer") {
                    appList.remove(app)
                    break
                }
            }
            appList
        } catch (e: Exception) {
            appList
        }
    }

    /**
     * Copies into a new list every entry whose package matches the game package, leaving the input
     * unchanged; a null input gives an empty list.
     */
    private fun filterGameApps(appList: ArrayList<AppDataResponse.AppInfoData>?): ArrayList<AppDataResponse.AppInfoData> {
        val gameAppList = ArrayList<AppDataResponse.AppInfoData>()
        if (appList == null) return gameAppList
        try {
            
            for (app in appList) {
                if (app.packageName == "games.find.diff.gamma") {
                    gameAppList.add(app)
                }
            }

        } catch (e: Exception) {

        }
        return gameAppList
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments or a missing key keep the default of true.
            showAll = it.getBoolean(getArgumentKey(), true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(LayoutRes.hot_app_fragment, container, false)

        response=RemoteConfigHelper.getCrossPromotionData(activity)
        mainApps= ArrayList()
        gameApps= ArrayList()

        // With no data both lists stay empty, so the grid shows nothing.
        if(response?.appDataList != null && (response?.appDataList?.size ?: 0)>0){
            // Order matters: removeExcludedApps below deletes the game entry from this same list
            // object, so filtering first is what keeps it.
            gameApps= filterGameApps(response?.appDataList as ArrayList<AppDataResponse.AppInfoData>?)
            mainApps= removeExcludedApps(response?.appDataList as ArrayList<AppDataResponse.AppInfoData>?)
        }
        recyclerView=rootView?.findViewById(ResourceIds.recylerview)
        recyclerView?.layoutManager= GridLayoutManager(activity,3, RecyclerView.VERTICAL, false)
        val itemAdapter= HotAppAdapter(activity, arrayListOf())
        recyclerView?.adapter= itemAdapter

        adapter=itemAdapter
        if(showAll) {
            itemAdapter.updateAndNoitfy(mainApps)
        }else{
            itemAdapter.updateAndNoitfy(gameApps)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
