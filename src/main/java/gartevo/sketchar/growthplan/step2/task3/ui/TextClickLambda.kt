/*
 * Holds a shared no-op click handler for the count badge's text chip.
 */
package gartevo.sketchar.growthplan.step2.task3.ui

object TextClickLambda {
    val instance: () -> Unit = {}
}
