/*
 * Blurs a bitmap with RenderScript's intrinsic blur: the image is rescaled, copied into a second
 * bitmap, blurred from one allocation into the other and copied back. Each call creates and
 * destroys its own RenderScript context, so calls share no state.
 */
package com.ixrovel.music.ytube

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import kotlin.math.roundToInt

object BlurBuilder {

    private const val BITMAP_SCALE = 5f
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts.
     */
    private const val BLUR_RADIUS = 25f

    fun blur(context: Context, image: Bitmap): Bitmap {

        val width = image.width
        // Only the height is scaled, so a 100x200 image becomes a 100x1000 input.
        val height = (image.height * BITMAP_SCALE).roundToInt()

        val inputBitmap = Bitmap.createScaledBitmap(image, width, height, false)
        val outputBitmap = Bitmap.createBitmap(inputBitmap, 0, 0, width, height)

        val rs = RenderScript.create(context)
        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val inAlloc = Allocation.createFromBitmap(rs, inputBitmap)
        val outAlloc = Allocation.createFromBitmap(rs, outputBitmap)
        blurScript.setRadius(BLUR_RADIUS)
        blurScript.setInput(inAlloc)
        blurScript.forEach(outAlloc)
        outAlloc.copyTo(outputBitmap)
        inAlloc.destroy()
        outAlloc.destroy()
        blurScript.destroy()
        rs.destroy()

        return outputBitmap

    }
}
