/*
 * Sink for tile drawing: color draws, plus copies and blits addressed by tile id and pixel offset,
 * plus flush.
 */
package gartevo.sketchar.brush.tiles

/** Приёмник операций рисования тайлов. */
interface TileCanvas {
    fun drawTile(color: Int, rect: PixelRect)
    fun copyTile(tileId: Int, pixelsOffset: Int, dstRect: PixelRect)
    fun blitTile(tileId: Int, pixelsOffset: Int, srcRect: PixelRect, dstRect: PixelRect)
    fun flush()
}
