/*
 * Wraps an answer as a no-argument callback reporting its text id.
 */
package gartevo.sketchar.growthplan.step2.task1.ui

internal class AnswerClickHandler(
    private val onClick: (Int) -> Unit,
    private val answer: QuizChoice
) : () -> Unit {
    override fun invoke() {
        onClick(answer.text)
    }
}
