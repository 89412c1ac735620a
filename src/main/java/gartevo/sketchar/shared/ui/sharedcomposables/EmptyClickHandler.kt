/*
 * Shared no-op click callback object that does nothing when invoked.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

internal object EmptyClickHandler : () -> Unit {
    override fun invoke() {}
}
