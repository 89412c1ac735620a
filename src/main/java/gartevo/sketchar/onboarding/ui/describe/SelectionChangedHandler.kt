/*
 * Records a picked answer in two shared states, its text id and its analytics name. In version 2
 * it also advances at once and reports the level answer. Other versions only store the answer for
 * a later continue.
 */
package gartevo.sketchar.onboarding.ui.describe

import androidx.compose.runtime.MutableState

internal class SelectionChangedHandler(
    private val selectedElement: MutableState<Int>,
    private val selectedString: MutableState<String>,
    private val version: Int,
    private val onContinueClick: () -> Unit,
    private val onDescribeNextClick: (String, String) -> Unit,
) : Function2<Int, String, Unit> {
    override fun invoke(textId: Int, analyticsName: String) {
        selectedElement.value = textId
        selectedString.value = analyticsName
        // Version 2 moves on as soon as an answer is picked
        if (version == 2) {
            onContinueClick()
            // Uses the incoming analyticsName directly rather than reading it back from
            // selectedString.
            onDescribeNextClick("onboarding_questionare_level", analyticsName)
        }
    }
}
