package gartevo.sketchar.brush.tiles

import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logWarning

class TileMirror @JvmOverloads constructor(
    val grid: TileGrid,
    val pool: TilePool,
    /**
     * whether layers are mirrored at all. off by default; when false, [registerLayer] and [noteWrite] do nothing.
     */
    private var enabled: Boolean = false,
) {
    /**
     * per layer state. content holds the tiles the layer is mirrored into; dirty are the tiles it has written.
     */
    class LayerState(val content: TileVersionStore) {
        /**
         * Insertion ordered and duplicate free, so a tile written many times appears once.
         */
        val dirty = LinkedHashSet<TileCoord>()
    }

    private val layers = HashMap<String, LayerState>()

    /**
     * counters reported in the log lines.
     */
    private var skippedDecomposes = 0
    private var matchedVerifies = 0

    /**
     * start tracking a layer by its bitmap id, so the mirror has a home for its pixels. [noteWrite] ignores layers that
     * were never registered.
     */
    fun registerLayer(bitmapId: String) {
        if (!enabled) return
        // Registering an already tracked layer keeps its existing content and dirty tiles.
        layers.getOrPut(bitmapId) { LayerState(TileVersionStore(pool)) }
    }

    /** clear a layer's mirrored content and the tiles it has written. */
    fun resetLayer(bitmapId: String) {
        // Unlike clearLayer, this also empties the mirrored content.
        val state = layers[bitmapId] ?: return
        state.content.clearAll()
        state.dirty.clear()
    }

    /** forget which tiles [bitmapId] has written, keeping its content. */
    fun clearLayer(bitmapId: String) {
        layers[bitmapId]?.dirty?.clear()
    }

    /**
     * the content [bitmapId] is mirrored into, or null if it isn't being mirrored.
     */
    fun getContent(bitmapId: String): TileVersionStore? = layers[bitmapId]?.content

    /**
     * Mark every tile under [rect] as written by [bitmapId]; a null rect marks every tile of the grid.
     */
    fun noteWrite(bitmapId: String, rect: PixelRect?) {
        // When mirroring is off, nothing is recorded and no warning is logged.
        if (!enabled) return
        val state = layers[bitmapId]
        if (state == null) {
            logWarning(LOG_TAG, "noteWrite for an unregistered bitmapId $bitmapId, ignored")
            return
        }
        if (rect == null) state.dirty.addAll(grid.allTiles())
        else state.dirty.addAll(grid.tilesIn(rect))
    }

    /**
     * The pixel bounds of every tile [bitmapId] has written, or null when it has written none.
     */
    fun getDirtyBounds(bitmapId: String): PixelRect? {
        val state = layers[bitmapId] ?: return null
        if (state.dirty.isEmpty()) return null

        // The result is the box around all dirty tiles, clean tiles between them included. With
        // 256-pixel tiles, dirty (0,0) and (2,1) give 0,0,768,512.
        var minCol = Int.MAX_VALUE
        var maxCol = Int.MIN_VALUE
        var minRow = Int.MAX_VALUE
        var maxRow = Int.MIN_VALUE
        for (t in state.dirty) {
            minCol = minOf(minCol, t.col)
            maxCol = maxOf(maxCol, t.col)
            minRow = minOf(minRow, t.row)
            maxRow = maxOf(maxRow, t.row)
        }
        val origin = grid.tileBounds(TileCoord(minCol, minRow))
        val end = grid.tileBounds(TileCoord(maxCol, maxRow))
        // Width and height come from the far edges of the last tile, so a tile the grid reports
        // smaller at the canvas edge is measured at its own size.
        return PixelRect(origin.x, origin.y, end.right - origin.x, end.bottom - origin.y)
    }

    /**
     * drop every mirrored layer and its tiles.
     */
    fun reset() {
        // Each layer's content is cleared before the map is dropped, and the pool is reset only
        // after every layer has let go.
        layers.values.forEach {
            it.content.clearAll()
            it.dirty.clear()
        }
        layers.clear()
        pool.releaseAll()
    }

    /** log a parity check that found the layer and its tile mirror identical **/
    fun logVerifyParity(what: String, parity: Boolean) {
        // Only passing checks are counted and logged.
        if (!parity) return
        matchedVerifies += 1

        logDebug(
            LOG_TAG,
            "parity ok after $what: " + "verified=$matchedVerifies residentTiles=${pool.getResidentCount()} skipped=$skippedDecomposes"
        )
    }

    /** someone called the decompose pass but it was skipped **/
    fun logDecomposeSkipped(bitmapId: String) {

        skippedDecomposes += 1
        logWarning(
            LOG_TAG,
            "decompose skipped for $bitmapId (out of tile slots), " + "mirror is now stale; total=$skippedDecomposes"
        )
    }

    companion object {
        const val LOG_TAG = "TileMirror"
        const val NO_VERSION = -1L
    }
}
