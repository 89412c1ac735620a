/*
 * A shared drag-end callback that does nothing, used by the panel preview.
 */
package gartevo.sketchar.brush.compose.layers

object NoOpDragEndCallback: () -> Unit {
    operator override fun invoke() {}
}
