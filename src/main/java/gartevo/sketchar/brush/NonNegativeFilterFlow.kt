/*
 * Re-emits the source Int flow minus its negative values by wrapping each collector in
 * NonNegativeCollector.
 */
package gartevo.sketchar.brush

class NonNegativeFilterFlow(
    private val flow: kotlinx.coroutines.flow.Flow<Int>,
) : kotlinx.coroutines.flow.Flow<Int> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Int>) {
        flow.collect(NonNegativeCollector(collector))
    }
}
