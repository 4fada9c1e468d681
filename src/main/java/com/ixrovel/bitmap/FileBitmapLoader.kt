/*
 * Decodes this file into a Bitmap through BitmapFactory, which yields null when the file cannot be
 * decoded.
 */
package com.ixrovel.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

fun File.getImageBitmapFromFile(): Bitmap? {
    return if (this.absolutePath!=null){
        BitmapFactory.decodeFile(absolutePath)
    }else{
        null
    }
}
