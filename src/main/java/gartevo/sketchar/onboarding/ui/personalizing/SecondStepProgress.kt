/*
 * Maps overall progress to the second step's fraction: 1.5 gives 0.5, and values above two stay at
 * one.
 */
package gartevo.sketchar.onboarding.ui.personalizing

import androidx.compose.runtime.State

private class SecondStepProgress(
    private val progress: State<Float>
) : () -> Float {

    override fun invoke(): Float {
        return progress.value.coerceIn(1f, 2f) - 1f
    }
}
