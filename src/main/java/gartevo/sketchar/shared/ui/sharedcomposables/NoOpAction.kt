/*
 * A function object whose invoke does nothing and returns Unit.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
