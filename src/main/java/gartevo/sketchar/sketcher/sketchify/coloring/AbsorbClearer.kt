/*
 * Callback that sets the absorb flag at the given index to false and ignores the label.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

private class AbsorbClearer(private val absorb: BooleanArray) : (Int, Int) -> Unit {
    override fun invoke(idx: Int, lbl: Int) { absorb[idx] = false }
}
