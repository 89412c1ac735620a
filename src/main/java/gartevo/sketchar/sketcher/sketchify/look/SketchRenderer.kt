package gartevo.sketchar.sketcher.sketchify.look

import android.content.Context
import android.graphics.Bitmap
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis
import gartevo.sketchar.sketcher.sketchify.SketchEngine
import gartevo.sketchar.sketcher.sketchify.SketchMode

/**
 * Plain stand-in for the GPU sketch renderer (a renderer, not rebuilt: the GPU pipeline's compute
 * passes and their shaders are not in the tree). It offers no modes on this device and renders
 * nothing, as the engine contract allows ("returns null if the engine can't render"); the coloring
 * styles, which ColoringEngine draws on the CPU, don't go through it.
 */
class SketchRenderer(
    private val context: Context,
    private val pencilBlocklist: () -> List<GpuRule>,
    private val blocklist: () -> List<GpuRule>
) : SketchEngine {
    override suspend fun sketch(input: Bitmap, mode: SketchMode, scale: Float, analysis: SketchAnalysis?, flags: Int): Bitmap? = null

    override suspend fun flush(): Set<SketchMode> = emptySet()

    override fun release() {}
}
