package com.ixrovel.theme

/** The name of the app's own folder under the shared Downloads folder (saved theme pictures). */
object AppFolderProvider {
    @JvmStatic
    fun getFolderName(): String = "Video Rocks"
}
