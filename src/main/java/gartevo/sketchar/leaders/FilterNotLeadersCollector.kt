/*
 * Passes each emitted list downstream only when it has at least one element.
 */
package gartevo.sketchar.leaders

import kotlinx.coroutines.flow.FlowCollector

class FilterNotLeadersCollector<T>(
    private val thisUnsafeFlow: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as List<*>).size != 0) thisUnsafeFlow.emit(value)
    }
}
