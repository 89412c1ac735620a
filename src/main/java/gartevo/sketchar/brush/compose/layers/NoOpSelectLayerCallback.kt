/*
 * A layer selection callback that ignores all three arguments, used in the preview.
 */
package gartevo.sketchar.brush.compose.layers

object NoOpSelectLayerCallback: (Int, Int, Int) -> Unit {
    operator override fun invoke(p1: Int, p2: Int, p3: Int) {}
}
