/*
 * Passes a step click on to the four-argument callback with 7 inserted as the second argument.
 */
package gartevo.sketchar.growthplan.ui

private class Step7ClickAdapter(private val onStepClick: (Int, Int, Int, Float) -> Unit) : Function3<Int, Int, Float, Unit> {
    override fun invoke(areaId: Int, stepId: Int, areaProgress: Float) {
        onStepClick(areaId, 7, stepId, areaProgress)
    }
}
