/*
 * Forwards only values of zero or more to the wrapped collector, silently dropping negative ones.
 */
package gartevo.sketchar.brush

class NonNegativeCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<T>,
) : kotlinx.coroutines.flow.FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as Int) < 0) return
        collector.emit(value)
    }
}
