/*
 * Shows the onboarding question about what the user wants to improve, with six localized answers,
 * and hands layout and selection to AnalyticsSelectionSheet. Each answer is paired by position
 * with a fixed analytics value. The chosen values sit in a remembered state list that is passed to
 * the sheet. On Next, each value is reported under this screen's name before onNextClick runs.
 */
package gartevo.sketchar.onboarding.ui.improve

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.AnalyticsSelectionSheet

@Composable
fun ImproveScreen(
    onNextClick: () -> Unit,
    onElementInListClick: (screenName: String, value: String) -> Unit,
) {
    val answers = listOf(
        stringResource(R.string.onboarding_improve_answer_1),
        stringResource(R.string.onboarding_improve_answer_2),
        stringResource(R.string.onboarding_improve_answer_3),
        stringResource(R.string.onboarding_improve_answer_4),
        stringResource(R.string.onboarding_improve_answer_5),
        stringResource(R.string.onboarding_improve_answer_6),
    )
    // Kept in the same order and length as answers, so the Nth analytics value goes with the Nth
    // answer.
    val answersAnalytics = listOf(
        "anatomy",
        "shading",
        "colors",
        "perspective",
        "realism",
        "AR-drawing",
    )

    // remember keeps the selection across recompositions, and the snapshot list lets readers see
    // changes.
    val selectedAnalytics = remember { mutableStateListOf<String>() }

    AnalyticsSelectionSheet(
        onNextClick = {
            selectedAnalytics.forEach {
                // There is one call per selected value, in list order. An empty selection sends no
                // events but still advances.
                onElementInListClick("onboarding_questionare_improve", it)
            }
            onNextClick()
        },
        selectedAnalytics = selectedAnalytics,
        titleId = R.string.onboarding_improve_title,
        descriptionId = R.string.onboarding_improve_subtitle,
        elementsList = answers,
        analyticsElementsList = answersAnalytics,
    )
}
