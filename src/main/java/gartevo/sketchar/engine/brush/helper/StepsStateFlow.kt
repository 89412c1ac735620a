/*
 * Turns a step-index flow into SchoolStepState values, converting each index through
 * StepStateMapper only once collect is called.
 */
package gartevo.sketchar.engine.brush.helper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.engine.brush.state.SchoolStepState

class StepsStateFlow(
    private val source: Flow<Int>,
    private val helper: SchoolModeHelper,
): Flow<SchoolStepState>{
    override suspend fun collect(collector: FlowCollector<SchoolStepState>) {
        source.collect(StepStateMapper(collector, helper))
    }

}
