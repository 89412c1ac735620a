/*
 * Callback that writes the label into outLabels as a byte, so 200 wraps to -56.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

private class LabelWriter(private val outLabels: ByteArray) : (Int, Int) -> Unit {
    override fun invoke(idx: Int, lbl: Int) { outLabels[idx] = lbl.toByte() }
}
