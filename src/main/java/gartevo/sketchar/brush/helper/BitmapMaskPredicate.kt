package gartevo.sketchar.brush.helper

import gartevo.sketchar.brush.tiles.TileSpread

/**
 * The lasso mask of a bucket fill as a spread filter: [mask] is an ALPHA_8 bitmap's bytes
 * ([rowBytes] per row) covering [width] x [height] pixels from ([x0], [y0]). A pixel is blocked
 * (test is true) outside that box or where the mask is empty, so the fill stays inside the selection.
 */
internal class BitmapMaskPredicate(
    private val x0: Int,
    private val y0: Int,
    private val width: Int,
    private val mask: ByteArray,
    private val height: Int,
    private val rowBytes: Int,
) : TileSpread.PixelPredicate {
    override fun test(pixelX: Int, pixelY: Int): Boolean {
        val mx = pixelX - x0
        val my = pixelY - y0
        if (mx < 0 || my < 0 || mx >= width || my >= height) return true
        return mask[my * rowBytes + mx] == 0.toByte()
    }
}
