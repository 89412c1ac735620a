/*
 * Suspending wrapper that calls preload on the given BrushesHelper.
 */
package gartevo.sketchar.brush.helper

class WarmUpAction(private val helper: BrushesHelper) {
    // Запускает прогрев кистей.
    suspend fun run() {
        helper.preload()
    }
}
