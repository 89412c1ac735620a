/*
 * A shared drag-start callback that does nothing, used by the panel preview.
 */
package gartevo.sketchar.brush.compose.layers

object NoOpDragStartCallback: () -> Unit {
    operator override fun invoke() {}
}
