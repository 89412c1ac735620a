/*
 * Wraps a cancel callback in a function object that forwards each call to it.
 */
package gartevo.sketchar.learn.ui.featured

private class CancelAction(
    private val onCancel: () -> Unit
): () -> Unit {

    override fun invoke() {
        onCancel()
    }

}
