package gartevo.sketchar.collab.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.collab.CollabTab2

class SelectedTabCollector(
    private val selected: MutableStateFlow<CollabTab2>,
    private val tabs: ArrayList<CollabTab2>,
) : FlowCollector<Int> {
    /**
     * The page index must be valid in tabs, or this throws before anything is emitted.
     */
    override suspend fun emit(value: Int) = selected.emit(tabs[value])
}
