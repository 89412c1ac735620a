package gartevo.sketchar.brush.compose.add

import gartevo.sketchar.brush.state.SelectionShape

/** Shape callback that ignores the shape it receives. */
internal object NoOpShapeHandler : (SelectionShape) -> Unit {
    override fun invoke(shape: SelectionShape) {}
}
