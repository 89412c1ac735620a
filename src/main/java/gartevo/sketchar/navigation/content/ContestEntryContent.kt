/*
 * Shows one contest entry or collab result and turns the ViewModel's one-shot events into
 * navigation calls, toasts, sharing, copying to the clipboard, downloads and a block-confirmation
 * dialog. The ViewModel (scoped by viewModelKey) gets its load requests from navKey, exposes
 * uiState and an events flow, and receives every user action from ContestEntryScreen through emit.
 * The collector below reacts to those events. Several handlers read the current uiState snapshot
 * at the moment the event arrives rather than navKey.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.block.BlockManager
import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.contestentry.ContestEntryViewModel
import gartevo.sketchar.contestentry.DownloadHelper
import gartevo.sketchar.contestentry.compose.ContestEntryScreen
import gartevo.sketchar.navigation.NavigationEvent
import gartevo.sketchar.navigation.NavigationKey
import gartevo.sketchar.pictureedit.ShareUtils
import gartevo.sketchar.purchase.Products

@Composable
fun ContestEntryContent(
    navKey: NavigationKey.ContestEntry,
    onNavigationEvent: suspend (NavigationEvent) -> Unit,
    viewModelKey: String? = null
) {
    // viewModelKey scopes the ViewModel instance
    val viewModel = hiltViewModel<ContestEntryViewModel>(key = viewModelKey)
    val context = LocalContext.current
    // Controls whether the block dialog is shown. The BlockContent event sets it, and either
    // dialog button or dismissing the dialog clears it. remember keeps it across recompositions
    // but not across configuration changes.
    val showBlockConfirm = remember { mutableStateOf(false) }

    // Runs again whenever navKey changes. A type of exactly "collabresult" picks the collab
    // loader, and every other type loads a contest entry. The likes-list request is emitted only
    // after the load request.
    LaunchedEffect(navKey) {
        if (navKey.type == "collabresult") {
            viewModel.emit(ContestEntryEvent.LoadCollabResult(navKey.entryId))
        } else {
            viewModel.emit(ContestEntryEvent.LoadContestEntry(navKey.entryId))
        }
        if (navKey.openLikes) {
            viewModel.emit(ContestEntryEvent.ShowLikesList)
        }
    }

    // Confirming blocks the contestEntryId currently held in uiState, not navKey.entryId. It then
    // emits BackClick, which the collector below turns into NavigationEvent.BackPressed.
    if (showBlockConfirm.value) {
        AlertDialog(
            onDismissRequest = { showBlockConfirm.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showBlockConfirm.value = false
                    BlockManager.blockEntry(viewModel.uiState.value.contestEntryId)
                    viewModel.emit(ContestEntryEvent.BackClick)
                }) { Text(stringResource(gartevo.sketchar.R.string.report_confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { showBlockConfirm.value = false }) { Text(stringResource(gartevo.sketchar.R.string.report_cancel)) }
            },
            title = { Text(stringResource(gartevo.sketchar.R.string.report_title)) },
            text = { Text(stringResource(gartevo.sketchar.R.string.report_message)) }
        )
    }

    // Keyed on the ViewModel instance, so collection starts once per instance. Each return@collect
    // only ends handling of the current event, and collection goes on with the next one.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                ContestEntryEvent.BackClick -> {
                    onNavigationEvent(NavigationEvent.BackPressed)
                    return@collect
                }
                is ContestEntryEvent.UserClick -> {
                    onNavigationEvent(NavigationEvent.OpenUser(event.username))
                    return@collect
                }
                is ContestEntryEvent.ContestClick -> {
                    onNavigationEvent(NavigationEvent.OpenCollab(event.contestId))
                    return@collect
                }
                ContestEntryEvent.DownloadContent -> {
                    // Download needs a BaseBaseActivity context; see handleDownload.
                    handleDownload(context, viewModel)
                }
                ContestEntryEvent.ShareContent -> {
                    // Sharing needs an Activity context, otherwise the event is dropped. A null or
                    // blank shareUrl also does nothing.
                    val activity = context as? android.app.Activity ?: return@collect
                    val shareUrl = viewModel.uiState.value.shareUrl
                    if (!shareUrl.isNullOrBlank()) {
                        ShareUtils.shareText(activity, shareUrl)
                    }
                }
                ContestEntryEvent.DoneMessage -> {
                    Toast.makeText(context, R.string.done, Toast.LENGTH_SHORT).show()
                }
                ContestEntryEvent.ErrorMessage -> {
                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
                }
                is ContestEntryEvent.CriticalErrorMessage -> {
                    // The error is handed to navigation first, then the screen is popped.
                    onNavigationEvent(NavigationEvent.ShowError(event.message))
                    onNavigationEvent(NavigationEvent.BackPressed)
                    return@collect
                }
                ContestEntryEvent.ShowStarsPaywall -> {
                    onNavigationEvent(NavigationEvent.OpenPaywall(46))
                    return@collect
                }
                ContestEntryEvent.CopyLink -> {
                    // The shareUrl is passed even when null; copyLink then does nothing and shows
                    // no toast.
                    val activity = context as? android.app.Activity ?: return@collect
                    copyLink(activity, viewModel.uiState.value.shareUrl)
                }
                ContestEntryEvent.BlockContent -> {
                    // Only opens the dialog; blocking happens in the dialog's confirm button.
                    showBlockConfirm.value = true
                }
                // Other events are not handled here
                else -> return@collect
            }
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        // collectAsState recomposes the screen on every uiState change. Screen actions go back
        // through emit and so reach the collector above.
        ContestEntryScreen(
            state = viewModel.uiState.collectAsState(),
            likesFlow = viewModel.likesSource.list,
            eventCallback = { viewModel.emit(it) }
        )
    }
}

/**
 * Does nothing unless the context is a BaseBaseActivity. isVideo holds a URL: the video URL only
 * when Products.PRODUCTS.isUnlocked() is true and state.isVideoMode is on, otherwise the image
 * URL. For example, an unlocked user in video mode gets videoUrl, while a locked user always gets
 * imageUrl. The third argument is true when mediaType contains "BR". The loading callbacks toggle
 * the ViewModel's loading state, and the last callback ignores its argument.
 */
private fun handleDownload(context: Context, viewModel: ContestEntryViewModel) {
    val activity = context as? BaseBaseActivity ?: return
    val state = viewModel.uiState.value
    val isVideo = if (Products.PRODUCTS.isUnlocked()) {
        if (state.isVideoMode) state.videoUrl else state.imageUrl
    } else {
        state.imageUrl
    }
    DownloadHelper.downloadUrl(
        activity,
        isVideo,
        state.mediaType.contains("BR"),
        { viewModel.startLoading() },
        { viewModel.endLoading() },
        { _ -> }
    )
}

/**
 * A null link copies nothing and shows no toast. The link is used as both the clip's label and its
 * text.
 */
private fun copyLink(activity: Activity, link: String?) {
    if (link != null) {
        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText(link, link)
        cm?.setPrimaryClip(clip)
        Toast.makeText(activity, activity.getString(R.string.collab_copy_link_copied), Toast.LENGTH_SHORT).show()
    }
}
