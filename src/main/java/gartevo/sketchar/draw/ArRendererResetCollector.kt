package gartevo.sketchar.draw

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector для сброса эскиза в AR-рендерере и флага размещения на стене.
 *
 * Обрабатывает изменения [viewModel.shouldReplaceSketch] в [collectSketchReplacement].
 */
internal class ArRendererResetCollector(
    private val activity: DrawBaseActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // False does nothing. If the renderer is absent, the reset is skipped but the wall flag
        // still clears.
        if (value) {
            // A placed sketch goes back to placement (stage 2 detaches the anchor and zeroes its
            // transform), as re-entering AR mode does.
            activity.mRenderThread?.arRenderer?.let {
                synchronized(it) {
                    if (it.stage > 2) {
                        it.stage = 2
                        it.needToChangeStage = true
                    }
                }
            }
            activity.viewModel.wallSketchPlaced.value = false
        }
    }
}
