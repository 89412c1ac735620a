/*
 * Per-pixel callback that zeroes the photo edge byte and flags the pixel as inside a feature, and
 * it marks the pixel thin only for thin-line patches. It ignores the label.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

private class PatchMarker(
    private val photoEdges: ByteArray,
    private val inFeatures: BooleanArray,
    private val patch: ColoringEngine.Patch,
    private val thin: BooleanArray,
) : (Int, Int) -> Unit {
    override fun invoke(idx: Int, lbl: Int) {
        photoEdges[idx] = 0.toByte()
        inFeatures[idx] = true
        if (patch.isThinLines) thin[idx] = true
    }
}
