package gartevo.sketchar.brush.tiles

interface FoldExecutor {
    /**
     * Participant settings arrive as separate arrays, not per-layer objects.
     */
    fun applyFold(
        scratch: TileFoldTarget,
        committed: TileFoldTarget,
        width: Int,
        height: Int,
        participants: IntArray,
        opacities: FloatArray,
        blends: FloatArray,
        alphaLock: FloatArray,
        clipMode: IntArray,
        matrices: FloatArray,
        committedRole: Int,
        totalAfterCommitted: Int,
    ): Boolean
    fun release()
}
