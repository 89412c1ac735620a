/*
 * Formats a float pair as two three-decimal numbers joined by a comma.
 */
package gartevo.sketchar.onboarding.v4.beginner

internal object PointFormatter : (Pair<Float, Float>) -> CharSequence {
    override fun invoke(point: Pair<Float, Float>): CharSequence {
        return "%.3f".format(point.first) + "," + "%.3f".format(point.second)
    }
}
