/*
 * Shows an onboarding checklist of six tool answers. When the user moves on, it reports each
 * checked value to the analytics callback, then calls onNextClick.
 */
package gartevo.sketchar.onboarding.ui.tools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.CheckListPage

@Composable
@Preview
fun ToolsPage(
    onNextClick: () -> Unit,
    onElementInListClick: (String, String) -> Unit
) {

    // String resource ids for the answers, passed to CheckListPage as elementsList.
    val values: ArrayList<Int> = arrayListOf(
        R.string.onboarding_instruments_answer_1,
        R.string.onboarding_instruments_answer_2,
        R.string.onboarding_instruments_answer_3,
        R.string.onboarding_instruments_answer_5,
        R.string.onboarding_instruments_answer_6,
        R.string.onboarding_instruments_answer_7
    )
    // The same list is handed to CheckListPage as selectedAnalytics and read here on Next, so both
    // share one state that survives recomposition.
    val checked = remember { mutableStateListOf<String>() }

    // Each checked value is sent as its own "tools_selected" event before navigating, and an empty
    // selection sends none.
    CheckListPage(
        onNextClick = {
            checked.forEach { value ->
                onElementInListClick("tools_selected", value)
            }
            onNextClick()
        },
        selectedAnalytics = checked,
        titleRes = R.string.onboarding_instruments_title,
        subtitleRes = R.string.onboarding_instruments_subtitle,
        elementsList = values
    )
}
