/*
 * Shared zero-argument callback that does nothing, for actions needing no handler.
 */
package gartevo.sketchar.brush.compose.layers

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
