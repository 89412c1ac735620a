/*
 * Singleton no-op callback, for slots that need a listener doing nothing.
 */
package gartevo.sketchar.brush.compose

internal object BrushEmptyAction : (() -> Unit) {
    override fun invoke() {
    }
}
