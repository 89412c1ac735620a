/*
 * Adapts a no-argument clipping callback into a function-typed class whose invoke forwards to it.
 */
package gartevo.sketchar.brush.compose.layers

private class ToggleClippingAction(private val toggleClipping: () -> Unit) : () -> Unit {
    override fun invoke() = toggleClipping()
}
