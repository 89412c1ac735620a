/*
 * Turns one pixel of a float segmentation mask into an integer from 0 to 255.
 */
package gartevo.sketchar.sketcher.sketchify.face

import kotlin.math.roundToInt

internal class MaskByteMapper(
    private val floats: java.nio.FloatBuffer,
    private val mask: com.google.mlkit.vision.segmentation.SegmentationMask
) : (Int, Int) -> Int {
    override fun invoke(x: Int, y: Int): Int {
        // The buffer is read row by row, so pixel (3, 2) in a 100-wide mask is at index 203.
        val index = y * mask.width + x
        val value = floats.get(index)
        val clamped = value.coerceIn(0.0f, 1.0f)
        // For example, 0.5 becomes 127.5 and rounds to 128.
        return (clamped * 255).roundToInt()
    }
}
