package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.isTabletWidth
import gartevo.sketchar.navigation.content.tabletMaxWidth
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
            key = "completedHeader",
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

/**
 * The outer Box spans the full width and carries the themed background. The inner Box sits at the
 * top centre and is capped to tabletMaxWidth on tablets.
 */
@Composable
internal fun ContentContainer(
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = NavContentLocals.themeColorFromEditor()),
        contentAlignment = Alignment.TopCenter
    ) {
        // On tablets the content width is limited, otherwise it fills the screen width
        Box(
            modifier = if (isTabletWidth()) {
                Modifier.widthIn(max = tabletMaxWidth)
            } else {
                Modifier.fillMaxWidth()
            }
        ) {
            content()
        }
    }

}
