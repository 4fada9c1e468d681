/*
 * Stores one shared Context; reading it before init throws.
 */
package com.example.base

import android.content.Context

class AppContext {
    companion object {
        lateinit var context: Context

        fun init(context: Context) {
            this.context = context
        }
    }
}
