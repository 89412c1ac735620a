/*
 * Composable lambda object that shows the zen draw screen by passing the navigation handler, and
 * the view model as model, to ZenDrawNavContent.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.zendraws.ZenDrawViewModel

private class ZenDrawContent(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val viewModel: ZenDrawViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ZenDrawNavContent(
            onNavigationEvent = onNavigationEvent,
            model = viewModel,
        )
    }
}
