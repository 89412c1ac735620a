/*
 * Builds the onboarding tools question by giving AnalyticsSelectionScreen a fixed list of answer
 * strings and a shared selection list. When next is pressed, it reports each selected value before
 * moving on.
 */
package gartevo.sketchar.onboarding.ui.tools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.AnalyticsSelectionScreen

object ToolsScreen {

    @Composable
    fun ToolsContent(
        onNextClick: () -> Unit,
        onElementInListClick: (String, String) -> Unit
    ) {

        val answers = arrayListOf(
            R.string.onboarding_instruments_answer_1,
            R.string.onboarding_instruments_answer_2,
            R.string.onboarding_instruments_answer_3,
            R.string.onboarding_instruments_answer_5,
            R.string.onboarding_instruments_answer_6,
            R.string.onboarding_instruments_answer_7,
        )

        // The list is kept across recompositions, and the same instance is given to
        // AnalyticsSelectionScreen and read when next is pressed.
        val selectedAnalytics = remember { mutableStateListOf<String>() }

        // The callback is rebuilt only when either callback changes, and it always reads the one
        // remembered selection list.
        val onNextWithAnalytics = remember(onNextClick, onElementInListClick) { {
            // One event is sent per selected entry, all under the key tools_selected, before
            // navigation runs. With nothing selected, only onNextClick runs.
            selectedAnalytics.forEach {
                onElementInListClick("tools_selected", it)
            }
            onNextClick.invoke()
        } }

        AnalyticsSelectionScreen(
            onNextClick = onNextWithAnalytics,
            selectedAnalytics = selectedAnalytics,
            titleId = R.string.onboarding_instruments_title,
            descriptionId = R.string.onboarding_instruments_subtitle,
            elementsList = answers,
        )
    }

}
