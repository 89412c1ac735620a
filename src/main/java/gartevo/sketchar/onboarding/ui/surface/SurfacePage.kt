/*
 * Shows the onboarding checklist of drawing surfaces. It hands CheckListPage five display strings,
 * five analytics values in the same order and a shared selection list. When the user continues,
 * each selected entry is reported before moving on.
 */
package gartevo.sketchar.onboarding.ui.surface

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.CheckListPage

@Preview
@Composable
fun SurfacePage(onNextClick: () -> Unit = {}, onElementInListClick: (questionareType: String, elementString: String) -> Unit = { _, _ -> }) {
    val list = listOf<String>(
        stringResource(R.string.onboarding_whattodraw_answer_1),
        stringResource(R.string.onboarding_whattodraw_answer_4),
        stringResource(R.string.onboarding_whattodraw_answer_5),
        stringResource(R.string.onboarding_whattodraw_answer_6),
        stringResource(R.string.onboarding_whattodraw_answer_7)
    )
    // Analytics values, listed in the same order as the display strings above.
    val valueList = listOf<String>(
        "paper", "device", "wall/floor", "outdoor/buildings", "other"
    )
    // Remembered so the selection survives recomposition; the same list object is handed to
    // CheckListPage and read back in the continue handler.
    val selected: SnapshotStateList<String> = remember {
        mutableStateListOf()
    }
    CheckListPage(
        onNextClick = remember(onNextClick, onElementInListClick) {
            {
            // Reports every selected entry under one questionnaire key, then advances; keyed on
            // both callbacks so a new lambda is built only when either changes.
            selected.forEach {
                onElementInListClick("onboarding_questionare_surface", it)
            }
            onNextClick.invoke()
        } },
        selectedAnalytics = selected,
        titleRes = R.string.onboarding_whattodraw_title,
        subtitleRes = R.string.onboarding_whattodraw_subtitle,
        elementsList = list,
        analyticsElementsList = valueList
    )
}
