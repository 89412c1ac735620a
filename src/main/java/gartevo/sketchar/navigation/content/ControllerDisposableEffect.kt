package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.i0

class ControllerDisposableEffect(
    private val controller: i0?,
    private val previous: Boolean,
) : DisposableEffectResult {
    /**
     * Hands previous back to the controller. A null controller makes this a no-op.
     */
    override fun dispose() {
        controller?.f(previous)
    }
}
