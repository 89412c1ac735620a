/*
 * Callback that sets the absorb flag at the given index to true and ignores the label.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

private class AbsorbMarker(private val absorb: BooleanArray) : (Int, Int) -> Unit {
    override fun invoke(idx: Int, lbl: Int) { absorb[idx] = true }
}
