package gartevo.sketchar.brush.tiles

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.IntBuffer
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.logWarning

object TileParity{
    const val LOG_TAG = "TileMirror"
    // 4 because of RGBA
    private const val BYTES_PER_PIXEL = 4

    /** The reused direct buffer the layer is read into */
    private var layerBuffer: ByteBuffer? = null
    /** The reused direct buffer the mirror is read into */
    private var mirrorBuffer: ByteBuffer? = null


    /**
     * Release the [layerBuffer] and [mirrorBuffer] so the GC can collect
     */
    @JvmStatic
    fun releaseBuffers(){
        layerBuffer = null
        mirrorBuffer = null
    }

    /**
     * gets the tile information
     *
     * @param offset byte offset into the buffer, in RGBA byte quads
     * @param readRect the read rect the buffer was filled with
     */
    @JvmStatic
    fun pixelToTileInfo(offset: Int, readRect: PixelRect, grid: TileGrid): TilePixelAddress {
        // Worked example with a read rect at x=256, y=0, width=512: offset 2052 is pixel 513,
        // which is rectX=1, rectY=1, canvas (257,1), tile (1,0) at +1,+1.
        val pixel = offset / BYTES_PER_PIXEL
        val rectY = pixel / readRect.width
        val rectX = pixel % readRect.width

        val canvasX = readRect.x + rectX
        val glX     = canvasX
        val canvasY = readRect.y + rectY
        // This flips the row to a bottom-left origin. With canvasHeight 1024, canvasY 1 becomes
        // glY 1022.
        val glY      = grid.canvasHeight - 1 - canvasY

        // the tile holding the pixel (tiles are 256 pixels square), and the pixel's place inside it
        val coord  = TileCoord(TileGrid.floorTiles(canvasX), TileGrid.floorTiles(canvasY))
        val xInTile = canvasX - TileGrid.floorTiles(canvasX) * 256
        val yInTile = canvasY - TileGrid.floorTiles(canvasY) * 256

        return TilePixelAddress(
            byteOffset = offset, canvasX = canvasX, canvasY = canvasY, coord = coord,
            xInTile = xInTile, yInTile = yInTile, glX = glX, glY = glY,
        )
    }

    /**
     * Compare a layer against its tile mirror over the tiles under [modifiedRect] and log the outcome. Only runs in debug builds.
     *
     * @param what names the operation that led to this check, for the log lines only
     */
    @JvmStatic
    fun verifyParity(
        layerFbo: Int,
        mirrorFbo: Int,
        version: TileVersion,
        grid: TileGrid,
        pool: TilePool,
        modifiedRect: PixelRect?,
        what: String,
        blitter: TileBlitter,
        reader: FramebufferReader
    ): SyncOutcome{
        // Release builds skip the whole check and report Ready.
        if (!BaseApplication.DEBUG) return SyncOutcome.Ready
        // the bounds of every tile under modifiedRect, or null when there are none
        val rect = (modifiedRect?.let { grid.tilesIn(it) } ?: emptyList()).map { tile ->
            val dst = grid.tileBounds(tile)
            dst
        }.let { tiles ->
            if (tiles.isEmpty()) return@let null
            var left = Int.MAX_VALUE
            var top = Int.MAX_VALUE
            var right = Int.MIN_VALUE
            var bottom = Int.MIN_VALUE

            for (tile in tiles) {
                left = minOf(left, tile.x)
                top = minOf(top, tile.y)
                right = maxOf(right, tile.right)
                bottom = maxOf(bottom, tile.bottom)
            }
            // The read rect is the union of the touched tiles' bounds, so it is tile aligned.
            // Tiles (0,0) and (1,1) give 0,0,512,512, which is 262144 pixels and 1048576 bytes.
            PixelRect(left, top, right - left, bottom - top)
        }

        val outcome = if (rect == null) SyncOutcome.Skipped("nothing to verify in $modifiedRect")
        else {
            TileTransfer.compose(
                version,
                mirrorFbo,
                pool,
                grid,
                rect,
                blitter
            )

            val width = rect.width
            val height = rect.height
            val mirrorRect = PixelRect(0, 0, width, height)
            val pixelCount = rect.width * rect.height
            // This is Int arithmetic, four bytes for each pixel of the rect.
            val byteCount = pixelCount * BYTES_PER_PIXEL

            val layerBuf = layerBuffer?.takeIf { it.capacity() >= byteCount }
                ?: ByteBuffer.allocateDirect(byteCount).order(ByteOrder.nativeOrder())
            layerBuffer = layerBuf

            val mirrorBuf = mirrorBuffer?.takeIf { it.capacity() >= byteCount }
                ?: ByteBuffer.allocateDirect(byteCount).order(ByteOrder.nativeOrder())
            mirrorBuffer = mirrorBuf


            // read the layer and the mirror into their direct buffers
            reader.readPixels(layerFbo, rect, layerBuf)
            reader.readPixels(mirrorFbo, mirrorRect, mirrorBuf)


            // now we actually compare the pixels, after ruling out an empty read
            if (rect.isEmpty()) SyncOutcome.Skipped("empty read rect")
            // both buffers must hold the whole read rect
            else if (layerBuf.capacity() < byteCount || mirrorBuf.capacity() < byteCount){
                SyncOutcome.Failed("buffer too small: need $byteCount, layer=${layerBuf.capacity()}, mirror=${mirrorBuf.capacity()}")
            }else {
                // Works on a duplicate so the shared buffer's position and order are left alone.
                // clear() puts the view at byte 0. With big-endian ints each pixel reads as
                // RRGGBBAA, which is how "#%08X" prints it.
                fun asInts(buffer: ByteBuffer): IntBuffer = buffer.duplicate().order(ByteOrder.BIG_ENDIAN).run {
                    clear()
                    asIntBuffer()
                }

                val before = asInts(layerBuf)
                val after = asInts(mirrorBuf)

                // we iterate over each pixel for differences. if we don't find one at all, everything is in sync here
                var firstdiff = -1
                for (i in 0 until pixelCount) {
                    if (before.get(i) != after.get(i)) {
                        firstdiff = i
                        break
                    }
                }

                // No differing pixel yields Ready.
                if (firstdiff < 0) SyncOutcome.Ready
                else {
                    // we have a difference. now we count the differing pixels and the tiles they fall in (pixel offset -> tile)
                    var mismatchingPixels = 0
                    val mismatchTiles = HashSet<TileCoord>()

                    // pixels before the first difference are known to match, so the count starts there
                    for (y in firstdiff until pixelCount) {
                        if (before.get(y) != after.get(y)){
                            ++mismatchingPixels
                            // this is a layer byte index
                            val mismatchCoord = pixelToTileInfo(y * BYTES_PER_PIXEL, rect, grid)
                            mismatchTiles.add(mismatchCoord.coord)
                        }
                    }
                    val firstMismatchInfo = pixelToTileInfo(firstdiff * BYTES_PER_PIXEL, rect, grid)
                    val firstLayer = before.get(firstdiff)
                    val firstMirror = after.get(firstdiff)
                    SyncOutcome.Mismatch(firstMismatchInfo, firstLayer, firstMirror, mismatchingPixels, mismatchTiles.size)
                }
            }
        }

        // log the outcome
        when (outcome) {
            is SyncOutcome.Failed -> ComposeHelpers.logConcatenated("check failed after ", what, ": ", outcome.reason, LOG_TAG)
            is SyncOutcome.Mismatch -> {
                val v = version.version
                val n = version.tiles.size
                // Shown as RRGGBBAA because of the big-endian int view.
                val layer = "#%08X".format(outcome.layerPixel)
                val mirror = "#%08X".format(outcome.mirrorPixel)
                val at = outcome.at
                val part1 = "MISMATCH after $what: v$v tiles=$n first at tile(col=${at.coord.col},row=${at.coord.row}) +${at.xInTile},${at.yInTile} " +
                        "canvas=(${at.canvasX},${at.canvasY}) gl=(${at.glX},${at.glY}) offset=${at.byteOffset} layer=$layer mirror=$mirror"
                val part2 = " differing=${outcome.mismatchingPixels}px in ${outcome.mismatchingTiles} tile(s)"
                val part1Part2 = part1 + part2
                logWarning(LOG_TAG, part1Part2)
            }
            is SyncOutcome.Skipped -> ComposeHelpers.logConcat("skipped after ", what, ": ", outcome.reason, LOG_TAG)
            is SyncOutcome.Pending -> {}
            else -> {}
        }
        return outcome
    }

}
