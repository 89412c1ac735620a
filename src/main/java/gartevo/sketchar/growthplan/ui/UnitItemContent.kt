package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.base.UnitStepState

/**
 * The steps entry that follows each unit's header. Step lookup, click handling and code pass
 * unchanged to UnitPage.
 */
internal class UnitItemContent(
    private val unit: UnitState,
    private val getStepState: (UnitState, Int) -> UnitStepState,
    private val onStepClick: (Int, Int, Int, Float) -> Unit,
    private val code: Int,
) {

    @Composable
    fun LazyItemScope.invoke() {
        ContentContainer {
            UnitPage(unit, getStepState, onStepClick, code)
        }
    }
}
