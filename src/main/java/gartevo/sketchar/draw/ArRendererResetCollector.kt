package gartevo.sketchar.draw

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector для сброса эскиза в AR-рендерере и флага размещения на стене.
 *
 * Обрабатывает изменения [viewModel.shouldReplaceSketch] в [viewModelFlowCollector12].
 */
internal class ArRendererResetCollector(
    private val activity: DrawBaseActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // False does nothing. If the renderer is absent, the reset is skipped but the wall flag
        // still clears.
        if (value) {
            activity.mRenderThread?.arRenderer?.resetSketch()
            activity.viewModel.wallSketchPlaced.value = false
        }
    }
}
