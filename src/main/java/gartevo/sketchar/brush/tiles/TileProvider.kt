package gartevo.sketchar.brush.tiles

import java.io.File

/** Источник списка тайлов. */
internal interface TileProvider {
    /**
     * Returns files, not coordinates, and promises no order.
     */
    fun listTiles(): List<File>
}
