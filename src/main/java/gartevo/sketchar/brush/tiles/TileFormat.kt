package gartevo.sketchar.brush.tiles

/** Параметры формата тайла. */
object TileFormat {
    /** Байтов на пиксель. */
    private const val BYTES_PER_PIXEL = 4
}
