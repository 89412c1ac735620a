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

    suspend fun flush() {}

    /**
     * This has no default, so each engine must free its own resources. prepare and flush do
     * nothing by default.
     */
    fun release()
}
