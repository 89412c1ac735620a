/*
 * Pairs a button's Int text with a mutable state that starts at INIT.
 */
package gartevo.sketchar.growthplan.step2.task1.ui

class QuizButtonState(val text: Int, var type: QuizButtonStateType = QuizButtonStateType.INIT)
