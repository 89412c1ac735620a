/*
 * Wraps a question as a no-argument callback reporting its text id.
 */
package gartevo.sketchar.growthplan.step2.task1.ui

internal class QuestionClickHandler(
    private val onClick: (Int) -> Unit,
    private val question: QuizChoice
) : () -> Unit {
    override fun invoke() {
        onClick(question.text)
    }
}
