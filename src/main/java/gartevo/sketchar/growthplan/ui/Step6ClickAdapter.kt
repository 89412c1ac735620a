/*
 * Forwards a step click to the four-argument callback, inserting 6 as its second argument.
 */
package gartevo.sketchar.growthplan.ui

private class Step6ClickAdapter(private val onStepClick: (Int, Int, Int, Float) -> Unit) : Function3<Int, Int, Float, Unit> {
    override fun invoke(areaId: Int, stepId: Int, areaProgress: Float) {
        onStepClick(areaId, 6, stepId, areaProgress)
    }
}
