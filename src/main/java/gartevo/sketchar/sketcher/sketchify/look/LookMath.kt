package gartevo.sketchar.sketcher.sketchify.look

/** Pure-CPU helpers for the look pipeline. */
object LookMath {

    /** Running-average blur along each of [lanes] lanes of [laneLength] values; lane `k` starts at
     *  `k * sample` and its values are [step] apart. The window is clamped at the lane ends. */
    internal fun boxBlur(radius: Int, src: FloatArray, laneLength: Int, lanes: Int, sample: Int, step: Int): FloatArray {
        // Working on a copy leaves src unchanged for the prefix sums. Entries outside the lanes
        // keep their src values.
        val buf = src.copyOf()
        // One prefix array is reused for every lane, and prefix[0] always stays 0.
        val prefix = FloatArray(laneLength + 1)
        for (lane in 0 until lanes) {
            val offset = lane * sample
            for (i in 0 until laneLength) prefix[i + 1] = prefix[i] + src[i * step + offset]
            for (i in 0 until laneLength) {
                val lo = maxOf(0, i - radius)
                val hi = minOf(laneLength - 1, i + radius)
                // With radius 1 and laneLength 5, i = 0 averages 2 values and i = 2 averages 3.
                buf[i * step + offset] = (prefix[hi + 1] - prefix[lo]) / (hi - lo + 1)
            }
        }
        return buf
    }

    inline fun computeRange(valueAt: (Float) -> Float, percentiles: SketchTuning.ValuePair): Pair<Float, Float> {
        val keep = minOf(valueAt(percentiles.first), 0.14f)
        // The lower value is capped at 0.14, and the second stays at least 0.02 below it. For
        // example, keep 0.14 and second 0.2 give 0.12.
        return keep to minOf(valueAt(percentiles.second), keep - 0.02f)
    }

    class ByteImage(val bytes: ByteArray, val width: Int, val height: Int)
}
