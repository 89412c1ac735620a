/*
 * Holds a no-argument close callback and forwards every invocation to it unchanged.
 */
package gartevo.sketchar.draw.compose.surface

internal class OnCloseLambda(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
