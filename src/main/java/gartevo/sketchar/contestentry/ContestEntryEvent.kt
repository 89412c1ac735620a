/*
 * Gathers every event the contest-entry screen can raise into one sealed hierarchy, so a when over
 * ContestEntryEvent can be exhaustive without an else branch. Cases with a payload carry their
 * ids, counts or offsets, and cases without one are singletons.
 */
package gartevo.sketchar.contestentry

sealed class ContestEntryEvent {
    data class LoadContestEntry(val contestEntryId: Long) : ContestEntryEvent()
    data class LoadCollabResult(val collabresId: Long) : ContestEntryEvent()
    data class ReportContent(val reason: Int) : ContestEntryEvent()
    data class ContestClick(val contestId: Long) : ContestEntryEvent()
    data class UserClick(val username: String) : ContestEntryEvent()
    data class CriticalErrorMessage(val message: Int) : ContestEntryEvent()
    data class StarAnimationEnded(val stars: Int) : ContestEntryEvent()
    /**
     * TapOffset is not a data class, so it compares by identity: two taps at the same x and y are
     * still distinct, unequal events.
     */
    class TapOffset(val x: Int, val y: Int) : ContestEntryEvent()
    data object DownloadContent : ContestEntryEvent()
    data object ShowLikesList : ContestEntryEvent()
    data object HideLikesList : ContestEntryEvent()
    data object LoadMoreLikes : ContestEntryEvent()
    data object ToggleVideoMode : ContestEntryEvent()
    data object ChangePlaybackSpeed : ContestEntryEvent()
    data object ShareContent : ContestEntryEvent()
    data object CopyLink : ContestEntryEvent()
    data object BackClick : ContestEntryEvent()
    data object ShowStarsPaywall : ContestEntryEvent()
    data object StarSpendClick : ContestEntryEvent()
    data object ToggleLike : ContestEntryEvent()
    data object LikeUpdated : ContestEntryEvent()
    /**
     * Dismiss and Refresh are plain objects, so they are still singletons equal only to
     * themselves, but their toString is the default class-and-hash form rather than the bare name.
     */
    object Dismiss : ContestEntryEvent()
    object Refresh : ContestEntryEvent()
    data object BlockContent : ContestEntryEvent()
    data object RotateLeft : ContestEntryEvent()
    data object TurnRight : ContestEntryEvent()
    data object FlipVertical : ContestEntryEvent()
    data object FlipHorizontal : ContestEntryEvent()
}
