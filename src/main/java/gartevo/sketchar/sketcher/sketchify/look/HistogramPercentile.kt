package gartevo.sketchar.sketcher.sketchify.look

/** Inverts a histogram of [bins] bins built over [total] samples: returns the center of the first
 *  bin whose cumulative count exceeds `p * total`, or 1 if none does. */
internal class HistogramPercentile(
    private val total: Int,
    private val bins: Int,
    private val histogram: IntArray,
) : (Float) -> Float {
    override fun invoke(p: Float): Float {
        // For example, p = 0.5 and total 1000 give target 500. Bin 3 of 256 then returns 3.5/256.
        val target = (p * total).toInt()
        var seen = 0
        for (bin in 0 until bins) {
            seen += histogram[bin]
            if (seen > target) return (bin + 0.5f) / bins
        }
        // Reached when the counts never exceed the target, for example when p is at least 1.
        return 1f
    }
}
