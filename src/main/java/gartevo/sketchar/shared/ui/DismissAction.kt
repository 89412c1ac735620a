/*
 * Wraps a hide callback as a plain function object that just calls it.
 */
package gartevo.sketchar.shared.ui

internal class DismissAction(
    private val hide: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        hide()
    }
}
