/*
 * Suspending job that collects viewModel.navigationEvents with a SketchSectionNavigationCollector
 * built from the sketchify model, the sheet visibility state and the navigation callback. The
 * collect call suspends until the flow completes or the calling coroutine is cancelled.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.pictureedit.style.SketchifyViewModel
import gartevo.sketchar.sketches.SketchSectionViewModel

internal class SketchSectionCollectCoroutine(
    private val viewModel: SketchSectionViewModel,
    private val sketchify: SketchifyViewModel,
    private val showSketchSheet: MutableState<Boolean>,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.navigationEvents.collect(SketchSectionNavigationCollector(sketchify, showSketchSheet, onNavigationEvent))
    }
}
