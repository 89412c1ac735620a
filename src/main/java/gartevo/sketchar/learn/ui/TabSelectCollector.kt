/*
 * Maps each emitted page index to the tab at that position in tabs and emits it into selected.
 */
package gartevo.sketchar.learn.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.learn.SchoolViewModel

internal class TabSelectCollector<T>(
    private val tabs: ArrayList<SchoolViewModel.LearnTab>,
    private val selected: MutableStateFlow<SchoolViewModel.LearnTab>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value must be an Int. An index outside tabs, such as 3 with two tabs, gives null and
        // emits nothing.
        val dashboard = tabs.getOrNull(value as Int)
        if (dashboard != null) {
            selected.emit(dashboard)
        }
    }
}
