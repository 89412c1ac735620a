/*
 * Shows a scrolling list of units, each as a pinned title header followed by its page of steps,
 * and ends with one footer entry. A coroutine tied to the list state scrolls to index twice each
 * value emitted on scrollToUnit. The footer depends on showGoToSchool and the shared boughtState
 * flag: a completion panel with a school action, a free-variant panel, or an empty item.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import gartevo.sketchar.boughtState
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.base.UnitStepState

@Composable
fun UnitsList(
    scrollToUnit: MutableSharedFlow<Int>,
    unitList: List<UnitState>,
    showGoToSchool: Boolean,
    getStepState: (UnitState, Int) -> UnitStepState,
    onStepClick: (Int, Int, Int, Float) -> Unit,
    onGoToSchoolClick: () -> Unit,
    code: Int
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    LaunchedEffect(listState) {
        scrollToUnit.collect {
            // Each emitted value waits 250 ms before its scroll starts, and later values queue
            // behind it.
            delay(250)
            // each unit takes two list entries: its sticky header and its page
            listState.animateScrollToItem(it * 2)
        }
    }
    LazyColumn(state = listState) {
        unitList.forEach { unit ->
            stickyHeader(unit.number + 20, 1) {
                UnitsTitle(unit)
            }
            item(unit.number) {
                UnitPage(unit, getStepState, onStepClick, code)
            }
        }
        if (showGoToSchool) {
            // The empty sticky header lets the last unit's pinned title scroll away once the
            // footer is reached.
            stickyHeader("goToSchoolHeader", 1) {
            }
            item {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    UnitsCompleted(onGoToSchoolClick)
                    Spacer(Modifier.height(100.dp))
                }
            }
        } else {
            // When boughtState is true, the footer is an empty item with no panel.
            if (boughtState.value)
                item {}
            else
            item {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    UnitsCompleted(onGoToSchoolClick, isFree = true)
                    Spacer(Modifier.height(100.dp))
                }
            }
        }
    }
}
