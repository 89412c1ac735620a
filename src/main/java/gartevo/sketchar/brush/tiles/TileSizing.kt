package gartevo.sketchar.brush.tiles

import kotlin.math.max
import kotlin.math.min

/** Ёмкость кэша тайлов и оценка размеров. */
internal object TileSizing {

    const val SUM_SOURCES_PER_CELL = 3

    const val SUM_SIDES = 2

    private const val LARGE_DEVICE_MEMORY = 3_800_000_000L

    /**
     * Ёмкость кэша: пол 48 (128 при памяти от [LARGE_DEVICE_MEMORY]); на больших холстах —
     * два слота на тайл плюс 64, не выше 256 (640).
     */
    fun tileCacheCapacity(canvasWidth: Int, canvasHeight: Int, ramBytes: Long): Int {
        val floor = if (ramBytes >= LARGE_DEVICE_MEMORY) 128 else 48
        val tiles = tileCount(canvasWidth, canvasHeight)
        // Small canvases get the floor. For example, 12 tiles times 4 is 48, which returns 48.
        if (tiles <= 0 || tiles * 4 <= floor) return floor

        val cap = if (ramBytes >= LARGE_DEVICE_MEMORY) 640 else 256
        // For example, 100 tiles with low RAM give 264, capped to 256.
        return min(max(floor, tiles * 2 + 64), cap)
    }

    fun estimateBytes(tileSize: Int, pixelBytes: Int): Int {
        // max(1, 1) is 1, so sources always equals SUM_SOURCES_PER_CELL.
        val sources = max(1, 1) * SUM_SOURCES_PER_CELL
        // This is Int arithmetic: 65536 and 4 give 7*65536+4=458756. Large sizes overflow.
        return (sources + pixelBytes) * tileSize + 4
    }

    /** Число тайлов 256×256, покрывающих холст; 0 для пустого холста. */
    fun tileCount(canvasWidth: Int, canvasHeight: Int): Int {
        if (canvasWidth <= 0 || canvasHeight <= 0) return 0
        // Ceiling division: 257 px gives 2 columns.
        val x = (canvasWidth + 255) / 256
        val y = (canvasHeight + 255) / 256
        return y * x
    }
}
