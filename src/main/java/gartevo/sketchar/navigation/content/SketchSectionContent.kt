/*
 * Composable lambda object that renders a sketch section destination by passing its navigation
 * key, navigation handler and view model unchanged to SketchifyNavContent. It keeps no state of
 * its own, so every invocation uses the same three values.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.sketches.SketchSectionViewModel

private class SketchSectionContent(
    private val navKey: Destination.SketchSection,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val viewModel: SketchSectionViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SketchifyNavContent(
            navKey = navKey,
            onNavigationEvent = onNavigationEvent,
            viewModel = viewModel,
        )
    }
}
