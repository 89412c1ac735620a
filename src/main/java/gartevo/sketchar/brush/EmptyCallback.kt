/*
 * A no-argument function object that does nothing, for callers needing a () -> Unit.
 */
package gartevo.sketchar.brush

internal object EmptyCallback : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
