/*
 * Suspends while collecting the view model's shouldToggleFlashlight flow, passing every value to
 * setFlash through a BooleanFlowCollector.
 */
package gartevo.sketchar.draw

class CollectFlashlightToggleCoroutine(private val activity: DrawBaseActivity) {
    suspend fun collect() {
        activity.viewModel.shouldToggleFlashlight.collect(BooleanFlowCollector(activity))
    }
}
