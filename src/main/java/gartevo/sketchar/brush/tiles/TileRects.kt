/*
 * Pixel-rectangle geometry for the tile grid: clamping to canvas size, grid-aligned windows,
 * intersection and union. Empty clamp and intersect results keep the left/top corner with zero
 * size, while union returns null instead, so callers must handle both forms of empty.
 */
package gartevo.sketchar.brush.tiles

import kotlin.math.max
import kotlin.math.min

/** Центральные геометрические правила тайл-системы. */
internal object TileRects {
    const val WINDOW_PAD_TILES = 2
    const val SHRINK_RATIO = 4
    const val TAKE_CLAMP_PX = 64

    fun clampToBounds(maxWidth: Int, maxHeight: Int, rect: PixelRect): PixelRect {
        val l = max(0, rect.x)
        val t = max(0, rect.y)
        val r = min(maxWidth, rect.right)
        val b = min(maxHeight, rect.bottom)
        // Example: on a 1000×800 canvas, rect (-10, 700, 100×200) gives l=0, t=700, r=90, b=800,
        // so the result is (0, 700, 90×100).
        return if (r > l && b > t) PixelRect(l, t, r - l, b - t) else PixelRect(l, t, 0, 0)
    }

    /** Окно заданного размера вокруг центра [live], выровненное по сетке 256 и прижатое к границам холста. */
    fun windowAround(grid: TileGrid, live: PixelRect, windowWidth: Int, windowHeight: Int): PixelRect {
        val cx = live.x + live.width / 2
        val cy = live.y + live.height / 2
        // floorDiv rounds negatives down, so cx=300 with width 1024 gives -212, then -256, which
        // is clamped to 0. coerceIn throws if the window is wider or taller than the canvas.
        val startX = (Math.floorDiv(cx - windowWidth / 2, 256) * 256)
            .coerceIn(0, grid.canvasWidth - windowWidth)
        val startY = (Math.floorDiv(cy - windowHeight / 2, 256) * 256)
            .coerceIn(0, grid.canvasHeight - windowHeight)
        return PixelRect(startX, startY, windowWidth, windowHeight)
    }

    /** Хелпер: пересечение двух пиксельных прямоугольников. */
    fun intersect(a: PixelRect, b: PixelRect): PixelRect {
        val l = max(a.x, b.x)
        val t = max(a.y, b.y)
        val r = min(a.right, b.right)
        val b2 = min(a.bottom, b.bottom)
        return if (r > l && b2 > t) PixelRect(l, t, r - l, b2 - t) else PixelRect(l, t, 0, 0)
    }

    fun unionOfTiles(grid: TileGrid, tiles: Collection<TileCoord>): PixelRect? {
        var acc: PixelRect? = null
        for (c in tiles) acc = union(acc, grid.tileBounds(c))
        return acc
    }

    fun union(a: PixelRect?, b: PixelRect?): PixelRect? = when {
        // Null or empty inputs are skipped. The result is the bounding box, so gaps between
        // non-adjacent tiles are included.
        a == null || a.isEmpty() -> if (b == null || b.isEmpty()) null else b
        b == null || b.isEmpty() -> a
        else -> {
            val l = min(a.x, b.x)
            val t = min(a.y, b.y)
            val r = max(a.right, b.right)
            val b2 = max(a.bottom, b.bottom)
            PixelRect(l, t, r - l, b2 - t)
        }
    }
}
