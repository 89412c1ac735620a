/*
 * Runs onCategoryNextClick and then onNextClick, as one callback usable wherever a () -> Unit is
 * expected.
 */
package gartevo.sketchar.onboarding.ui

import kotlin.Unit

internal class CategoryNextClickAction(
    private val onCategoryNextClick: () -> Unit,
    private val onNextClick: () -> Unit

) : Function0<Unit> {
    override fun invoke() {
        onCategoryNextClick()
        onNextClick()
    }
}
