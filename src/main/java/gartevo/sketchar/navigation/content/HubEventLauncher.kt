/*
 * Turns Hub screen events into coroutine work: each invocation starts a coroutine in the supplied
 * scope and hands it the event with the view model, source-sheet state, navigation callback, photo
 * picker launcher and pending style.
 */
package gartevo.sketchar.navigation.content

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.hub.HubEvent
import gartevo.sketchar.hub.HubViewModel
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.pictureedit.style.PictureStyle

/**
 * Handles each Hub event in a coroutine launched in the given scope.
 */
internal class HubEventLauncher(
    private val scope: CoroutineScope,
    private val viewModel: HubViewModel,
    private val showSourceSheet: MutableState<Boolean>,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val pickPhoto: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val pendingStyle: MutableState<PictureStyle>
) : (HubEvent) -> Unit {
    /**
     * The trailing run { } discards the Job returned by launch so invoke returns Unit, as the
     * (HubEvent) -> Unit type requires; callers therefore cannot cancel or await the handling.
     */
    override fun invoke(event: HubEvent) = run {
        val scopeHolder = scope

        // Each event gets a fresh coroutine, and nothing here waits for an earlier one to finish.
        scopeHolder.launch { HubEventNavigationLambda(event, viewModel, showSourceSheet, onNavigationEvent, pickPhoto, pendingStyle) }
    }.run { }
}
