/*
 * Closed set of step states: six data-free singletons, plus two classes carrying a step id, one
 * with an optional on-screen flag.
 */
package gartevo.sketchar.growthplan

sealed interface GrowthPlanStep {
    object ClosedStep : GrowthPlanStep
    object OpenStep : GrowthPlanStep
    object CompletedStep : GrowthPlanStep
    object LockedStep : GrowthPlanStep
    object UnlockedStep : GrowthPlanStep
    object ActiveStep : GrowthPlanStep
    class StepWithScreenState(val stepId: Int, val onScreen: Boolean? = null) : GrowthPlanStep
    class StepIdState(val stepId: Int) : GrowthPlanStep
}
