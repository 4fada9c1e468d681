/*
 * Keeps the filtered cross-promotion list in memory through one enum instance, and the list stays
 * null until InstalledAppFilter sets it.
 */
package com.ixrovel.themelibrary.crosspromotion.retrofit

enum class AppDataHolder {
    INSTANCE;

    private var appDataList: ArrayList<AppDataResponse.AppInfoData>? = null

    companion object {
        fun getAppDataList(): ArrayList<AppDataResponse.AppInfoData>? {
            return INSTANCE.appDataList
        }

        fun setAppDataList(list: ArrayList<AppDataResponse.AppInfoData>?) {
            INSTANCE.appDataList = list
        }
    }
}
