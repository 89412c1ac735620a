/*
 * Shows the onboarding question about drawing difficulties as a checklist; when the user
 * continues, it reports each selected answer, then calls onNextClick.
 */
package gartevo.sketchar.onboarding.ui.difficulties

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.CheckListPage

@Composable
@Preview
fun DifficultiesPage(onNextClick: () -> Unit, onElementInListClick: (String, String) -> Unit) {
    // Holds string resource IDs, not resolved text, so CheckListPage gets six Int IDs here.
    val list =
        arrayListOf(
            R.string.onboarding_difficulties_answer_1,
            R.string.onboarding_difficulties_answer_2,
            R.string.onboarding_difficulties_answer_3,
            R.string.onboarding_difficulties_answer_4,
            R.string.onboarding_difficulties_answer_5,
            R.string.onboarding_difficulties_answer_6
        )
    // Remembered so the selection survives recomposition instead of resetting to empty.
    val selectedItems = remember { mutableStateListOf<String>() }
    CheckListPage(
        onNextClick = {
            selectedItems.forEach {
                // Sends one event per selected item under the same key; with nothing selected, no
                // event is sent and onNextClick still runs.
                onElementInListClick("drawing_difficulties_selected", it)
            }
            onNextClick()
        },
        selectedItems,
        R.string.onboarding_difficulties_title,
        R.string.onboarding_difficulties_subtitle,
        list
    )
}
