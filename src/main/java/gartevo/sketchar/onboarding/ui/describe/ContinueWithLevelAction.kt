/*
 * Zero-argument click callback that runs the continue action first, then reports the level
 * question key with the current selected answer.
 */
package gartevo.sketchar.onboarding.ui.describe

import androidx.compose.runtime.MutableState

internal class ContinueWithLevelAction(
    private val onContinueClick: () -> Unit,
    private val onDescribeNextClick: (String, String) -> Unit,
    private val selectedString: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        onContinueClick()
        // The value is read at click time, so it reflects the latest selection.
        onDescribeNextClick("onboarding_questionare_level", selectedString.value)
    }
}
