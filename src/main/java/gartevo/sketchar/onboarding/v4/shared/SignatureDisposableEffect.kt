/*
 * Effect object for DisposableEffect that resets SignatureCapture when the effect enters and
 * returns a result whose dispose does nothing.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import gartevo.sketchar.onboarding.v4.shared.signature.SignatureCapture

object SignatureDisposableEffect : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        SignatureCapture.reset()
        return NoOpDisposable()
    }
}
