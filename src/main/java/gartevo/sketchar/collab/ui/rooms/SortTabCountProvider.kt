package gartevo.sketchar.collab.ui.rooms

import gartevo.sketchar.collab.CollabRoomSort

/**
 * Returns the number of sort tabs.
 */
data class SortTabCountProvider(private val sortTabs: List<CollabRoomSort>) : () -> Int {
    /**
     * An empty tab list yields zero; no minimum is enforced here.
     */
    override fun invoke() = sortTabs.size
}
