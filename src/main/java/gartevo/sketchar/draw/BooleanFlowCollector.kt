/*
 * Forwards each Boolean emitted by a flow to the activity's setFlash, one call per emitted value.
 */
package gartevo.sketchar.draw

import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowCollector(private val activity: DrawBaseActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.setFlash(value)
    }
}
