/*
 * When the owning DisposableEffect leaves composition, sets the status bar appearance back to the
 * captured earlier value; with a null controller it does nothing.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

class ControllerDisposableEffect(
    private val controller: WindowInsetsControllerCompat?,
    private val previous: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        controller?.isAppearanceLightStatusBars = previous
    }
}
