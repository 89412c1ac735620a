package gartevo.sketchar.brush.tiles

/**
 * One located pixel: its byte offset in the read-back buffer, the GL-frame
 * coordinates, the canvas-frame coordinates, and the tile it falls in together
 * with its position inside that tile.
 */
data class TilePixelAddress(
    val byteOffset: Int,
    val glX: Int,
    val glY: Int,
    val canvasX: Int,
    val canvasY: Int,
    val coord: TileCoord,
    val xInTile: Int,
    val yInTile: Int,
)
