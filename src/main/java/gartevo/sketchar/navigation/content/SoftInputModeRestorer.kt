/*
 * Ends a soft-input-mode effect. It hides the keyboard if there is a controller, then restores the
 * saved window mode only when both the window and the mode are known.
 */
package gartevo.sketchar.navigation.content

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.SoftwareKeyboardController

class SoftInputModeRestorer(
    private val keyboardController: SoftwareKeyboardController?,
    private val window: Window?,
    private val previousMode: Int?,
) : DisposableEffectResult {
    override fun dispose() {
        keyboardController?.hide()
        if (window != null && previousMode != null) {
            window.setSoftInputMode(previousMode)
        }
    }
}
