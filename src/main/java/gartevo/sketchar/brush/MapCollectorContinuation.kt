/*
 * Suspends on the collector's emit with null and returns whatever that returns.
 */
package gartevo.sketchar.brush

class MapCollectorContinuation(private val collector: PositiveCountFlowCollector) {
    suspend fun invokeSuspend(result: Any?): Any? {
        return collector.emit(null)
    }
}
