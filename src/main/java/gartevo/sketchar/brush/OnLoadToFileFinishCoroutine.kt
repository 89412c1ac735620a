/*
 * Decrements the loading state registered under the given loadId.
 */
package gartevo.sketchar.brush

fun BrushViewModel.onLoadToFileFinishCoroutine(loadId: Int) {
    decrementLoading(loadId)
}
