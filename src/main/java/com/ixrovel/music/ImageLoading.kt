/*
 * Loads a local image file into this ImageView through Glide, showing one placeholder while
 * loading and on failure; the view's context must be an Activity or the cast throws.
 */
package com.ixrovel.music

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixrovel.paid.R
import java.io.File

fun ImageView.loadUri(filePath: String) {
    Glide.with(context as Activity)
        .load(Uri.fromFile(File(filePath)))
        .placeholder(R.drawable.video_placeholder)
        .error(R.drawable.video_placeholder)
        .into(this)
}
