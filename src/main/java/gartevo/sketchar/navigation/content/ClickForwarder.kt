/*
 * Wraps a no-argument callback as a function object that only calls it.
 */
package gartevo.sketchar.navigation.content

private class ClickForwarder(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
