package gartevo.sketchar.hub

import gartevo.sketchar.shared.ui.sharedcomposables.StreakState

/**
 * Supplies the current streak state of the view model's streak helper.
 */
internal class StreakStateLambda(
  private val viewModel: HubViewModel
) : () -> StreakState {

  /**
   * Reads the state on every call, so each call returns the value current at that moment.
   */
  override fun invoke(): StreakState {
    return viewModel.streakHelper.streakState.value
  }
}
