package gartevo.sketchar.explorev3

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.onecontest.OneContestState

/** Events handled by the explore view model's event flow. */
sealed class ExploreEvent {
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

    // Events sent by the explore screens' UI
    object OnError : ExploreEvent()
    object OnProClicked : ExploreEvent()
    object OnProfileClick : ExploreEvent()
    object OnReload : ExploreEvent()
    object OnLoadMore : ExploreEvent()
    object Idle : ExploreEvent()
    object GoToCategoryClick : ExploreEvent()
    object GoToArchiveClick : ExploreEvent()
    object GoToFollowClick : ExploreEvent()
    object OnArchivePaywallClicked : ExploreEvent()
    object InvokeBilling : ExploreEvent()
    object ChallengesRefresh : ExploreEvent()
    object ChallengesArchiveLoadMore : ExploreEvent()
    object OpenChallengesArchive : ExploreEvent()
    /** Pull to refresh; source tells where it came from. */
    class OnRefresh(val source: String) : ExploreEvent()
    /** siblings are the entry ids to swipe through, empty when only the entry is known. */
    class OnOpenEntryClicked(val id: Long, val siblings: List<Long> = emptyList()) : ExploreEvent()
    /** The contest (category) to open; id is its contest id. */
    class OnOpenCategoryClicked(val contest: OneContestState) : ExploreEvent() {
        val id: Long get() = contest.id
    }
    class OpenContest(val contest: FeedItem.Contest) : ExploreEvent()
    class OnLikeEntryClick(val id: Long, val isliked: Boolean) : ExploreEvent()
    class OnFollowClick(val id: String, val isfollowed: Boolean) : ExploreEvent()
    class OnFollowClickConfirmed(val id: String, val isfollowed: Boolean) : ExploreEvent()
    class FeaturedArtistClick(val entry: FeedItem.PublicEntry) : ExploreEvent()
    class FollowClick(val entry: FeedItem.PublicEntry, val isFollowed: Boolean) : ExploreEvent()
    class LikeClick(val entry: FeedItem.PublicEntry, val isLiked: Boolean) : ExploreEvent()
}
