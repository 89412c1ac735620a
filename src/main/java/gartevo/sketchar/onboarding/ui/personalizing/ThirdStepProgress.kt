/*
 * Maps overall progress to the third step's fraction: the 2.72 target set by the animation gives
 * about 0.72.
 */
package gartevo.sketchar.onboarding.ui.personalizing

import androidx.compose.runtime.State

private class ThirdStepProgress(
    private val progress: State<Float>
) : () -> Float {

    override fun invoke(): Float {
        return progress.value.coerceIn(2f, 3f) - 2f
    }
}
