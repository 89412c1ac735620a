/*
 * Turns collected page indexes into tabs held in a shared state flow.
 */
package gartevo.sketchar.learn.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.learn.SchoolViewModel.LearnTab

/**
 * Publishes the tab that belongs to each collected page index.
 */
private class ItemFlowCollector internal constructor(
    private val flow: MutableStateFlow<LearnTab>,
    private val list: ArrayList<LearnTab>,
) : FlowCollector<Int> {
    override suspend fun emit(page: Int) {
        val flow = this.flow
        val list = this.list
        // get throws if page is outside list; equal consecutive tabs do not re-notify state flow
        // collectors.
        flow.emit(list.get(page))
    }
}
