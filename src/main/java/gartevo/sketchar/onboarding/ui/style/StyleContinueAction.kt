/*
 * Acts as the style page's continue handler, turning the current selection into analytics events
 * before moving on.
 */
package gartevo.sketchar.onboarding.ui.style

import androidx.compose.runtime.snapshots.SnapshotStateList

/** Reports every selected analytics name, then continues. */
internal class StyleContinueAction internal constructor(
    private val selectedAnalytics: SnapshotStateList<String>,
    private val onContinueClick: () -> Unit,
    private val onElementInListClick: (String, String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Goes through the names in the order they were selected; an empty selection logs nothing
        // but still continues.
        selectedAnalytics.forEach { name ->
            onElementInListClick.invoke(
                "onboarding_questionare_style",
                name,
            )
        }
        onContinueClick.invoke()
    }
}
