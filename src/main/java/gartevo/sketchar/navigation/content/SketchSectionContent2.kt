/*
 * Private composable that hands the section destination, navigation callback and view model
 * straight to SketchifyNavContent.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.sketches.SketchSectionViewModel

@Composable
private fun SketchSectionContent2(
    navKey: Destination.SketchSection,
    onNavigationEvent: suspend (NavAction) -> Unit,
    viewModel: SketchSectionViewModel
) {
    // onNavigationEvent is a suspend function, so whatever calls it must do so from a coroutine.
    SketchifyNavContent(navKey, onNavigationEvent, viewModel)
}
