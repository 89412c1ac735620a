/*
 * Predicate that is true when the center of element a's cluster and center b have a squared colour
 * distance under 400.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

private class CenterProximity(
    private val centers: List<FloatArray>,
    private val clusters: IntArray,
) : (Int, Int) -> Boolean {
    override fun invoke(a: Int, b: Int): Boolean {
        // getOrNull gives null when a's cluster index is out of range, which makes the result
        // false, whereas centers[b] throws for an out-of-range b.
        val ca = centers.getOrNull(clusters[a])
        val cb = centers[b]
        return ca != null && cb != null && ColoringEngine.colorDistSq(ca, cb) < 400f
    }
}
