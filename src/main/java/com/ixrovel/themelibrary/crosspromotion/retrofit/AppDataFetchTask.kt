/*
 * Fetches cross-promotion data on a background thread through RemoteConfigHelper and stores it in
 * CrossPromotionPrefs. It then publishes the entries for apps that are not installed and records
 * the fetch time under LAST_TIME_SERVER_HIT. A null response clears the stored data and leaves the
 * timestamp unchanged.
 */
package com.ixrovel.themelibrary.crosspromotion.retrofit

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.ixrovel.themelibrary.RemoteConfigHelper
import com.ixrovel.themelibrary.crosspromotionui.CrossPromotionPrefs

class AppDataFetchTask(private val mContext: Context) : AsyncTask<Void, Void, Boolean>() {

    private var appDataList = ArrayList<AppDataResponse.AppInfoData>()

    override fun doInBackground(vararg params: Void?): Boolean {
        val response = RemoteConfigHelper.getCrossPromotionData(mContext)
        if (response != null) {
            appDataList = (response.appDataList ?: ArrayList<AppDataResponse.AppInfoData>()) as ArrayList<AppDataResponse.AppInfoData>
            Log.d("CROSS", appDataList.size.toString())
            // This must be saved before filtering, because InstalledAppFilter reads its input back
            // from CrossPromotionPrefs.
            CrossPromotionPrefs.saveAppData(mContext, response)
            InstalledAppFilter(mContext).filterUninstalled()
            CrossPromotionPrefs.saveLongValue(mContext, "LAST_TIME_SERVER_HIT", System.currentTimeMillis())
        } else {
            CrossPromotionPrefs.saveAppData(mContext, null)
        }

        return false
    }

    override fun onPostExecute(result: Boolean?) {
        // Nothing to do once the fetch is done.
    }
}
