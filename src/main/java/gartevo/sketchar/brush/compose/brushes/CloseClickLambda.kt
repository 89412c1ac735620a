/*
 * Wraps onCloseClick in a class usable as () -> Unit.
 */
package gartevo.sketchar.brush.compose.brushes

class CloseClickLambda(
    private val onCloseClick: () -> Unit
): () -> Unit {
    override fun invoke() {
        onCloseClick()
    }
}
