/*
 * Passes each room search query string unchanged to the captured view model's onRoomSearchChanged.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabTabViewModel

// Bound reference to CollabTabViewModel::onRoomSearchChanged.
class RoomSearchChangedReference(private val receiver: CollabTabViewModel) :
	(String) -> Unit {
	override fun invoke(query: String) = receiver.onRoomSearchChanged(query)
}
