/*
 * Three states a quiz choice moves between; new choices start at INIT.
 */
package gartevo.sketchar.growthplan.step2.task1.ui

enum class ChoiceState {
    SELECTED, WRONG, INIT
}
