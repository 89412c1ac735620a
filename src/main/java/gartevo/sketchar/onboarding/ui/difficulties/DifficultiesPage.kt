/*
 * Shows the onboarding drawing-difficulties question by passing six answer string resources and a
 * remembered, initially empty state list of selected entries to the shared selection screen. On
 * submit, every entry in that list is reported through onElementInListClick under one fixed
 * analytics key, and only afterwards does onNextClick run.
 */
package gartevo.sketchar.onboarding.ui.difficulties

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.AnalyticsSelectionScreen

@Composable
fun DifficultiesPage(
    onNextClick: () -> Unit,
    onElementInListClick: (analytics: String, text: String) -> Unit,
) {
    val answers = listOf(
        R.string.onboarding_difficulties_answer_1,
        R.string.onboarding_difficulties_answer_2,
        R.string.onboarding_difficulties_answer_3,
        R.string.onboarding_difficulties_answer_4,
        R.string.onboarding_difficulties_answer_5,
        R.string.onboarding_difficulties_answer_6,
    )

    // Remembered without keys, so selections survive recomposition for as long as this page stays
    // in composition.
    val selectedAnalytics = remember {
        mutableStateListOf<String>()
    }
    // Rebuilt only when either callback changes. The lambda reads the list at submit time, so it
    // sees the current selections; with nothing selected it just calls onNextClick.
    val onSubmit = remember(onNextClick, onElementInListClick) {
        {
            selectedAnalytics.forEach {
                onElementInListClick("drawing_difficulties_selected", it)
            }
            onNextClick()
        }
    }
    AnalyticsSelectionScreen(
        onSubmit = onSubmit,
        selectedAnalytics = selectedAnalytics,
        titleResId = R.string.onboarding_difficulties_title,
        subtitleResId = R.string.onboarding_difficulties_subtitle,
        answers = answers
    )
}
