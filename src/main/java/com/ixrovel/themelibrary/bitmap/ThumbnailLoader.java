/*
 * Loads centre-cropped thumbnails into an ImageView with Glide, from a local file path or from a
 * URL. Each call first loads a 5% size thumbnail and shows a placeholder until the image arrives.
 * A null view or context means nothing is loaded, and exceptions are sent to CrashReporter instead
 * of being thrown.
 */
package com.ixrovel.themelibrary.bitmap;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixrovel.themelibrary.ColorResources;
import com.ixrovel.themelibrary.DrawableRes;
import com.ixrovel.themelibrary.CrashReporter;

import java.io.File;

public final class ThumbnailLoader {

    public static final void loadFileThumbnail(ImageView imageView, String filePath) {
        if (imageView == null) {
            return;
        } else {
            // A null filePath makes new File throw NullPointerException; it is caught here and
            // logged, not passed to the caller.
            try {
                Context context = imageView.getContext();
                // Glide is bound to the view's context, so the request follows that context's
                // lifecycle.
                if (context != null) {
                    ((RequestBuilder)((RequestBuilder)Glide.with(context).load(new File(filePath)).centerCrop()).thumbnail(0.05F).placeholder(DrawableRes.video_placeholder)).into(imageView);
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }

        }
    }

    public static final void loadUrlThumbnail(ImageView imageView, String filePath) {
        if (imageView == null) {
            return;
        } else {
            try {
                Context context = imageView.getContext();
                // Uses a transparent placeholder, so the view stays blank rather than showing the
                // video placeholder until the image loads.
                if (context != null) {
                    ((RequestBuilder)((RequestBuilder)Glide.with(context).load(filePath).centerCrop()).thumbnail(0.05F).placeholder(ColorResources.transparent)).into(imageView);
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }

        }
    }
}
