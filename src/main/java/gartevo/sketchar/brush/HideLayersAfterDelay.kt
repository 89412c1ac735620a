/*
 * Waits 500 ms, then flags any render thread to hide all layers and clears loading.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.delay

suspend fun hideLayersAfterDelay(model: BrushViewModel) {
    delay(500)
    model.surfaceViewHelper.mRenderThread?.temporaryHideAllLayers = true
    model.isLoading.value = false
}
