/*
 * Builds the check-change callback for one option row, which flips isChecked and adds or removes
 * the row's text and analytics name in the two selection lists together.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.runtime.MutableState

internal fun CheckChangeHandler(
    isChecked: MutableState<Boolean>,
    selectedElement: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    text: String,
    selectedAnalytics: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    analyticsName: String
): (Boolean) -> Unit {
    return { checked: Boolean ->
        isChecked.value = !isChecked.value
        // The lists follow checked, not the flipped flag; a repeated true adds duplicates, and
        // each false removes only one occurrence.
        if (checked) {
            selectedElement.add(text)
            selectedAnalytics.add(analyticsName)
        } else {
            selectedElement.remove(text)
            selectedAnalytics.remove(analyticsName)
        }
    }
}
