/*
 * Adapts a no-argument callback into a function-typed class whose invoke forwards to it.
 */
package gartevo.sketchar.brush.compose.layers

private class OpenBlendModesAction(private val openBlendModes: () -> Unit) : () -> Unit {
    override fun invoke() = openBlendModes()
}
