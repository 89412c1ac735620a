/*
 * Routes navigation actions from a flow: sketch-edit actions are handled here by loading the
 * sketch into the sketchify view model and opening the sketch sheet, while every other action goes
 * to the outer navigation callback.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.pictureedit.style.SketchifyViewModel

/** Collector for NavAction events.
 *  Fields: sketchify ViewModel, showSketchSheet state, onNavigationEvent callback. */
internal class SketchSectionNavigationCollector(
    private val sketchify: SketchifyViewModel,
    private val showSketchSheet: MutableState<Boolean>,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : FlowCollector<NavAction> {
    override suspend fun emit(value: NavAction) {
        if (value is NavAction.SketchEdit) {
            // Called before the sheet flag is set, so the view model already has the sketch id and
            // file when the sheet opens.
            sketchify.setSketchIdFromFile(value.sketchId, value.filepath)
            showSketchSheet.value = true
        } else {
            // Suspends collection until the callback returns, so later actions wait.
            onNavigationEvent(value)
        }
    }
}
