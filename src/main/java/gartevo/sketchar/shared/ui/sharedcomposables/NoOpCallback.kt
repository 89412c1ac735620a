/*
 * A shared function object whose call does nothing, usable as a default callback.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

internal object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
