/*
 * Each true value on the flow finishes the activity with no extra result data; false is ignored.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

internal class LessonFinishCollector(private val activity: BrushGrowthPlanActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.finishWithResult(null)
        }
    }
}
