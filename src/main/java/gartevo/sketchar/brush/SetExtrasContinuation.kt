/*
 * Collects the school-mode current step, with negatives dropped and passed through l.j, into
 * AnalyticsEventCollector with the bundle.
 */
package gartevo.sketchar.brush

import android.os.Bundle

suspend fun setExtrasContinuation(viewModel: BrushViewModel, info: Bundle) {
    val flow = NonNegativeFilterFlow(viewModel.schoolModeHelper._currentStep)
    kotlinx.coroutines.flow.l.j(flow).collect(
        AnalyticsEventCollector(viewModel, info)
    )
}
