/*
 * Forwards tile sink calls to a TileCanvas aimed at the framebuffer given at construction; end()
 * flushes the canvas.
 */
package gartevo.sketchar.brush.tiles

internal class BlitCellSink(
    private val dstFbo: Int,
    private val blitter: TileCanvas,
) : TileSink {
    override val key = 0L
    override fun applyTile(index: Int, area: PixelRect, apply: Boolean) {
        // Only copies when apply is true, so a false flag makes the call do nothing.
        if (apply) blitter.copyTile(dstFbo, index, area)
    }

    override fun setTile(index: Int, cell: PixelRect) = blitter.copyTile(dstFbo, index, cell)
    override fun blendTiles(index: Int, secondIndex: Int, source: PixelRect, cell: PixelRect) =
        blitter.blitTile(index, dstFbo, source, cell)

    override fun end() = blitter.flush()
}
