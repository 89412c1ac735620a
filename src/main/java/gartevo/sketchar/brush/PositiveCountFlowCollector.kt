/*
 * Forwards each value as a Boolean after converting it to Int: 3 gives true, while 0 or 0.5 gives
 * false.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

class PositiveCountFlowCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Number).toInt() > 0)
    }
}
