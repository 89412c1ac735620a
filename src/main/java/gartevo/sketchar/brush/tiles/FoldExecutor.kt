package gartevo.sketchar.brush.tiles

interface FoldExecutor {
    /**
     * Folds [count] input textures into [dst]; per-input settings arrive as parallel arrays. A fold
     * that needs more than one pass uses [scratch].
     */
    fun applyFold(
        dst: TileFoldTarget,
        scratch: TileFoldTarget?,
        width: Int,
        height: Int,
        textureIds: IntArray,
        alphas: FloatArray,
        rects: FloatArray,
        premultiplied: FloatArray,
        blends: IntArray,
        clipped: FloatArray,
        count: Int,
        backgroundColor: Int,
    ): Boolean
    fun release()
}
