/*
 * Collects brush updates and hands their stamp and grain images to the render thread, or nulls for
 * a null brush.
 */
package gartevo.sketchar.growthplan.step2.task2

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.brush.brushes.BrushParams

// передаёт текстуры текущей кисти в поток отрисовки
class BrushStampCollector(private val viewModel: Step2Task2ViewModel) : FlowCollector<BrushParams?> {
    override suspend fun emit(bp: BrushParams?) {
        // The call is skipped while the helper has no render thread.
        viewModel.surfaceViewHelper.renderThread?.setBrushImages(bp?.stamp, bp?.grain)
    }
}
