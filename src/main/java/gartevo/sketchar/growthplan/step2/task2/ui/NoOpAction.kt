/*
 * Shared do-nothing () -> Unit for places that require a callback.
 */
package gartevo.sketchar.growthplan.step2.task2.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
