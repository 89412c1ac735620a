/*
 * Callback that reports the choose-artwork flow as canceled to the view model, then calls
 * navigateBack with the given scope and navigation handler.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.navigation.NavAction

internal class ChooseArtworkRefreshAction(
    private val model: ChooseArtworkViewModel,
    private val scope: CoroutineScope,
    private val onNavigationEvent: (suspend (NavAction) -> Unit),
) : () -> Unit {

    override fun invoke() {
        // The cancel report comes before the call that passes control to navigation.
        model.reportFlowCanceled()
        navigateBack(scope, onNavigationEvent)
    }
}
