/*
 * Function object that returns the view model's current streak state, read fresh on each call.
 */
package gartevo.sketchar.growthplan

import gartevo.sketchar.shared.ui.sharedcomposables.StreakState

internal class StreakStateGetter(
    private val viewModel: GrowthPlanViewModel,
) : () -> StreakState {
    override fun invoke(): StreakState {
        return viewModel.streakHelper.streakState.value
    }
}
