/*
 * Persists the cross-promotion app response as JSON in a private shared preferences file and reads
 * it back with Gson; saveLongValue writes extra long values to the same file.
 */
package com.ixrovel.themelibrary.crosspromotionui

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse

class CrossPromotionPrefs {
    companion object {
        private const val SHARED_PREF = "com.music.rockes"
        private const val STORED_APP_KEY = "CROSS_PROMOTION_API_KEY"


        fun loadAppData(context: Context): AppDataResponse? {
            val settings: SharedPreferences = context.getSharedPreferences(
                SHARED_PREF,
                Context.MODE_PRIVATE
            )
            if (settings.contains(STORED_APP_KEY)) {
                val gson = Gson()
                // The key was checked above, so the default is not used; a stored JSON null, as
                // written when saving a null response, parses back to null.
                val json = settings.getString(STORED_APP_KEY, "null")
                return gson.fromJson(json, AppDataResponse::class.java)
            }
            return null
        }

        fun saveAppData(context: Context, iUpdateCheckService: AppDataResponse?) {
            val settings: SharedPreferences = context.getSharedPreferences(
                SHARED_PREF,
                Context.MODE_PRIVATE
            )
            val editor = settings.edit()

            val gson = Gson()
            val json = gson.toJson(iUpdateCheckService)
            editor.putString(STORED_APP_KEY, json)
            // apply writes the file asynchronously, while later reads through the same preferences
            // already see the new value.
            editor.apply()
        }


        fun saveLongValue(context: Context, key: String?, userLimit: Long?) {
            val editor = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit()
            // A null userLimit throws NullPointerException before anything is written.
            editor.putLong(key, userLimit!!)
            editor.apply()
        }
    }
}
