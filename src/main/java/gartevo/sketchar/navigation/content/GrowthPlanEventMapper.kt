/*
 * Collects GrowthPlanStep values from a flow, maps each one to a NavAction and hands it to the
 * suspending navigation callback. Because emit suspends until that callback returns, steps are
 * handled one at a time and in order.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.growthplan.GrowthPlanStep
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.navigation.NavAction

class GrowthPlanEventMapper(
    private val viewModelG: GrowthPlanViewModel,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : FlowCollector<GrowthPlanStep> {
    override suspend fun emit(value: GrowthPlanStep) {
        // Paywall gets a different number for each step kind (39, 40, 41). Any step not matched
        // here falls back to Gallery.
        val action =
            when (value) {
                GrowthPlanStep.ClosedStep -> NavAction.Gallery
                GrowthPlanStep.CompletedStep -> NavAction.Paywall(39)
                GrowthPlanStep.UnlockedStep -> {
                    // If the popup state is already unlocked, the popup is dismissed first and the
                    // user goes to Gallery. Otherwise the popup stays as it is and Paywall(40) is
                    // sent.
                    if (viewModelG.stepLockedPopupState.value.unlocked) {
                        viewModelG.dismissStepLockedPopup()
                        NavAction.Gallery
                    } else {
                        NavAction.Paywall(40)
                    }
                }

                GrowthPlanStep.ActiveStep -> NavAction.Gallery
                is GrowthPlanStep.OpenStep -> NavAction.Paywall(41)
                is GrowthPlanStep.LockedStep -> NavAction.Drafts
                is GrowthPlanStep.StepWithScreenState -> NavAction.GrowthPlanStep(value.stepId.toLong(), value.onScreen)
                is GrowthPlanStep.StepIdState -> NavAction.ArbrPopup(value.stepId.toLong())
                else -> NavAction.Gallery
            }
        onNavigationEvent(action)
    }
}
