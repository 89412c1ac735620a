package gartevo.sketchar.brush.tiles

/**
 * One layer of a fold: its texture identity, blend state, and the live stroke
 * texture drawn over it, if any.
 */
data class FoldLayer(
    /** Batch identity: the texture slot key. */
    val bitmapId: String,
    /** Content version of the layer, if known. */
    val version: TileVersion?,
    val alpha: Float,
    val visible: Boolean,
    /** Ordinal read by the fold shader. */
    val blend: Int = 0,
    val clipped: Boolean = false,
    /** GL name of the layer's live stroke texture, or [NO_TEXTURE] when there is none. */
    val liveTexture: Int = NO_TEXTURE,
    /** Rectangle the live stroke drew into. */
    val liveRegion: PixelRect? = null,
    /** Content version of the live texture's contents, if known. */
    val liveContent: TileVersion? = null,
    /** Texture the layer was loaded into, or -1 when there is none. */
    val canvasTexture: Int = -1
) {
    /**
     * The live texture's per-stroke draw rects. When set, they are used by
     * [coversCell] instead of [liveRegion].
     */
    private var liveRects: List<PixelRect>? = null

    val hasLiveTexture: Boolean get() = liveTexture != NO_TEXTURE
    /**
     * This ignores hasLiveTexture; coversCell checks both.
     */
    val hasLiveRects: Boolean get() = liveRegion != null || !liveRects.isNullOrEmpty()

    /** Does this layer's live texture cover [cell]. */
    fun coversCell(cell: PixelRect): Boolean {
        if (!hasLiveTexture) return false
        val rects = liveRects
        // A non-null list takes precedence over liveRegion even when empty, and an empty list
        // covers nothing. Overlap is strict: rects that only share an edge do not overlap.
        if (rects != null) return rects.any { it.overlaps(cell) }
        return liveRegion?.overlaps(cell) ?: false
    }

    /** Sets the live texture's draw rects. */
    fun setLiveRects(rects: List<PixelRect>?) {
        // liveRects is not a constructor property, so equals, hashCode and copy ignore it. A copy
        // starts with null.
        liveRects = rects
    }

    companion object {
        const val NO_TEXTURE = -1

        /** Two integer rects share area. */
        fun PixelRect.overlaps(other: PixelRect) =
            x < other.right && other.x < right &&
            y < other.bottom && other.y < bottom
    }
}
