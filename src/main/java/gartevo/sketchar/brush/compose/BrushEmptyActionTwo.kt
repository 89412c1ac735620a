/*
 * A second singleton no-op callback; invoking it has no effect.
 */
package gartevo.sketchar.brush.compose

internal object BrushEmptyActionTwo : (() -> Unit) {
    override fun invoke() {
    }
}
