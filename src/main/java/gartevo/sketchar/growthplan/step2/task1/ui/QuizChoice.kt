/*
 * One quiz choice: a text id plus a mutable display state.
 */
package gartevo.sketchar.growthplan.step2.task1.ui

class QuizChoice(
    val text: Int,
    var type: ChoiceState = ChoiceState.INIT
)
