/*
 * Shares a local video through the system chooser, either as a plain-text message holding its path
 * or as an attached stream. With shareAsText set, a text intent carries the path and a fixed
 * trailer. Otherwise the file is attached by URI, the intent is passed to
 * RemoteConfigHelper.addBitlyShareText, and the chooser opens. Any exception on either path is
 * reported to CrashReporter and shown as a short toast.
 */
@file:JvmName("VideoSharer")

package com.example.common_player.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.RemoteConfigHelper
import java.io.File

fun shareVideo(path: String?, shareAsText: Boolean, mContext: Context) {

    // This intent is built before the branch but only sent in the stream case; the text case
    // builds its own intent.
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "video/*"

    try {
        // A null path does nothing: no chooser opens and no toast is shown.
        if (path != null) {
            if (shareAsText) {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Video")
                sendIntent.putExtra(Intent.EXTRA_TEXT, path + " \n\n\nShared by http://app.example/video")
                mContext.startActivity(Intent.createChooser(sendIntent, "Share video"))
            } else {
                val fileWithinMyDir = File(path)

                // From Nougat on, a FileProvider content URI is shared with read permission. A path
                // outside the provider's roots throws and ends in the toast below.
                if (AppUtils.shouldUseFileProvider()) {
                    val photoURI = FileProvider.getUriForFile(mContext,
                        "com.ixrovel.paid.provider", fileWithinMyDir)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                    shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                } else {
                    // Before Nougat, a plain file URI is shared.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir))
                }

                // This runs after EXTRA_STREAM and the read grant are set, so the chooser receives
                // the intent in whatever form this helper leaves it.
                RemoteConfigHelper.addBitlyShareText(shareIntent, mContext)
                mContext.startActivity(Intent.createChooser(shareIntent, "Share video"))
            }
        }

    } catch (e: Exception) {
        CrashReporter.logException(Throwable("Issue in share ExoPlayer Screen", e))
        Toast.makeText(mContext, "Can't share this video, Security Issue!", Toast.LENGTH_SHORT).show()
    }
}
