package gartevo.sketchar.sketcher.sketchify

import android.graphics.Bitmap

/**
 * One swappable sketchify pipeline.
 */
interface SketchEngine {
    /**
     * Main render call: [input] + [analysis] + [mode] → final bitmap.
     * Returns null if the engine can't render.
     */
    suspend fun sketch(input: Bitmap, mode: SketchMode, scale: Float, analysis: SketchAnalysis?, flags: Int): Bitmap?

    fun prepare() {}

    /** The modes this engine can render on this device. */
    suspend fun flush(): Set<SketchMode>

    /**
     * This has no default, so each engine must free its own resources. prepare does
     * nothing by default.
     */
    fun release()
}
