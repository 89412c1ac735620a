/*
 * Hosts the single-contest screen. It builds the view model from the navigation key and collects
 * three banner countdown flows as state. It shows a delete-confirmation dialog while
 * blockedEntryId holds something other than -1. View-model events are handled by
 * OneContestEventHandler, which is given the same blockedEntryId holder, the navigation callback
 * and the context.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.onecontest.ui.OneContestPage
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.onecontest.OneContestViewModel

@Composable
fun AnimatedVisibilityScope.OneContestScreen(
    onNavigationEvent: suspend (NavAction) -> Unit,
    navigationKey: Destination.OneContest,
    sharedScope: SharedTransitionScope,
) {
    // Hands navigationKey to the view model through Hilt's assisted creation callback.
    val factory = remember(navigationKey) { OneContestViewModelFactory(navigationKey) }
    val viewModel: OneContestViewModel = hiltViewModel(creationCallback = factory)
    val countdown = BannerController.bannerPerYear.collectAsState()
    val countdownDiscount = BannerController.bannerPerYearDiscounted.collectAsState()
    val countdownMonthly = BannerController.bannerPerMonth.collectAsState()
    // -1 means no dialog. Any other value shows it, and both the confirm handler and the dismiss
    // button receive this holder, while a dismiss request resets it to -1.
    val blockedEntryId = remember { mutableStateOf(-1L) }
    val context = LocalContext.current

    if (blockedEntryId.value != -1L) {
        AlertDialog(
            onDismissRequest = { blockedEntryId.value = -1L },
            confirmButton = { TextButton(onClick = DeleteEntryClickHandler(blockedEntryId, viewModel), content = DeleteDialogComposables.viewPhotoDeleteButton) },
            dismissButton = { DeleteEntryDialogContent(blockedEntryId)() },
            title = DeleteDialogComposables.contestEntryDeleteTitle,
            text = DeleteDialogComposables.contestEntryDeleteMessage,
        )
    }

    // Keyed on the view model, so collection restarts only when a different instance is obtained,
    // not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect(OneContestEventHandler(onNavigationEvent, viewModel, blockedEntryId, context))
    }

    // The theme follows the system dark-mode setting, and the page runs inside sharedScope so it
    // has access to shared-element transitions.
    SketcharTheme(isSystemInDarkTheme()) {
        with(sharedScope) { OneContestPage(viewModel, countdown, countdownDiscount, countdownMonthly) }
    }
}
