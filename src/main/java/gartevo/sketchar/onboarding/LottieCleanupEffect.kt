package gartevo.sketchar.onboarding

import androidx.compose.runtime.DisposableEffectResult
import com.airbnb.lottie.LottieCompositionFactory

/**
 * LottieCleanupEffect is a class that represents a cleanup effect for Lottie animations.
 *
 * This class is a subclass of DisposableEffectResult and is responsible for cleaning up the Lottie
 * state when the associated composition is disposed.
 *
 * Usage:
 * ```
 * val cleanupEffect = LottieCleanupEffect(activity)
 * ```
 * @property activity The instance of OnBoardingActivity3.
 */
class LottieCleanupEffect(private val activity: OnBoardingActivity3) : DisposableEffectResult {

    /**
     * Runs when the owning DisposableEffect leaves composition. Only the application context is
     * passed on, not the activity itself.
     */
    override fun dispose() {
        // Cleanup the Lottie state for the application context
        LottieCompositionFactory.clearCache(activity.applicationContext)
    }
}
