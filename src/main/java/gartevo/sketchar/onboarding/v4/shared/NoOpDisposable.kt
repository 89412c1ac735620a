/*
 * An effect result whose dispose does nothing, for effects without cleanup.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
