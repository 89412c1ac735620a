/*
 * Bundles the arguments of closeAndNavigate into a no-argument callback. Each call requests
 * NavAction.Dismiss through the shared closing array, the focus manager, the optional keyboard
 * controller and the scope.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

private class DismissInputAction(
    private val closing: BooleanArray,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        closeAndNavigate(closing, focusManager, keyboardController, scope, onNavigationEvent, NavAction.Dismiss)
    }
}
