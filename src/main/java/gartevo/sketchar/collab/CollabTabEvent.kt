/*
 * Lists the user actions the collab tab reports. The three classes carry a Long id, and the other
 * six are singleton objects with no data.
 */
package gartevo.sketchar.collab

sealed interface CollabTabEvent{
    class OnJoinCollabClicked(val id:Long):CollabTabEvent
    class OnOpenEntryClicked(val id:Long):CollabTabEvent
    class OnOpenCollabClicked(val id:Long):CollabTabEvent
    object OnCreateCollabClicked:CollabTabEvent
    object OnProfileClick:CollabTabEvent
    object OnStreakClick:CollabTabEvent
    object OnProClicked:CollabTabEvent
    object onEntriesRefresh:CollabTabEvent
    object onLoadMoreClick:CollabTabEvent
}
