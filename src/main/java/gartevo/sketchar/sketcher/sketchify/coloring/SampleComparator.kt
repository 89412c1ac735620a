/*
 * Orders Number indices by descending mean, reading ownLab's first channel when it covers the
 * index and otherwise sumL divided by count.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

internal class SampleComparator<T>(
    private val faceDetail: ColoringEngine.PatchSet,
    private val sumL: LongArray,
    private val count: IntArray,
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Reading b first swaps the order, so means 70 and 40 put the index with 70 first.
        val ai = (b as Number).toInt()
        // For an index below firstOwn or past ownLab's end, getOrNull gives null and the
        // sumL/count fallback is used, and a zero count there yields NaN or infinity.
        val amean = faceDetail.ownLab.getOrNull(ai - faceDetail.firstOwn)?.get(0)?.toDouble()
            ?: (sumL[ai].toDouble() / count[ai])
        val ai2 = (a as Number).toInt()
        val bmean = faceDetail.ownLab.getOrNull(ai2 - faceDetail.firstOwn)?.get(0)?.toDouble()
            ?: (sumL[ai2].toDouble() / count[ai2])
        return amean compareTo bmean
    }
}
