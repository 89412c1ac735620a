/*
 * Draws one lazy list entry: the PlanUnitCard for the held unit, wrapped in ContentContainer.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.base.UnitState

internal class StickyHeaderContent(
    private val unit: UnitState,
) {

    @Composable
    fun LazyItemScope.invoke(index: Int) {
        ContentContainer { PlanUnitCard(unit) }
    }
}
