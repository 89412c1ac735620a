/*
 * Binds one pager item so that a click reports that item's id through onSketchClicked.
 */
package gartevo.sketchar.hub.ui

import gartevo.sketchar.learn.ui.ItemForSchoolPager

internal class SketchClickLambda(
    private val onSketchClicked: (Long) -> Unit,
    private val item: ItemForSchoolPager
) : Function0<Unit> {
    override fun invoke() = onSketchClicked(item.id)
}
