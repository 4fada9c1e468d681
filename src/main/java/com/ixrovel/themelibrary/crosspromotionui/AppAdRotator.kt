/*
 * Chooses the next ad in round-robin order by marking entries in the shared app list as shown.
 */
package com.ixrovel.themelibrary.crosspromotionui

import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataHolder
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse.AppInfoData

class AppAdRotator {
    companion object {
        fun pickNextAd(
        ): AppInfoData? {
            val apps = AppDataHolder.getAppDataList() ?: return null

            if (apps.size <= 0) return null
            // If the last entry is shown, the cycle is over: all flags are cleared and the first
            // entry is marked and returned, so three apps with flags [true,true,true] yield app 0
            // with flags [true,false,false].
            val isAllSown = apps[apps.size - 1].isShown
            if (isAllSown) {
                val appInfo = apps[0]
                for (i in apps.indices) {
                    AppDataHolder.getAppDataList()!![i].isShown = false
                }
                AppDataHolder.getAppDataList()!![0].isShown = true
                return appInfo
            }

            // Otherwise the first unshown entry is marked and returned.
            for (i in apps.indices) {
                if (!apps[i].isShown) {
                    val appInfo: AppInfoData = apps[i]
                    AppDataHolder.getAppDataList()!![i].isShown = true
                    return appInfo
                }
            }

            return null
        }
    }
}
