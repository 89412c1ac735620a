/*
 * Holds an 8-bit gray mask as row-major width*height bytes, read as unsigned 0..255 through
 * pixelAt. Every operation other than copy, coverage and totalCoverage rewrites pixels in place,
 * so copy() is needed to keep an earlier state.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

class Mask(private val width: Int, private val height: Int, val pixels: ByteArray = ByteArray(width * height)) {

    fun copy(): Mask = Mask(width, height, pixels.copyOf())
    fun pixelAt(i: Int) = pixels[i].toInt() and 0xFF

    fun maxWith(other: Mask) {
        // Keeps the brighter value per pixel; other must be the same size.
        for (i in pixels.indices) if (other.pixelAt(i) > pixelAt(i)) pixels[i] = other.pixels[i]
    }

    fun coverage(rect: RectF): Float {
        // Edges are truncated toward zero and clipped; an empty or outside rectangle gives 0.
        val x0 = max(0, rect.left.toInt()); val x1 = min(width, rect.right.toInt())
        val y0 = max(0, rect.top.toInt()); val y1 = min(height, rect.bottom.toInt())
        if (x1 <= x0 || y1 <= y0) return 0f
        var total = 0L
        for (y in y0 until y1) for (x in x0 until x1) total += pixelAt(y * width + x)
        // Mean value inside the rectangle as a fraction from 0 to 1.
        return total / ((y1 - y0) * (x1 - x0) * 255f)
    }

    fun totalCoverage(): Float = coverage(RectF(0f, 0f, width.toFloat(), height.toFloat()))

    fun multiplyBy(other: Mask) {
        for (i in pixels.indices) {
            val a = pixelAt(i); val b = other.pixelAt(i)
            // Rounded scaled product: 255 with 255 stays 255, and 128 with 128 gives (16384 + 127)
            // / 255 = 64.
            pixels[i] = ((a * b + 127) / 255).toByte()
        }
    }

    fun normalize() {
        var peak = 0
        for (i in pixels.indices) peak = max(peak, pixelAt(i))
        if (peak == 0) return
        // The gain lifts the peak to 1.6 times 255, so every pixel at or above 62.5% of the peak
        // saturates at 255.
        val gain = 255f * 1.6f / peak
        for (i in pixels.indices) pixels[i] = min(255f, pixelAt(i) * gain).toInt().toByte()
    }

    fun blur(radius: Float) {
        // Forces an odd kernel: radius 0.72 gives 3 and radius 2 gives 5; radius 0 gives 1, which
        // leaves the mask unchanged.
        val kernel = sqrt(radius * radius * 4 + 1).roundToInt() or 1
        if (kernel <= 1) return
        val source = IntArray(pixels.size) { pixelAt(it) }
        val sw = IntArray(pixels.size)
        // Three passes of a separable box blur
        repeat(3) {
            boxBlur(kernel, true, source, sw)
            boxBlur(kernel, false, sw, source)
        }
        for (i in pixels.indices) pixels[i] = source[i].toByte()
    }

    private fun boxBlur(kernel: Int, horizontal: Boolean, input: IntArray, output: IntArray) {
        val half = kernel / 2
        val across = if (horizontal) height else width
        val along = if (horizontal) width else height
        val step = if (horizontal) 1 else width
        for (line in 0 until across) {
            val base = if (horizontal) line * width else line
            var sum = 0
            // The window starts centred on index 0; samples past either end repeat the border
            // pixel.
            for (t in -half..half) sum += input[base + step * min(along - 1, max(0, t))]
            for (t in 0 until along) {
                // Adding half rounds the average; the window then slides by adding the sample
                // entering at t + half + 1 and dropping the one at t - half.
                output[base + step * t] = (sum + half) / kernel
                sum += input[base + step * min(along - 1, t + half + 1)] -
                    input[base + step * min(along - 1, max(0, t - half))]
            }
        }
    }
}
