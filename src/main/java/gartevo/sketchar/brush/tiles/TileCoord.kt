package gartevo.sketchar.brush.tiles

/** Координата тайла на сетке 256×256. */
data class TileCoord(val col: Int, val row: Int)
