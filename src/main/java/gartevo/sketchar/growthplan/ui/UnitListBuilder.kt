package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.base.UnitStepState
import gartevo.sketchar.boughtState

/**
 * Each unit adds a sticky header, then its own item. After all units, exactly one trailing item
 * follows, picked by completion and purchase state.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun LazyListScope.UnitListBuilder(
    unitList: List<UnitState>,
    completed: Boolean,
    getStepState: (UnitState, Int) -> UnitStepState,
    onStepClick: (Int, Int, Int, Float) -> Unit,
    code: Int,
    onGoToSchoolClick: () -> Unit
) {
    unitList.forEach { unitState ->
        // Header keys are offset by 20 so they don't collide with the unit item keys
        stickyHeader(
            key = unitState.number + 20,
            contentType = 1
        ) {
            StickyHeaderContent(unitState)
        }

        item(
            key = unitState.number
        ) {
            UnitItemContent(
                unit = unitState,
                getStepState = getStepState,
                onStepClick = onStepClick,
                code = code
            )
        }
    }

    // Completion is checked before boughtState, so a finished plan always ends with the school
    // item. The 1 dp header gives that item an empty sticky header.
    if (completed) {
        stickyHeader(
            key = 21,
            contentType = 1
        ) {
            StickyHeaderSpacer()
        }

        item {
            GoToSchoolItem2(onGoToSchoolClick)
        }

    } else if (boughtState.value) {
        item {
            BoughtItemContent()
        }
    } else {
        item {
            GoToSchoolItem2(onGoToSchoolClick)
        }
    }
}
