package gartevo.sketchar.brush.compose.layers

/**
 * Example: rowHeight(3) is 2 gaps plus 132, giving 134; rowHeight(0) is 0.
 */
object LayerLayoutMetrics {

    const val SIDE_INSET = 12
    const val BOTTOM_GAP = 8

    const val CARET_WIDTH = 8
    const val CARET_HEIGHT = 16

    // Summed height of [dens] rows of 44 with a gap of 1 between neighbouring rows.
    @JvmStatic
    fun rowHeight(dens: Int) = maxOf(0, dens - 1) + dens * 44

    const val MIN_BLEND_ROWS = 3
}
