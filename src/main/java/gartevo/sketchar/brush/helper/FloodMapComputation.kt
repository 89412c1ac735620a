/*
 * Builds the distance map for a bucket fill grown from a seed pixel. It reads the value under the
 * seed from the saved bitmap's framebuffer and gives it to a TileLoader that shares one tile cache
 * with the spread. TileSpread then grows the fill tile by tile. Finally the per-tile distance
 * arrays are flattened into one byte array covering only the filled bounds, and the code records
 * which distance values appear.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.brush.tiles.TileCoord
import gartevo.sketchar.brush.tiles.TileGrid
import gartevo.sketchar.brush.tiles.TileSpread

internal class FloodMapComputation(
    private val controller: BucketFillController,
    private val savedBitmapId: String,
    private val canvasW: Int,
    private val canvasH: Int,
    private val seedX: Int,
    private val seedY: Int
) {

    suspend operator fun invoke(scope: CoroutineScope): BucketFillController.DistanceMap? {
        // No FBO for the saved bitmap means no fill map.
        val savedBitmapFbo = controller.textureManager.getFboForBitmapId(savedBitmapId) ?: return null
        val grid = TileGrid(canvasW, canvasH)
        val maskChannel = controller.readLabelAt(savedBitmapFbo, seedX, seedY)
        val cache = HashMap<TileCoord, ByteArray>()
        val spreader = TileLoader(cache, scope, controller, savedBitmapFbo, grid, maskChannel)
        val spread = TileSpread.spread(grid, seedX, seedY, spreader)
        // A spread that reached no pixel has no bounds, so there is no map to build.
        val bounds = spread.bounds ?: return null
        // 0xFF marks "not filled": every pixel the copy below skips keeps this value.
        val map = ByteArray(bounds.width * bounds.height) { 0xFF.toByte() }
        // Indexed by distance byte; only values 0 to 254 can be set, because 0xFF is filtered out.
        val present = BooleanArray(256)
        // Copy each tile's distances into a single map covering the filled bounds
        for ((coord, tile) in spread.distances) {
            val tb = grid.tileBounds(coord)
            // Clips the tile to the filled bounds, e.g. a tile spanning x 256..512 with bounds
            // 300..400 gives x0=300 and x1=400.
            val x0 = maxOf(tb.x, bounds.x)
            val x1 = minOf(tb.right, bounds.right)
            val y0 = maxOf(tb.y, bounds.y)
            val y1 = minOf(tb.bottom, bounds.bottom)
            for (py in y0 until y1) {
                // Row-major start offsets in the tile and in the map, e.g. with tb.x=256, width
                // 256, row 2 and x0=300, si is 2*256+44=556.
                var si = (py - tb.y) * tb.width + (x0 - tb.x)
                var di = (py - bounds.y) * bounds.width + (x0 - bounds.x)
                for (px in x0 until x1) {
                    val d = tile[si].toInt() and 0xFF
                    // Unreached pixels are skipped, so they keep the map's 0xFF default and are
                    // not recorded in present.
                    if (d < 0xFF) {
                        map[di] = d.toByte()
                        present[d] = true
                    }
                    si++
                    di++
                }
            }
        }
        return BucketFillController.DistanceMap(bounds, map, present)
    }
}
