/*
 * Uses the same Gson reply envelope as AppDataResponse, except that data holds a single
 * AppInfoData instead of a list.
 */
package com.ixrovel.themelibrary.crosspromotion.retrofit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HamCpDataResponse(
    @Expose @SerializedName("message") val response: String?,
    @Expose @SerializedName("status") val status: Int?,
    @Expose @SerializedName("data") val appData: AppDataResponse.AppInfoData?
) : Serializable
