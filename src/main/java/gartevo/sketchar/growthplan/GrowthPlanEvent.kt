/*
 * Closed set of growth plan events; only OpenStep carries data, its step id, while every other
 * case is a stateless singleton.
 */
package gartevo.sketchar.growthplan

sealed interface GrowthPlanEvent {
    class OpenStep(val stepId: Int) : GrowthPlanEvent
    object OnProClick : GrowthPlanEvent
    object OnProfileClick : GrowthPlanEvent
    object OnStepLockedPopupClick : GrowthPlanEvent
    object OnJumpPaywall : GrowthPlanEvent
    object OnGoToSchoolClick : GrowthPlanEvent
    object OnStreakClick : GrowthPlanEvent
}
