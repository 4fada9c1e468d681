/*
 * Gson model for the cross-promotion reply, holding a message, a status code and a list of
 * promoted apps. Each app has a name, package, app URL, icon, banner and detail text.
 */
package com.ixrovel.themelibrary.crosspromotion.retrofit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppDataResponse(
    @Expose @SerializedName("message") val response: String?,
    @Expose @SerializedName("status") val status: Int?,
    @Expose @SerializedName("data") val appDataList: List<AppInfoData>?
) : Serializable {
    
    data class AppInfoData(
        @Expose @SerializedName("app_name") val appName: String?,
        @Expose @SerializedName("package_name") val packageName: String?,
        @Expose @SerializedName("app_url") val appUrl: String?,
        @Expose @SerializedName("icon_url") val iconUrl: String?,
        @Expose @SerializedName("app_banner_url") val appBannerUrl: String?,
        @Expose @SerializedName("app_detail") val appDetail: String?,
        
        var isShown: Boolean = false
    )
}
