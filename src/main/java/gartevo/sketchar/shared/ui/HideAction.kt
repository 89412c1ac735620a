/*
 * Adapts a hide lambda into a function object that forwards each call.
 */
package gartevo.sketchar.shared.ui

internal class HideAction(
    private val hide: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        hide()
    }
}
