/*
 * Wraps a callback as a function object that forwards each invocation.
 */
package gartevo.sketchar.profile.ui.header

internal class OnClickAction(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
