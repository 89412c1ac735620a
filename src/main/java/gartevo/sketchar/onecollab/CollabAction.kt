/*
 * Events the single-collab screen can raise. Actions that carry no data are singleton objects.
 * Those that carry an id, a like state, a message, a username or an EffectType are data classes,
 * which compare by value.
 */
package gartevo.sketchar.onecollab

import gartevo.sketchar.collab.result.EffectType

/**
 * Because the interface is sealed, a when over it with no else branch must list every subclass, so
 * adding an action makes such a when fail to compile until the new case is handled.
 */
sealed interface CollabAction {
    data object Previous : CollabAction
    data object Next : CollabAction
    data object Retry : CollabAction
    data object Load : CollabAction
    data class ShowEntry(val id: Long) : CollabAction
    data class ShowCollab(val id: Long) : CollabAction
    data class ShowProfile(val id: Long) : CollabAction
    data class LikeToggled(val id: Long, val isliked: Boolean) : CollabAction
    data object Problem : CollabAction
    data object Submit : CollabAction
    data object Share : CollabAction
    data object Join : CollabAction
    data object Dismiss : CollabAction
    data object Report : CollabAction
    data object Edit : CollabAction
    data object Delete : CollabAction
    data class ShowError(val message: String) : CollabAction
    data object Refresh : CollabAction
    data class ProfileClicked(val username: String) : CollabAction
    data class ContestEntryClicked(val contestEntryId: Long) : CollabAction
    data class ResultReceived(val resultType: EffectType) : CollabAction
    data object Open : CollabAction
    data object Back : CollabAction
    data object Close : CollabAction
}
