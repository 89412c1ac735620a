/*
 * Passes each emitted brush setting's stamp and grain to the render thread. A null value sends
 * nulls, and nothing happens while no render thread exists.
 */
package gartevo.sketchar.onboarding.v4.beginner

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.engine.brush.brushes.BrushSettings2

class BrushStateCollector<T>(private val viewModel: DrawingLessonViewModel) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val brushSettings = value as BrushSettings2?
        val rt = viewModel.surfaceViewHelper.renderThread
        rt?.changeBrushImages(brushSettings?.stamp, brushSettings?.grain)
    }
}
