/*
 * Links the contest screen to the collaboration screen. Two Modifier extensions give content a
 * delayed fade-in and an immediate fade-out inside an AnimatedVisibility scope. One function
 * copies a OneContestState into a CollabState field by field. Two functions map the contest tab
 * enum to the collab tab enum and back, and because they are inverses, a tab converted there and
 * back comes out unchanged.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier

import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.onecontest.OneContestViewModel

/**
 * Content starts fading in only after a 500 ms wait and takes 300 ms, so it is fully shown about
 * 800 ms after the enter transition begins. It fades out over 300 ms at once.
 */
@OptIn(ExperimentalAnimationApi::class)
fun Modifier.animateEnterExitWithDelay(scope: AnimatedVisibilityScope): Modifier =
    with(scope) {
        // Inside with(scope) a plain this is the scope, so the labelled this picks the receiving
        // Modifier. animateEnterExit can only be called as a member of that scope.
        this@animateEnterExitWithDelay.animateEnterExit(
            enter = fadeIn(initialAlpha = 0f, animationSpec = tween(300, delayMillis = 500)),
            exit = fadeOut(targetAlpha = 0f, animationSpec = tween(300, delayMillis = 0))
        )
    }

/**
 * With a null scope no animation is added and the modifier is returned unchanged.
 */
@OptIn(ExperimentalAnimationApi::class)
fun Modifier.animateEnterExitWithDelayLeaderBoard(scope: AnimatedVisibilityScope?): Modifier =
    if (scope != null) {
        with(scope) {
            this@animateEnterExitWithDelayLeaderBoard.animateEnterExit(
                enter = fadeIn(initialAlpha = 0f, animationSpec = tween(300, delayMillis = 500)),
                exit = fadeOut(targetAlpha = 0f, animationSpec = tween(300, delayMillis = 0))
            )
        }
    } else {
        this
    }

/**
 * projectFileUrl is always empty here, and templateImage takes the template image rather than the background
 * image.
 */
fun convertToCollabState(state: OneContestState): CollabState {
    // is_liked on the contest side becomes isLiked here, and backgroundImage gains a Url suffix.
    // Every other field is copied under the same name.
    return CollabState(
        id = state.id,
        type = state.type,
        accessLvl = state.accessLvl,
        accessLevelApproved = state.accessLevelApproved,
        title = state.title,
        subtitle = state.subtitle,
        userId = state.userId,
        username = state.username,
        templateImage = state.templateImage,
        projectFileUrl = "",
        backgroundImageUrl = state.backgroundImage,
        link = state.link,
        startDate = state.startDate,
        endDate = state.endDate,
        isLiked = state.is_liked,
        likesCount = state.likesCount,
        isAuthorPro = state.isAuthorPro
    )
}

fun OneContestViewModel.ContestTab.convertToCollabTab(): CollabViewModel.CollabTab {
    // The when has no else branch, so adding a value to ContestTab stops this from compiling until
    // the new value is mapped.
    return when (this) {
        OneContestViewModel.ContestTab.Latest -> CollabViewModel.CollabTab.Latest
        OneContestViewModel.ContestTab.MostLiked -> CollabViewModel.CollabTab.MostLiked
        OneContestViewModel.ContestTab.Result -> CollabViewModel.CollabTab.Result
    }
}

fun convertFromCollabTab(tab: CollabViewModel.CollabTab): OneContestViewModel.ContestTab {
    // Exact mirror of convertToCollabTab, so each CollabTab returns to the ContestTab it came
    // from.
    return when (tab) {
        CollabViewModel.CollabTab.Latest -> OneContestViewModel.ContestTab.Latest
        CollabViewModel.CollabTab.MostLiked -> OneContestViewModel.ContestTab.MostLiked
        CollabViewModel.CollabTab.Result -> OneContestViewModel.ContestTab.Result
    }
}
