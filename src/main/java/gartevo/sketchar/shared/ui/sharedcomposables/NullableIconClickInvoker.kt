/*
 * Forwards a click to an optional icon callback; when none is given the click does nothing.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

private class NullableIconClickInvoker(
    private val onIconClicked: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onIconClicked?.invoke()
    }
}
