package gartevo.sketchar.pictureedit.style

import kotlinx.coroutines.coroutineScope

import android.graphics.Bitmap
import gartevo.sketchar.sketcher.sketchify.SketchStep

/**
 * Builds a local lesson from [steps] and the [finished] picture, using the engine's context.
 */
class LocalLessonWorker(
    private val engine: SketchifyEngine,
    private val steps: List<SketchStep>,
    private val finished: Bitmap
) {
    /**
     * Each call builds anew from the same steps and picture; nothing is cached here.
     */
    suspend fun run(): SketchStepsHolder = coroutineScope { LocalLessonWriteTask(engine.context, steps, finished)(this) }
}
