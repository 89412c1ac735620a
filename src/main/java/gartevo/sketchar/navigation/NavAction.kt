/*
 * Defines the closed set of navigation requests the app can express, each subtype carrying only
 * the arguments its destination needs. Because the class is sealed, every subtype lives in this
 * file, so a when over NavAction can be exhaustive without an else branch, and adding a subtype
 * makes such expressions fail to compile until they handle it. Destinations that take no arguments
 * are objects, so each has one instance and is compared by identity. The rest are mostly data
 * classes, whose equality, hashCode and copy come from their constructor values.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.contestentry.swipe.SwipeItemProvider
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.server.service.WebSocketGenerator

sealed class NavAction {
    object Back : NavAction()

    data class ChooseArtworkPublished(
        val contestId: Long,
        val collectionId: Long
    ) : NavAction()

    object Dashboard : NavAction()

    data class CreateCollabFromProject(
        val thumbPath: String?,
        val zipPath: String
    ) : NavAction()

    data class CreateDrawing(
        val mode: EditorMode
    ) : NavAction()

    data class EditCollab(val collabId: Long) : NavAction()

    object Drafts : NavAction()
    /** The projects screen opened on its VR tab. */
    object VRProjects : NavAction()

    data class JoinCollab(val collabId: Long) : NavAction()

    /**
     * A plain class rather than a data class, so two instances with the same userId and flag are
     * not equal and offer no copy or destructuring; LikeChanged and ContestSelected work the same
     * way.
     */
    class FollowChanged(
        val userId: String,
        val isfollowed: Boolean
    ) : NavAction()

    data class GenerateTimelapse(val roomId: String, val projectSize: WebSocketGenerator.Size) : NavAction()
    data class JoinMultiplayer(val id: String, val size: WebSocketGenerator.Size) : NavAction()

    /**
     * The id is private, so code outside this class can read only isliked.
     */
    class LikeChanged(
        private val id: Long,
        val isliked: Boolean
    ) : NavAction()

    class ContestSelected(
        val contest: OneContestState
    ) : NavAction()

    object Friends : NavAction()
    object Tools : NavAction()

    data class Album(
        val albumId: Long
    ) : NavAction()

    /**
     * Internal, so it can be created or matched only within this module; openQuickTool defaults to
     * false.
     */
    internal data class ArticleOpened(
        val item: LearnContentItem,
        val openQuickTool: Boolean = false
    ) : NavAction()

    data class ArticleById(
        val publicationId: Long
    ) : NavAction()

    object Gallery : NavAction()

    /**
     * Every parameter has a default, so ChooseArtwork() is valid and then holds -1 for both ids
     * and false for isNftOn.
     */
    data class ChooseArtwork(
        val collectionId: Long = -1,
        val contestId: Long = -1,
        val isNftOn: Boolean = false
    ) : NavAction()

    data class Collab2(val collabId: Long) : NavAction()

    data class CollabResult2(val resultId: Long) : NavAction()

    data class Collection2(val collectionId: Long) : NavAction()

    object Search : NavAction()

    data class Contest(val contestId: Long) : NavAction()

    /**
     * All five fields are optional, so an entry can be addressed by entryId, by hash, or by
     * neither. Equality and hashCode include swipeProvider, so they depend on how that type
     * defines equals.
     */
    data class ContestEntry(
        val entryId: Long? = null,
        val hash: String? = null,
        val isOpenLikes: Boolean = false,
        val type: String? = null,
        val swipeProvider: SwipeItemProvider? = null
    ) : NavAction()

    data class Course2(val courseId: Long) : NavAction()

    object Notifications : NavAction()
    object Upgrade : NavAction()
    object Restore : NavAction()

    data class FavouriteThemes(
        val resetSelection: Boolean = false
    ) : NavAction()

    object Rating : NavAction()

    data class GrowthPlanStep(
        val stepId: Long,
        val onScreen: Boolean? = null
    ) : NavAction()

    data class Lesson(
        val id: Long,
        val isNextLesson: Boolean = false
    ) : NavAction()

    data class MultiplayerRoom(val roomId: String) : NavAction()

    object Share : NavAction()

    /**
     * from is required while discountDuration defaults to null, so a caller with no discount
     * passes only from.
     */
    data class Paywall(
        val from: Int,
        val discountDuration: Int? = null
    ) : NavAction()

    object Update : NavAction()

    data class Project(
        val builder: DrawingStartBuilder
    ) : NavAction()

    object Premium : NavAction()

    data class Settings(
        val startPage: Int = 0
    ) : NavAction()

    data class Sketch(val sketchId: Long) : NavAction()

    object Scan : NavAction()

    data class Social(
        val platform: SocialPlatform
    ) : NavAction()

    data class Story(
        val banner: StoryBannerWithStories
    ) : NavAction()

    data class StoryById(
        val bannerId: Long
    ) : NavAction()

    object Logout : NavAction()

    data class User2(
        val userId: String
    ) : NavAction()

    data class UserResult2(
        val userResultId: Long
    ) : NavAction()

    object Login : NavAction()

    data class YouTubeVideo(val videoId: String) : NavAction()

    object Splash : NavAction()

    data class PublishToContest(
        val contestId: Long
    ) : NavAction()

    object Rate : NavAction()

    data class ArbrPopup(val stepId: Long) : NavAction()

    data class ErrorDialog(
        val message: Int? = null
    ) : NavAction()

    object Invite : NavAction()
    object Dismiss : NavAction()
    object Cancel : NavAction()
    object Camera2 : NavAction()
    object Profile2 : NavAction()
    object Login2 : NavAction()
    object Welcome : NavAction()

    /**
     * Width and height are plain Ints with no range check here, so any value, including zero or
     * negative, is carried through unchanged.
     */
    data class CanvasSize(
        val width: Int,
        val height: Int
    ) : NavAction()

    /**
     * step defaults to 0, while onScreen and from have no defaults and must always be given.
     */
    data class LessonDrawing(
        val lessonId: Long,
        val onScreen: Boolean,
        val from: String,
        val step: Int = 0
    ) : NavAction()

    data class SketchEdit(
        val filepath: String,
        val sketchId: Long
    ) : NavAction()

    data class ZenDrawing(
        val zenDrawId: Int
    ) : NavAction()

    object Onboarding : NavAction()
    object Tutorial : NavAction()
    object Messages : NavAction()
    object DareToChoose : NavAction()
}
