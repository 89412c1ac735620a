/*
 * Flow collector that passes each emitted page index straight to onPageChanged, on the collecting
 * coroutine.
 */
package gartevo.sketchar.choose.compose

import kotlinx.coroutines.flow.FlowCollector

internal class PageChangeCollector(
    private val onPageChanged: (Int) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onPageChanged(value)
    }
}
