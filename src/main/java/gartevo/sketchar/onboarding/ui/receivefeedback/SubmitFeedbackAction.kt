/*
 * Reports each selected key under one fixed event name, in selection order, then advances.
 */
package gartevo.sketchar.onboarding.ui.receivefeedback

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class SubmitFeedbackAction(
    private val selectedAnalytics: SnapshotStateList<String>,
    private val onNextClick: () -> Unit,
    private val onElementInListClick: (String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        for (selectedItem in selectedAnalytics) {
            onElementInListClick("onboarding_questionare_feedback", selectedItem)
        }
        // Called after the loop, so an empty selection still advances.
        onNextClick()
    }
}
