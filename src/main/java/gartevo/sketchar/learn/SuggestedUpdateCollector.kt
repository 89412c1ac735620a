/*
 * Collects a flow of Long values. For each value it logs the collecting scope and asks the view
 * model to run a suggested-lesson refresh as an init step.
 */
package gartevo.sketchar.learn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.Logger

class SuggestedUpdateCollector(
    private val scope: CoroutineScope,
    private val model: SchoolViewModel
) : FlowCollector<Long> {
    /**
     * The emitted value itself is ignored; only its arrival triggers the refresh.
     */
    override suspend fun emit(value: Long) {
        Logger.logDebug("SUGGESTED", "collect " + scope)
        model.runInitStep("suggestedUpdate", SuggestedUpdateAction(model))
    }
}
