/*
 * Shared single-String callback that ignores its argument and does nothing.
 */
package gartevo.sketchar.brush.compose.layers

internal object NoOpStringAction : (String) -> Unit {
    override fun invoke(p1: String) {}
}
