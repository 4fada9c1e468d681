/*
 * Receives text shared to the app, cuts it down to the part starting at the first "https", and
 * forwards it to the downloader screen only if it matches ClipboardHelper.YOUTUBE_URL_TO_MATCH or
 * LINKEDIN_URL_TO_MATCH. Empty or missing text, or text matching neither pattern, just finishes
 * the activity.
 */
package com.ixrovel.music.videoplayer

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.ixrovel.paid.R
import ralsalix.loremar.lmvideodownloader.RocksDownloaderMainScreen
import ralsalix.loremar.lmvideodownloader.utils.ClipboardHelper

class InstaDeepLink : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_deeplink)
        var linkString = ""

        // Only send actions are handled; for any other action onCreate returns without calling
        // finish(), so the activity stays open on its layout.
        when (intent?.action) {
            Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE, Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> {
                // Missing or empty EXTRA_TEXT ends the activity immediately.
                if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                    linkString = intent?.getStringExtra(Intent.EXTRA_TEXT) ?: ""
                    if (!TextUtils.isEmpty(linkString)) {
                    } else {
                        finish()
                        return
                    }
                } else {
                    finish()
                    return
                }
            }
            else -> {
                return
            }
        }
        if (!linkString.startsWith("https")) {
            try {
                val indexOfKeyword = linkString.indexOf("https", ignoreCase = false)
                if (indexOfKeyword > -1) {
                    linkString = linkString.substring(indexOfKeyword, linkString.length)
                }
            } catch (e: StringIndexOutOfBoundsException) {
            }
        }
        // "(.*)" is appended and containsMatchIn is used, so the pattern may match anywhere in the
        // link; the first pattern is tried, then the second.
        val youtubeRegex =
            (ClipboardHelper.YOUTUBE_URL_TO_MATCH + "(.*)").toRegex()
        if (youtubeRegex.containsMatchIn(linkString)) {

        } else {
            val linkedinRegex =
                (ClipboardHelper.LINKEDIN_URL_TO_MATCH + "(.*)").toRegex()
            if (linkedinRegex.containsMatchIn(linkString)) {
            } else {
                finish()
                return
                //finish without downloading
            }

        }

        // The trimmed link travels in the DEEP_LINK extra, and this activity finishes right after
        // starting the downloader.
        val downloadIntent: Intent = Intent(this, RocksDownloaderMainScreen::class.java)
        downloadIntent.putExtra("DEEP_LINK", linkString)
        startActivity(downloadIntent)
        finish()
        return

    }
}
