/*
 * Suspends while it collects unit indices from the flow and scrolls the list to each one.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.SharedFlow

private suspend fun scrollToUnitJob(scrollToUnit: SharedFlow<Int>, state : LazyListState){
    scrollToUnit.collect(UnitScrollCollector(state))
}
