/*
 * Defines a closed set of event values, so a when over ContestEntryEvent can cover every case
 * without an else branch. Cases that need input carry it as constructor fields, such as ids, a
 * username, a reason code, a star count or coordinates, while cases without input are singletons.
 */
package gartevo.sketchar.contests.data

sealed class ContestEntryEvent {
    data class LoadContestEntry(val contestEntryId: Long): ContestEntryEvent()
    data class ContestClick(val contestId: Long): ContestEntryEvent()
    data class UserClick(val username: String): ContestEntryEvent()
    data class LoadCollabResult(val collabresId: Long): ContestEntryEvent()
    data object LoadMoreLikes: ContestEntryEvent()
    /**
     * As a plain object rather than a data object, its toString is not generated, so it prints as
     * the class name plus a hash.
     */
    object ErrorMessage: ContestEntryEvent()
    object DoneMessage: ContestEntryEvent()
    data object BlockContent: ContestEntryEvent()
    data class ReportContent(val reason: Int): ContestEntryEvent()
    data object ChangePlaybackSpeed: ContestEntryEvent()
    data object CopyLink: ContestEntryEvent()
    data object DownloadContent: ContestEntryEvent()
    data object HideLikesList: ContestEntryEvent()
    data class StarAnimationEnded(val stars: Int): ContestEntryEvent()
    data object ShowStarsPaywall: ContestEntryEvent()
    data object LikeUpdated: ContestEntryEvent()
    /**
     * This is a plain class, not a data class, so two instances with the same x and y are not
     * equal.
     */
    class StarDestinationUpdated(val x: Int, val y: Int): ContestEntryEvent()
    data object ToggleLike: ContestEntryEvent()
    data object ShowLikesList: ContestEntryEvent()
    data object BackClick: ContestEntryEvent()
    data object ToggleVideoMode: ContestEntryEvent()
    data object StarSpendClick: ContestEntryEvent()
    data object ShareContent: ContestEntryEvent()
}
