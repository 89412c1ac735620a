/*
 * Builds the Create tab from one composable invoke that draws three parts in order: HubContent fed
 * by the view model's flows and states, the photo source dialog wired to the selfie and picker
 * launchers, and the sketchify sheet host. The sheet flags and the pending style are passed on as
 * the same MutableState objects, so each child reads and writes the same values.
 */
package gartevo.sketchar.navigation.content

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.hub.HubViewModel
import gartevo.sketchar.hub.ui.HubContent
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.pictureedit.style.PictureStyle
import gartevo.sketchar.pictureedit.style.ShowPhotoSourceDialog
import gartevo.sketchar.pictureedit.style.SketchifySheetHost
import gartevo.sketchar.pictureedit.style.SketchifyViewModel

/**
 * The hub's Create tab (HubNavigation's content). Hosts the hub content, the photo source dialog and the sketchify style sheet. Sheet visibility
 * and the picked style live in caller-owned MutableState, so the caller's state holds them.
 */
class SettingsContentScreen(
    private val viewModel: HubViewModel,
    private val sketchifyAvailable: MutableState<Boolean>,
    private val showSourceSheet: MutableState<Boolean>,
    private val sketchify: SketchifyViewModel,
    private val showStyleSheet: MutableState<Boolean>,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val scope: CoroutineScope,
    private val pickPhoto: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val pendingStyle: MutableState<PictureStyle>,
    private val takeSelfie: ManagedActivityResultLauncher<Unit, Uri?>
) {
    @Composable
    operator fun invoke() {
        HubContent(
            remember(scope, viewModel, showSourceSheet, onNavigationEvent, pickPhoto, pendingStyle) {
                HubEventLauncher(scope, viewModel, showSourceSheet, onNavigationEvent, pickPhoto, pendingStyle)
            },
            viewModel.storyBanners,
            viewModel.sketches,
            viewModel.leadersFlow,
            viewModel.projects,
            viewModel.vrMedias,
            viewModel.isVRActivated.collectAsState(),
            viewModel.streakState.collectAsState(),
            viewModel.isLoadingInCenter,
            sketchifyAvailable
        )
        // Remembered per showSourceSheet instance, so the dialog gets the same dismiss action on
        // each recomposition.
        val hideSourceSheet = remember(showSourceSheet) { HideSourceSheetAction(showSourceSheet) }
        // The dismiss, selfie and pick actions all receive showSourceSheet, and the pick action
        // also gets pendingStyle.
        ShowPhotoSourceDialog(
            showSourceSheet,
            hideSourceSheet,
            TakeSelfieAction(showSourceSheet, takeSelfie),
            PickPhotoAction(showSourceSheet, pickPhoto, pendingStyle)
        )
        // Gets the navigation callback directly, while HubContent reaches it only through
        // HubEventLauncher.
        SketchifySheetHost(sketchify, showStyleSheet, onNavigationEvent)
    }
}
