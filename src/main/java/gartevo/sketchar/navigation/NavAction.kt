package gartevo.sketchar.navigation

import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.contestentry.swipe.SwipeItemProvider
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.server.service.WebSocketGenerator

/**
 * Sealed, so a `when` over NavAction with no else branch must list every subtype, and adding a
 * subtype breaks such call sites until it is handled.
 */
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
        val type: EditorMode
    ) : NavAction()

    data class EditCollab(val collabId: Long) : NavAction()

    object Drafts : NavAction()

    data class JoinCollab(val collabId: Long) : NavAction()

    /**
     * Plain class, not data class, so equality is by reference: two FollowChanged with the same id
     * and flag are not equal, and each emission stays distinct.
     */
    class FollowChanged(
        val id: String,
        val isfollowed: Boolean
    ) : NavAction()

    data class OnGenerateTimelapse(val roomId: String, val size: WebSocketGenerator.Size2) : NavAction()
    data class OnJoinMultiplayerClick(val id: String, val size: WebSocketGenerator.Size2) : NavAction()

    /**
     * Plain class with a private id, so outside code can read only isliked, and instances compare
     * by reference.
     */
    class LikeChanged(
        private val id: Long,
        val isliked: Boolean
    ) : NavAction()

    /**
     * Compared by reference, not by the contest it carries.
     */
    class ContestSelected(
        val contest: OneContestState
    ) : NavAction()

    object Friends : NavAction()
    object Tools : NavAction()

    data class OpenAlbum(
        val albumId: Long
    ) : NavAction()

    data class OpenArticle(
        val item: LearnContentItem,
        val opensTool: Boolean = false
    ) : NavAction()

    data class OpenArticleById(
        val publicationId: Long
    ) : NavAction()

    object Gallery : NavAction()

    /**
     * Both ids fall back to -1 when the caller omits them.
     */
    data class OpenChooseArtwork(
        val collectionId: Long = -1,
        val contestId: Long = -1,
        val nftOn: Boolean = false
    ) : NavAction()

    data class OpenCollab(val collabId: Long) : NavAction()

    data class OpenCollabResult(val resultId: Long) : NavAction()

    data class OpenCollection(val collectionId: Long) : NavAction()

    object Search : NavAction()

    data class OpenContest(val contestId: Long) : NavAction()

    /**
     * Every field is optional, so an instance may carry neither entryId nor hash; equality also
     * compares swipeProvider.
     */
    data class OpenContestEntry(
        val entryId: Long? = null,
        val hash: String? = null,
        val openLikes: Boolean = false,
        val type: String? = null,
        val swipeProvider: SwipeItemProvider? = null
    ) : NavAction()

    data class OpenCourse(val courseId: Long) : NavAction()

    object Notifications : NavAction()
    object Upgrade : NavAction()
    object Restore : NavAction()

    data class OpenFavouriteThemes(
        val resetSelection: Boolean = false
    ) : NavAction()

    object Rating : NavAction()

    /**
     * onScreen has three states: true, false, or null when the caller gives no value.
     */
    data class OpenGrowthPlanStep(
        val stepId: Long,
        val onScreen: Boolean? = null
    ) : NavAction()

    data class OpenLesson(
        val lessonId: Long,
        val is_suggested: Boolean = false
    ) : NavAction()

    data class OpenMultiplayerRoom(val roomId: String) : NavAction()

    object Share : NavAction()

    data class OpenPaywall(
        val from: Int,
        val discountDuration: Int? = null
    ) : NavAction()

    object Update : NavAction()

    data class OpenProject(
        val builder: DrawingStartBuilder
    ) : NavAction()

    object Premium : NavAction()

    data class OpenSettings(
        val startPage: Int = 0
    ) : NavAction()

    data class OpenSketch(val sketchId: Long) : NavAction()

    object Scan : NavAction()

    data class OpenSocial(
        val type: SocialPlatform
    ) : NavAction()

    data class OpenStory(
        val banner: StoryBannerWithStories
    ) : NavAction()

    data class OpenStoryById(
        val bannerId: Long
    ) : NavAction()

    object Logout : NavAction()

    data class OpenUser(
        val userId: String
    ) : NavAction()

    /**
     * The id is private, so outside code cannot read or destructure it, though equals and hashCode
     * still use it.
     */
    data class OpenUserResult(
        private val userResultId: Long
    ) : NavAction()

    object Login : NavAction()

    data class OpenYouTubeVideo(val videoId: String) : NavAction()

    object Splash : NavAction()

    data class PublishToContest(
        val contestId: Long
    ) : NavAction()

    object Rate : NavAction()

    data class ShowArbrPopup(val stepId: Long) : NavAction()

    data class ShowError(
        val message: Int? = null
    ) : NavAction()

    object Invite : NavAction()
    object Dismiss : NavAction()
    object Cancel : NavAction()
    object Camera2 : NavAction()
    object Profile2 : NavAction()
    object Login2 : NavAction()
    object Welcome : NavAction()

    data class StartDrawingWithCanvasSize(
        val width: Int,
        val height: Int
    ) : NavAction()

    data class StartLessonDrawing(
        val lessonId: Long,
        val onScreen: Boolean,
        val from: String,
        val step: Int = 0
    ) : NavAction()

    data class StartSketchEdit(
        val filepath: String,
        val sketchId: Long
    ) : NavAction()

    data class StartZenDrawing(
        val zenDrawId: Int
    ) : NavAction()

    object Onboarding : NavAction()
}
