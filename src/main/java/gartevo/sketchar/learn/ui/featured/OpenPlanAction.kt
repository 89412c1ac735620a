/*
 * Zero-argument callback object that just runs the stored onOpenPlan.
 */
package gartevo.sketchar.learn.ui.featured

private class OpenPlanAction(private val onOpenPlan: () -> Unit) : () -> Unit {
    override fun invoke() = onOpenPlan()
}
