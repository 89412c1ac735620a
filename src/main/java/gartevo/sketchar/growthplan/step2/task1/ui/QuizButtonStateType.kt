/*
 * Lists the three states a quiz button can be in.
 */
package gartevo.sketchar.growthplan.step2.task1.ui

enum class QuizButtonStateType {SELECTED, WRONG, INIT}
