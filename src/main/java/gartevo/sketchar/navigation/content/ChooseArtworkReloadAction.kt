/*
 * No-argument callback that marks the choose-artwork flow as canceled on the view model and then
 * calls navigateBack with the stored scope and handler.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.navigation.NavAction

internal class ChooseArtworkReloadAction(
    private val model: ChooseArtworkViewModel,
    private val scope: CoroutineScope,
    private val onNavigationEvent: (suspend (NavAction) -> Unit),
) : () -> Unit {

    override fun invoke() {
        // The view model is told first, before navigateBack runs.
        model.reportFlowCanceled()
        navigateBack(scope, onNavigationEvent)
    }
}
