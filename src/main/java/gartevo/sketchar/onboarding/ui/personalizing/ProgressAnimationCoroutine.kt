/*
 * Plays a stepped animation by writing a series of targets into a shared float state, pausing
 * after each write, and then calls the next-step callback. Each whole-number span of the target
 * drives one step's fraction.
 */
package gartevo.sketchar.onboarding.ui.personalizing

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.delay

internal suspend fun ProgressAnimationCoroutine(
    progressTarget: MutableFloatState,
    progressAnimDuration: Long,
    onNextClick: () -> Unit
) {
    // Waits briefly before the first step starts filling.
    delay(200)
    progressTarget.floatValue = 1f
    delay(progressAnimDuration)
    progressTarget.floatValue = 2f
    delay(progressAnimDuration)
    // Stops partway through the third step before completing it.
    progressTarget.floatValue = 2.72f
    delay(progressAnimDuration)
    progressTarget.floatValue = 3f
    // This pause is two thirds of the usual length, so 900 ms waits 600 ms.
    delay(progressAnimDuration * 2 / 3)
    progressTarget.floatValue = 3.85f
    delay(progressAnimDuration)
    progressTarget.floatValue = 4f
    delay(progressAnimDuration)
    // Two full pauses keep the completed bar on screen before moving on.
    delay(progressAnimDuration)
    onNextClick()
}
