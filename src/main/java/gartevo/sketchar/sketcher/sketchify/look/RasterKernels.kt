/*
 * Provides CPU image routines over flat row-major arrays, where pixel (row, col) sits at row *
 * width + col. gaussianBlur builds one normalised kernel and applies it along rows, then along
 * columns of that intermediate result. distanceTransform runs envelope1d down every column and
 * then along every row, reusing one set of scratch buffers, and envelope1d uses
 * parabolaIntersection to place segment boundaries.
 */
package gartevo.sketchar.sketcher.sketchify.look

import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.max

/**
 * CPU raster primitives: a separable Gaussian blur, a nearest-neighbour byte resampler and an exact
 * Euclidean distance transform.
 */
object RasterKernels {

    // --- Signal helpers ---------------------------------------------------------------------------

    /** Separable Gaussian blur; borders clamp (edge-extend). sigma is raised to at least 0.3. */
    fun gaussianBlur(stride: Int, sigma: Float, values: FloatArray, lineCount: Int): FloatArray {
        // The floor keeps the divisor 2 * s * s away from zero; sigma 1 gives radius ceil(3) = 3
        // and seven taps, while any sigma up to 0.3 gives radius 1 and three taps.
        val s = max(sigma, 0.3f)
        val radius = ceil(3 * s).toInt().coerceAtLeast(1)
        val kernel = FloatArray(2 * radius + 1) { index ->
            val d = index - radius
            exp(-(d * d) / (2 * s * s))
        }
        // Dividing by the sum makes the weights add to 1, so with clamped borders a flat image
        // comes back unchanged.
        val kernelTotal = kernel.sum()
        for (index in kernel.indices) kernel[index] /= kernelTotal
        // values must hold at least stride * lineCount entries; with stride or lineCount zero both
        // loops are skipped and a zero array of values.size is returned.
        val horizontal = FloatArray(values.size)
        for (row in 0 until lineCount) {
            for (col in 0 until stride) {
                var acc = 0f
                for (token in -radius..radius) {
                    // Clamping repeats the edge pixel: at col 0 with radius 3, taps -3 to -1 all
                    // read column 0.
                    val c = (col + token).coerceIn(0, stride - 1)
                    acc += kernel[token + radius] * values[row * stride + c]
                }
                horizontal[row * stride + col] = acc
            }
        }
        // The vertical pass reads horizontal, not values, so the two 1D passes compose into the 2D
        // blur.
        val result = FloatArray(values.size)
        for (row in 0 until lineCount) {
            for (col in 0 until stride) {
                var acc = 0f
                for (token in -radius..radius) {
                    val r = (row + token).coerceIn(0, lineCount - 1)
                    acc += kernel[token + radius] * horizontal[r * stride + col]
                }
                result[row * stride + col] = acc
            }
        }
        return result
    }

    /**
     * Nearest-neighbour downscale of the first channel of an interleaved byte buffer to [0, 1] floats.
     * An empty source or a too-short buffer gives all zeros.
     */
    fun resampleBytes(srcWidth: Int, srcHeight: Int, bytesPerPixel: Int, bytes: ByteArray, dstWidth: Int, dstHeight: Int): FloatArray {
        val destination = FloatArray(dstWidth * dstHeight)
        if (srcWidth <= 0 || srcHeight <= 0 || bytes.size < srcWidth * srcHeight * bytesPerPixel) {
            return destination
        }
        for (row in 0 until dstHeight) {
            // Sample from pixel centres, nearest-neighbour.
            val sampleRow = (row * 2 + 1) * srcHeight / (dstHeight * 2)
            val sampleY = sampleRow.coerceAtMost(srcHeight - 1)
            for (col in 0 until dstWidth) {
                val sampleColumn = (col * 2 + 1) * srcWidth / (dstWidth * 2)
                val sampleX = sampleColumn.coerceAtMost(srcWidth - 1)
                // Only the first byte of each pixel is read; any further bytes in the pixel are
                // skipped.
                val byteIndex = (sampleY * srcWidth + sampleX) * bytesPerPixel
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes 255 and
                // then 1.0.
                destination[row * dstWidth + col] = (bytes[byteIndex].toInt() and 0xFF) / 255f
            }
        }
        return destination
    }

    // --- Geometry -----------------------------------------------------------------------------------

    /**
     * Exact Euclidean distance transform of a boolean mask: for every pixel, the squared distance to
     * the nearest site, computed with the separable lower-envelope-of-parabolas algorithm. Pixels with
     * no site in reach stay at Float.MAX_VALUE.
     */
    fun distanceTransform(sites: BooleanArray, width: Int, height: Int): FloatArray {
        val infinity = Float.MAX_VALUE
        // Sites start at 0 and all other pixels at Float.MAX_VALUE, which envelope1d treats as
        // carrying no parabola.
        val scratchSquared = FloatArray(sites.size) { if (sites[it]) 0f else infinity }
        // Buffers sized to the longer side serve every column and row call; boundaries needs one
        // extra slot for the +infinity sentinel after the last segment.
        val line = FloatArray(max(width, height))
        val output = FloatArray(line.size)
        val vertices = IntArray(line.size)
        val boundaries = DoubleArray(line.size + 1)
        // Example: in a 4 x 3 mask with one site at x 2, y 1, the column pass leaves 1, 0, 1 in
        // column 2 and infinity elsewhere; the row pass then gives row 0 the values 5, 2, 1, 2.
        for (x in 0 until width) {
            for (y in 0 until height) line[y] = scratchSquared[y * width + x]
            envelope1d(line, height, output, vertices, boundaries)
            for (y in 0 until height) scratchSquared[y * width + x] = output[y]
        }
        for (y in 0 until height) {
            for (x in 0 until width) line[x] = scratchSquared[y * width + x]
            envelope1d(line, width, output, vertices, boundaries)
            for (x in 0 until width) scratchSquared[y * width + x] = output[x]
        }
        return scratchSquared
    }

    /** Lower envelope of parabolas over one line of squared distances (written into [out]). */
    fun envelope1d(samples: FloatArray, count: Int, out: FloatArray, vertices: IntArray, boundaries: DoubleArray) {
        val infinity = Float.MAX_VALUE
        var k = -1
        for (q in 0 until count) {
            // Infinite samples add no parabola, which also keeps Float.MAX_VALUE out of the
            // intersection arithmetic.
            if (samples[q] >= infinity) continue
            if (k < 0) {
                vertices[0] = q
                boundaries[0] = Double.NEGATIVE_INFINITY
                boundaries[1] = Double.POSITIVE_INFINITY
                k = 0
                continue
            }
            var intersection = parabolaIntersection(q, vertices[k], samples)
            // A parabola whose intersection with the new one lies at or left of its own start is
            // hidden and is popped; boundaries[0] is negative infinity, so k never drops below 0.
            while (intersection <= boundaries[k]) {
                k -= 1
                intersection = parabolaIntersection(q, vertices[k], samples)
            }
            k += 1
            vertices[k] = q
            boundaries[k] = intersection
            boundaries[k + 1] = Double.POSITIVE_INFINITY
        }
        if (k < 0) {
            for (x in 0 until count) out[x] = infinity
            return
        }
        var segment = 0
        for (x in 0 until count) {
            // Boundaries only grow with the segment index, so one forward sweep finds the covering
            // parabola for each x.
            while (boundaries[segment + 1] < x) segment += 1
            val q = vertices[segment]
            val offset = (x - q).toFloat()
            // out must be a different array from samples, since later x still read samples[q].
            out[x] = offset * offset + samples[q]
        }
    }

    /**
     * Gives the x where the parabolas rooted at p and q meet; q is always greater than p here.
     * Example: p 0 and q 4, both at height 0, meet at 16 / 8 = 2.
     */
    fun parabolaIntersection(q: Int, p: Int, samples: FloatArray): Double =
        ((samples[q].toDouble() + q.toDouble() * q) - (samples[p].toDouble() + p.toDouble() * p)) / (2.0 * (q - p))
}
