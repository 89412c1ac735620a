/*
 * Wraps a Boolean flow so collectors receive only true values, using a fresh FilteringCollector
 * per collection.
 */
package gartevo.sketchar.hub

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilteringCollector(collector))
    }
}
