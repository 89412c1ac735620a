/*
 * No-argument action that forwards each call to the captured onRemove callback.
 */
package gartevo.sketchar.choose.compose

internal class RemoveAction(
    private val onRemove: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        onRemove()
    }
}
