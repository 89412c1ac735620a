/*
 * Turns growth-plan screen events into analytics calls, navigation, paywall launches and purchases
 * on behalf of SchoolFragmentV2. The fragment collects the growth-plan view model's event flow
 * with one instance of this class, so each event enters through emit and handleEvent runs at most
 * one branch of its if/else chain. All the state it reads lives on the fragment: the two view
 * models, the analytics helper, the purchase helper and the current sku. That state is set up in
 * the fragment's onCreate before collection starts.
 */
package gartevo.sketchar.learn

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import gartevo.sketchar.boughtState
import gartevo.sketchar.growthplan.GrowthPlanEvent
import gartevo.sketchar.growthplan.data.StepLockedPopupState
import gartevo.sketchar.main.GrowthPlanNavigationInterface
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.purchase.PaywallActivity

class GrowthPlanEventCollector(private val fragment: SchoolFragmentV2) :
    FlowCollector<GrowthPlanEvent> {
    override suspend fun emit(value: GrowthPlanEvent) {
        handleEvent(value)
    }

    private suspend fun handleEvent(eventFlow: GrowthPlanEvent) {
        if (eventFlow == GrowthPlanEvent.OnGoToSchoolClick) {
            // When every unit is done, the tap forwards CoursesTabClicked to the school view
            // model's flow. It does this in a separate coroutine, so this collector never suspends
            // on that emit.
            if (fragment.viewModelG.growthPlanCodeHelper.allUnitsCompleted) { // all units completed: go to the courses
                fragment.analyticsHelper.sendOneParamEvent("plan_screen_tapped", "events_id", "popup_plan_end_go_to_school_tapped")
                fragment.lifecycleScope.launch {
                    fragment.viewModel.eventFlow.emit(SchoolUiEvent.CoursesTabClicked)
                }
            } else {
                // A user who has not bought gets the paywall. If the plan is unfinished and the
                // user has already bought, the tap does nothing.
                if (!boughtState.value) {
                    fragment.analyticsHelper.sendOneParamEvent("plan_screen_tapped", "events_id", "popup_plan_end_purchase_tapped")
                    fragment.activity?.let { act ->
                        PaywallActivity.startActivity(act,42)
                    }
                }
            }
        } else if (eventFlow == GrowthPlanEvent.OnProClick) {
            fragment.activity?.let {
                fragment.analyticsHelper.sendOneParamEvent("plan_screen_tapped", "events_id", "pro_button_tapped")
                PaywallActivity.startActivity(it,39)
            }
        } else if (eventFlow == GrowthPlanEvent.OnStepLockedPopupClick) {
            // The cast throws ClassCastException if the popup state holds any other type. An
            // unlocked step only closes the popup; a locked one logs the attempt and starts buying
            // the first product with the sku fetched in initBuyHelper.
            if((fragment.viewModelG.stepLockedPopupState.value as StepLockedPopupState).unlocked) {
                fragment.viewModelG.dismissStepLockedPopup()
            } else {
                fragment.analyticsHelper.sendOneParamEvent("plan_progress_screens", "screen_id_tapped", "locked_step_popup_unlock_tapped")
                fragment.activity?.let {
                    fragment.analyticsHelper.sendPurchaseEvent("purchase_attempt", fragment.sku, -1, 40)
                    fragment.proVersionHelper.buyFirstProduct(it, 40)
                }
            }
        } else if (eventFlow == GrowthPlanEvent.OnStreakClick) {
            // Streak taps are only logged.
            fragment.analyticsHelper.sendOneParamEvent("plan_screen_tapped", "events_id", "streak_zone_tapped")
        } else if (eventFlow is GrowthPlanEvent.OnJumpPaywall) {
            fragment.activity?.let {
                PaywallActivity.startActivity(it,41)
            }
        } else if (eventFlow is GrowthPlanEvent.OnProfileClick) {
            // Unlike the branches that use activity?.let, requireActivity throws
            // IllegalStateException if the fragment is detached.
            ProfileActivity.openLoginOrCurrentProfile(fragment.requireActivity())
        } else if (eventFlow is GrowthPlanEvent.OpenStep) {
            // Only host activities that implement the navigation interface can open a step; with
            // any other host the event is dropped.
            if (fragment.activity is GrowthPlanNavigationInterface) {
                (fragment.activity as? GrowthPlanNavigationInterface)?.openGrowthPlanStep(eventFlow.stepId)
            }
        }
    }
}
