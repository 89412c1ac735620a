/*
 * Computes, for each tile reachable from a start pixel, one byte per pixel: the smallest
 * achievable largest step cost along any path to that pixel. spread shares three structures across
 * its loop. The out map keeps each tile's distances across visits, so later passes only lower
 * them. The edges map holds the distances that neighbours have offered along each side of a tile.
 * The queued set and the work deque form a FIFO of tiles needing another pass. Once the queue
 * drains, the tiles with any reached pixel give the returned bounds.
 */
package gartevo.sketchar.brush.tiles

/**
 * Minimax-distance flood across tiles. Within a tile, pixels are settled with a bucket queue in
 * which a path costs as much as its largest step cost. When a tile reaches its border, improved
 * edge distances are handed to the four neighbouring tiles, which are queued again.
 */
object TileSpread {
    /**
     * Distances of 255 or more are never stored, so reached pixels hold 0..254.
     */
    const val UNREACHED = 255

    fun interface PixelPredicate {
        fun test(pixelX: Int, pixelY: Int): Boolean
    }

    /**
     * Called on every dequeue, so the same tile may be asked for its costs more than once.
     */
    fun interface CostProvider {
        /** Per-pixel step costs of a tile in row-major order, or null to skip it; UNREACHED blocks a pixel. */
        fun costsAt(coord: TileCoord): ByteArray?
    }

    /**
     * Bottom pairs with pixel row 0 and top with the last row. All entries start UNREACHED and
     * only ever decrease.
     */
    private class EdgeDistances(width: Int, height: Int) {
        val left = IntArray(height) { UNREACHED }
        val right = IntArray(height) { UNREACHED }
        val bottom = IntArray(width) { UNREACHED }
        val top = IntArray(width) { UNREACHED }
    }

    /** Per-tile distances from the start pixel and the pixel bounds of the reached tiles, or null if none. */
    class SpreadResult(val distances: Map<TileCoord, ByteArray>, val bounds: PixelRect?)

    /**
     * Example: with cost 10 everywhere except one pixel of cost 40, the start pixel gets 0 and
     * open pixels get 10. A pixel reachable only through the 40 pixel gets 40.
     */
    fun spread(grid: TileGrid, startX: Int, startY: Int, costs: CostProvider): SpreadResult {
        if (startX !in 0 until grid.canvasWidth || startY !in 0 until grid.canvasHeight) {
            return SpreadResult(emptyMap(), null)
        }
        /**
         * The column comes from dividing by 256, while the row lookup is left to the grid.
         */
        val startCoord = TileCoord(startX / 256, grid.rowIndexOf(startY))
        val edges = HashMap<TileCoord, EdgeDistances>()
        val out = HashMap<TileCoord, ByteArray>()
        val queued = HashSet<TileCoord>()
        val work = ArrayDeque<TileCoord>()

        /**
         * The tile is removed from queued on dequeue, so a later improvement can queue it again.
         */
        fun enqueue(coord: TileCoord) {
            if (queued.add(coord)) work.addLast(coord)
        }
        /**
         * Neighbours outside the grid or with empty bounds get null, so nothing is offered past
         * the canvas border.
         */
        fun edgesFor(coord: TileCoord): EdgeDistances? {
            if (coord.col !in 0 until grid.cols || coord.row !in 0 until grid.rows) return null
            val b = grid.tileBounds(coord)
            if (b.isEmpty()) return null
            return edges.getOrPut(coord) { EdgeDistances(b.width, b.height) }
        }
        enqueue(startCoord)

        while (work.isNotEmpty()) {
            val coord = work.removeFirst()
            queued.remove(coord)
            val b = grid.tileBounds(coord)
            if (b.isEmpty()) continue
            // A tile with null costs is skipped without creating distances, but its offered edges
            // stay for any retry.
            val cost = costs.costsAt(coord) ?: continue
            // On a revisit, a pixel is pushed only if its new distance beats the stored one.
            // Propagation therefore restarts from improved pixels only.
            val dist = out.getOrPut(coord) { ByteArray(b.width * b.height) { UNREACHED.toByte() } }
            // Only the start tile gets a zero seed, placed at the start's offset within the tile.
            val seedIndex = if (coord == startCoord) (startY - b.y) * b.width + startX - b.x else -1
            val entryEdges = edges[coord]

            val width = b.width
            val height = b.height
            // Bucket queue indexed by distance 0..255, built fresh for each visit. Each bucket is
            // a stack of pixel indices.
            val buckets = arrayOfNulls<IntArray>(256)
            val bucketCounts = IntArray(256)
            fun push(index: Int, distance: Int) {
                // Equal distances are rejected as well as worse ones, which stops endless
                // re-pushing. A bucket starts at 64 slots and doubles when full.
                if (distance >= UNREACHED || distance >= (dist[index].toInt() and 0xff)) return
                dist[index] = distance.toByte()
                var bucket = buckets[distance]
                if (bucket == null) {
                    bucket = IntArray(64)
                    buckets[distance] = bucket
                } else if (bucketCounts[distance] == bucket.size) {
                    bucket = bucket.copyOf(bucket.size * 2)
                    buckets[distance] = bucket
                }
                bucket[bucketCounts[distance]] = index
                bucketCounts[distance]++
            }

            if (seedIndex >= 0) push(seedIndex, 0)
            // Entering a border pixel costs its own step, so the offered distance is raised to
            // that cost. Offered 12 with cost 30 gives 30; offered 50 with cost 30 gives 50.
            if (entryEdges != null) {
                for (y in 0 until height) {
                    val left = y * width
                    push(left, maxOf(entryEdges.left[y], cost[left].toInt() and 0xff))
                    val right = left + width - 1
                    push(right, maxOf(entryEdges.right[y], cost[right].toInt() and 0xff))
                }
                for (x in 0 until width) {
                    push(x, maxOf(entryEdges.bottom[x], cost[x].toInt() and 0xff))
                    val top = (height - 1) * width + x
                    push(top, maxOf(entryEdges.top[x], cost[top].toInt() and 0xff))
                }
            }

            var touchesEdge = false
            // max(distance, cost) is never below distance, so pushes land in the current or a
            // higher bucket. A single upward sweep therefore settles the tile. Entries whose
            // stored distance has since dropped are stale and skipped.
            for (distance in 0 until 256) while (bucketCounts[distance] > 0) {
                val bucket = buckets[distance]!!
                val index = bucket[--bucketCounts[distance]]
                if ((dist[index].toInt() and 0xff) != distance) continue
                val x = index % width
                val y = index / width
                // Any border pixel settled on this visit makes the tile offer its edges. Each
                // offer is checked for improvement afterwards.
                if (x == 0 || y == 0 || x == width - 1 || y == height - 1) touchesEdge = true
                if (x > 0) push(index - 1, maxOf(distance, cost[index - 1].toInt() and 0xff))
                if (x < width - 1) push(index + 1, maxOf(distance, cost[index + 1].toInt() and 0xff))
                if (y > 0) push(index - width, maxOf(distance, cost[index - width].toInt() and 0xff))
                if (y < height - 1) push(index + width, maxOf(distance, cost[index + width].toInt() and 0xff))
            }

            // Offers are this tile's raw border distances; the neighbour adds its own step cost
            // when seeding. Loops stop at the shorter side if tile sizes differ, and only a
            // changed offer requeues a neighbour.
            if (touchesEdge) {
                edgesFor(TileCoord(coord.col - 1, coord.row))?.let { neighbour ->
                    var changed = false
                    for (y in 0 until minOf(height, neighbour.right.size)) {
                        val here = dist[y * width].toInt() and 0xff
                        if (here < neighbour.right[y]) { neighbour.right[y] = here; changed = true }
                    }
                    if (changed) enqueue(TileCoord(coord.col - 1, coord.row))
                }
                edgesFor(TileCoord(coord.col + 1, coord.row))?.let { neighbour ->
                    var changed = false
                    for (y in 0 until minOf(height, neighbour.left.size)) {
                        val here = dist[y * width + width - 1].toInt() and 0xff
                        if (here < neighbour.left[y]) { neighbour.left[y] = here; changed = true }
                    }
                    if (changed) enqueue(TileCoord(coord.col + 1, coord.row))
                }
                // Row 0 goes to the tile at row - 1 as its top edge, and the last row goes to row
                // + 1 as its bottom edge.
                edgesFor(TileCoord(coord.col, coord.row - 1))?.let { neighbour ->
                    var changed = false
                    for (x in 0 until minOf(width, neighbour.top.size)) {
                        val here = dist[x].toInt() and 0xff
                        if (here < neighbour.top[x]) { neighbour.top[x] = here; changed = true }
                    }
                    if (changed) enqueue(TileCoord(coord.col, coord.row - 1))
                }
                edgesFor(TileCoord(coord.col, coord.row + 1))?.let { neighbour ->
                    var changed = false
                    for (x in 0 until minOf(width, neighbour.bottom.size)) {
                        val here = dist[(height - 1) * width + x].toInt() and 0xff
                        if (here < neighbour.bottom[x]) { neighbour.bottom[x] = here; changed = true }
                    }
                    if (changed) enqueue(TileCoord(coord.col, coord.row + 1))
                }
            }
        }

        /**
         * Bounds cover whole tiles with at least one reached pixel. Tiles in out whose pixels are
         * all UNREACHED are left out.
         */
        var left = Int.MAX_VALUE
        var top = Int.MAX_VALUE
        var right = Int.MIN_VALUE
        var bottom = Int.MIN_VALUE
        for ((coord, distances) in out) {
            if (distances.any { (it.toInt() and 0xff) < UNREACHED }) {
                val b = grid.tileBounds(coord)
                left = minOf(left, b.x); top = minOf(top, b.y)
                right = maxOf(right, b.right); bottom = maxOf(bottom, b.bottom)
            }
        }
        /**
         * With no reached tile, left stays above right and the bounds are null.
         */
        val bounds = if (left > right || top > bottom) null else
            PixelRect(left, top, right - left, bottom - top)
        return SpreadResult(out, bounds)
    }
}
