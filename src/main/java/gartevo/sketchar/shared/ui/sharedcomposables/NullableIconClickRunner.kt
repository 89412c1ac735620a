/*
 * Calls the optional icon click callback when present; otherwise the call returns with no effect.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

private class NullableIconClickRunner(
    private val onIconClicked: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onIconClicked?.invoke()
    }
}
