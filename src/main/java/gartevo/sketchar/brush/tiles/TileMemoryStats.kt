/*
 * Gathers rendering and memory counters from the tile renderer and writes them out as one log
 * line. Each setter overwrites the latest snapshot of its figures, mostly held in AtomicLongs,
 * while recordFrame appends each frame's duration to a ring buffer that also serves as the lock
 * for the frame fields. logPerfStats, in debug builds and at most once per second, reads every
 * figure, turns byte counts into KB or MB, adds median, 95th percentile and maximum frame times,
 * and logs the result. Texture, bitmap and tile sizes are estimated at four bytes per pixel.
 */
package gartevo.sketchar.brush.tiles

import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.ceil
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.application.BaseApplication

internal object TileMemoryStats {

    /**
     * Number of recent frames used for the percentile and maximum figures.
     */
    private const val FRAME_WINDOW = 120

    /**
     * Slot the next frame time goes into; wraps back to 0 after the last slot.
     */
    private var frameWindowNext = 0
    /**
     * Count of written slots, capped at FRAME_WINDOW; readers copy only this many, which are
     * always slots 0 up to this count because writing starts at slot 0.
     */
    private var frameWindowFilled = 0
    /**
     * Counts every recorded frame, not capped by the window.
     */
    private var totalFrames = 0L
    private var lastVisibleLayerCount = 0

    /**
     * Canvas size as last reported through setTextureStats.
     */
    private var canvasWidth = 0
    private var canvasHeight = 0

    private val textureCount = AtomicLong(0)
    private val textureBytes = AtomicLong(0)
    private val bitmapCount = AtomicLong(0)
    private val bitmapBytes = AtomicLong(0)
    private val tileCount = AtomicLong(0)
    private val tilePoolBytes = AtomicLong(0)
    private val smudgeBytes = AtomicLong(0)
    private var smudgeWidth = 0
    private var smudgeHeight = 0
    /**
     * Tile limit from setTileStats, logged as cap.
     */
    private val tileBudget = AtomicLong(0)
    /**
     * Short label set by setMemoryPressure.
     */
    private var memoryPressure = "ok"
    private val registryLayers = AtomicLong(0)
    private val deadLayerCount = AtomicLong(0)
    private val deadTileCount = AtomicLong(0)

    private val spilledTileCount = AtomicLong(0)
    private val spillBytes = AtomicLong(0)
    private val spillRawBytes = AtomicLong(0)
    private var spillOnDisk = false
    private val evictedTiles = AtomicLong(0)
    private val faultInCount = AtomicLong(0)
    private val evictionMisses = AtomicLong(0)

    private val reusedCells = AtomicLong(0)
    private val rebuiltCells = AtomicLong(0)
    private val emptyCells = AtomicLong(0)
    private val framesSkipped = AtomicLong(0)
    private val failedCells = AtomicLong(0)
    private val paintedCells = AtomicLong(0)

    /** Ring buffer of the last [FRAME_WINDOW] frame durations in nanoseconds; also the lock for the frame fields. */
    private val frameNanosWindow = LongArray(FRAME_WINDOW)
    /**
     * Read and written under the frameNanosWindow lock, so only one caller per interval passes the
     * check in logPerfStats.
     */
    private var lastDumpMs = 0L

    private const val DUMP_INTERVAL_MS = 1_000L
    private const val SMUDGE_BYTES_PER_PIXEL = 32L
    const val LOG_TAG = "CanvasPerf"

    /**
     * Once the window is full the oldest slot is overwritten; the 121st frame lands in slot 0.
     */
    fun recordFrame(visibleLayerCount: Int, frameNanos: Long) {
        synchronized(frameNanosWindow) {
            frameNanosWindow[frameWindowNext] = frameNanos
            frameWindowNext = (frameWindowNext + 1) % FRAME_WINDOW
            if (frameWindowFilled < FRAME_WINDOW) frameWindowFilled++
            totalFrames++
            lastVisibleLayerCount = visibleLayerCount
        }
    }

    /**
     * Replaces rather than adds to the counters, so the log shows the latest reported frame;
     * skipped is stored as 1 or 0.
     */
    fun setCellCounters(
        reused: Int,
        rebuilt: Int,
        failed: Int,
        painted: Int,
        empty: Int,
        skipped: Boolean,
    ) {
        reusedCells.set(reused.toLong())
        rebuiltCells.set(rebuilt.toLong())
        failedCells.set(failed.toLong())
        paintedCells.set(painted.toLong())
        emptyCells.set(empty.toLong())
        framesSkipped.set(if (skipped) 1L else 0L)
    }

    fun setTextureStats(count: Int, width: Int, height: Int) {
        textureCount.set(count.toLong())
        // Converting count to Long first keeps the product in Long; 3 textures of 2048x1536 give
        // 37,748,736 bytes, logged as 36 MB.
        textureBytes.set(count.toLong() * width * height * 4L)
        canvasWidth = width
        canvasHeight = height
    }

    fun setBitmapStats(count: Int, width: Int, height: Int) {
        bitmapCount.set(count.toLong())
        bitmapBytes.set(count.toLong() * width * height * 4L)
    }

    fun setTileStats(count: Int, maxTiles: Int) {
        tileCount.set(count.toLong())
        // One tile is 256x256x4 = 262,144 bytes, so four tiles make 1 MB.
        tilePoolBytes.set(count.toLong() * TileGrid.TILE_SIZE * TileGrid.TILE_SIZE * 4)
        tileBudget.set(maxTiles.toLong())
    }

    fun setRegistryCounts(registered: Int, tombstoned: Int, tombstonedTileRefs: Int) {
        registryLayers.set(registered.toLong())
        deadLayerCount.set(tombstoned.toLong())
        deadTileCount.set(tombstonedTileRefs.toLong())
    }

    /**
     * Maps each level to the label shown after cap= in the log.
     */
    fun setMemoryPressure(pressure: ConflictLevel) {
        memoryPressure = when (pressure) {
            ConflictLevel.NONE -> "ok"
            ConflictLevel.MODERATE -> "low"
            ConflictLevel.SEVERE -> "crit"
        }
    }

    fun setSmudgeSize(width: Int, height: Int) {
        smudgeWidth = width
        smudgeHeight = height
        // At 32 bytes per pixel, a 512x512 smudge area is 8,388,608 bytes, logged as 8 MB.
        smudgeBytes.set(width.toLong() * height * SMUDGE_BYTES_PER_PIXEL)
    }

    /**
     * rawBytes only appears in the log while onDisk is true.
     */
    fun setSpillStats(
        storedBytes: Long,
        rawBytes: Long,
        evictions: Int,
        faultIns: Int,
        evictionMisses: Int,
        onDisk: Boolean,
        spilledTileCount: Int,
    ) {
        spillBytes.set(storedBytes)
        spillRawBytes.set(rawBytes)
        spillOnDisk = onDisk
        evictedTiles.set(evictions.toLong())
        faultInCount.set(faultIns.toLong())
        this.evictionMisses.set(evictionMisses.toLong())
        this.spilledTileCount.set(spilledTileCount.toLong())
    }

    /** Logs a summary of the counters, in debug builds only and at most once per [DUMP_INTERVAL_MS]. */
    fun logPerfStats() {
        if (!BaseApplication.DEBUG) return
        val now = System.currentTimeMillis()
        val frames: Long
        val layers: Int
        synchronized(frameNanosWindow) {
            // The return inside synchronized leaves the whole function, so calls within a second
            // of the last log produce nothing.
            if (now - lastDumpMs < DUMP_INTERVAL_MS) return
            lastDumpMs = now
            frames = totalFrames
            layers = lastVisibleLayerCount
        }
        val width = canvasWidth
        val height = canvasHeight
        val textureCount = textureCount.get()
        // Integer division truncates, so anything under 1 MB is shown as 0MB.
        val textureMb = textureBytes.get() / 1024 / 1024
        val bitmapCount = bitmapCount.get()
        val bitmapMb = bitmapBytes.get() / 1024 / 1024
        val tileCount = tileCount.get()
        val tilePoolMb = tilePoolBytes.get() / 1024 / 1024
        // The smudge part is left out entirely while no smudge size is recorded.
        val smudgePart = if (smudgeBytes.get() > 0) {
            val smudgeMb = smudgeBytes.get() / 1024 / 1024
            " smudge=${smudgeWidth}x$smudgeHeight/${smudgeMb}MB"
        } else {
            ""
        }
        val capTiles = tileBudget.get()
        val pressure = memoryPressure
        val layerCount = registryLayers.get()
        val tombstones = deadLayerCount.get()
        val tombstoneTiles = deadTileCount.get()
        val spills = spilledTileCount.get()
        val spillStoredKb = spillBytes.get() / 1024
        // For disk spills the raw size in KB is appended after the stored size.
        val storage = if (spillOnDisk) {
            "disk" + "(was " + (spillRawBytes.get() / 1024) + "KB)"
        } else {
            "ram"
        }
        val evictions = evictedTiles.get()
        val faultIns = faultInCount.get()
        val evictionMisses = evictionMisses.get()
        val reused = reusedCells.get()
        val rebuilt = rebuiltCells.get()
        val empty = emptyCells.get()
        // Puts "skip/" in front of the failed count when the last reported frame was skipped.
        val skipped = if (framesSkipped.get() > 0) "skip/" else ""
        val failed = failedCells.get()
        val painted = paintedCells.get()
        // Spill bytes count towards the total only while the spill is held in RAM.
        val totalStoredMb =
            (bitmapBytes.get() + textureBytes.get() + tilePoolBytes.get() + smudgeBytes.get() +
                (if (!spillOnDisk) spillBytes.get() else 0L)) / 1024 / 1024
        // Each percentile call copies and sorts the window separately.
        val medianMs = formatTwoDecimals(percentileFrameMs(0.50))
        val p95Ms = formatTwoDecimals(percentileFrameMs(0.95))
        val maxMs = formatTwoDecimals(
            synchronized(frameNanosWindow) {
                // Copies the filled part again; an empty window gives a maximum of 0.0.
                frameNanosWindow.copyOf(frameWindowFilled)
            }.maxOrNull()?.let { it / 1_000_000.0 } ?: 0.0,
        )
        val runtime = Runtime.getRuntime()
        // Used heap is total minus free memory, in MB.
        val heapUsedMb = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024
        // Some labels are split across the string pieces, so "deadTiles" follows the dead tile
        // count and "failed" follows the failed count.
        ComposeHelpers.logAppended(
            "MB",
            LOG_TAG,
            StringBuilder(
                "frame canvas=${width}x$height tex=$textureCount/${textureMb}MB bmp=$bitmapCount/${bitmapMb}MB " +
                    "tiles=$tileCount/${tilePoolMb}MB$smudgePart cap=$capTiles/$pressure " +
                    "reg=${layerCount}layers/${tombstones}dead/$tombstoneTiles" +
                    "deadTiles spill=$spills/${spillStoredKb}KB$storage evict=$evictions faultIn=$faultIns " +
                    "evictMiss=$evictionMisses cells=${reused}kept/${rebuilt}rebuilt/${empty}empty/${skipped}$failed" +
                    "failed/${painted}painted total=${totalStoredMb}MB layers=$layers frames=$frames " +
                    "frameMs med=$medianMs p95=$p95Ms max=$maxMs javaHeap=$heapUsedMb",
            ),
        )
    }

    /**
     * Nearest-rank percentile over the current window in milliseconds; returns 0.0 before any
     * frame is recorded.
     */
    fun percentileFrameMs(percentile: Double): Double {
        val nanos = synchronized(frameNanosWindow) {
            frameNanosWindow.copyOf(frameWindowFilled)
        }
        if (nanos.isEmpty()) return 0.0
        nanos.sort()
        // With 10 frames, 0.5 gives rank 5 and 0.95 gives ceil(9.5) = 10, the largest; the clamp
        // lifts a percentile of 0 to rank 1.
        val rank = ceil(percentile * nanos.size).toInt().coerceIn(1, nanos.size)
        return nanos[rank - 1] / 1_000_000.0
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale.
     */
    fun formatTwoDecimals(value: Double): String =
        String.format(Locale.US, "%.2f", value)
}
