package gartevo.sketchar.growthplan.step2.task1.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class QuizContent(
    private val state: MutableState<QuizDeck>,
    private val onClick: (Int) -> Unit
) {
    /**
     * Passes the whole deck state to TaskScreen; a tapped choice reports its text id.
     */
    @Composable
    operator fun invoke() {
        TaskScreen(state) { onClick(it.text) }
    }
}
