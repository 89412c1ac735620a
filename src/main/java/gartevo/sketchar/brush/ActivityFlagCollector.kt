/*
 * Finishes the activity with a null result whenever the collected flow emits true; false emissions
 * are ignored.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFlagCollector(private val activity: BrushComposeActivity) : FlowCollector<Boolean> {
    override suspend fun emit(booleanExtra: Boolean) {
        if (booleanExtra) {
            activity.finishWithResult(null)
        }
    }
}
