/*
 * Adapts a no-argument alpha-update callback into a function-typed class whose invoke forwards to
 * it.
 */
package gartevo.sketchar.brush.compose.layers

private class UpdateLayerAlphaAction(private val updateLayerAlpha: () -> Unit) :
    () -> Unit {
    override fun invoke() = updateLayerAlpha()
}
