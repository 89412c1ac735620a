/*
 * Composable that passes the view model, the show state and the suspending navigation callback
 * straight to SketchifySheetHost, adding nothing of its own.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import gartevo.sketchar.navigation.NavAction

@Composable
private fun SketchifySheetContent(
    sketchify: SketchifyViewModel,
    show: MutableState<Boolean>,
    onNavigationEvent: suspend (NavAction) -> Unit,
) {
    SketchifySheetHost(
        sketchify = sketchify,
        show = show,
        onNavigationEvent = onNavigationEvent
    )
}
