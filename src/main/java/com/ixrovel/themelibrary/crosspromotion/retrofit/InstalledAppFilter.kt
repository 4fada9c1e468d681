/*
 * Reads the stored cross-promotion data, keeps the apps whose package is not installed, and
 * publishes that list to AppDataHolder as well as returning it.
 */
package com.ixrovel.themelibrary.crosspromotion.retrofit

import android.content.Context
import com.ixrovel.themelibrary.crosspromotionui.CrossPromotionPrefs

class InstalledAppFilter(private val context: Context) {
    /**
     * This list is never cleared, so each call on the same instance appends again.
     */
    private var appDataList = ArrayList<AppDataResponse.AppInfoData>()

    /**
     * Fetches the installed-application list for each check, and any exception counts as not
     * installed, so that app stays in the result.
     */
    private fun isInstalled (context: Context, packageName: String):Boolean {
        return try {
            val pm = context.packageManager
            val packages = pm.getInstalledApplications(0)
            val appInfo = packages.firstOrNull { it.packageName == packageName }
            appInfo != null
        } catch (e: Exception) {
            false
        }
    }

    fun filterUninstalled ():ArrayList<AppDataResponse.AppInfoData> {
        val appData = CrossPromotionPrefs.loadAppData(context)
        val appInfoList = appData?.appDataList

        appInfoList?.forEach {
            val isInstalled = isInstalled(context, it.packageName!!)
            if (!isInstalled) {
                appDataList.add(it)
            }
        }
        AppDataHolder.setAppDataList(appDataList)
        return appDataList
    }

}
