/*
 * Turns each NavAction into one call on HubNavigationActions after logging it. Most calls are
 * awaited directly; some are launched on scope instead. Login-gated actions hand their navigation
 * to AuthorisationHelper.requireLogin as a callback, with a reason label and -1. JoinCollab passes
 * a LaunchEventCoroutineAction as that callback, which later runs joinCollab through
 * SuspendEventCoroutine on the same scope. Popup actions change PopupState, and DismissPopupAction
 * resets it.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.helpers.PopupState

/**
 * navigationActions and scope are internal so that LaunchEventCoroutineAction and
 * SuspendEventCoroutine can reach them. The default scope is a fresh MainScope, so launched
 * navigation runs on the main dispatcher, and this class never cancels it.
 */
class NavigationEventHandler(
    internal val navigationActions: HubNavigationActions,
    private val authorisationHelper: AuthorisationHelper?,
    private val popupHelper: PopupState? = null,
    private val loaderInCenter: MutableState<Boolean>? = null,
    internal val scope: CoroutineScope = MainScope()
) {

    /**
     * Returns once the matched branch finishes: awaited calls complete first, while launched work
     * and requireLogin callbacks may run after it returns. An action that no branch names falls to
     * the final else and is ignored.
     */
    suspend fun handleNavigationEvent(event: NavAction) {
        // Logs the event's string form before any branch runs, including for ignored actions.
        TimberLogger.logDebug("handleNavigationEvent", "$event")

        when (event) {
            NavAction.Back, NavAction.Dismiss -> navigationActions.backPressed()
            is NavAction.Paywall -> navigationActions.openPaywall(event.from, event.discountDuration)
            is NavAction.ErrorDialog -> navigationActions.showError(event.message)
            is NavAction.Sketch -> navigationActions.openSketch(event.sketchId)
            NavAction.Camera2 -> navigationActions.openSketches()
            NavAction.Search -> navigationActions.openCanvasSizeSelection()
            is NavAction.CanvasSize -> navigationActions.createDrawingWithCanvasSize(event.width, event.height)
            is NavAction.CreateDrawing -> navigationActions.createDrawing(event.mode)
            is NavAction.Project -> navigationActions.openProject(event.builder)
            is NavAction.LessonDrawing -> navigationActions.startLessonDrawing(event.lessonId, event.onScreen, event.from, event.step)
            NavAction.Tutorial -> navigationActions.openGallery()
            NavAction.Drafts -> navigationActions.openProjects()
            NavAction.VRProjects -> navigationActions.openVRProjects()
            NavAction.Friends -> navigationActions.openCreateRoom()
            // Login-gated pattern: the navigation is only handed to requireLogin as a callback.
            // When authorisationHelper is null, the safe call skips the branch and nothing opens.
            NavAction.Dashboard -> authorisationHelper?.requireLogin("profile", { navigationActions.openProfile() }, -1)
            is NavAction.JoinMultiplayer -> authorisationHelper?.requireLogin("profile", {
                // The callback launches on scope, so opening the canvas runs as its own coroutine
                // and the callback returns before it.
                scope.launch { navigationActions.openMultiplayerCanvas(event.id, event.size) }
            }, -1)
            is NavAction.GenerateTimelapse -> authorisationHelper?.requireLogin("profile", {
                // Unlike JoinMultiplayer, the timelapse call runs directly inside the callback
                // with no launch.
                navigationActions.generateTimelapse(event.roomId, event.projectSize)
            }, -1)
            // Contest, Collab2 and ContestSelected launch on scope rather than being awaited, so
            // handleNavigationEvent returns before the navigation changes.
            is NavAction.Contest -> scope.launch { navigationActions.openContest(event.contestId) }
            is NavAction.Collab2 -> scope.launch { navigationActions.openContest(event.collabId) }
            is NavAction.ContestSelected -> scope.launch { navigationActions.openCategory(event.contest.id, event.contest) }
            // Type "collabresult" opens the result view instead of the plain entry.
            is NavAction.ContestEntry -> if (event.type == "collabresult" && event.entryId != null) {
                navigationActions.openCollabResult(event.entryId)
            } else {
                navigationActions.openContestEntry(event.entryId, event.hash, event.isOpenLikes, event.swipeProvider)
            }
            is NavAction.CollabResult2 -> navigationActions.openCollabResult(event.resultId)
            is NavAction.Collection2 -> navigationActions.openCollection(event.collectionId)
            is NavAction.Album -> navigationActions.openAlbum(event.albumId)
            is NavAction.User2 -> navigationActions.openUser(event.userId)
            is NavAction.UserResult2 -> navigationActions.openUserResult(event.userResultId)
            is NavAction.Course2 -> navigationActions.openCourse(event.courseId)
            is NavAction.ArticleOpened -> navigationActions.openArticle(event.item, event.openQuickTool)
            is NavAction.Lesson -> navigationActions.openLesson(event.id, event.isNextLesson)
            is NavAction.GrowthPlanStep -> navigationActions.openGrowthPlanStep(event.stepId)
            is NavAction.Story -> navigationActions.openStory(event.banner)
            is NavAction.FavouriteThemes -> navigationActions.openThemeSelection()
            is NavAction.Social -> navigationActions.openSocial(
                when (event.platform) {
                    // This when has no else, so any new SocialPlatform value needs a name here
                    // before the code compiles.
                    SocialPlatform.TIKTOK -> "tiktok"
                    SocialPlatform.INSTAGRAM -> "instagram"
                }
            )
            is NavAction.FollowChanged -> authorisationHelper?.requireLogin("follow", { navigationActions.follow(event.userId, event.isfollowed) }, -1)
            is NavAction.LikeChanged -> navigationActions.likeEntry(event.isliked)
            is NavAction.JoinCollab -> authorisationHelper?.requireLogin("challenge", LaunchEventCoroutineAction(this, event), -1)
            is NavAction.EditCollab -> navigationActions.editCollab(event.collabId)
            is NavAction.CreateCollabFromProject -> authorisationHelper?.requireLogin("collab", {
                navigationActions.createCollabFromProject(event.thumbPath, event.zipPath)
            }, -1)
            NavAction.Share -> authorisationHelper?.requireLogin("collab", { navigationActions.createCollab() }, -1)
            is NavAction.PublishToContest -> authorisationHelper?.requireLogin("contest", { navigationActions.publishToContest(event.contestId) }, -1)
            is NavAction.ChooseArtwork -> navigationActions.openChooseArtwork(event.collectionId, event.contestId, event.isNftOn)
            is NavAction.Settings -> navigationActions.openSettings(event.startPage)
            NavAction.Tools -> authorisationHelper?.requireLogin("notifications", { navigationActions.openNotifications() }, -1)
            NavAction.Notifications -> navigationActions.openAiPortrait()
            NavAction.Cancel -> authorisationHelper?.requireLogin("notifications", { navigationActions.openCreateSet() }, -1)
            NavAction.Login2 -> navigationActions.openColorMatchGame()
            is NavAction.YouTubeVideo -> navigationActions.openYouTubeVideo(event.videoId)
            // Popups chosen by PopupManagerHelper: news, streak and rate us. The free lesson popup
            // (DareToChoose) and Gallery are accepted on purpose and do nothing.
            NavAction.Onboarding -> navigationActions.openNews()
            NavAction.Invite -> navigationActions.openStreak()
            // Only sets the flag, which DismissPopupAction sets back to false. With a null
            // popupHelper the safe calls skip the assignment and nothing shows.
            NavAction.Upgrade -> popupHelper?.rateUsDialogVisible?.value = true
            NavAction.DareToChoose, NavAction.Gallery -> {}
            // Both pass an empty callback, so only what requireLogin does by itself happens.
            NavAction.Logout, NavAction.Login -> authorisationHelper?.requireLogin("profile", { }, -1)
            // Links that name what they open by its id (DeeplinkUriParserKt); a room is joined as JoinMultiplayer is.
            is NavAction.ArticleById -> navigationActions.openArticleById(event.publicationId)
            is NavAction.StoryById -> navigationActions.openStoryById(event.bannerId)
            is NavAction.MultiplayerRoom -> authorisationHelper?.requireLogin("profile", {
                // Launched like JoinMultiplayer, so the room opens after the callback returns.
                scope.launch { navigationActions.openMultiplayerRoom(event.roomId) }
            }, -1)
            // The hub's zen screen, its breathing screen over: the drawing starts.
            is NavAction.ZenDrawing -> navigationActions.startZenDrawing(event.zenDrawId)
            // A growth plan step's drawing-mode popup (AR or on screen); the step then opens in the chosen mode.
            is NavAction.ArbrPopup -> popupHelper?.showArbrPopup({ ar -> navigationActions.openGrowthPlanStep(event.stepId, !ar) }, {})
            else -> {}
        }
    }
}
