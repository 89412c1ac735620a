package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.brush.state.SchoolStepState

class IndexStateMapper(private val downstream: FlowCollector<SchoolStepState>, private val schoolModeHelper: SchoolModeHelper) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Negative index gives the default state; step 0 shows the start button. Next also needs
        // an index above zero: with 5 steps, index 3 allows back and next, index 4 only back.
        val newState = if (value >= 0) SchoolStepState(
            prevStepAvailable = value > 0,
            nextStepAvailable = value < schoolModeHelper.stepsSize - 1 && value > 0,
            startButtonIsVisible = value == 0
        ) else SchoolStepState()
        downstream.emit(newState)
    }
}
