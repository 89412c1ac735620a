/*
 * Shows the onboarding question about what to improve as a checklist; when the user continues, it
 * reports each selected item under one key, then calls onNextClick.
 */
package gartevo.sketchar.onboarding.ui.improve

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.CheckListPage

@Composable
@Preview
fun ImprovePage(onNextClick: () -> Unit, onElementInListClick: (String, String) -> Unit) {
    // Resolves the labels to text with stringResource, unlike the difficulties page, which passes
    // raw resource IDs.
    val list =
        listOf(
            stringResource(R.string.onboarding_improve_answer_1),
            stringResource(R.string.onboarding_improve_answer_2),
            stringResource(R.string.onboarding_improve_answer_3),
            stringResource(R.string.onboarding_improve_answer_4),
            stringResource(R.string.onboarding_improve_answer_5),
            stringResource(R.string.onboarding_improve_answer_6),
        )
    // Six fixed constants, one per answer position, passed to CheckListPage alongside the six
    // labels.
    val answerConstants =
        listOf("anatomy", "shading", "colors", "perspective", "realism", "AR-drawing")
    val selectedItems = remember { mutableStateListOf<String>() }
    // Every selected item is reported before onNextClick runs, and an empty selection reports
    // nothing.
    CheckListPage(
        onNextClick = {
            selectedItems.forEach { item ->
                onElementInListClick("onboarding_questionare_improve", item)
            }
            onNextClick()
        },
        selectedItems,
        R.string.onboarding_improve_title,
        R.string.onboarding_improve_subtitle,
        list,
        answerConstants
    )
}
