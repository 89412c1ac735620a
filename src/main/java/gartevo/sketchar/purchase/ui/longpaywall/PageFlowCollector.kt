/*
 * Adapts a page callback to a FlowCollector: each emitted Int goes straight to onPage, in emission
 * order.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import kotlinx.coroutines.flow.FlowCollector

class PageFlowCollector(
    private val onPage: (Int) -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = collectPage(value)

    private fun collectPage(value: Int) {
        onPage(value)
    }
}
