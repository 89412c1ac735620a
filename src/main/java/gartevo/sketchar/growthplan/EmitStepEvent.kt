/*
 * Suspends while posting the code as a step-id event on eventFlow.
 */
package gartevo.sketchar.growthplan

/**
 * Only the code is sent, wrapped in a StepIdState.
 */
internal suspend fun GrowthPlanViewModel.emitStepEvent(code: Int) {
    eventFlow.emit(GrowthPlanStep.StepIdState(code))
}
