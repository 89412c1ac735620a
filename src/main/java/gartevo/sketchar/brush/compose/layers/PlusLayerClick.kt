/*
 * Function object that forwards each click straight to the plus-layer callback.
 */
package gartevo.sketchar.brush.compose.layers

private class PlusLayerClick(
    private val onPlusLayerClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onPlusLayerClick()
    }
}
