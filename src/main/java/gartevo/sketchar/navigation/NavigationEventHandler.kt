package gartevo.sketchar.navigation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.navigation.helpers.PopupState

/**
 * Turns each NavAction into one call on navigationActions. When an optional helper is null, the
 * branches that use it do nothing. The default scope is a new MainScope per instance, and nothing
 * here cancels it.
 */
class NavigationEventHandler(
    internal val navigationActions: NavigationActions2,
    private val authorisationHelper: AuthorisationHelper?,
    private val popupHelper: PopupState? = null,
    private val loaderInCenter: MutableState<Boolean>? = null,
    internal val scope: CoroutineScope = MainScope()
) {

    /**
     * Most branches finish before this returns. Contest, ContestSelected and JoinCollab instead
     * launch on scope, so their work can still be pending. Events with no branch fall to else and
     * are ignored.
     */
    suspend fun handleNavigationEvent(event: NavAction) {
        Logger2.logDebug("handleNavigationEvent", "$event")

        when (event) {
            is NavAction.SketchEdit -> navigationActions.openCommentThread(event.sketchId, event.filepath)
            is NavAction.FeedReload -> navigationActions.openHub()
            is NavAction.ContestEntry -> navigationActions.submitSwipeEntry(
                event.entryId,
                event.swipeProvider,
                event.isOpenLikes,
                event.type,
                event.hash
            )
            is NavAction.CreateDrawing -> navigationActions.handleEvent(event.type)
            is NavAction.SocialShare -> navigationActions.share(
                when (event.type) {
                    // This inner when has no else, so a new SocialPlatform value will not compile
                    // until it gets its own string here.
                    SocialPlatform.TIKTOK -> "tiktok"
                    SocialPlatform.INSTAGRAM -> "instagram"
                }
            )
            is NavAction.Search -> navigationActions.openSearch()
            is NavAction.ErrorDialog -> navigationActions.showError(event.message)
            NavAction.Rate -> navigationActions.openLogin()
            is NavAction.CanvasSize -> navigationActions.loadPage(event.width, event.height)
            is NavAction.Premium -> navigationActions.openHome()
            is NavAction.Story -> navigationActions.openStoryBanner(event.banner)
            is NavAction.ArticleOpened -> {
                navigationActions.updateFeedItem(event.item, event.opensTool)
            }
            // Completed, DoubleTap, Description, Settings and Dismiss are accepted on purpose and
            // do nothing.
            NavAction.Completed -> {}
            is NavAction.FollowChanged -> authorisationHelper?.requireLogin("follow", { navigationActions.setFollowing(event.isChecked, event.userId) }, -1)
            is NavAction.YouTubeVideo -> navigationActions.openUrl(event.videoId)
            is NavAction.Contest -> {
                // Launched rather than awaited, so handleNavigationEvent returns before the loader
                // flag or the navigation changes.
                scope.launch {
                    if (event.isLoader) {
                        loaderInCenter?.value = true
                    } else {
                        // A null contestId is passed as "" with the third argument true. A present
                        // id gives false.
                        navigationActions.openContest(
                            event.contestId ?: "",
                            event.user,
                            event.contestId == null,
                            event.action
                        )
                    }
                }
            }
            is NavAction.ContestSelected -> scope.launch { navigationActions.openTheme(event.collectionId, event.userId) }
            is NavAction.FavouriteThemes -> navigationActions.setBottomBarVisible(event.isResetSelection)
            is NavAction.Course2 -> navigationActions.openContestEntry(event.courseId)
            is NavAction.GrowthPlanStep -> navigationActions.setBookmark(event.bookmark, event.pathId)
            is NavAction.Lesson -> navigationActions.loadStory(event.lessonId)
            is NavAction.Collab2 -> navigationActions.openCourse(event.collabId)
            NavAction.Restore -> navigationActions.openSubscription()
            is NavAction.EditCollab -> navigationActions.openStory(event.collabId)
            is NavAction.Welcome -> navigationActions.resetFilter()
            is NavAction.Entry -> navigationActions.submitEntry(event.compose, event.judgeType)
            is NavAction.CollabResult -> {
                val resultId = event.resultId
                // The first callback is empty, so only the second deletes resultId. With no
                // popupHelper nothing is deleted.
                popupHelper?.showConfirmDialog({}, { navigationActions.deleteItems(resultId) })
            }
            is NavAction.FeedAction -> navigationActions.loadItems(event.feedIds)
            is NavAction.Course -> navigationActions.setCourse(event.courseId, event.workspace)
            is NavAction.CreateCollabFromProject -> authorisationHelper?.requireLogin("collab", { loaderInCenter?.value = true }, -1)
            is NavAction.Share -> authorisationHelper?.requireLogin("collab", { }, -1)
            is NavAction.ZenDrawing -> authorisationHelper?.requireLogin("collab", { navigationActions.openProfile(event.zenDrawId) }, -1)
            is NavAction.UnlockTool -> navigationActions.openMultiplayerCanvas(event.id)
            is NavAction.ArticleById -> navigationActions.refreshStory(event.publicationId)
            is NavAction.JoinCollab -> authorisationHelper?.requireLogin("challenge", LaunchEventCoroutineAction(this, event), -1)
            is NavAction.PublishToContest -> authorisationHelper?.requireLogin("contest", { }, -1)
            NavAction.Update -> navigationActions.reload()
            is NavAction.Instructions2 -> navigationActions.setPrompt(event.anchor)
            is NavAction.Message -> navigationActions.openLink(event.str)
            NavAction.Splash -> navigationActions.openCollab()
            is NavAction.RetainSearch -> navigationActions.setTab(event.tab)
            NavAction.Notifications -> authorisationHelper?.requireLogin("notifications", { navigationActions.openUser(null) }, -1)
            // A null loaderInCenter counts as false and leads to openMy(null).
            NavAction.Profile2 -> authorisationHelper?.requireLogin("profile", { if (loaderInCenter?.value == true) navigationActions.openMyProfile() else navigationActions.openMy(null) }, -1)
            is NavAction.Undo -> navigationActions.handleAction(event.action)
            is NavAction.Chip -> navigationActions.openCanvas(event.title, event.description)
            is NavAction.ChooseArtwork -> {
                navigationActions.openLesson(
                    event.lessonId,
                    event.courseLessonId,
                    event.isChoose
                )
            }
            NavAction.DoubleTap -> {}
            is NavAction.Description -> {}
            is NavAction.ContestFound -> navigationActions.setLoading(event.isLoading)
            // After login this opens tab 1, hides the rate-us dialog and then raises the center
            // loader, in that order.
            NavAction.Cancel -> authorisationHelper?.requireLogin("notifications", {
                navigationActions.openTab(1, 0, null)

                popupHelper?.rateUsDialogVisible?.value = false
                loaderInCenter?.value = true
            }, -1)
            NavAction.Settings -> {}
            // Does nothing when popupHelper is null.
            NavAction.Upgrade -> popupHelper?.rateUsDialogVisible?.value = true
            NavAction.Dismiss -> {}
            NavAction.Gallery -> navigationActions.showTurnOnAnchorsDialog()
            NavAction.Messages -> navigationActions.showOnboarding()
            NavAction.Scan -> navigationActions.openEditor()
            NavAction.Onboarding -> navigationActions.openFeed()
            NavAction.Turn -> navigationActions.saveCollage()
            is NavAction.Album -> navigationActions.openAlbum(event.albumId)
            NavAction.Logout -> authorisationHelper?.requireLogin("profile", { }, -1)
            NavAction.Login -> authorisationHelper?.requireLogin("profile", { navigationActions.signIn() }, -1)
            NavAction.Tutorial -> navigationActions.finishOnboarding()
            is NavAction.Profile -> authorisationHelper?.requireLogin("profile", { navigationActions.openMy(event.user) }, -1)
            is NavAction.JoinMultiplayer -> authorisationHelper?.requireLogin("profile", { navigationActions.share("") }, -1)
            is NavAction.GenerateTimelapse -> authorisationHelper?.requireLogin("profile", { navigationActions.setLoading(true, event.call) }, -1)
            is NavAction.LessonDrawing -> navigationActions.saveDraft(
                event.from,
                event.isOnScreen,
                event.lessonId,
                event.step
            )
            NavAction.Swipe -> navigationActions.submitResults()
            is NavAction.Collection -> navigationActions.openCollection(event.collectionId)
            else -> {}
        }
    }
}
