/*
 * Wraps the add-image callback so each call simply forwards to it.
 */
package gartevo.sketchar.brush.compose.add

internal class AddImageClickAction(private val addImage: () -> Unit) : () -> Unit {
    override fun invoke() {
        addImage()
    }
}
