/*
 * Calls onShareResult only if isShareImageLoading was false when this object was built; a click
 * while loading does nothing.
 */
package gartevo.sketchar.brush.compose

private class ShareResultAction(
    private val isShareImageLoading: Boolean,
    private val onShareResult: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val shouldShare = !isShareImageLoading
        if (shouldShare) onShareResult()
    }
}
