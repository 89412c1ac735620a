/*
 * Composable callback that redraws EditProfileScreen with the stored navigation and focus
 * callbacks. It drops the incoming flags, forwards the captured changed value with bit 0 set
 * through updateChangedFlags, and passes default as it is.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import gartevo.sketchar.navigation.NavAction

internal class InputFocusContentLambda(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val onInputFocusChanged: (Boolean) -> Unit,
    private val changed: Int,
    private val default: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        EditProfileScreen(
            onNavigationEvent,
            onInputFocusChanged,
            composer,
            updateChangedFlags(changed or 1),
            default
        )
    }
}
