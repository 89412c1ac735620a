/*
 * Adapts a no-argument move callback into a function-typed class whose invoke forwards to it.
 */
package gartevo.sketchar.brush.compose.layers

private class MoveLayerAction(private val moveLayer: () -> Unit) : () -> Unit {
    override fun invoke() = moveLayer()
}
