/*
 * Decrements the loading state registered under the given loadId.
 */
package gartevo.sketchar.brush

fun BrushViewModel.onLoadToFileCoroutine(loadId: Int) {
    decrementLoading(loadId)
}
