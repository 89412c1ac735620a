/*
 * Defines the closed set of navigation and UI events that screens can emit, as one sealed
 * hierarchy. Payload-free events are singleton objects, so every emission of, say, BackPressed is
 * the same instance. Events that carry IDs, paths or state objects are classes whose fields travel
 * unchanged to whoever consumes them. Nothing here checks those values.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.contestentry.swipe.EntrySwipeListProvider
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.server.service.WebSocketGenerator

/**
 * Being sealed, a Kotlin when over NavigationEvent can be exhaustive without an else branch, so
 * adding a subtype makes such whens fail to compile until the new case is handled.
 */
sealed class NavigationEvent {
    // ===== Общие =====

    object Idle : NavigationEvent()
    object BackPressed : NavigationEvent()
    /**
     * Because message defaults to null, ShowError() compiles, and any two ShowError events with a
     * null message compare equal.
     */
    data class ShowError(val message: Int? = null) : NavigationEvent()

    object OnVRClick : NavigationEvent()
    object OpenProfile : NavigationEvent()

    data class OpenUser(val userId: String) : NavigationEvent()
    /**
     * OnFollowClick is a plain class, not a data class, so it uses identity equality. Two clicks
     * with the same id and flag are never equal, and neither gets generated toString or copy.
     */
    class OnFollowClick(val id: String, val isfollowed: Boolean) : NavigationEvent()
    data class OpenSocial(val type: SocialType) : NavigationEvent()
    object OpenNotifications : NavigationEvent()

    // ===== Рисунок / проекты =====

    object OpenCreateSet : NavigationEvent()
    object OpenCanvasSizeSelection : NavigationEvent()

    /**
     * The width and height are passed on exactly as given, so zero or negative sizes reach the
     * receiver unchecked.
     */
    data class StartDrawingWithCanvasSize(
        val width: Int,
        val height: Int
    ) : NavigationEvent()

    object OpenThemeSelection : NavigationEvent()

    /**
     * Equality and hashCode of OpenProject come from DrawingStartBuilder's own equals and
     * hashCode.
     */
    data class OpenProject(val builder: DrawingStartBuilder) : NavigationEvent()

    object OpenProjects : NavigationEvent()

    object OpenGallery : NavigationEvent()
    object OpenAiPortrait : NavigationEvent()

    // ===== Покупки =====

    data class OpenPaywall(
        val from: Int,
        val discountDuration: Int? = null,
    ) : NavigationEvent()

    /**
     * This is also a plain class, so equality is by identity rather than by the OneContestState it
     * holds.
     */
    class OnOpenCategoryClicked(val contest: OneContestState) : NavigationEvent()

    // ===== Дополнительные =====

    data class OpenStory(val banner: StoryBannerWithStories) : NavigationEvent()

    data class OpenContest(val contestId: Long) : NavigationEvent()
    data class OpenSketch(val sketchId: Long) : NavigationEvent()
    data class OpenCourse(val courseId: Long) : NavigationEvent()
    data class OpenAlbum(val albumId: Long) : NavigationEvent()
    /**
     * is_suggested defaults to false, so OpenLesson(5) equals OpenLesson(5, false).
     */
    data class OpenLesson(val lessonId: Long, val is_suggested: Boolean = false) : NavigationEvent()
    data class OpenCollection(val collectionId: Long) : NavigationEvent()
    data class OpenGrowthPlanStep(val stepId: Long) : NavigationEvent()

    // ===== Коллаборативное рисование =====

    data class JoinCollab(val collabId: Long) : NavigationEvent()

    object CreateCollab : NavigationEvent()

    data class OpenCollab(val collabId: Long) : NavigationEvent()

    /**
     * [thumbPath] - путь к превью проекта.
     * [zipPath] - путь к ZIP-архиву проекта.
     */
    data class CreateCollabFromProject(
        val thumbPath: String?,
        val zipPath: String,
    ) : NavigationEvent()

    data class OpenCollabResult(
        val resultId: Long,
    ) : NavigationEvent()

    // ===== Генерация таймлапсов =====

    data class OnGenerateTimelapse(val roomId: String, val size: WebSocketGenerator.Size) : NavigationEvent()
    object ShowResultTimelapsePopup : NavigationEvent()

    object OpenSketches : NavigationEvent()
    data class PublishToContest(val contestId: Long) : NavigationEvent()
    /**
     * OnLikeEntryClick is a plain class like OnFollowClick, so repeated likes with identical id
     * and isliked are still distinct objects.
     */
    class OnLikeEntryClick(val id: Long, val isliked: Boolean) : NavigationEvent()

    // ===== Открытие дополнительных экранов =====

    data class OpenContestEntry(
        val entryId: Long? = null,
        val hash: String? = null,
        val openLikes: Boolean = false,
        val swipeProvider: EntrySwipeListProvider? = null
    ) : NavigationEvent()
    object OpenCreateRoom : NavigationEvent()
    /**
     * This has the same fields as OnGenerateTimelapse. Being separate subtypes, the two events
     * never compare equal even with identical id and size.
     */
    data class OnJoinMultiplayerClick(val id: String, val size: WebSocketGenerator.Size) : NavigationEvent()
    data class OpenMultiplayerRoom(val roomId: String) : NavigationEvent()
    data class OpenUserResult(val userResultId: Long): NavigationEvent()

    // ===== Старт рисования =====

    data class CreateDrawing(val type: DrawingType) : NavigationEvent()

    // ===== Новости =====

    object ShowNewsPopup : NavigationEvent()

    // ===== Челендж =====

    object ToChallengeArchive : NavigationEvent()

    // ===== Стрик =====

    object ShowStreakPopup : NavigationEvent()

    object ShowFreeLessonPopup : NavigationEvent()

    // ===== Color Match =====
    object OpenColorMatchGame : NavigationEvent()

    // ===== Rate Us =====
    object ShowRateUsPopup : NavigationEvent()
    /**
     * ShowRateUsYesClick and ShowRateUsNoClick carry no data, so a receiver can tell the two
     * answers apart only by their type.
     */
    object ShowRateUsYesClick : NavigationEvent()
    object ShowRateUsNoClick : NavigationEvent()

    // ===== Авторизация =====
    object RequireAuthForCreateCollab : NavigationEvent()
}
