package gartevo.sketchar.navigation

import gartevo.sketchar.database.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.draw.DrawingStartBuilder

/**
 * Navigation callbacks for screens. The suspend members must be called from a coroutine.
 */
interface NavigationActions {

    fun backPressed()

    fun createCollab()

    suspend fun createDrawing(type: DrawingType)

    suspend fun openProject(builder: DrawingStartBuilder)

    //sketches

    fun openSketches()

    fun openGallery()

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
    fun openContestEntry(entryId: Long? = null, hash: String? = null, openLikes: Boolean = false)

    fun openCollabResult(resultId: Long)

    //shared
    fun showError(message: Int? = null)

    fun openSocial(type: String)

    suspend fun openContest(contestId: Long)

    fun openCreatorsets()

    fun openAiPortrait()

    fun openCreateSet()

    //notifications
    fun openNotifications()

    fun openAlbum(albumId: Long)

    //collaborations
    suspend fun joinCollab(collabId: Long)

    fun openProfile()

    fun openNews()

    fun openLesson(lessonId: Long, isSuggested: Boolean)

    fun openCourse(courseId: Long)

    fun openGrowthPlanStep(stepId: Long)

    fun openStreak()

    fun onRateUsYesClick()

    fun onRateUsNoClick()

    fun openCategory(id: Long)

    fun openStory(banner: StoryBannerWithStories)

    //themes
    fun openThemeSelection()

    fun openColorMatchGame()

    fun openProjects()

    fun toChallengeArchive()

    fun openResultTimelapse()

    /**
     * discountDuration defaults to null, so callers may pass only from.
     */
    fun openPaywall(from: Int, discountDuration: Int? = null)
}
