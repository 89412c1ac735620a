/*
 * Maps a step index to button availability. With 4 steps, step 0 shows only start, steps 1–2
 * enable previous and next, and step 3 only previous. A negative index gives the defaults.
 */
package gartevo.sketchar.engine.brush.helper

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.engine.brush.state.SchoolStepState

class StepStateMapper(
    private val collector: FlowCollector<SchoolStepState>,
    private val helper: SchoolModeHelper
): FlowCollector<Int>{
    override suspend fun emit(value: Int) {
        collector.emit(
            if (value < 0) SchoolStepState() else {
                SchoolStepState(
                    prevStepAvailable = value > 0,
                    nextStepAvailable = value < helper.stepsSize - 1 && value > 0,
                    startButtonIsVisible = value == 0
                )
            }
        )

    }

}
