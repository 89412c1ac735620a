/*
 * Maps the shared progress value to the first step's fraction, held between zero and one.
 */
package gartevo.sketchar.onboarding.ui.personalizing

import androidx.compose.runtime.State

private class FirstStepProgress(
    private val progress: State<Float>
) : () -> Float {

    override fun invoke(): Float {
        return progress.value.coerceIn(0f, 1f)
    }
}
