/*
 * Adapts a boolean flip callback into a no-argument action that passes false.
 */
package gartevo.sketchar.pictureedit.crop

internal class FlipFalseAction(private val onFlip: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onFlip(false)
    }
}
