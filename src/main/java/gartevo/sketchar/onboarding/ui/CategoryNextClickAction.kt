package gartevo.sketchar.onboarding.ui

import kotlin.Unit
import kotlin.jvm.functions.Function0

internal class CategoryNextClickAction(
    private val onCategoryNextClick: () -> Unit,
    private val onNextClick: () -> Unit

) : Function0<Unit> {
    /**
     * The category callback runs first; if it throws, onNextClick never runs.
     */
    override fun invoke() {
        onCategoryNextClick()
        onNextClick()
    }
}
