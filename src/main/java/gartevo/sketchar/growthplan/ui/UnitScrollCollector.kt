package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class UnitScrollCollector(
    private val state: LazyListState
) : FlowCollector<Int> {

    /**
     * The value is a unit index, not a list position.
     */
    override suspend fun emit(value: Int) = scrollToUnit(value)

    private suspend fun scrollToUnit(index: Int) {
        // Each emission waits 250 ms and then scrolls before the next is taken. Unit 3 scrolls to
        // list item 6.
        delay(250)
        // Each unit takes two list entries: its sticky header and its steps item.
        state.scrollToItem(index * 2)
    }
}
