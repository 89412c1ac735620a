package gartevo.sketchar.brush.tiles

/**
 * Decides which layers take part in folding a tile: a layer needs visible content at the tile,
 * and a clipped layer also needs its base layer to have content there.
 */
object FoldPlanner {
    /**
     * Passes take at most 8 inputs, so 15 active layers fold in two passes and 16 in three.
     */
    const val MAX_FOLD_INPUTS = 8

    /**
     * Returns the nearest unclipped layer below; -1 if unclipped or none.
     */
    fun findSourceLayer(index: Int, layers: List<FoldLayer>): Int {
        if (!layers[index].clipped) return -1
        for (candidate in index - 1 downTo 0) if (!layers[candidate].clipped) return candidate
        return -1
    }

    fun hasSourceLayer(index: Int, layers: List<FoldLayer>): Boolean = findSourceLayer(index, layers) >= 0

    /**
     * Hidden or fully transparent layers never count. A live texture counts at every tile.
     */
    fun hasContentAt(layer: FoldLayer, coord: TileCoord): Boolean {
        if (!layer.visible || layer.alpha <= 0f) return false
        return layer.hasLiveTexture || layer.version?.tiles?.get(coord) != null
    }

    /**
     * A layer without a base needs only its own content.
     */
    fun isFoldParticipant(layers: List<FoldLayer>, index: Int, coord: TileCoord): Boolean {
        if (!hasContentAt(layers[index], coord)) return false
        val source = findSourceLayer(index, layers)
        return source < 0 || hasContentAt(layers[source], coord)
    }

    /** The first pass takes up to MAX_FOLD_INPUTS layers; each later pass adds up to MAX_FOLD_INPUTS - 1 more. */
    fun foldPassCount(activeCount: Int): Int =
        if (activeCount <= MAX_FOLD_INPUTS) 1 else (activeCount - 2) / (MAX_FOLD_INPUTS - 1) + 1

    data class FoldPass(
        val targetIsScratch: Boolean,
        val firstParticipant: Int,
        val freshCount: Int,
        val includesPrevious: Boolean,
        val includesBackground: Boolean,
    )
}
