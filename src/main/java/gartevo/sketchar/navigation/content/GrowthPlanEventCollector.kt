/*
 * Turns growth-plan events into navigation events and hands each one to the supplied suspend
 * callback. As a FlowCollector it can collect an event flow directly, and emit simply forwards to
 * handleEvent.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.growthplan.GrowthPlanEvent
import gartevo.sketchar.navigation.NavigationEvent

class GrowthPlanEventCollector(
    private val onNavigationEvent: suspend (NavigationEvent) -> Unit
): FlowCollector<GrowthPlanEvent> {
    override suspend fun emit(value: GrowthPlanEvent) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: GrowthPlanEvent) {
        // The two paywall cases differ only in the number passed to OpenPaywall. The school,
        // locked-popup and streak clicks, and any unlisted event, map to Idle, so the callback
        // still runs once for every event.
        onNavigationEvent(when (event) {
            is GrowthPlanEvent.OnJumpPaywall -> NavigationEvent.OpenPaywall(41)
            is GrowthPlanEvent.OnProfileClick -> NavigationEvent.OpenProfile
            GrowthPlanEvent.OnGoToSchoolClick -> NavigationEvent.Idle
            is GrowthPlanEvent.OpenStep -> NavigationEvent.OpenGrowthPlanStep(event.stepId)
            GrowthPlanEvent.OnProClick -> NavigationEvent.OpenPaywall(39)
            GrowthPlanEvent.OnStepLockedPopupClick -> NavigationEvent.Idle
            GrowthPlanEvent.OnStreakClick -> NavigationEvent.Idle
            else -> NavigationEvent.Idle
        })
    }
}
