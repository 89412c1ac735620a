package gartevo.sketchar.onboarding

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * Factory for creating a [DisposableEffectResult] to handle cleanup for Lottie animations.
 *
 * This factory takes an [OnBoardingActivity3] instance and creates a [LottieCleanupEffect] to
 * manage the cleanup of Lottie animations when the associated composition is disposed.
 *
 * @param activity The activity where the Lottie animations are managed.
 */
class CleanupEffectFactory(private val activity: OnBoardingActivity3) :
    (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Invokes the factory to create a [DisposableEffectResult] for cleaning up Lottie animations.
     *
     * @param scope The [DisposableEffectScope] within which the effect is launched.
     * @return A [DisposableEffectResult] that handles cleanup for the specified activity.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The scope is ignored. Each call builds a new LottieCleanupEffect, which holds the
        // activity reference until it is disposed.
        return LottieCleanupEffect(activity)
    }
}
