/*
 * Sealed set of featured entries, each holding one payload; Challenge and Collab both wrap a
 * FeedItem.Contest, so only the case tells them apart.
 */
package gartevo.sketchar.collab.ui.featured

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.server.service.WebSocketGenerator

sealed class CollabSource {
    data class Challenge(val challenge: FeedItem.Contest) : CollabSource()
    data class Room(val room: WebSocketGenerator.RoomData) : CollabSource()
    data class Collab(val collab: FeedItem.Contest) : CollabSource()
}
