package gartevo.sketchar.brushresult

import gartevo.sketchar.brushresult.data.BrushResultAction

/**
 * Simple adapter that forwards BrushResultAction events from the UI to the
 * underlying [BrushResultComposeActivity] ViewModel.
 */
class BrushResultEventForwarder(
    private val activity: BrushResultComposeActivity
) : (BrushResultAction) -> Unit {
    /**
     * activity.viewModel is read on every event, so it must be set before the first UI event
     * arrives.
     */
    override fun invoke(event: BrushResultAction) {
        activity.viewModel.onEvent(event)
    }
}
