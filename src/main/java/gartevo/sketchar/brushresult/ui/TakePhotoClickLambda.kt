/*
 * Wraps a callback in a function object whose invoke forwards to it.
 */
package gartevo.sketchar.brushresult.ui

private class TakePhotoClickLambda(
    private val onTakePhotoClick: () -> Unit): () -> Unit {
    override fun invoke() {
        onTakePhotoClick()
    }
}
