package gartevo.sketchar.brush.tiles

import kotlin.math.max
import kotlin.math.min

/**
 * The [TILE_SIZE] tile grid over a [canvasWidth]x[canvasHeight] canvas. Row 0 starts [rowPad]
 * pixels before y == 0, so the last row ends exactly at [canvasHeight]; the last column overhangs
 * the right edge instead. All PixelRect-producing functions clip to the real canvas bounds.
 */
class TileGrid(
    val canvasWidth: Int,
    val canvasHeight: Int,
) {
    /**
     * Rounded up, so a 1000 px wide canvas has 4 columns and the last one is 232 px wide.
     */
    val cols: Int = ceilTiles(canvasWidth)
    val rows: Int = ceilTiles(canvasHeight)

    /** Vertical overhang (tile pixels below canvas y==0); 0 when the height is tile-aligned. */
    val rowPad: Int = rows * TILE_SIZE - canvasHeight

    /** Full canvas extent in canvas pixels. */
    fun bounds(): PixelRect = PixelRect(0, 0, canvasWidth, canvasHeight)

    /** Every tile of the grid. */
    fun allTiles(): ArrayList<TileCoord> = ArrayList<TileCoord>(cols * rows).apply {
        for (row in 0..<rows) {
            for (col in 0..<cols) add(TileCoord(col, row))
        }
    }

    /** The canvas-pixel bounds [coord] occupies, clipped to the real canvas; edge tiles are
     *  smaller than [TILE_SIZE]. Never empty for a coordinate produced inside the grid. */
    fun tileBounds(coord: TileCoord): PixelRect {
        val left = coord.col * TILE_SIZE
        // Example: a height of 1000 gives 4 rows and rowPad 24. Row 0 spans -24..232 and is
        // clipped to 0..232; row 3 spans 744..1000.
        val bottomRaw = coord.row * TILE_SIZE - rowPad
        val bottom = max(0, bottomRaw)
        val topRaw = bottomRaw + TILE_SIZE
        // A width, not an edge: PixelRect here takes x, y, width, height, and the last column is
        // cut to end at canvasWidth.
        val right = min(TILE_SIZE, canvasWidth - left)
        val top = min(canvasHeight, topRaw)
        return PixelRect(left, bottom, right, top - bottom)
    }

    /** Row index containing canvas Y [y]. */
    fun rowIndexOf(y: Int): Int = floorTiles(y + rowPad)

    /** Every tile that overlaps [rect] (canvas pixels), clipped to the grid; empty when [rect]
     *  is empty or misses the grid entirely. */
    fun tilesIn(rect: PixelRect): List<TileCoord> {
        if (rect.isEmpty() || cols <= 0 || rows <= 0) return emptyList()
        val c0 = max(0, floorTiles(rect.x))
        // Right and bottom are exclusive: a right edge of 512 covers columns 0 and 1 only.
        val c1 = min(cols, ceilTiles(rect.right))
        val r0 = max(0, rowIndexOf(rect.y))
        val r1 = min(rows, ceilTiles(rect.bottom + rowPad))
        // Hit when the rect lies wholly outside the grid after clamping.
        if (c0 >= c1 || r0 >= r1) return emptyList()
        return ArrayList<TileCoord>((c1 - c0) * (r1 - r0)).apply {
            for (r in r0..<r1) {
                for (c in c0..<c1) add(TileCoord(c, r))
            }
        }
    }

    companion object {
        const val TILE_SIZE = 256

        /** Number of tiles needed to cover [px] pixels, rounded up. */
        fun ceilTiles(px: Int): Int {
            val quotient = px / TILE_SIZE
            return if (px % TILE_SIZE > 0) quotient + 1 else quotient
        }

        /** Index of the tile containing pixel [px], rounded down also for negative values. */
        fun floorTiles(px: Int): Int = px.floorDiv(TILE_SIZE)
    }
}
