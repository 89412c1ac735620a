/*
 * Holds a shared no-op click handler for the count badge's outer box.
 */
package gartevo.sketchar.growthplan.step2.task3.ui

object BadgeClickLambda {
    val instance: () -> Unit = {}
}
