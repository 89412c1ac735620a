/*
 * Shows the onboarding question about which surfaces the user draws on, using the shared selection
 * sheet. It builds five display labels and five analytics tags in the same order, and it keeps a
 * remembered list of the tags that have been selected. When next is tapped, each tag in that list
 * is reported under the surface category before navigation continues.
 */
package gartevo.sketchar.onboarding.ui.surface

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.AnalyticsSelectionSheet

@Composable
fun showWhatToDraw(
    onNextClick: () -> Unit,
    onElementInListClick: (category: String, toggled: String) -> Unit
) {
    val labels = listOf(
        stringResource(R.string.onboarding_whattodraw_answer_1),
        stringResource(R.string.onboarding_whattodraw_answer_4),
        stringResource(R.string.onboarding_whattodraw_answer_5),
        stringResource(R.string.onboarding_whattodraw_answer_6),
        stringResource(R.string.onboarding_whattodraw_answer_7),
    )
    // These tags are listed in the same order as the labels above, one per answer, so adding or
    // reordering an answer means changing both lists together.
    val analyticsTags = listOf(
        "paper",
        "device",
        "wall/floor",
        "outdoor/buildings",
        "other",
    )
    // Remembered, so the tags already selected survive recomposition. This same list instance is
    // passed to the sheet and is read again when next is tapped.
    val selectedAnalytics = remember { mutableStateListOf<String>() }

    return AnalyticsSelectionSheet(
        onNextClick = {
            selectedAnalytics
                .forEach { onElementInListClick("onboarding_questionare_surface", it) }
            onNextClick()
        },
        selectedAnalytics = selectedAnalytics,
        titleId = R.string.onboarding_whattodraw_title,
        descriptionId = R.string.onboarding_whattodraw_subtitle,
        elementsList = labels,
        analyticsElementsList = analyticsTags
    )
}
