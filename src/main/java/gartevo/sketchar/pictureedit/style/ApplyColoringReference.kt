/*
 * Adapts a SketchifyViewModel into a no-argument function that refreshes its coloring preview.
 */
package gartevo.sketchar.pictureedit.style

/** Bound reference to [SketchifyViewModel.refreshColoringPreview]. */
private class ApplyColoringReference(private val receiver: SketchifyViewModel) : () -> Unit {
    override fun invoke() = receiver.refreshColoringPreview()
}
