/*
 * A shared add-layer callback that does nothing, used by the panel preview.
 */
package gartevo.sketchar.brush.compose.layers

object NoOpAddLayerCallback: () -> Unit {
    operator override fun invoke(){}
}
