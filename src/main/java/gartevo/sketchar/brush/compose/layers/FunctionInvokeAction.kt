/*
 * Wraps a no-argument lambda in a private class whose invoke just calls it.
 */
package gartevo.sketchar.brush.compose.layers

private class FunctionInvokeAction(private val function: () -> Unit) : () -> Unit {
    override fun invoke() {
        function()
    }
}
