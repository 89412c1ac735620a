/*
 * Defines every user action and load request for the collab screens as one sealed interface, so a
 * `when` over CollabEvent can cover all cases without an else branch.
 */
package gartevo.sketchar.collab

import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.server.service.WebSocketGenerator.Size

sealed interface CollabEvent {
    object LoadCollabs: CollabEvent
    object LoadRooms: CollabEvent
    object LoadMore: CollabEvent
    object BannerTapped: CollabEvent
    /**
     * Room creation, timelapse generation and multiplayer join each pair a room name or id with a
     * Size from WebSocketGenerator.
     */
    data class OnCreateRoomClick(val room: String, val size: Size): CollabEvent
    object HideRoomsTab: CollabEvent
    object HideCollabs: CollabEvent
    data class OnGenerateTimelapse(val roomId: String, val size: Size): CollabEvent
    data class OnJoinMultiplayerClick(val id: String, val size: Size): CollabEvent
    object LaunchHub: CollabEvent
    /**
     * Plain classes compare by reference rather than by value, so two CollabEventOpen with the
     * same id are unequal; the same holds for CollabIdSelected, CollabSiblingsOpen,
     * ProjectSelected and RoomCreated.
     */
    class CollabEventOpen(val id: Long): CollabEvent
    data class OnOpenContestClicked(val contest: OneContestState): CollabEvent
    object CreateRoomScreen: CollabEvent
    object HubOpened : CollabEvent
    object HideCollabsCreate: CollabEvent
    object CollabEventRefresh: CollabEvent
    object ShowRooms : CollabEvent

    object HideRooms : CollabEvent
    object ShowCollabsAndHideRooms : CollabEvent
    object ClearAndLoad : CollabEvent
    object Refresh : CollabEvent

    object Reload : CollabEvent
    object LoadNext : CollabEvent

    class CollabIdSelected(val id: Long) : CollabEvent
    /**
     * siblings defaults to an empty list when only an id is given.
     */
    class CollabSiblingsOpen(val id: Long, val siblings: List<Long> = emptyList()) : CollabEvent
    class ProjectSelected(val projectId: Long) : CollabEvent
    class RoomCreated(val name: String, val size: Size) : CollabEvent
    object RoomSkipped : CollabEvent
    /** Tap on the pro banner. */
    object Pro : CollabEvent
    /** Tap on the header's avatar (OnEventCloseClick): the own profile. */
    object Close : CollabEvent
}
