/*
 * Composable wrapper that hands one question and answer, with a shared row-height state, to
 * choicePair, and forwards the tapped choice's text id to onClick.
 */
package gartevo.sketchar.growthplan.step2.task1.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class QuizRowContent(
    private val question: QuizChoice,
    private val answer: QuizChoice,
    private val rowHeight: MutableState<Dp>,
    private val onClick: (Int) -> Unit
) {
    @Composable
    operator fun invoke() {
        choicePair(question, answer, rowHeight) { onClick(it.text) }
    }
}
