/*
 * Maps an Int flow to a Boolean flow by wrapping each collector, so every count gives true only
 * when it is positive.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnsafeTransformFlow(private val src: Flow<Int>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        src.collect(PositiveCountFlowCollector(collector))
    }
}
