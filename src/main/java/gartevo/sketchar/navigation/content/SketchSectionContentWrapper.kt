/*
 * Passes the sketch section navigation key, navigation callback and view model straight to
 * SketchSectionScreen, adding no state or logic of its own.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.sketches.SketchSectionViewModel

@Composable
private fun SketchSectionContentWrapper(navKey: Destination.SketchSection, onNavigationEvent: suspend (NavAction) -> Unit, viewModel: SketchSectionViewModel) {
    SketchSectionScreen(section = navKey, onNavigationEvent = onNavigationEvent, viewModel = viewModel)
}
