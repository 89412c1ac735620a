/*
 * Serves as a Compose DisposableEffect body: it ignores the scope and returns a
 * LottieDisposableEffect for the fragment, so disposal clears the Lottie cache.
 */
package gartevo.sketchar.purchase

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class DisposableEffectFactory(private val fragment: BuyProVersionLongFragment) :
    Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        return LottieDisposableEffect(fragment)
    }
}
