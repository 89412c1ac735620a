/*
 * Provides a shared no-argument callback that does nothing when invoked, for places that need a
 * click handler with no effect.
 */
package gartevo.sketchar.onecollab.ui

object EmptyClickAction : () -> Unit {
    override fun invoke() {
    }
}
