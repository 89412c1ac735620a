/*
 * Translates navigation events into calls on NavigationActions and maps navigation keys to
 * composable screen content. resolve returns a lambda that draws a screen and sends each event
 * that screen emits back into handleNavigationEvent, so screens reach NavigationActions only
 * through this dispatcher. Follow, collab creation, notifications and set creation pass through
 * authorisationHelper.doAfterAuthorisation, so they do nothing when that helper is null. The
 * rate-us dialog is shown by setting state held in popupHelper rather than by calling
 * NavigationActions.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.navigation.content.CollabContent
import gartevo.sketchar.navigation.content.ContestContent
import gartevo.sketchar.navigation.content.ExploreContent
import gartevo.sketchar.navigation.content.HubContent
import gartevo.sketchar.navigation.content.SchoolContent
import gartevo.sketchar.navigation.content.StreakContent
import gartevo.sketchar.navigation.helpers.PopupHelper
import gartevo.sketchar.view.DebugLog

/**
 * Both helpers are nullable, and popupHelper defaults to null, so a resolver built without them
 * silently drops the events that depend on them.
 */
class ContentResolver(
    private val navigationActions: NavigationActions,
    private val authorisationHelper: AuthorisationHelper?,
    private val popupHelper: PopupHelper? = null
) {
    suspend fun handleNavigationEvent(e: NavigationEvent) {
        // Logs each event's toString before dispatch, including Idle and the events that end up
        // doing nothing.
        DebugLog.d("handleNavigationEvent", e.toString())
        when (e) {
            is NavigationEvent.OpenPaywall -> navigationActions.openPaywall(e.from, e.discountDuration)
            is NavigationEvent.OpenProfile -> navigationActions.openProfile()
            is NavigationEvent.OpenContest -> navigationActions.openContest(e.contestId)
            is NavigationEvent.OpenContestEntry -> navigationActions.openContestEntry(
                e.entryId, e.hash, e.openLikes
            )

            is NavigationEvent.ShowError -> navigationActions.showError(e.message)
            is NavigationEvent.OpenSocial -> navigationActions.openSocial(
                when (e.type) {
                    // The enum is turned into a lowercase string here, so openSocial receives
                    // "instagram" or "tiktok" rather than a SocialType.
                    SocialType.INSTAGRAM -> "instagram"
                    SocialType.TIKTOK -> "tiktok"
                }
            )
            is NavigationEvent.OpenGallery -> navigationActions.openGallery()
            is NavigationEvent.CreateDrawing -> navigationActions.createDrawing(e.type)
            is NavigationEvent.OpenProjects -> navigationActions.openProjects()
            is NavigationEvent.OpenSketch -> navigationActions.openSketch(e.sketchId)
            // Idle is a no-op.
            NavigationEvent.Idle -> {}
            is NavigationEvent.OnFollowClick -> authorisationHelper?.doAfterAuthorisation("follow") {
                // Runs only when doAfterAuthorisation invokes this block; if authorisationHelper
                // is null the safe call skips the whole branch and the follow never happens.
                navigationActions.follow(e.id, e.isfollowed)
            }

            is NavigationEvent.OnLikeEntryClick -> navigationActions.likeEntry(e.isliked)
            is NavigationEvent.OnOpenCategoryClicked -> navigationActions.openCategory(e.id)
            is NavigationEvent.OpenStory -> navigationActions.openStory(e.banner)
            is NavigationEvent.OpenProject -> navigationActions.openProject(e.builder)
            is NavigationEvent.OpenThemeSelection -> navigationActions.openThemeSelection()
            is NavigationEvent.OpenGrowthPlanStep -> navigationActions.openGrowthPlanStep(e.stepId)
            is NavigationEvent.OpenCourse -> navigationActions.openCourse(e.courseId)
            is NavigationEvent.OpenLesson -> navigationActions.openLesson(e.lessonId, e.is_suggested)
            is NavigationEvent.CreateCollab -> authorisationHelper?.doAfterAuthorisation("collab") {
                // Collab creation is gated behind authorisation in the same way as follow, under
                // the "collab" label.
                navigationActions.createCollab()
            }
            is NavigationEvent.OpenCollab -> navigationActions.openContest(e.collabId)
            is NavigationEvent.JoinCollab -> navigationActions.joinCollab(e.collabId)
            // ToChallengeArchive, OpenSketches and similar objects carry no data, so they are
            // matched by equality rather than with is.
            NavigationEvent.ToChallengeArchive -> navigationActions.toChallengeArchive()
            is NavigationEvent.OpenUser -> navigationActions.openUser(e.userId)
            is NavigationEvent.OpenCollection -> navigationActions.openCollection(e.collectionId)
            NavigationEvent.OpenSketches -> navigationActions.openSketches()
            NavigationEvent.OpenNotifications -> authorisationHelper?.doAfterAuthorisation("notifications") {
                // Opening notifications is skipped entirely when authorisationHelper is null.
                navigationActions.openNotifications()
            }

            NavigationEvent.OpenCreatorsets -> navigationActions.openCreatorsets()
            NavigationEvent.OpenColorMatchGame -> navigationActions.openColorMatchGame()
            is NavigationEvent.OpenUserResult -> navigationActions.openUserResult(e.userResultId)
            is NavigationEvent.OpenCollabResult -> navigationActions.openCollabResult(e.resultId)
            NavigationEvent.OpenCreateSet -> authorisationHelper?.doAfterAuthorisation("notifications") {
                // Set creation is also gated by doAfterAuthorisation, so it too does nothing
                // without an authorisationHelper.
                navigationActions.openCreateSet()
            }

            NavigationEvent.OpenAiPortrait -> navigationActions.openAiPortrait()
            // Only sets the dialog flag to true; the chained safe calls make this a no-op when
            // popupHelper or its rateUsDialogVisible is null.
            NavigationEvent.ShowRateUsPopup -> popupHelper?.rateUsDialogVisible?.value = true
            // This popup event is accepted but ignored.
            NavigationEvent.ShowFreeLessonPopup -> {}

            // Unlike the rate-us dialog, the news, streak and timelapse popups are opened through
            // NavigationActions.
            NavigationEvent.ShowNewsPopup -> navigationActions.openNews()
            NavigationEvent.ShowStreakPopup -> navigationActions.openStreak()
            NavigationEvent.ShowResultTimelapsePopup -> navigationActions.openResultTimelapse()
            NavigationEvent.ShowRateUsNoClick -> navigationActions.onRateUsNoClick()
            NavigationEvent.ShowRateUsYesClick -> navigationActions.onRateUsYesClick()
            is NavigationEvent.OpenAlbum -> navigationActions.openAlbum(e.albumId)
            // Back handling is fully delegated; nothing is checked here first.
            NavigationEvent.BackPressed -> navigationActions.backPressed()
        }
    }

    /**
     * Returns a composable lambda instead of drawing anything itself; the caller draws it later,
     * and its event callbacks route into handleNavigationEvent.
     */
    fun resolve(key: NavigationKey): @Composable () -> Unit {
        return when (key) {
            is NavigationKey.Explore -> {
                { ExploreContent(key.startTab) { event -> handleNavigationEvent(event) } }
            }

            // Hub, Collab, Contest and Streak keys take no parameters, while Explore and School
            // forward their startTab to the content.
            NavigationKey.Hub -> { { HubContent { handleNavigationEvent(it) } } }
            NavigationKey.Collab -> { { CollabContent { handleNavigationEvent(it) } } }
            is NavigationKey.School -> { { SchoolContent(key.startTab) { handleNavigationEvent(it) } } }
            NavigationKey.Contest -> { { ContestContent { handleNavigationEvent(it) } } }
            NavigationKey.Streak -> { { StreakContent { handleNavigationEvent(it) } } }
        }
    }
}
