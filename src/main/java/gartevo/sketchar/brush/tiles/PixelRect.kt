/*
 * An integer pixel rectangle whose right and bottom edges are derived from its size.
 */
package gartevo.sketchar.brush.tiles

import kotlin.math.ceil
import kotlin.math.floor

data class PixelRect(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
) {
    val right: Int get() = x + width
    val bottom: Int get() = y + height

    companion object {
        fun fromBounds(left: Float, top: Float, right: Float, bottom: Float): PixelRect =
            let {
                // Floors the near edges and ceils the far ones so every partly touched pixel is
                // covered, e.g. left 1.2, right 3.1 gives x=1, width=3.
                val l = floor(left).toInt()
                val t = floor(top).toInt()
                val r = ceil(right).toInt()
                val b = ceil(bottom).toInt()
                PixelRect(l, t, r - l, b - t)
            }
    }

    fun isEmpty(): Boolean = width <= 0 || height <= 0
}
