/*
 * Defines every event the collab screen can emit as a sealed interface, so a `when` over
 * CollabEvent can cover all cases without an else branch. Events without data are singleton
 * objects. Events that carry an entry id, username, message or result mode are classes holding
 * that value.
 */
package gartevo.sketchar.collab.main

import gartevo.sketchar.collab.result.CollabResultMode

sealed interface CollabEvent {
    object OnBuyClicked : CollabEvent
    object OnOfferBannerClick : CollabEvent
    object CollabNotFoundError : CollabEvent
    class GenerateResult(val resultType: CollabResultMode) : CollabEvent
    object PublishResult : CollabEvent
    object ShareResult : CollabEvent
    object OnJoinClicked : CollabEvent
    object OnDeleteCollabClick : CollabEvent
    object OnDeleteCollabConfirmed : CollabEvent
    object OnEditClick : CollabEvent
    object OnBackClicked : CollabEvent
    class OnUserClicked(val username: String) : CollabEvent
    object OnLinkCopyClicked : CollabEvent
    object OnUpdateClick : CollabEvent
    object onEntriesRefresh : CollabEvent
    /**
     * These are plain classes without equals, so two instances with the same id compare unequal.
     * The singleton objects compare equal to themselves.
     */
    class OnEntryClick(val id: Long) : CollabEvent
    class OnSelectEntryClick(val id: Long) : CollabEvent
    class OnShareClicked(val message: String) : CollabEvent
    object OnLikeClick : CollabEvent
    object onLoadMoreClick : CollabEvent
    class OnLikeEntryClick(val id: Long, val isliked: Boolean) : CollabEvent
    class OnDeleteEntryClick(val id: Long) : CollabEvent
    class OnDeleteEntryConfirmed(val contestEntryId: Long) : CollabEvent
}
