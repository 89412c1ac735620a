package gartevo.sketchar.draw

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.server.query.ScoreEvent

/**
 * Bridges shouldSaveAndClose emissions to the activity's save-and-close flow.
 */
class ArProjectFlowCollector(private val activity: DrawBaseActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleArProjectResult(value)
    }

    /** Sends the AR project score event, then saves the project and closes the screen **/
    suspend fun handleArProjectResult(shouldSaveAndClose: Boolean) {
        // false emissions do nothing.
        if (!shouldSaveAndClose) return
        val event = ScoreEvent.ArProject()
        activity.sketchARApiKotlin.sendScoreEvent(event)
        // closeAppSuccess runs only through the saveProject callback, after the score event call.
        activity.saveProject { activity.closeAppSuccess() }
    }
}
