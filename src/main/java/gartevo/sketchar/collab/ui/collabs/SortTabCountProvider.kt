/*
 * Gives the sort tab count, read from the list on each call.
 */
package gartevo.sketchar.collab.ui.collabs

import gartevo.sketchar.collab.CollabTab

internal class SortTabCountProvider(
	private val sortTabs: List<CollabTab>,
) : () -> Int {
	override fun invoke(): Int {
		return sortTabs.size
	}
}
