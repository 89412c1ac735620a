package gartevo.sketchar.sketcher.sketchify.look

import kotlin.math.roundToInt

/**
 * Mask growth and shrinking built on the distance transform, and blurring of 8-bit channels.
 */
object MaskFilters {

    /** The mask of pixels whose distance to [mask] is at most [radius]. */
    fun withinDistanceMask(radius: Float, mask: BooleanArray, width: Int, height: Int): BooleanArray {
        val distances = RasterKernels.distanceTransform(mask, width, height)
        // Distances are squared, so they are compared with radius squared. Pixels with no site
        // keep MAX_VALUE and fall outside.
        val radiusSquared = radius * radius
        return BooleanArray(mask.size) { distances[it] <= radiusSquared }
    }

    /**
     * The mask of pixels whose distance to the nearest pixel outside [mask] is greater than [radius],
     * i.e. [mask] shrunk by [radius].
     */
    fun outsideDistanceMask(
        radius: Float, mask: BooleanArray, width: Int, height: Int,
    ): BooleanArray {
        // The sites are pixels outside the mask. If the mask is all true there are no sites, so
        // every pixel is kept.
        val insideDistances = RasterKernels.distanceTransform(mask.map { !it }.toBooleanArray(), width, height)
        val radiusSquared = radius * radius
        return BooleanArray(mask.size) { insideDistances[it] > radiusSquared }
    }

    /**
     * Results are rounded and clamped back to 0..255 after the float blur.
     */
    fun blurIntChannel(channel: IntArray, width: Int, height: Int, sigma: Float): IntArray =
        RasterKernels.gaussianBlur(width, sigma, FloatArray(channel.size) { channel[it].toFloat() }, height)
            .map { it.roundToInt().coerceIn(0, 255) }.toIntArray()
}
