/*
 * Defines the closed set of events for the one-contest screen; emitContestEventCoroutine pushes
 * the Refresh case into the view model's event flow. Cases without data are singleton objects.
 * Cases that carry ids, messages or lists are plain classes rather than data classes, so two
 * instances with equal values still compare unequal. Being sealed, a when over an event can be
 * exhaustive without an else branch.
 */
package gartevo.sketchar.onecontest

import gartevo.sketchar.collab.result.EffectType

sealed interface OneContestEvent {
    object Navigate : OneContestEvent
    object ShowContent : OneContestEvent
    object ShowDetails : OneContestEvent
    object ShowLoading : OneContestEvent
    object ShowEditor : OneContestEvent
    object ShowPreview : OneContestEvent
    class ShowError(val message: String) : OneContestEvent
    object Retry : OneContestEvent
    object Refresh : OneContestEvent

    object Dismiss : OneContestEvent

    object ShowConfirmation : OneContestEvent

    object Cancel : OneContestEvent
    /**
     * Only username can be read from outside, because userId is private to the instance.
     */
    class UserSelected(private val userId: Long, val username: String?) : OneContestEvent

    object OnBackPressed : OneContestEvent

    class ContestOpened(val id: Long) : OneContestEvent

    class EntryClicked(val contestEntryId: Long) : OneContestEvent

    object ShareRequested : OneContestEvent

    class LikeToggled(val id: Long, val isliked: Boolean) : OneContestEvent

    object ScrollToTop : OneContestEvent

    class ReportRequested(val id: Long) : OneContestEvent

    object ShowPrompt : OneContestEvent

    class ShowMessage(val message: String) : OneContestEvent

    class ContestDeleted(val id: Long) : OneContestEvent

    class EntryDeleted(val id: Long) : OneContestEvent

    object ShowEmpty : OneContestEvent

    class ResultReceived(val resultType: EffectType) : OneContestEvent

    class UsernameChanged(val username: String) : OneContestEvent

    object Finish : OneContestEvent

    class ContestIdsSelected(val ids: List<Long>) : OneContestEvent

    object ClearSelection : OneContestEvent

    object OnJoinClicked : OneContestEvent

    object OnUpdateClick : OneContestEvent

    /**
     * The list is typed List<Any>, so consumers must check element types themselves.
     */
    class LoadMore(val list: List<Any>) : OneContestEvent

    object DeleteContest : OneContestEvent

    object SubmitClicked : OneContestEvent

    object MoreClicked : OneContestEvent

    class VisibleEntriesChanged(val entries: List<Long>) : OneContestEvent
}
