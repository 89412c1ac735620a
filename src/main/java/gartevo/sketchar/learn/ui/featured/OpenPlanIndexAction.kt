/*
 * Three-argument callback object that discards index, count and fraction, then runs onOpenPlan.
 */
package gartevo.sketchar.learn.ui.featured

private class OpenPlanIndexAction(private val onOpenPlan: () -> Unit) : (Int, Int, Float) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") index: Int, @Suppress("UNUSED_PARAMETER") count: Int, @Suppress("UNUSED_PARAMETER") fraction: Float) = onOpenPlan()
}
