/*
 * Gives the tab list's size as an Int callback, reading it afresh on every call.
 */
package gartevo.sketchar.explorev3.ui

import gartevo.sketchar.explorev3.ExploreViewModel.Tab

internal class TabCountProvider(private val tabs: ArrayList<Tab>) : ()->Int {
    override fun invoke() = this.tabs.size
}
