/*
 * Adapts a no-argument rename callback into a function-typed class whose invoke forwards to it.
 */
package gartevo.sketchar.brush.compose.layers

private class RenameLayerAction2(private val renameLayer: () -> Unit) : () -> Unit {
    override fun invoke() = renameLayer()
}
