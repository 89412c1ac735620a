/*
 * Adapts a boolean flip callback into a no-argument action that passes true.
 */
package gartevo.sketchar.pictureedit.crop

internal class FlipTrueAction(private val onFlip: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onFlip(true)
    }
}
