/*
 * Adapts a close callback into a function object that forwards calls.
 */
package gartevo.sketchar.learn.article

/** Forwards to [onClose]. */
@Suppress("ktlint", "detekt")
internal class CloseAction(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
