/*
 * Suspends while collecting the school view model's event flow, using a LearnEventCollector built
 * from the navigation callback, the sketchify view model and the sketch-sheet flag. It returns
 * only when collection ends or the calling coroutine is cancelled.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.pictureedit.style.SketchifyViewModel

internal class TemplatesEventCollector(
    private val viewModel: SchoolViewModel,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val sketchify: SketchifyViewModel,
    private val showSketchSheet: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // Each call builds a new collector, so two calls give two independent collections.
        viewModel.eventFlow.collect(
            LearnEventCollector(
                onNavigationEvent = onNavigationEvent,
                sketchify = sketchify,
                showSketchSheet = showSketchSheet,
            ),
        )
    }
}
