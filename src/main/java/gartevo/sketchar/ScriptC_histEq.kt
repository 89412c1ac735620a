/*
 * The three kernels pass data to each other through fields, not through allocations. forEach_root
 * fills yuv, alpha and histogram. invoke_createRemapArray turns histogram and size into remap.
 * forEach_remaptoRGB reads remap, yuv and alpha. So they must run in that order on images of one
 * size, with set_size given the pixel count first.
 */
package gartevo.sketchar

import android.graphics.Bitmap
import android.graphics.Color
import androidx.renderscript.Allocation
import androidx.renderscript.RenderScript

/**
 * The histogram-equalization kernels of pictureedit's prep step (the script class its RenderScript
 * source would generate), run on the CPU: root turns the pixels into YUV and counts the luma
 * histogram, createRemapArray builds the equalizing luma map from it, remaptoRGB applies the map
 * and converts back to RGB.
 */
class ScriptC_histEq(@Suppress("UNUSED_PARAMETER") rs: RenderScript) {
    /**
     * Divisor of the cumulative histogram; at zero or below, createRemapArray leaves every level
     * unchanged.
     */
    private var size = 0
    private val histogram = IntArray(256)
    private val remap = IntArray(256)
    /**
     * Three floats per pixel from the last root pass; remaptoRGB rebuilds colours from these, not
     * from its input's pixels.
     */
    private var yuv = FloatArray(0)
    private var alpha = IntArray(0)

    fun set_size(v: Int) {
        size = v
    }

    fun forEach_root(ain: Allocation, aout: Allocation) {
        val pixels = read(ain)
        yuv = FloatArray(pixels.size * 3)
        alpha = IntArray(pixels.size)
        histogram.fill(0)
        for (i in pixels.indices) {
            val p = pixels[i]
            val r = Color.red(p).toFloat()
            val g = Color.green(p).toFloat()
            val b = Color.blue(p).toFloat()
            // Clamped so that y.toInt() is always a histogram index from 0 to 255.
            val y = (0.299f * r + 0.587f * g + 0.114f * b).coerceIn(0f, 255f)
            yuv[i * 3] = y
            yuv[i * 3 + 1] = (b - y) * 0.565f
            yuv[i * 3 + 2] = (r - y) * 0.713f
            alpha[i] = Color.alpha(p)
            histogram[y.toInt()]++
            pixels[i] = Color.argb(alpha[i], y.toInt(), y.toInt(), y.toInt())
        }
        // The output of this pass is a grey image of the luma.
        write(aout, pixels, ain.type.x, ain.type.y)
    }

    fun invoke_createRemapArray() {
        var sum = 0
        for (i in 0 until 256) {
            sum += histogram[i]
            // Cumulative count scaled to 0..255: with size 100 and 50 pixels at or below level i,
            // remap[i] is 50 * 255 / 100 = 127. The Long product keeps large images from
            // overflowing Int.
            remap[i] = if (size > 0) (sum * 255L / size).toInt().coerceIn(0, 255) else i
        }
    }

    fun forEach_remaptoRGB(ain: Allocation, aout: Allocation) {
        // count comes from ain, so ain must be the size of the image last passed to root, or yuv
        // and alpha are read past their ends.
        val count = ain.type.x * ain.type.y
        val pixels = IntArray(count)
        for (i in 0 until count) {
            val y = remap[yuv[i * 3].toInt()].toFloat()
            val u = yuv[i * 3 + 1]
            val v = yuv[i * 3 + 2]
            val r = (y + 1.403f * v).coerceIn(0f, 255f).toInt()
            val g = (y - 0.344f * u - 0.714f * v).coerceIn(0f, 255f).toInt()
            val b = (y + 1.770f * u).coerceIn(0f, 255f).toInt()
            pixels[i] = Color.argb(alpha[i], r, g, b)
        }
        write(aout, pixels, ain.type.x, ain.type.y)
    }

    /**
     * histogram and remap keep their values; only the per-image arrays are dropped.
     */
    fun destroy() {
        yuv = FloatArray(0)
        alpha = IntArray(0)
    }

    private fun read(a: Allocation): IntArray {
        val bitmap = Bitmap.createBitmap(a.type.x, a.type.y, Bitmap.Config.ARGB_8888)
        a.copyTo(bitmap)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels
    }

    private fun write(a: Allocation, pixels: IntArray, width: Int, height: Int) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        a.copyFrom(bitmap)
    }
}
