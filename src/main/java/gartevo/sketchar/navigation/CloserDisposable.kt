/*
 * Disposal handle that removes its closer from CloserStack when the owning effect is disposed.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.DisposableEffectResult

class CloserDisposable(private val close: () -> Unit) : DisposableEffectResult {
    override fun dispose() { CloserStack.removeCloser(close) }
}
