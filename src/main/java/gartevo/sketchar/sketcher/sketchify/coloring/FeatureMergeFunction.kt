/*
 * Merge callback that forwards to ColoringEngine.tryMerge, choosing the threshold and the last
 * argument from the region of its PatchSpec.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

import gartevo.sketchar.sketcher.sketchify.FaceLandmarkType

private class FeatureMergeFunction(
    private val feature: ColoringEngine.PatchSpec,
    private val centers: List<FloatArray>,
    private val added: IntArray,
    private val shownLab: ArrayList<FloatArray>,
) : (FloatArray, FloatArray) -> Int? {
    override fun invoke(mean: FloatArray, shown: FloatArray): Int? {
        val isEye = feature.region == FaceLandmarkType.LEFT_EYE ||
                feature.region == FaceLandmarkType.RIGHT_EYE
        // Both eye regions get threshold 0f, and every other region gets 60f.
        val thr = if (isEye) 0f else 60f
        // FACE_CONTOUR passes 0 as the last argument and every other region passes 1, so an eye
        // gets 0f and 1.
        val later = feature.region != FaceLandmarkType.FACE_CONTOUR
        return ColoringEngine.tryMerge(centers, added, shownLab, mean, shown, thr, if (later) 1 else 0)
    }
}
