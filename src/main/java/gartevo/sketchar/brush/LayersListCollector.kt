/*
 * Hides the blend menu each time the collected flow emits a list; the list's contents are ignored.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

internal class LayersListCollector<T>(private val brushViewModel: BrushViewModel) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        brushViewModel.hideBlendMenu()
    }
}
