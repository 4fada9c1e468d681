/*
 * Gives any Context the app's Config, built from its application context.
 */
package com.simplemobiletools.filemanager.pro.extensions

import android.content.Context
import com.simplemobiletools.filemanager.pro.helpers.Config

val Context.config: Config get() = Config.newInstance(applicationContext)
