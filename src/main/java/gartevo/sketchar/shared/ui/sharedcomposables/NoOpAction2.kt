/*
 * A shared function object whose call does nothing, usable as a default action.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
