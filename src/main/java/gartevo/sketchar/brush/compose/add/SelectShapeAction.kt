/*
 * Binds one fixed shape to the shape-select callback as a no-argument action.
 */
package gartevo.sketchar.brush.compose.add

import gartevo.sketchar.brush.state.SelectionShape

internal class SelectShapeAction(
    private val selectShape: (SelectionShape) -> Unit,
    private val shape: SelectionShape
) : () -> Unit {
    override fun invoke() {
        selectShape(shape)
    }
}
