/*
 * Maps overall progress to the fourth step's fraction: 3.85 gives about 0.85, and anything below
 * three gives zero.
 */
package gartevo.sketchar.onboarding.ui.personalizing

import androidx.compose.runtime.State

private class FourthStepProgress(
    private val progress: State<Float>
) : () -> Float {

    override fun invoke(): Float {
        return progress.value.coerceIn(3f, 4f) - 3f
    }
}
