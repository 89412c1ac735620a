/*
 * Models the screens that can be navigated to as one closed set of types. Screens that need no
 * input are singleton objects, and screens that take arguments are data classes holding the values
 * they open with.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.collab.CollabPagerTab
import gartevo.sketchar.contestentry.swipe.SwipeItemProvider
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.onecontest.OneContestState

/**
 * Because the class is sealed, a `when` over a Destination can be exhaustive without an else
 * branch, so adding a subtype makes each such `when` handle it.
 */
sealed class Destination {
    object Blank : Destination()
    object Welcome : Destination()
    object Tutorial : Destination()
    object Home : Destination()
    object Gallery : Destination()
    object Library : Destination()
    object Inbox : Destination()
    data class SubCourses(val courseId: Long) : Destination()
    data class Lesson(val lessonId: Long, val from: String) : Destination()

    /**
     * singleSelect is derived from collectionId, where -1L means unset: ChooseArtwork(contestId =
     * 5) defaults to single selection, while ChooseArtwork(collectionId = 7) defaults to false
     * unless passed.
     */
    data class ChooseArtwork(
        val collectionId: Long = -1L,
        val contestId: Long = -1L,
        val nftOn: Boolean = false,
        val singleSelect: Boolean = collectionId == -1L,
    ) : Destination()

    data class AddCollab(val collabId: Long = -1L, val pathOfImage: String = "", val projectZipPath: String? = null) : Destination()
    data class OneCollab(val collabId: Long) : Destination()
    data class Collab(val startTab: CollabPagerTab? = null) : Destination()
    data class Collab2(val startTab: CollabPagerTab? = null) : Destination()
    /**
     * swipeProvider takes part in the generated equals and hashCode, so two entries with the same
     * entryId but different providers compare unequal.
     */
    data class ContestEntry(
        val entryId: Long,
        val type: String? = null,
        val openLikes: Boolean = false,
        val swipeProvider: SwipeItemProvider? = null
    ) : Destination()

    data class SketchSection(val sectionId: Long) : Destination()
    data class Explore(val startTab: ExploreViewModel.Tab? = null) : Destination()
    data class Profile(val userName: String = "") : Destination()
    data class Profile2(val userName: String = "") : Destination()
    data class OneContest(val contest: OneContestState) : Destination()
    data class Settings(val startPage: Int = 0) : Destination()
    data class Projects(val selectedTab: String = "") : Destination()
    data class School(val startTab: SchoolViewModel.LearnTab = SchoolViewModel.LearnTab.FEATURED) : Destination()
    data class Story(val banner: StoryBannerWithStories) : Destination()
    data class Streak(val testDayCount: Int? = null) : Destination()
    /**
     * Every field is nullable with no default, so each must be passed explicitly, even as null.
     */
    data class News(
        val id: String?,
        val title: String?,
        val subtitle: String?,
        val mediaUrl: String?,
        val buttonText: String?,
        val deeplink: String?)
        : Destination()
    
}
