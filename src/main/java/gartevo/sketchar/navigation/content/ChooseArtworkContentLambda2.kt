/*
 * Wraps a call to ChooseArtworkContent in a composable function object, so the artwork chooser can
 * be handed around as a () -> Unit content lambda; each invoke forwards the captured navigation
 * key, navigation callback, popup flag, popup-result callback and view model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

private class ChooseArtworkContentLambda2(
    private val navKey: Destination.ChooseArtwork,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val popup: Boolean,
    private val onPopupResult: () -> Unit,
    private val model: ChooseArtworkViewModel,
    private val changed: Int,
    private val default: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChooseArtworkContent(navKey, onNavigationEvent, popup, onPopupResult, model);
    }
}
