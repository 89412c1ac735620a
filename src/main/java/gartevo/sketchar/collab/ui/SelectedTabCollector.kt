/*
 * Maps each emitted page index to its tab and writes it to selected. Every page index must exist
 * in tabs, or tabs[value] throws.
 */
package gartevo.sketchar.collab.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.collab.CollabPagerTab

class SelectedTabCollector(
    private val selected: MutableStateFlow<CollabPagerTab>,
    private val tabs: ArrayList<CollabPagerTab>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = selected.emit(tabs[value])
}
