package gartevo.sketchar.brushresult

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.brushresult.data.BrushResultUiState
import gartevo.sketchar.brushresult.ui.BrushResultScreen

/**
 * Thin wrapper that renders the Brush Result screen.
 *
 * This composable receives UI state objects already collected by the Activity
 * and passes them down to [BrushResultScreen] along with small, focused
 * forwarders for Compose events and permission requests.
 */
@Composable
fun BrushResultContent(
    activity: BrushResultComposeActivity,
    isViewOnly: Boolean,
    uiState: State<BrushResultUiState>,
    bought: State<Boolean>
) {
    // Reading .value here makes this composable recompose when the UI state or the purchase state
    // changes. The forwarder and requester objects are created anew on every recomposition.
    BrushResultScreen(
        uiState = uiState.value,
        onEvent = BrushResultEventForwarder(activity),
        cameraHelper = activity.camerahelper,
        isBoughtState = bought.value,
        isViewOnly = isViewOnly,
        cameraGranted = activity.cameraGranted.value,
        requestCameraPermission = CameraPermissionRequester(activity)
    )
}
