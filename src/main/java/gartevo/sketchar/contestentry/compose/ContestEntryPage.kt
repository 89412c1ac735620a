/*
 * Shows one contest entry as a Compose screen. It gets a ContestEntryViewModel from Hilt and runs
 * ContestEntryEffect when entryId or type changes. It renders LikesList from the view model's
 * state and likes source. User input goes from LikesList into viewModel.emitEvent. The view
 * model's events flow is collected in a LaunchedEffect, and each event becomes navigation through
 * ContestEntryActions, an Android side effect (download, share, clipboard, toast, animation) or
 * the block confirmation dialog. showBlockConfirm is the local state shared between that collector
 * and the dialog.
 */
package gartevo.sketchar.contestentry.compose

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.contestentry.ContestEntryViewModel
import gartevo.sketchar.contestentry.endLoadingCoroutine
import gartevo.sketchar.contestentry.startLoading
import gartevo.sketchar.contests.DownloadHelper
import gartevo.sketchar.pictureedit.ShareUtils
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.shared.ui.extension.SmileEffects

@Composable
fun ContestEntryPage(
    entryId: Long,
    type: String,
    openLikes: Boolean,
    actions: ContestEntryActions,
    viewModelKey: String? = null
) {
    // With a null key Hilt returns the default view model for the current owner. A distinct
    // viewModelKey gives a separate instance, so two entries on the same back stack owner don't
    // share state.
    val viewModel: ContestEntryViewModel = hiltViewModel(key = viewModelKey)
    val context = LocalContext.current
    val showBlockConfirm = remember { mutableStateOf(false) }
    // Collected as Compose state so the onEvent lambda below reads the current sign-in status at
    // the moment of each click.
    val authorised by AuthorisationHelper.authorisedFlow.collectAsState()

    // Keyed on entryId and type only, so a change to openLikes alone does not re-run
    // ContestEntryEffect.
    LaunchedEffect(entryId, type) {
        ContestEntryEffect(type, viewModel, entryId, openLikes)
    }

    // The dialog is shown only while the flag is true. A BlockContent event sets it, and Cancel or
    // dismissing the dialog clears it.
    if (showBlockConfirm.value) {
        AlertDialog(
            onDismissRequest = { showBlockConfirm.value = false },
            dismissButton = {
                TextButton(onClick = { showBlockConfirm.value = false }) {
                    Text(text = "Cancel")
                }
            },
            confirmButton = {
                TextButton(onClick = ConfirmBlockAction(showBlockConfirm, viewModel, actions)) {
                    Text(text = "Block")
                }
            },
            title = { Text(text = "Are you sure you want to block this content?") },
            text = { Text(text = "It will be completely inaccessible for you") }
        )
    }

    // Keyed on the view model instance, so events are collected once per instance and the
    // collector restarts only if a different instance is returned.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                ContestEntryEvent.BackClick -> actions.onBack()
                is ContestEntryEvent.CriticalErrorMessage -> {
                    actions.onCriticalError(event.message)
                }
                ContestEntryEvent.BlockContent -> {
                    showBlockConfirm.value = true
                }
                // If the context is not a BaseBaseActivity, the download event is dropped without
                // feedback.
                ContestEntryEvent.DownloadContent -> {
                    (context as? BaseBaseActivity)?.let { activity ->
                        val state = viewModel.uiState.value
                        // While the download runs, the view model's loading state is shown and
                        // then ended through endLoadingCoroutine.
                        DownloadHelper.downloadUrlWithPerms(
                            act = activity,
                            videoUrl = if (Products.PRODUCTS.isUnlocked()) {
                                if (state.isVideoMode) state.videoUrl else state.imageUrl
                            } else {
                                state.imageUrl
                            },
                            isBrush = state.mediaType.startsWith("BR"),
                            showWait = {
                                viewModel.startLoading()
                            },
                            hideWait = {
                                endLoadingCoroutine(viewModel)
                            },
                            progressWait = {}
                        )
                    }
                }
                ContestEntryEvent.ShareContent -> {
                    // return@collect ends handling of this one event only, and the collector goes
                    // on with later events.
                    val activity = context as? Activity ?: return@collect
                    val link = viewModel.uiState.value.shareUrl ?: return@collect
                    // A null or blank link means nothing is shared.
                    if (link.isNotBlank()) {
                        ShareUtils.shareText(activity, link)
                    }
                }
                ContestEntryEvent.CopyLink -> {
                    val activity = context as? Activity ?: return@collect
                    val link = viewModel.uiState.value.shareUrl ?: return@collect
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    // The link is used both as the clip label and as the clip text.
                    clipboard?.setPrimaryClip(ClipData.newPlainText(link, link))
                    Toast.makeText(activity, activity.getString(R.string.collab_copy_link_copied), Toast.LENGTH_SHORT).show()
                }
                // Dismiss shows the done message, while Refresh shows the error message.
                ContestEntryEvent.Dismiss -> {
                    Toast.makeText(context, R.string.done, Toast.LENGTH_SHORT).show()
                }
                ContestEntryEvent.Refresh -> {
                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
                }
                ContestEntryEvent.LikeUpdated -> {
                    // The check is made after the like state is updated, so the celebration plays
                    // only on a like, never on an unlike.
                    if (viewModel.uiState.value.isLiked) {
                        (context as? Activity)?.let { activity ->
                            activity.findViewById<ViewGroup>(android.R.id.content)?.let { rootView ->
                                SmileEffects.launchSecondWave(rootView, Looper.getMainLooper())
                            }
                        }
                    }
                }
                ContestEntryEvent.ShowStarsPaywall -> {
                    actions.onOpenPaywall(46)
                }
                is ContestEntryEvent.UserClick -> {
                    actions.onOpenUser(event.username)
                }
                is ContestEntryEvent.ContestClick -> {
                    actions.onOpenCollab(event.contestId)
                }
                else -> {}
            }
        }
    }

    LikesList(
        uiState = viewModel.uiState.collectAsState(),
        likesList = viewModel.likesSource.list,
        onEvent = { event ->
            // Star spending needs a signed-in user; the event is replayed after authorisation.
            if (event is ContestEntryEvent.StarSpendClick && !authorised) {
                // The same event object is emitted unchanged once onRequireAuth invokes the
                // callback.
                actions.onRequireAuth { viewModel.emitEvent(event) }
            } else {
                viewModel.emitEvent(event)
            }
        }
    )
}
