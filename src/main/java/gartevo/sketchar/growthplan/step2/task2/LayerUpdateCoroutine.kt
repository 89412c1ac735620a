/*
 * Suspends the calling coroutine, repeatedly offering one fixed layer list to the surface view
 * helper until it reports the layers loaded, and logs each wait and the final success.
 */
package gartevo.sketchar.growthplan.step2.task2

import kotlinx.coroutines.delay
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.TimberLogger

internal open class LayerUpdateCoroutine(private val viewModel: Step2Task2ViewModel, private val layerStatuses: ArrayList<LayerState>) {
    open suspend fun run(){
        // повторяем раз в секунду, пока SurfaceView не примет слои
        var loaded = false
        while (!loaded) {
            loaded = viewModel.surfaceViewHelper.loadLayers(layerStatuses)
            if (!loaded) {
                TimberLogger.logDebug("connectSurfaceView", "delay1000")

                // delay is cancellable, so cancelling the launching scope ends the wait; there is
                // no cap on attempts.
                delay(1000)
            }
        }
        TimberLogger.logDebug("connectSurfaceView", "updateLayers done")

    }
}
