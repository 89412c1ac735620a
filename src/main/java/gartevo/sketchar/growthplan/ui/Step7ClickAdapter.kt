package gartevo.sketchar.growthplan.ui

/**
 * Same as the step-6 adapter, but inserts 7. For example, (2, 5, 120f) becomes (2, 7, 5, 120f).
 */
private class Step7ClickAdapter(private val onStepClick: (Int, Int, Int, Float) -> Unit) : Function3<Int, Int, Float, Unit> {
    override fun invoke(p1: Int, p2: Int, p3: Float) {
        onStepClick(p1, 7, p2, p3)
    }
}
