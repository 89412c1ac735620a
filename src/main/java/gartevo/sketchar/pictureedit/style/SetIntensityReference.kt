/*
 * Adapts a SketchifyViewModel into a Float callback that sets its strength.
 */
package gartevo.sketchar.pictureedit.style

/** Bound reference to [SketchifyViewModel.setStrength]. */
private class SetIntensityReference(private val receiver: SketchifyViewModel) : (Float) -> Unit {
    override fun invoke(value: Float) = receiver.setStrength(value)
}
