/*
 * Hosts the collab screen: a view model created for the destination's collab id, broadcast and
 * lifecycle wiring, event handling and two delete confirmation dialogs. Events collected from the
 * view model go to a handler that gets the navigation callback and both dialog states. The dialogs
 * read those same states, so the handler and the dialogs are linked only through them. An
 * extension hands the parent of an activity's Compose root view to SmileEffects on the main
 * looper.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleEventObserver
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.shared.ui.extension.SmileEffects

@Composable
fun OneCollabNav(
    onNavigationEvent: suspend (NavAction) -> Unit,
    navigationKey: Destination.OneCollab
) {
    // The factory runs only when no view model exists yet for the current owner, so a later change
    // of collabId under the same owner keeps the first instance.
    val appScopedViewModel: CollabViewModel = hiltViewModel(
        creationCallback = { factory: CollabViewModel.Factory ->
            factory.create(navigationKey.collabId)
        }
    )

    // These are kept as State objects and passed unread to the pricing content, so this scope does
    // not read their values when a banner changes.
    val bannerPerYear = BannerController.bannerPerYear.collectAsState()
    val bannerPerYearDiscounted = BannerController.bannerPerYearDiscounted.collectAsState()
    val bannerPerMonth = BannerController.bannerPerMonth.collectAsState()

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on context and view model, so a change of either unregisters the old receiver before a
    // new one is registered. The receiver reloads the collab when its entries change.
    DisposableEffect(context, appScopedViewModel, effect = CollabReceiverEffect(context, appScopedViewModel))

    // Resume and pause of the current owner are forwarded to the view model.
    DisposableEffect(lifecycleOwner, appScopedViewModel, effect = CollabLifecycleEffect(lifecycleOwner, appScopedViewModel))

    // -1 means no entry is pending deletion, and any other id shows the entry delete dialog. Both
    // states use remember, so they reset on a configuration change.
    val deleteEntryId = remember { mutableStateOf(-1L) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    SketcharTheme(isSystemInDarkTheme()) {
        CollabDeleteDialog(
            deleteEntryId = deleteEntryId,
            showDialog = showDeleteDialog,
            viewModel = appScopedViewModel
        )
    }

    // Collection restarts if the view model instance changes and stops when this composable leaves
    // composition.
    LaunchedEffect(appScopedViewModel) {
        appScopedViewModel.eventFlow.collect(
            OneCollabEventHandler(onNavigationEvent, deleteEntryId, showDeleteDialog, appScopedViewModel, context)
        )
    }

    // This theme wrapper is separate from the one around the dialogs, and the content box fills
    // the whole screen.
    SketcharTheme(isSystemInDarkTheme()) {
        Box(modifier = Modifier.fillMaxSize()) {
            CollabPricingContent(appScopedViewModel, bannerPerYear, bannerPerYearDiscounted, bannerPerMonth)
        }
    }
}

/** The entry delete and the collab delete confirmations; each shows while its state asks for it. */
@Composable
private fun CollabDeleteDialog(
    deleteEntryId: MutableState<Long>,
    showDialog: MutableState<Boolean>,
    viewModel: CollabViewModel
) {
    // Compared against the same -1 that ClearDeleteEntryAction2 writes.
    if (deleteEntryId.value != -1L) {
        AlertDialog(
            onDismissRequest = remember { DeleteEntryResetAction(deleteEntryId) },
            confirmButton = { CollabDeleteDialogContent(deleteEntryId, viewModel)() },
            dismissButton = { DeleteEntryDialogContent(deleteEntryId)() },
            title = DeleteDialogComposables.contestEntryDeleteTitle,
            text = DeleteDialogComposables.contestEntryDeleteMessage,
        )
    }
    // Independent of the entry dialog, so both can be composed in the same pass.
    if (showDialog.value) {
        // Unlike the entry dialog, this one has a title but no text body.
        AlertDialog(
            onDismissRequest = remember { HideDeleteCollabDialogAction(showDialog) },
            confirmButton = {
                TextButton(onClick = DeleteCollabConfirmAction(showDialog, viewModel), content = DeleteDialogComposables.viewPhotoDeleteButtonAlt)
            },
            dismissButton = { CollabDeleteCancelButton(showDialog) },
            title = DeleteDialogComposables.collabDeleteConfirmation,
        )
    }
}

/**
 * Does nothing unless the context is itself an Activity, so a wrapped context fails the check. It
 * only acts when the first child of the content view is a ComposeView with a ViewGroup parent.
 */
fun Context.refreshComposeRoot() {
    if (this is Activity) {
        val rootView = this
            .window
            .decorView
            .findViewById<ViewGroup>(
                android.R.id.content
            )
            ?.getChildAt(0)
        if (rootView is ComposeView) {
            if (rootView.parent is ViewGroup)
                // The parent is passed, not the ComposeView itself, together with the main looper.
                SmileEffects.launchSecondWave(rootView.parent as ViewGroup, Looper.getMainLooper())
        }

    }
}
