package gartevo.sketchar.onboarding.ui.style

import androidx.compose.runtime.snapshots.SnapshotStateList

/** Adds or removes a style's text id and analytics name in the selection lists. */
internal class StyleSelectionToggle internal constructor(
    private val selectedElements: SnapshotStateList<Int>,
    private val selectedAnalytics: SnapshotStateList<String>,
) : (Int, String) -> Unit {
    override fun invoke(textId: Int, analyticsName: String) {
        // Text ids enter only when absent, so each appears at most once. The analytics name is
        // removed by value, so pairs must stay one-to-one.
        if (selectedElements.contains(textId)) {
            selectedElements.remove(textId)
            selectedAnalytics.remove(analyticsName)
        } else {
            selectedElements.add(textId)
            selectedAnalytics.add(analyticsName)
        }
    }
}
