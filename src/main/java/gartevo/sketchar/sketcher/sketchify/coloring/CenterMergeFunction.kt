/*
 * Merge callback that passes the mean and shown colours to ColoringEngine.tryMerge with the fixed
 * arguments 60f and 2, and returns its Int? result.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

private class CenterMergeFunction(
    private val centers: List<FloatArray>,
    private val added: IntArray,
    private val shownLab: ArrayList<FloatArray>,
) : (FloatArray, FloatArray) -> Int? {
    override fun invoke(mean: FloatArray, shown: FloatArray): Int? =
        ColoringEngine.tryMerge(centers, added, shownLab, mean, shown, 60f, 2)
}
