/*
 * Shows the onboarding sharing question as a checklist of five localized answers and, on Next,
 * sends each selected answer to the analytics callback before moving on. Answer texts and their
 * analytics keys are passed as two lists, and the selection lives in a state list kept across
 * recompositions.
 */
package gartevo.sketchar.onboarding.ui.sharing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.CheckListPage

@Preview
@Composable
fun SharingPage(
    onNextClick: () -> Unit,
    onElementInListClick: (category: String, element: String) -> Unit
) {
    val options = listOf(
        stringResource(id = R.string.onboarding_share_answer_1),
        stringResource(id = R.string.onboarding_share_answer_2),
        stringResource(id = R.string.onboarding_share_answer_3),
        stringResource(id = R.string.onboarding_share_answer_4),
        stringResource(id = R.string.onboarding_share_answer_5),
    )
    // Holds one key per answer, in the same order as options, so the fourth answer goes with
    // noone.
    val analyticsCategories = listOf(
        "social",
        "family-friends",
        "community",
        "noone",
        "other"
    )

    val selectedOptions = remember { mutableStateListOf<String>() }

    // Events are sent before onNextClick, one per selected entry, all under the same category;
    // with nothing selected, no event is sent but navigation still happens.
    CheckListPage(
        onNextClick = {
            selectedOptions.forEach { answerCategory ->
                onElementInListClick("onboarding_questionare_sharing", answerCategory)
            }
            onNextClick()
        },
        selectedAnalytics = selectedOptions,
        titleRes = R.string.onboarding_share_title,
        subtitleRes = R.string.onboarding_share_subtitle,
        elementsList = options,
        analyticsElementsList = analyticsCategories,
    )
}
