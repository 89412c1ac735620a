package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

/**
 * Forwards the timer-ended callback to the ViewModel.
 *
 * inputs:
 * - `receiver`: school ViewModel
 */
private fun onTimerEnded(receiver: SchoolViewModel) {
    // A plain call: retrySuggested is not suspending, so no scope is needed.
    receiver.retrySuggested()
}
