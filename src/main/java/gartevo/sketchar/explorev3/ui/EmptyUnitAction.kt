/*
 * A shared no-op callback for any place that needs a () -> Unit.
 */
package gartevo.sketchar.explorev3.ui

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() {}
}
