package gartevo.sketchar.brush.tiles

/**
 * Where the compositor writes cells: [applyTile] starts a frame over an area (clearing it when
 * asked), [setTile] clears one cell, [blendTiles] draws a tile texture into a cell, [end] flushes.
 */
interface TileSink {
    val key: Long

    fun applyTile(color: Int, area: PixelRect, clear: Boolean)

    fun setTile(color: Int, cell: PixelRect)

    fun blendTiles(slot: Int, texture: Int, source: PixelRect, cell: PixelRect)

    fun end()
}
