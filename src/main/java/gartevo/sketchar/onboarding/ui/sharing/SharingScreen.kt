/*
 * Shows the sharing question through the shared selection sheet, passing five localized answer
 * labels and their analytics codes. The sheet fills a snapshot list with selected codes, and
 * pressing next reports each one under a single question name before advancing.
 */
package gartevo.sketchar.onboarding.ui.sharing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.AnalyticsSelectionSheet

@Composable
fun SharingScreen(
    onNextClick: () -> Unit,
    onElementInListClick: (String, String) -> Unit
) {
    // Labels pair with answersValues by index, so both lists must keep the same order and length.
    val answers = listOf(
        stringResource(R.string.onboarding_share_answer_1),
        stringResource(R.string.onboarding_share_answer_2),
        stringResource(R.string.onboarding_share_answer_3),
        stringResource(R.string.onboarding_share_answer_4),
        stringResource(R.string.onboarding_share_answer_5)
    )
    val answersValues = listOf(
        "social",
        "family-friends",
        "community",
        "noone",
        "other"
    )

    val questionName = "onboarding_questionare_sharing"
    // The sheet mutates this list, and it survives recomposition until next is pressed.
    val selectedAnalytics = remember { SnapshotStateList<String>() }

    // Keyed on both callbacks, so the sheet gets a stable lambda that is rebuilt only when either
    // callback changes.
    val onNext = remember(onElementInListClick, onNextClick) {
        {
            // Picking two answers sends two calls with the same question name before the screen
            // advances.
            selectedAnalytics.forEach {
                onElementInListClick(questionName, it)
            }
            onNextClick()
        }
    }

    AnalyticsSelectionSheet(
        onNextClick = onNext,
        selectedAnalytics = selectedAnalytics,
        titleId = R.string.onboarding_share_title,
        descriptionId = R.string.onboarding_share_subtitle,
        elementsList = answers,
        analyticsElementsList = answersValues,
    )
}
