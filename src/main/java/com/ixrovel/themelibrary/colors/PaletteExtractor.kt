/*
 * Derives two colours from an image with the AndroidX Palette library and hands them to a
 * ColorReadyListener together with colorTarget. Building the object starts the work: a uri or url
 * is loaded through Glide as a bitmap with the given request options. The first bitmap delivered,
 * or on failure the error placeholder's bitmap, becomes a Palette, and getSwatchColor picks the
 * start and end colours from it. The url path also sets a top-to-bottom gradient of those colours
 * as backgroundView's background, which the uri path does not.
 */
package com.ixrovel.themelibrary.colors

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.util.Collections

class PaletteExtractor(private val mContext : Activity,private val imageView: ImageView,private val uri : Uri?,private val mRequestOptions: RequestOptions,private val onExtractColorFromBitmap: ColorReadyListener,private val colorTarget : ImageView?,private val backgroundView : View?,private val url : String?) {
    /**
     * Set by the first bitmap handled, and every callback checks that it is still null, so colours
     * are reported at most once per instance even if Glide later delivers a second bitmap.
     */
    private var palette: Palette? = null

    /**
     * Extraction begins as soon as the object is built, and a non-null uri wins, so url is then
     * ignored. Exceptions thrown while the load is being started are swallowed, but the Glide
     * callbacks run later, outside this try.
     */
    init {
        try {

            if (uri != null) {
                extractFromUri()
            } else {
                extractFromUrl()
            }

        }catch (ignored : Exception){}
    }

    @SuppressLint("CheckResult")
    private fun extractFromUri() {
        if (uri != null) {
            // thumbnail(0.1f) also requests a copy at a tenth of the size. If that copy arrives
            // first, onResourceReady sees it first, and through the palette guard its colours are
            // the ones used.
            Glide.with(mContext)
                .asBitmap().thumbnail(0.1f)
                .load(uri)
                .apply(mRequestOptions)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // On failure, colours come from the error placeholder. If it is not a
                        // BitmapDrawable holding a bitmap, no colours are reported.
                        val bitmap: Bitmap? = (errorDrawable as? BitmapDrawable)?.bitmap
                        if (palette == null && bitmap != null) {
                            palette = Palette.from(bitmap).generate()
                            val startColor = getSwatchColor(palette,true)
                            val endColor = getSwatchColor(palette,false)
                            // Both colours must be found, so when the palette has no swatches at
                            // all the listener is never called.
                            if (startColor != null && endColor != null) {
                                onExtractColorFromBitmap.onReadyColors(startColor,endColor,colorTarget)
                            }
                        }
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (palette == null) {
                            palette = Palette.from(resource).generate()
                            val startColor = getSwatchColor(palette,true)
                            val endColor = getSwatchColor(palette,false)
                            if (startColor != null && endColor != null) {
                                onExtractColorFromBitmap.onReadyColors(startColor,endColor,colorTarget)
                            }
                        }
                    }
                })
        }else {
            // Takes the bitmap already shown in imageView instead of loading one.
            val bitmap = (imageView?.drawable as BitmapDrawable?)?.bitmap
            if (palette == null) {
                palette = Palette.from(bitmap!!).generate()
                val startColor = getSwatchColor(palette,true)
                val endColor = getSwatchColor(palette,false)
                if (startColor != null && endColor != null) {
                    onExtractColorFromBitmap.onReadyColors(startColor,endColor,colorTarget)
                }
            }
        }
    }


    companion object {
        /**
         * The start colour prefers dark vibrant, then dark muted. The end colour prefers dark
         * muted, then dark vibrant. If neither exists, both fall back to the swatch with the
         * largest population, and the result is null when there is no palette or no swatch.
         * Example: a dark vibrant red plus a dark muted grey gives start red and end grey, while a
         * palette with only the dark muted grey gives grey for both.
         */
        fun getSwatchColor(swatch: Palette?,setStart:Boolean): Int? {

            return if (swatch != null) {
                when {
                    swatch.darkVibrantSwatch != null && setStart -> swatch.darkVibrantSwatch?.rgb
                    swatch.darkMutedSwatch != null && setStart -> swatch.darkMutedSwatch?.rgb
                    swatch.darkMutedSwatch != null && !setStart -> swatch.darkMutedSwatch?.rgb
                    swatch.darkVibrantSwatch != null && !setStart -> swatch.darkVibrantSwatch?.rgb
                    swatch.swatches.isNotEmpty() -> {
                        swatch.let {
                            Collections.max(
                                it.swatches,
                                SwatchPopulationComparator.instance
                            ).rgb
                        }
                    }
                    else -> null
                }

            } else null
        }
    }

    @SuppressLint("CheckResult")
    private fun extractFromUrl() {
        // Follows the same flow as extractFromUri but loads from url, and each success also paints
        // backgroundView.
        if (url != null) {
            Glide.with(mContext)
                .asBitmap().thumbnail( 0.1f)
                .load(url)
                .apply(mRequestOptions)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        val bitmap: Bitmap? = (errorDrawable as? BitmapDrawable)?.bitmap
                        if (palette == null && bitmap != null) {
                            palette = Palette.from(bitmap).generate()
                            val startColor = getSwatchColor(palette,true)
                            val endColor = getSwatchColor(palette,false)
                            if (startColor != null && endColor != null) {
                                // The gradient runs from the start colour at the top to the end
                                // colour at the bottom, and it replaces backgroundView's
                                // background before the listener hears of the colours.
                                val gd = GradientDrawable(
                                    GradientDrawable.Orientation.TOP_BOTTOM,
                                    intArrayOf(startColor, endColor)
                                )
                                backgroundView?.background = gd
                                onExtractColorFromBitmap.onReadyColors(startColor,endColor,colorTarget)
                            }
                        }
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (palette == null) {
                            palette = Palette.from(resource).generate()
                            val startColor = getSwatchColor(palette,true)
                            val endColor = getSwatchColor(palette,false)
                            if (startColor != null && endColor != null) {
                                val gd = GradientDrawable(
                                    GradientDrawable.Orientation.TOP_BOTTOM,
                                    intArrayOf(startColor, endColor)
                                )
                                backgroundView?.background = gd
                                onExtractColorFromBitmap.onReadyColors(startColor,endColor,colorTarget)
                            }
                        }
                    }
                })
        }else {
            // With no url, colours come from imageView's current drawable, which must be a
            // BitmapDrawable holding a bitmap.
            val bitmap = (imageView?.drawable as BitmapDrawable?)?.bitmap
            if (palette == null) {
                palette = Palette.from(bitmap!!).generate()
                val startColor = getSwatchColor(palette,true)
                val endColor = getSwatchColor(palette,false)
                if (startColor != null && endColor != null) {
                    val gd = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(startColor, endColor)
                    )
                    backgroundView?.background = gd
                    onExtractColorFromBitmap.onReadyColors(startColor,endColor,colorTarget)
                }
            }
        }
    }
}
