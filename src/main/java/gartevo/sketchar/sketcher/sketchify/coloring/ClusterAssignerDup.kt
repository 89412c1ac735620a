/*
 * Callback that stores cluster c at the given index of the clusters array.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

private class ClusterAssignerDup(private val clusters: IntArray) : (Int, Int) -> Unit {
    override fun invoke(idx: Int, c: Int) { clusters[idx] = c }
}
