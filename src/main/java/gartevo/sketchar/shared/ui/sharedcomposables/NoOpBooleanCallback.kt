/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

private object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
