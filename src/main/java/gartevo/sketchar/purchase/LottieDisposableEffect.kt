/*
 * When the effect leaves composition, it clears Lottie's composition cache using the fragment's
 * application context, which is null once the fragment has no context.
 */
package gartevo.sketchar.purchase

import androidx.compose.runtime.DisposableEffectResult

class LottieDisposableEffect(private val fragment: BuyProVersionLongFragment) : DisposableEffectResult {

    override fun dispose() {
        com.airbnb.lottie.LottieCompositionFactory.clearCache(fragment.context?.applicationContext)
    }
}
