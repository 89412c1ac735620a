/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

private object NoOpBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
