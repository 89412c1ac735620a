package gartevo.sketchar.base

import android.graphics.Bitmap

/**
 * Region map for a stencil on a width x height grid.
 *
 * The stencil is rasterized onto a supersampled grid where pixels with alpha of
 * at least [ALPHA_BARRIER] are barriers. Barrier-free horizontal runs are joined
 * into regions, and each grid cell takes the region that covers most of it.
 * Cells under the contours then take the label of the nearest region, up to
 * [MAX_UNDER_CONTOUR] steps away; [spreadDepth] holds that distance (0 for
 * cells that lie in a region, [UNCLAIMED_DEPTH] for cells never reached).
 */
class RegionLabelMap private constructor(
    val width: Int,
    val height: Int,
    val labels: IntArray,
    val spreadDepth: ByteArray,
    private val lineCoverage: ByteArray,
    val regionCoverage: ByteArray,
    val regionCount: Int
) {

    /**
     * Label at ([x], [y]), or else the first label found on square rings around
     * it, up to 6 cells out; [NO_REGION] if there is none.
     */
    fun nearestLabel(x: Int, y: Int): Int {
        // Coordinates outside the grid still search the rings, which can reach back into the grid.
        val direct = if (x >= 0 && x < width && y >= 0 && y < height) labels[width * y + x] else NO_REGION
        if (direct != NO_REGION) return direct
        for (radius in 1..6) {
            for (dy in -radius..radius) {
                val ringY = y + dy
                if (ringY < 0 || ringY >= height) continue
                for (dx in -radius..radius) {
                    // Only the border of each square is checked, since inner cells were tried at
                    // smaller radii. The first hit in scan order wins, not the closest by
                    // distance.
                    if (dx != -radius && dx != radius && dy != -radius && dy != radius) continue
                    val ringX = x + dx
                    if (ringX >= 0 && ringX < width) {
                        val label = labels[width * ringY + ringX]
                        if (label != NO_REGION) return label
                    }
                }
            }
        }
        return NO_REGION
    }

    companion object {
        private const val ALPHA_BARRIER = 200
        private const val MAP_SCALE = 3
        private const val MAX_MAP_CELLS = 12_000_000L
        const val MAX_UNDER_CONTOUR = 64
        const val NO_REGION = -1
        const val UNCLAIMED_DEPTH = 255

        /**
         * Rasterizes [stencil] onto a width x height grid and labels its regions.
         * Returns null for an empty grid, an unusable stencil or a failed build.
         */
        fun create(width: Int, height: Int, stencil: Bitmap): RegionLabelMap? {
            if (width <= 0 || height <= 0) return null
            // Supersample up to MAP_SCALE per cell, less for small stencils or when
            // the raster would exceed MAX_MAP_CELLS.
            var scale = minOf(MAP_SCALE, maxOf(1, minOf(stencil.width / width, stencil.height / height) + 1))
            while (scale > 1) {
                val s = scale.toLong()
                // Long math keeps the cell count from overflowing Int. A 4000x4000 grid needs 144M
                // cells at scale 3 and 64M at scale 2, so it drops to 1.
                if (width.toLong() * height * s * s <= MAX_MAP_CELLS) break
                scale--
            }
            val rasterW = width * scale
            val rasterH = height * scale
            val barrier = buildBarrier(rasterW, rasterH, stencil) ?: return null
            return try {
                val runs = buildRuns(barrier, rasterW, rasterH)
                val cellCount = width * height
                val lineCoverage = ByteArray(cellCount)
                val regionCoverage = ByteArray(cellCount)
                val labels = labelRuns(runs, width, height, scale, lineCoverage, regionCoverage)
                val spreadDepth = ByteArray(cellCount) { UNCLAIMED_DEPTH.toByte() }
                for (i in labels.indices) {
                    if (labels[i] != NO_REGION) spreadDepth[i] = 0
                }
                // A queue of cellCount is enough, because every cell is enqueued at most once.
                spreadRegions(labels, spreadDepth, width, height, IntArray(cellCount))
                RegionLabelMap(width, height, labels, spreadDepth, lineCoverage, regionCoverage, runs.regionCount)
            } catch (e: Throwable) {
                // Throwable also catches OutOfMemoryError from the large arrays and turns it into
                // a null map.
                TimberLogger.logThrowable("stencil regions build failed: ${e.message}", e)
                null
            }
        }

        private fun buildBarrier(rasterW: Int, rasterH: Int, stencil: Bitmap): BooleanArray? {
            if (rasterW <= 0 || rasterH <= 0) return null
            val w = stencil.width
            val h = stencil.height
            if (stencil.isRecycled || w <= 0 || h <= 0) return null
            return try {
                // Aspect-preserving fit, centered on the grid.
                val gridAspect = rasterW.toFloat() / rasterH
                val srcAspect = w.toFloat() / h
                val fitW: Int
                val fitH: Int
                // Example: a 300x300 raster with a 200x100 stencil takes the else branch, giving
                // fitH = 150 and offY = 75.
                if (gridAspect > srcAspect) {
                    fitW = (rasterW * (srcAspect / gridAspect)).toInt().coerceIn(1, rasterW)
                    fitH = rasterH
                } else {
                    fitW = rasterW
                    fitH = (rasterH * (gridAspect / srcAspect)).toInt().coerceIn(1, rasterH)
                }
                val offX = (rasterW - fitW) / 2
                val offY = (rasterH - fitH) / 2
                val barrier = BooleanArray(rasterW * rasterH)
                val row = IntArray(w)
                for (dy in 0 until fitH) {
                    // Ceiling division makes each grid row cover at least one source row. With h =
                    // 100 and fitH = 150, row 0 covers source row 0 only.
                    val syStart = dy * h / fitH
                    var syEnd = ((dy + 1) * h + fitH - 1) / fitH
                    if (syEnd <= syStart) syEnd = syStart + 1
                    if (syEnd > h) syEnd = h
                    // Grid rows are stored bottom-up.
                    val base = (rasterH - 1 - (offY + dy)) * rasterW
                    if (base < 0) continue
                    for (sy in syStart until syEnd) {
                        stencil.getPixels(row, 0, w, 0, sy, w, 1)
                        for (dx in 0 until fitW) {
                            val cell = base + offX + dx
                            // A cell already marked needs no more source pixels checked.
                            if (barrier[cell]) continue
                            val sxStart = dx * w / fitW
                            var sxEnd = ((dx + 1) * w + fitW - 1) / fitW
                            if (sxEnd <= sxStart) sxEnd = sxStart + 1
                            if (sxEnd > w) sxEnd = w
                            for (sx in sxStart until sxEnd) {
                                // The infix "and" binds tighter than ">=", so this tests the alpha
                                // byte of the ARGB pixel.
                                if ((row[sx] ushr 24) and 255 >= ALPHA_BARRIER) {
                                    barrier[cell] = true
                                    break // any opaque source pixel blocks the cell
                                }
                            }
                        }
                    }
                }
                barrier
            } catch (e: Throwable) {
                TimberLogger.logThrowable("stencil barrier build failed: ${e.message}", e)
                null
            }
        }

        /** Barrier-free horizontal runs of the raster, grouped by row, with their region labels. */
        private class RunTable(
            val rowFirst: IntArray,  // index of the first run per raster row (size h+1)
            val start: IntArray,     // inclusive start x of each run
            val end: IntArray,       // exclusive end x of each run
            val label: IntArray,     // dense region label per run
            val regionCount: Int
        )

        private fun buildRuns(barrier: BooleanArray, w: Int, h: Int): RunTable {
            /**
             * Arrays start at 16384 runs and double whenever they are full.
             */
            var capacity = 1 shl 14
            var start = IntArray(capacity)
            var end = IntArray(capacity)
            var parent = IntArray(capacity)
            val rowFirst = IntArray(h + 1)

            var runCount = 0
            for (y in 0 until h) {
                rowFirst[y] = runCount
                val rowBase = y * w
                var x = 0
                while (x < w) {
                    if (barrier[rowBase + x]) {
                        x++
                        continue
                    }
                    val s = x
                    // The run covers [s, x), ending at the next barrier or the row end.
                    while (x < w && !barrier[rowBase + x]) x++
                    if (runCount == capacity) {
                        capacity *= 2
                        start = start.copyOf(capacity)
                        end = end.copyOf(capacity)
                        parent = parent.copyOf(capacity)
                    }
                    start[runCount] = s
                    end[runCount] = x
                    parent[runCount] = runCount
                    runCount++
                }
                // union horizontally overlapping runs of this row with the row above
                if (y > 0) {
                    // Runs in both rows are sorted by start, so one merge pass finds every
                    // overlapping pair.
                    var i = rowFirst[y - 1]
                    var j = rowFirst[y]
                    val iEnd = j
                    while (i < iEnd && j < runCount) {
                        if (end[i] > start[j]) {
                            // Strict overlap joins only vertically adjacent pixels. Runs [0,3) and
                            // [3,5) touch only diagonally and stay apart.
                            if (end[j] > start[i]) {
                                val ri = findRoot(parent, i)
                                val rj = findRoot(parent, j)
                                if (ri != rj) parent[rj] = ri
                            }
                            // The run that ends first cannot overlap any later run of the other
                            // row.
                            if (end[i] < end[j]) i++ else j++  // advance the run ending first
                        } else {
                            i++
                        }
                    }
                }
            }
            /**
             * A sentinel lets rowFirst[y + 1] bound the runs of the last row.
             */
            rowFirst[h] = runCount

            // Flatten union-find roots into dense region labels.
            val label = IntArray(runCount)
            var regionCount = 0
            /**
             * Labels are numbered 0 up to regionCount - 1, in order of first run (bottom row
             * first, left to right).
             */
            val rootLabel = IntArray(runCount) { -1 }
            for (i in 0 until runCount) {
                val root = findRoot(parent, i)
                if (rootLabel[root] < 0) {
                    rootLabel[root] = regionCount
                    regionCount++
                }
                label[i] = rootLabel[root]
            }
            return RunTable(rowFirst, start, end, label, regionCount)
        }

        private fun findRoot(parent: IntArray, index: Int): Int {
            var node = index
            while (parent[node] != node) {
                // Each step points a node at its grandparent, shortening later searches.
                parent[node] = parent[parent[node]] // path halving
                node = parent[node]
            }
            return node
        }

        /**
         * Gives each grid cell the label covering most of its raster pixels, and
         * fills [lineCoverage] (share of barrier pixels) and [regionCoverage]
         * (share of the winning label among the barrier-free pixels).
         */
        private fun labelRuns(
            runs: RunTable,
            width: Int,
            height: Int,
            scale: Int,
            lineCoverage: ByteArray,
            regionCoverage: ByteArray
        ): IntArray {
            val cellCount = width * height
            val labels = IntArray(cellCount) { NO_REGION }
            // Per cell of the current grid row: the leading label and a runner-up,
            // with the pixel counts they cover, plus all barrier-free pixels.
            val bestLabel = IntArray(width)
            val bestCount = IntArray(width)
            val secondLabel = IntArray(width)
            val secondCount = IntArray(width)
            val coveredCount = IntArray(width)
            val cellArea = scale * scale

            for (by in 0 until height) {
                bestLabel.fill(NO_REGION)
                bestCount.fill(0)
                secondLabel.fill(NO_REGION)
                secondCount.fill(0)
                coveredCount.fill(0)
                val syStart = by * scale
                val syEnd = (by + 1) * scale
                for (sy in syStart until syEnd) {
                    // Runs come from all scale raster rows of this grid row and are cut at cell
                    // boundaries.
                    for (ri in runs.rowFirst[sy] until runs.rowFirst[sy + 1]) {
                        val label = runs.label[ri]
                        val xe = runs.end[ri]
                        var sx = runs.start[ri]
                        while (sx < xe) {
                            val bx = sx / scale
                            // Example with scale 3: run [2,7) gives 1 pixel to cell 0, 3 to cell 1
                            // and 1 to cell 2.
                            val cellEnd = minOf((bx + 1) * scale, xe)
                            val count = cellEnd - sx
                            coveredCount[bx] += count
                            if (bestLabel[bx] == label) {
                                bestCount[bx] += count
                            } else if (secondLabel[bx] == label) {
                                // the runner-up takes the lead once it covers more
                                secondCount[bx] += count
                                if (secondCount[bx] > bestCount[bx]) {
                                    val tmpLabel = bestLabel[bx]
                                    val tmpCount = bestCount[bx]
                                    bestLabel[bx] = secondLabel[bx]
                                    bestCount[bx] = secondCount[bx]
                                    secondLabel[bx] = tmpLabel
                                    secondCount[bx] = tmpCount
                                }
                            } else if (bestLabel[bx] == NO_REGION) {
                                bestLabel[bx] = label
                                bestCount[bx] = count
                            } else if (secondLabel[bx] == NO_REGION) {
                                secondLabel[bx] = label
                                secondCount[bx] = count
                            } else if (count > secondCount[bx]) {
                                secondLabel[bx] = label
                                secondCount[bx] = count
                            }
                            sx = cellEnd
                        }
                    }
                }
                val rowStart = by * width
                for (bx in 0 until width) {
                    val label = bestLabel[bx]
                    if (label != NO_REGION) {
                        val cell = rowStart + bx
                        labels[cell] = label
                        // Guards the division; here a label exists, so covered is already at least
                        // 1.
                        val covered = coveredCount[bx].coerceAtLeast(1)
                        val best = bestCount[bx].coerceAtMost(covered)
                        // Example: 4 of 6 free pixels gives 4 * 255 / 6 = 170. Values above 127
                        // are stored as negative bytes, so readers must mask with 255.
                        regionCoverage[cell] = (best * 255 / covered).toByte()
                    }
                    // Barrier share of the cell, e.g. 3 barrier pixels of 9 gives 85. Cells with
                    // no free pixels get 255, stored as -1.
                    lineCoverage[rowStart + bx] =
                        ((cellArea - coveredCount[bx]).coerceIn(0, cellArea) * 255 / cellArea).toByte()
                }
            }
            return labels
        }

        /**
         * Breadth-first spread of the labels into unlabeled cells. Unlabeled cells
         * next to a region cell (depth 0) are seeded at depth 1; the spread stops
         * after [MAX_UNDER_CONTOUR] steps.
         */
        private fun spreadRegions(
            labels: IntArray,
            depth: ByteArray,
            width: Int,
            height: Int,
            queue: IntArray
        ) {
            val cellCount = width * height
            var head = 0
            var tail = 0
            for (i in 0 until cellCount) {
                if (labels[i] != NO_REGION) continue
                val y = i / width
                val x = i - y * width
                var label = NO_REGION
                if (x > 0) {
                    val j = i - 1
                    label = labels[j]
                    // Only original region cells (depth 0) seed. Cells seeded earlier in this scan
                    // have depth 1, so they do not pass their label on.
                    if (depth[j].toInt() != 0) label = NO_REGION
                }
                // Neighbors are tried in the order left, right, lower row, upper row; the first
                // region cell found wins.
                if (label == NO_REGION && x < width - 1) {
                    val j = i + 1
                    label = labels[j]
                    if (depth[j].toInt() != 0) label = NO_REGION
                }
                if (label == NO_REGION && y > 0) {
                    val j = i - width
                    label = labels[j]
                    if (depth[j].toInt() != 0) label = NO_REGION
                }
                if (label == NO_REGION && y < height - 1) {
                    val j = i + width
                    label = labels[j]
                    if (depth[j].toInt() != 0) label = NO_REGION
                }
                if (label != NO_REGION) {
                    labels[i] = label
                    depth[i] = 1
                    queue[tail++] = i
                }
            }
            while (head < tail) {
                val i = queue[head++]
                // Masking reads the depth byte as unsigned.
                val add = (depth[i].toInt() and 255) + 1
                // Cells at depth MAX_UNDER_CONTOUR are not expanded, so the spread never goes
                // deeper than 64.
                if (add > MAX_UNDER_CONTOUR) continue
                val label = labels[i]
                val y = i / width
                val x = i - y * width
                if (x > 0) tail = claimCell(i - 1, label, add, labels, depth, queue, tail)
                if (x < width - 1) tail = claimCell(i + 1, label, add, labels, depth, queue, tail)
                if (y > 0) tail = claimCell(i - width, label, add, labels, depth, queue, tail)
                if (y < height - 1) tail = claimCell(i + width, label, add, labels, depth, queue, tail)
            }
        }

        private fun claimCell(
            i: Int,
            label: Int,
            add: Int,
            labels: IntArray,
            depth: ByteArray,
            queue: IntArray,
            tail: Int
        ): Int {
            // The first claim wins. Breadth-first order gives a cell the label of a nearest seed,
            // with ties decided by queue order.
            if (labels[i] != NO_REGION) return tail
            labels[i] = label
            // The cap keeps a claimed depth from equaling UNCLAIMED_DEPTH (255).
            depth[i] = (if (add > 254) 254 else add).toByte()
            queue[tail] = i
            return tail + 1
        }
    }
}
