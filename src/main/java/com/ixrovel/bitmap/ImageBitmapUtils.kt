/*
 * Bitmap helpers that each work only on their receiver: a colour-matrix pass that scales RGB and
 * adds a brightness offset, a stack blur run on a downscaled copy, a stretch onto a fixed 380x600
 * canvas, and a JPEG save into an app folder under public Downloads. The first three return a new
 * bitmap and leave the receiver untouched, while the save only writes a file, records its path and
 * asks for a media scan. The blur makes a horizontal pass into separate r, g and b arrays, then a
 * vertical pass that writes back into the pixel array.
 */
package com.ixrovel.bitmap

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Environment
import android.util.Log
import com.ixrovel.theme.AppFolderProvider
import com.ixrovel.themelibrary.dbstorage.StorageUtils
import com.ixrovel.themelibrary.MediaScanHelper
import java.io.File
import java.io.FileOutputStream

/**
 * Each of R, G and B is multiplied by opacity and then shifted by brightness, while alpha passes
 * through unchanged, so opacity here dims colour rather than transparency; for example, opacity
 * 0.5 and brightness 20 turn a red of 200 into 0.5*200+20 = 120.
 */
fun Bitmap.changeImageBitmapOpacity(opacity: Float = 1f, brightness: Float): Bitmap {
    val m = ColorMatrix(
        floatArrayOf(
            opacity, 0f, 0f, 0f, brightness,
            0f, opacity, 0f, 0f, brightness,
            0f, 0f, opacity, 0f, brightness,
            0f, 0f, 0f, 1f, 0f
        )
    )
    // The output has the receiver's size and config, falling back to ARGB_8888 when the receiver
    // reports no config.
    val ret =
        Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(ret)
    val paint = Paint()
    paint.colorFilter = ColorMatrixColorFilter(m)
    canvas.drawBitmap(this, 0f, 0f, paint)
    return ret
}


/**
 * The result keeps the scaled size and is not restored to the original size; for example, 1000x800
 * with scaling 0.25 blurs and returns a 250x200 bitmap, which makes the blur cheaper.
 */
fun Bitmap.fastblur(scaling: Float, radius: Int): Bitmap? {
    var img = this
    var w: Int = Math.round(img!!.width * scaling)
    var h: Int = Math.round(img.height * scaling)
    img = Bitmap.createScaledBitmap(img, w, h, false)
    // The copy is taken mutable because setPixels at the end needs a mutable bitmap.
    val bitmap: Bitmap = img.copy(img.config ?: Bitmap.Config.ARGB_8888, true)
    w = bitmap.width
    h = bitmap.height
    val pix = IntArray(w * h)
    Log.e("radiusxxxx", "$w $h $radius")
    bitmap.getPixels(pix, 0, w, 0, 0, w, h)
    val wm = w - 1
    val hm = h - 1
    val wh = w * h
    // div is the window width 2*radius+1; radius 3 gives 7 pixels.
    val div = radius + radius + 1
    val r = IntArray(wh)
    val g = IntArray(wh)
    val b = IntArray(wh)
    var rsum: Int
    var gsum: Int
    var bsum: Int
    var x: Int
    var y: Int
    var i: Int
    var p: Int
    var yp = 0
    var yi = 0
    val vmin = IntArray(Math.max(w, h))
    // divsum becomes (radius+1)^2, the total of the triangular weights, so radius 3 gives 16; dv
    // then divides any weighted sum by it through lookup, and its size 256*divsum covers the
    // largest possible sum, 255*divsum.
    var divsum = div + 1 shr 1
    divsum *= divsum
    val dv = IntArray(256 * divsum)
    i = 0
    while (i < 256 * divsum) {
        dv[i] = i / divsum
        i++
    }
    // stack is a ring buffer of the RGB values of the pixels now inside the window, with
    // stackpointer marking the centre slot.
    val stack = Array(div) { IntArray(3) }
    var stackpointer: Int
    var stackstart: Int
    var sir: IntArray
    var rbs: Int
    // r1 is the weight of the centre pixel; weights fall by one per step outward, down to 1 at the
    // window edges.
    val r1 = radius + 1
    var routsum: Int
    var goutsum: Int
    var boutsum: Int
    var rinsum: Int
    var ginsum: Int
    var binsum: Int
    y = 0
    while (y < h) {
        binsum = 0
        ginsum = binsum
        rinsum = ginsum
        boutsum = rinsum
        goutsum = boutsum
        routsum = goutsum
        bsum = routsum
        gsum = bsum
        rsum = gsum
        // The window is primed with columns -radius..radius clamped into 0..wm, so the edge pixel
        // repeats past each border; the centre and left half (i <= 0) go into the out sums and the
        // right half into the in sums.
        i = -radius
        while (i <= radius) {
            p = pix[yi + Math.min(wm, Math.max(i, 0))]
            sir = stack[i + radius]
            sir[0] = p and 0xff0000 shr 16
            sir[1] = p and 0x00ff00 shr 8
            sir[2] = p and 0x0000ff
            rbs = r1 - Math.abs(i)
            rsum += sir[0] * rbs
            gsum += sir[1] * rbs
            bsum += sir[2] * rbs
            if (i > 0) {
                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]
            } else {
                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2]
            }
            i++
        }
        stackpointer = radius
        x = 0
        while (x < w) {
            // After writing the blurred pixel, the window slides right: the out sum is subtracted
            // so each left pixel loses one weight step, the leftmost pixel leaves, the pixel
            // radius+1 ahead enters the in sum, and the new centre moves from the in sum to the
            // out sum.
            r[yi] = dv[rsum]
            g[yi] = dv[gsum]
            b[yi] = dv[bsum]
            rsum -= routsum
            gsum -= goutsum
            bsum -= boutsum
            stackstart = stackpointer - radius + div
            sir = stack[stackstart % div]
            routsum -= sir[0]
            goutsum -= sir[1]
            boutsum -= sir[2]
            if (y == 0) {
                // Clamped look-ahead columns are computed on the first row only and reused for
                // every later row.
                vmin[x] = Math.min(x + radius + 1, wm)
            }
            p = pix[yp + vmin[x]]
            sir[0] = p and 0xff0000 shr 16
            sir[1] = p and 0x00ff00 shr 8
            sir[2] = p and 0x0000ff
            rinsum += sir[0]
            ginsum += sir[1]
            binsum += sir[2]
            rsum += rinsum
            gsum += ginsum
            bsum += binsum
            stackpointer = (stackpointer + 1) % div
            sir = stack[stackpointer]
            routsum += sir[0]
            goutsum += sir[1]
            boutsum += sir[2]
            rinsum -= sir[0]
            ginsum -= sir[1]
            binsum -= sir[2]
            yi++
            x++
        }
        yp += w
        y++
    }
    // The vertical pass reads the horizontal results from r, g and b, one column at a time.
    x = 0
    while (x < w) {
        binsum = 0
        ginsum = binsum
        rinsum = ginsum
        boutsum = rinsum
        goutsum = boutsum
        routsum = goutsum
        bsum = routsum
        gsum = bsum
        rsum = gsum
        // yp starts radius rows above the top so that max(0, yp) repeats row 0 for rows above the
        // image; once i reaches hm, yp stops advancing, so rows past the bottom repeat the last
        // row.
        yp = -radius * w
        i = -radius
        while (i <= radius) {
            yi = Math.max(0, yp) + x
            sir = stack[i + radius]
            sir[0] = r[yi]
            sir[1] = g[yi]
            sir[2] = b[yi]
            rbs = r1 - Math.abs(i)
            rsum += r[yi] * rbs
            gsum += g[yi] * rbs
            bsum += b[yi] * rbs
            if (i > 0) {
                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]
            } else {
                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2]
            }
            if (i < hm) {
                yp += w
            }
            i++
        }
        yi = x
        stackpointer = radius
        y = 0
        while (y < h) {
            // The mask keeps each pixel's original alpha byte and replaces only the RGB bytes with
            // the averaged values.
            pix[yi] = pix[yi] and -0x1000000 or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]
            rsum -= routsum
            gsum -= goutsum
            bsum -= boutsum
            stackstart = stackpointer - radius + div
            sir = stack[stackstart % div]
            routsum -= sir[0]
            goutsum -= sir[1]
            boutsum -= sir[2]
            if (x == 0) {
                // Here vmin holds row offsets (row index times w) clamped to the last row, filled
                // during the first column and reused for the others.
                vmin[y] = Math.min(y + r1, hm) * w
            }
            p = x + vmin[y]
            sir[0] = r[p]
            sir[1] = g[p]
            sir[2] = b[p]
            rinsum += sir[0]
            ginsum += sir[1]
            binsum += sir[2]
            rsum += rinsum
            gsum += ginsum
            bsum += binsum
            stackpointer = (stackpointer + 1) % div
            sir = stack[stackpointer]
            routsum += sir[0]
            goutsum += sir[1]
            boutsum += sir[2]
            rinsum -= sir[0]
            ginsum -= sir[1]
            binsum -= sir[2]
            yi += w
            y++
        }
        x++
    }
    Log.e("pix", "$w $h ${pix.size}")
    // The blurred pixels are written into the scaled copy, which is what the function returns.
    bitmap.setPixels(pix, 0, w, 0, 0, w, h)
    return bitmap
}


/**
 * The receiver is stretched, without keeping its aspect ratio, to fill a 380x600 ARGB_8888 bitmap;
 * the width and height arguments play no part in the output.
 */
fun Bitmap.getResizedImage(width: Int, height: Int): Bitmap? {
    val originalWidth = 380
    val originalHeight = 600
    val bitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888)


    val scaleX = originalWidth / this.width.toFloat()
    val scaleY = originalHeight / this.height.toFloat()

    val pivotX = originalWidth / 2f
    val pivotY = originalHeight / 2f

    val matrix = Matrix()
    // The scale is taken about the canvas centre and the source is drawn centred on that point, so
    // it lands exactly on the edges; for example, a 760x1200 source gets scaleX 0.5 and is drawn
    // from x -190 to 570, which scaling about 190 maps to 0..380.
    matrix.setScale(scaleX, scaleY, pivotX, pivotY)
    val canvas = Canvas(bitmap)
    canvas.setMatrix(matrix)
    canvas.drawBitmap(
        this, pivotX - this.width / 2,
        pivotY - this.height / 2, Paint(Paint.FILTER_BITMAP_FLAG)
    )

    return bitmap
}



/**
 * The output folder is named by AppFolderProvider under public Downloads and is created when
 * missing; the file name carries the current time in milliseconds. Any exception is printed and
 * swallowed, so the caller gets no sign of failure.
 */
fun Bitmap.saveImageBitmapToExternalStorage(activity:Activity) {
    var file: File
    val app = AppFolderProvider.getFolderName()
    val root: File =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    file = File(root, app)
    if (!file.exists()) file.mkdirs()

    val fname = "Image-" + System.currentTimeMillis() + ".jpg"
    val offlinef = File(file, fname)
    if (offlinef.exists()) offlinef.delete()
    try {
        // use closes the stream even when writing throws; the path is stored and scanned only
        // after the write ends without an exception.
        FileOutputStream(offlinef).use { out ->
            this.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
        }
        val savedPath = offlinef.absolutePath
        MediaScanHelper.saveCustomThemeImagePath(activity, savedPath)
        StorageUtils.scanMediaFile(activity, savedPath)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
