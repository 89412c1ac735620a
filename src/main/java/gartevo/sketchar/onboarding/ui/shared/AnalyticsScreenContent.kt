/*
 * Composable that forwards the analytics-selection inputs unchanged to AnalyticsSelectionSheet,
 * mapping titleRes to titleId and subtitleRes to descriptionId.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.runtime.Composable

@Composable
internal fun AnalyticsScreenContent(
    onNextClick: () -> Unit,
    selectedAnalytics: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    titleRes: Int?,
    subtitleRes: Int?,
    elementsList: List<String>,
    analyticsElementsList: List<String>
) {
    // Null resource ids pass through as null.
    AnalyticsSelectionSheet(
        onNextClick = onNextClick,
        selectedAnalytics = selectedAnalytics,
        titleId = titleRes,
        descriptionId = subtitleRes,
        elementsList = elementsList,
        analyticsElementsList = analyticsElementsList
    )
}
