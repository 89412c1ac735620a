/*
 * Listener with begin and end callbacks, each receiving a CachedTile.
 */
package gartevo.sketchar.brush.tiles

interface TileListener {
    fun onBegin(tile: CachedTile)
    fun onEnd(tile: CachedTile)
}
