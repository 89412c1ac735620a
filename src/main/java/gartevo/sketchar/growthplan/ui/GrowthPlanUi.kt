/*
 * Shows the growth plan as one lazily built vertical list and scrolls it to whichever unit
 * scrollToUnit emits. UnitListBuilder fills the list with a sticky header and an item for each
 * unit. It then adds one closing entry, chosen by completed and boughtState. The callbacks and
 * code pass to it unchanged. A single list state is shared by the LazyColumn and the scroll
 * collector.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.base.UnitStepState
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.isTabletWidth
import gartevo.sketchar.navigation.content.planContentContainerWidth

@Composable
fun GrowthPlanList(
    scrollToUnit: StateFlow<Int>,
    unitList: List<UnitState>,
    completed: Boolean,
    getStepState: (UnitState, Int) -> UnitStepState,
    onStepClick: (Int, Int, Int, Float) -> Unit,
    onGoToSchoolClick: () -> Unit,
    code: Int
) {
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the list state, so collection starts once and restarts only if that state instance
    // changes. It is cancelled when the list leaves composition.
    LaunchedEffect(lazyListState) {
        scrollToUnit.collect(UnitScrollCollector(lazyListState))
    }

    LazyColumn(
        state = lazyListState
    ) {
        UnitListBuilder(
            unitList = unitList,
            completed = completed,
            getStepState = getStepState,
            onStepClick = onStepClick,
            code = code,
            onGoToSchoolClick = onGoToSchoolClick
        )
    }
}
