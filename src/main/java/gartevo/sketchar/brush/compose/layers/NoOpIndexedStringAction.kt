/*
 * Shared (Int, String) callback that ignores both arguments and does nothing.
 */
package gartevo.sketchar.brush.compose.layers

internal object NoOpIndexedStringAction : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {}
}
