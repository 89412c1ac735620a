/*
 * On each emission, clears the pencils list and signals the update, then suspends 33 ms before the
 * next value is handled.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class PencilResetCollector(
    private val brushViewModel: BrushViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        brushViewModel.pencilsState().value = emptyList()
        brushViewModel.pencilsStateUpdate()
        delay(33L)
    }
}
