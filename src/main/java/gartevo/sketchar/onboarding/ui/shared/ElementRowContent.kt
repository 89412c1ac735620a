/*
 * Wraps one option, given by its display text and analytics name, in a no-argument composable
 * lambda that shows it through AnalyticsOptionRow with the shared selection lists.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.runtime.Composable

internal fun ElementRowContent(
    selectedElement: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    selectedAnalytics: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    text: String,
    analyticsName: String
): @Composable () -> Unit {
    return {
        AnalyticsOptionRow(
            elementsSupported = selectedElement,
            selectedAnalytics = selectedAnalytics,
            feature = text,
            analyticsElement = analyticsName
        )
    }
}
