package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

/**
 * Tells the view model that the timer has ended.
 */
private class TimerEndedFunction internal constructor(private val viewModel: SchoolViewModel) :
    () -> Unit {
    /**
     * Only forwards the call; the view model decides what ending means.
     */
    override operator fun invoke() {
        this.viewModel.retrySuggested()
    }
}
