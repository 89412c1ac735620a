/*
 * Shows leadersCompose when an emitted list has at least one element. An empty list hides it with
 * GONE, so the view takes no layout space.
 */
package gartevo.sketchar.contests

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class LeadersVisibilityCollector(
    private val activity: ContestActivity
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        if (value.isNotEmpty()) {
            activity.binding.leadersCompose.visibility = View.VISIBLE
        } else {
            activity.binding.leadersCompose.visibility = View.GONE
        }
    }
}
