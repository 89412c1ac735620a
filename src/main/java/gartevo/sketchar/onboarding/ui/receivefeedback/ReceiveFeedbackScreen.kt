/*
 * Shows the onboarding feedback question as a selection sheet and, on Next, reports each chosen
 * answer before moving on. The sheet shows answers read from string resources, while analytics
 * receives the fixed keys. The remembered selection list is shared by the sheet, which fills it,
 * and the submit action, which reads it.
 */
package gartevo.sketchar.onboarding.ui.receivefeedback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.AnalyticsSelectionSheet

@Composable
fun ReceiveFeedbackScreen(
    onNextClick: () -> Unit,
    onElementInListClick: (String, String) -> Unit
) {
    val answers = listOf(
        stringResource(R.string.onboarding_feedback_answer_1),
        stringResource(R.string.onboarding_feedback_answer_2),
        stringResource(R.string.onboarding_feedback_answer_3),
        stringResource(R.string.onboarding_feedback_answer_4)
    )
    // Matched to answers by position, so both lists must keep the same order and length.
    val keyAnswers = listOf(
        "detailed",
        "tips-community",
        "positive",
        "no"
    )

    val selectedAnalytics = remember { mutableStateListOf<String>() }
    // Keyed on both callbacks so a fresh action is built if either lambda changes.
    val onNext = remember(onNextClick, onElementInListClick) {
        SubmitFeedbackAction(
            selectedAnalytics,
            onNextClick,
            onElementInListClick
        )
    }

    AnalyticsSelectionSheet(
        onNextClick = onNext,
        selectedAnalytics = selectedAnalytics,
        titleId = R.string.onboarding_feedback_title,
        descriptionId = R.string.onboarding_feedback_subtitle,
        elementsList = answers,
        analyticsElementsList = keyAnswers
    )
}
