/*
 * Wraps a no-argument callback as a Function0 whose invoke just calls it.
 */
package gartevo.sketchar.choose.compose

private class ClickForwardLambda(private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
