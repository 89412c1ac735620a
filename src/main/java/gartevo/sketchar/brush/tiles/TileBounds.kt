/*
 * Computes pixel rectangles for tile work. One path joins two rects, widens the result to whole
 * tiles using the grid's row padding, and clips it to the canvas. The other maps NDC mask vertices
 * through a 2x3 affine transform into pixel space and clamps their bounding box. Empty or invalid
 * input gives a zero rect.
 */
package gartevo.sketchar.brush.tiles

/** Pixel bounding boxes for dab masks and tile-aligned regions. */
object TileBounds {
    /**
     * Row-major 3x3 identity; only its first six entries are read, so u and v pass through
     * unchanged.
     */
    private val IDENTITY = floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f)
    /**
     * Zero rect returned for every empty, invalid or clipped-away case.
     */
    private val NOTHING = PixelRect(0, 0, 0, 0)

    /** Region of [grid] covering both rects, widened to 256-pixel tiles and clipped to the grid. */
    fun computeTileRegion(grid: TileGrid, first: PixelRect?, second: PixelRect?): PixelRect {
        val rect = TileRects.union(first, second) ?: NOTHING
        if (rect.isEmpty() || grid.canvasWidth <= 0 || grid.canvasHeight <= 0) return NOTHING
        // Columns snap outward to multiples of TileGrid.TILE_SIZE and are clipped to the canvas
        // width.
        val left = maxOf(0, TileGrid.floorTiles(rect.x) * TileGrid.TILE_SIZE)
        val right = minOf(grid.canvasWidth, TileGrid.ceilTiles(rect.right) * TileGrid.TILE_SIZE)
        val topRow = grid.rowIndexOf(rect.y)
        // Rows are worked out with rowPad added and mapped back by subtracting it.
        val bottomRow = TileGrid.ceilTiles(grid.rowPad + rect.bottom)
        // The tile row's start has rowPad subtracted to get back to canvas pixels, then it is
        // clamped to 0 and the canvas height.
        val top = maxOf(0, topRow * TileGrid.TILE_SIZE - grid.rowPad)
        val bottom = minOf(grid.canvasHeight, bottomRow * TileGrid.TILE_SIZE - grid.rowPad)
        if (right > left && bottom > top) {
            return PixelRect(left, top, right - left, bottom - top)
        }
        return NOTHING
    }

    fun computeMaskBounds(
        faceSize: Int,
        maskVertices: FloatArray,
        inverseTransform: FloatArray,
        screenPixels: Int
    ): PixelRect {
        // Needs at least three vertex pairs and the six affine entries that are read.
        if (maskVertices.size < 6 || inverseTransform.size < 6) return NOTHING
        if (faceSize <= 0 || screenPixels <= 0) return NOTHING

        val mat00 = inverseTransform[0]
        val mat01 = inverseTransform[1]
        val mat02 = inverseTransform[2]
        val mat10 = inverseTransform[3]
        val mat11 = inverseTransform[4]
        val mat12 = inverseTransform[5]

        val faceSizeF = faceSize.toFloat()
        val sp = screenPixels.toFloat()

        var minX = Float.MAX_VALUE
        var maxX = -Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var maxY = -Float.MAX_VALUE

        var i = 0
        // Vertices are read as x,y pairs; a trailing odd value is ignored.
        while (i + 1 < maskVertices.size) {
            val ndcX = maskVertices[i]
            val ndcY = maskVertices[i + 1]
            i += 2

            // Maps NDC to 0..1 and flips y, so the top-left corner (-1, 1) becomes (0, 0).
            val u = (ndcX + 1f) * 0.5f
            val v = (1f - ndcY) * 0.5f

            val fx = u * mat00 + v * mat01 + mat02
            val fy = u * mat10 + v * mat11 + mat12

            // X scales by faceSize; y is flipped again and scales by screenPixels, so fy = 1 gives
            // row 0.
            val sx = fx * faceSizeF
            val sy = (1f - fy) * sp

            if (sx < minX) minX = sx
            if (sx > maxX) maxX = sx
            if (sy < minY) minY = sy
            if (sy > maxY) maxY = sy
        }

        // Catches extremes that were never updated, as when every coordinate is NaN.
        if (minX > maxX || minY > maxY) return NOTHING
        return TileRects.clampToBounds(faceSize, screenPixels, PixelRect.fromBounds(minX, minY, maxX, maxY))
    }

    fun computeMaskRegion(
        faceSize: Int,
        screenPixels: Int,
        maskVertices: FloatArray
    ): PixelRect =
        computeMaskBounds(faceSize, maskVertices, IDENTITY, screenPixels)
}
