package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.brush.state.SchoolStepState

class IndexStateMapper(private val downstream: FlowCollector<SchoolStepState>, private val schoolModeHelper: SchoolModeHelper) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Negative index gives the default state; zero means erased. Redo also needs index above
        // zero: with 5 steps, index 3 allows both, index 4 only undo.
        val newState = if (value >= 0) SchoolStepState(
            canUndo = value > 0,
            canRedo = value < schoolModeHelper.stepsSize - 1 && value > 0,
            erased = value == 0
        ) else SchoolStepState()
        downstream.emit(newState)
    }
}
