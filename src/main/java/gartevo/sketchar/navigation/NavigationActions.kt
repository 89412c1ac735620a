package gartevo.sketchar.navigation

import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.contestentry.swipe.SwipeItemProvider
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.server.service.WebSocketGenerator

/**
 * Navigation callbacks for screens. The suspend members must be called from a coroutine.
 */
interface NavigationActions {

    fun backPressed()

    fun createCollab()

    fun createCollabFromProject(thumbPath: String?, zipPath: String)

    suspend fun createDrawing(type: EditorMode)

    suspend fun createDrawingWithCanvasSize(width: Int, height: Int)

    suspend fun openProject(builder: DrawingStartBuilder)

    suspend fun startLessonDrawing(lessonId: Long, onScreen: Boolean, from: String?, step: Int)

    //sketches

    fun openSketches()

    fun openGallery()

    fun openVRGallery()

    fun openSketch(sketchId: Long)

    //collections

    fun openCollection(collectionId: Long)

    //profile

    fun openUser(userId: String)

    fun follow(id: String, isfollowed: Boolean)

    fun likeEntry(isliked: Boolean)

//results

    fun openUserResult(userResultId: Long)

    /**
     * Every argument has a default, so callers may give an id, a hash, or neither. Likes stay
     * closed unless openLikes is true.
     */
    fun openContestEntry(
        entryId: Long? = null,
        hash: String? = null,
        openLikes: Boolean = false,
        swipeProvider: SwipeItemProvider? = null
    )

    fun openCollabResult(resultId: Long)

    //shared
    fun showError(message: Int? = null)

    fun openSocial(type: String)

    suspend fun openContest(contestId: Long)

    suspend fun openCategory(contestId: Long, state: OneContestState?)

    /** Opens the contest screen for an already built [state] on the hub's back stack. */
    fun openOneContest(contestId: Long, state: OneContestState)

    fun publishToContest(contestId: Long)

    fun openAiPortrait()

    fun openCreateSet()

    //notifications
    fun openNotifications()

    fun openAlbum(albumId: Long)

    //collaborations
    suspend fun joinCollab(collabId: Long)

    fun openCanvasSizeSelection()

    fun openCreateRoom()

    suspend fun openMultiplayerCanvas(id: String, size: WebSocketGenerator.Size)

    /** Opens the room a link names, at the room's own size. */
    suspend fun openMultiplayerRoom(roomId: String)

    /** Starts the drawing of zen draw [zenDrawId], once its breathing screen is over. */
    suspend fun startZenDrawing(zenDrawId: Int)

    fun generateTimelapse(id: String, size: WebSocketGenerator.Size)

    fun openProfile()

    fun openNews()

    fun openLesson(lessonId: Long, isSuggested: Boolean)

    fun openCourse(courseId: Long)

    fun openArticle(item: LearnContentItem, opensTool: Boolean)

    /** Opens the Learn article (publication) [publicationId] that a link names, as the feed opens it. */
    suspend fun openArticleById(publicationId: Long)

    /** [onScreen], when given, is the drawing mode chosen for the step (false: in AR). */
    fun openGrowthPlanStep(stepId: Long, onScreen: Boolean? = null)

    fun openStreak()

    fun onRateUsYesClick()

    fun onRateUsNoClick()

    fun openStory(banner: StoryBannerWithStories)

    /** Opens the stored story banner [bannerId] that a link names. */
    suspend fun openStoryById(bannerId: Long)

    //themes
    fun openThemeSelection()

    fun openColorMatchGame()

    fun openProjects()

    fun openVRProjects()

    fun toChallengeArchive()

    fun openResultTimelapse()

    /**
     * discountDuration defaults to null, so callers may pass only from.
     */
    fun openPaywall(from: Int, discountDuration: Int? = null)
}
