package gartevo.sketchar.brush.tiles

/**
 * Reference-count hook: [onBegin] increments and [onEnd] decrements
 * [CachedTile.refCount].
 */
object TileRefCounter : TileListener {
    override fun onBegin(tile: CachedTile) {
        tile.refCount++
    }

    /**
     * Each onEnd is expected to match an earlier onBegin on the same tile.
     */
    override fun onEnd(tile: CachedTile) {
        tile.refCount--
    }
}
