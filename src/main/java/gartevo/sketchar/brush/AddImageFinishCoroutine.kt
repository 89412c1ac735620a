/*
 * Decrements the loading state held under the brush-event loading id.
 */
package gartevo.sketchar.brush

fun BrushViewModel.addImageFinishCoroutine() {
    decrementLoading(brushEventLoadingId)
}
