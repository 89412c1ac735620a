/*
 * Logs every Int the collected flow emits as a lesson step, passing the view model's analytics
 * tracker, the fixed info bundle and true alongside each value.
 */
package gartevo.sketchar.brush

import android.os.Bundle
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.events.SketchifyEventLogger

/** Forwards each emitted value to [SketchifyEventLogger.logLessonStep]. */
internal class AnalyticsEventCollector(
    private val viewModel: BrushViewModel,
    private val info: Bundle,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        SketchifyEventLogger.logLessonStep(viewModel.analyticsHelper, info, true, value)
    }
}
