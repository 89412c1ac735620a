package gartevo.sketchar.brush.tiles

/**
 * How one layer merges onto the one below it, as a value type.
 */
data class TileMergeStyle(
    val blendModeIndex: Int = 0,
    val clipped: Boolean = false,
    val bottomAlpha: Float = 1f,
    val topAlpha: Float = 1f,
) {
    /**
     * Anything from 0.999 up counts as opaque, so 0.9995 is opaque and 0.998 is not.
     */
    val isBottomOpaque: Boolean get() = bottomAlpha >= OPAQUE
    val isTopOpaque: Boolean get() = topAlpha >= OPAQUE
    /**
     * A nonzero blend index or clipping makes the blend non-default.
     */
    val isDefaultBlend: Boolean get() = blendModeIndex == 0 && !clipped

    companion object {
        /**
         * Alpha at or above this counts as fully opaque.
         */
        private const val OPAQUE = 0.999f

        private val PLAIN = TileMergeStyle()
    }
}
