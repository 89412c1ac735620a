/*
 * Serves per-tile cost bytes from a cache map that is shared with the caller. On a miss, costsAt
 * asks the controller to compute the tile into that same map and then reads it again. Any entry
 * already stored is reused rather than recomputed. An optional pixel predicate, fixed at
 * construction, is passed along to each computation. The scope argument of the first secondary
 * constructor is not kept.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.brush.tiles.TileCoord
import gartevo.sketchar.brush.tiles.TileGrid
import gartevo.sketchar.brush.tiles.TileSpread

/**
 * Lazy [TileSpread.CostProvider] for tiled bucket-fill: serves per-tile cost arrays from
 * [cache] and computes any missing tile on demand via [BucketFillController.computeTileDistances].
 */
class TileLoader private constructor(
    private val cache: HashMap<TileCoord, ByteArray>,
    private val pixelPass: TileSpread.PixelPredicate?,
    private val controller: BucketFillController,
    private val levelIndex: Int,
    private val grid: TileGrid,
    private val fillTolerance: Int,
) : TileSpread.CostProvider {

    /** Variant without a pixel predicate. */
    constructor(
        cache: HashMap<TileCoord, ByteArray>,
        scope: CoroutineScope,
        controller: BucketFillController,
        levelIndex: Int,
        grid: TileGrid,
        fillTolerance: Int,
    ) : this(cache, null, controller, levelIndex, grid, fillTolerance)

    /** Variant that passes [pixelPass] on to the tile computation. */
    constructor(
        cache: HashMap<TileCoord, ByteArray>,
        controller: BucketFillController,
        levelIndex: Int,
        grid: TileGrid,
        fillTolerance: Int,
        pixelPass: TileSpread.PixelPredicate,
    ) : this(cache, pixelPass, controller, levelIndex, grid, fillTolerance)

    override fun costsAt(coord: TileCoord): ByteArray? {
        // With a predicate it is passed to computeTileDistances; the branch below passes null
        // instead.
        pixelPass?.let { border ->
            var costs = cache[coord]
            if (costs == null) {
                controller.computeTileDistances(levelIndex, grid, coord, cache, fillTolerance, border)
                // The tile is read again after the compute call; if nothing was stored for coord,
                // null is returned.
                costs = cache[coord]
            }
            return costs
        }
        var costs = cache[coord]
        if (costs == null) {
            controller.computeTileDistances(levelIndex, grid, coord, cache, fillTolerance, null)
            costs = cache[coord]
        }
        return costs
    }
}
