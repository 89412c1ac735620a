/*
 * Wraps a no-argument callback as a function object that forwards each call.
 */
package gartevo.sketchar.collab.ui

internal class ClickForwarder(
    private val onClick: () -> Unit
) : () -> Unit
{
    override fun invoke() {
        onClick.invoke()
    }
}
