/*
 * Adapts a SketchifyViewModel into an Int callback that is forwarded to setColoringSize.
 */
package gartevo.sketchar.pictureedit.style

/** Bound reference to [SketchifyViewModel.setColoringSize]. */
private class SetColoringColorsReference(private val receiver: SketchifyViewModel) :
    (Int) -> Unit {
    override fun invoke(value: Int) = receiver.setColoringSize(value)
}
