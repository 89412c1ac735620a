/*
 * Composable that forwards its inputs to AnalyticsSelectionScreen, mapping titleRes to titleId and
 * subtitleRes to descriptionId; unlike the analytics sheet path, its elements are integers.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.runtime.Composable

@Composable
internal fun OnboardingScreenContent(
    onNextClick: () -> Unit,
    selectedAnalytics: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    titleRes: Int?,
    subtitleRes: Int?,
    elementsList: ArrayList<Int>
) {
    AnalyticsSelectionScreen(
        onNextClick = onNextClick,
        selectedAnalytics = selectedAnalytics,
        titleId = titleRes,
        descriptionId = subtitleRes,
        elementsList = elementsList
    )
}
