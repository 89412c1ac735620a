package gartevo.sketchar.growthplan.ui

/**
 * Forwards a step click to [onStepClick] with stage index 2.
 */
internal class StepClickHandler2(
    private val onStepClick: (areaId: Int, stageId: Int, stepId: Int, areaProgress: Float) -> Unit,
) : (Int, Int, Float) -> Unit {
    /**
     * stepId shifts to the fourth argument; the constant 2 fills the stageId slot.
     */
    override fun invoke(areaId: Int, stepId: Int, areaProgress: Float) {
        onStepClick(
            areaId,
            2,
            stepId,
            areaProgress,
        )
    }
}
