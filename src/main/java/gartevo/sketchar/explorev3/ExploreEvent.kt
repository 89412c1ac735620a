package gartevo.sketchar.explorev3

import gartevo.sketchar.onecontest.OneContestState

/** Events handled by the explore view model's event flow. */
internal sealed class ExploreEvent {
    /**
     * Start reloads the current tab, while Reload refreshes it; EventCollector maps each to its
     * own model call.
     */
    object Start : ExploreEvent()
    object Reload : ExploreEvent()
    object Retry : ExploreEvent()

    class ContestSelected(val contest: OneContestState) : ExploreEvent()
    /**
     * siblings defaults to an empty list when only the group id is known.
     */
    class ChallengeGroup(val id: Long, val siblings: List<Long> = emptyList()) : ExploreEvent()
    object Cleared : ExploreEvent()
    object Dismissed : ExploreEvent()
    object Opened : ExploreEvent()

    /** Like or unlike of the entry with the given id. */
    class LikeToggled(val id: Long, val isliked: Boolean) : ExploreEvent()
    /** Follows or unfollows the user looked up by id, depending on isfollowed. */
    class FollowToggled(val id: String, val isfollowed: Boolean) : ExploreEvent()

    /** Category tap, tracked in analytics. */
    object CategoriesTap : ExploreEvent()
    /** Following tap, tracked in analytics. */
    object FollowingTap : ExploreEvent()
    /** Challenges archive tap, tracked in analytics. */
    object ChallengesArchive : ExploreEvent()

    class FollowSynced(val id: String, val isfollowed: Boolean) : ExploreEvent()
}
