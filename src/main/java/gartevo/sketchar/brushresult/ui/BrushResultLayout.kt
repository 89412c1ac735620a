/*
 * Lays out the brush result screen as a full-size box that holds one column, with a loading
 * spinner drawn over it. The column stacks the action bar, a media area that takes the leftover
 * height, and a bottom part chosen by makePhotoState. Each handler wraps onEvent or
 * requestCameraPermission, so the screen keeps no state of its own and changes only when a new
 * uiState arrives.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import gartevo.sketchar.brushresult.data.BrushResultAction
import gartevo.sketchar.brushresult.data.BrushResultUiState
import gartevo.sketchar.brushresult.data.MakePhotoState
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.selectgallery.camera.Camera3Helper

/**
 * The result screen: the top bar, the media (or the camera while a photo is taken) and, below it,
 * the publish options once the result is DONE or the photo buttons before that. Every button sends
 * its BrushResultAction through onEvent; the activity and the view model act on them.
 */
@Composable
fun BrushResultScreen(
    uiState: BrushResultUiState,
    onEvent: (BrushResultAction) -> Unit,
    cameraHelper: Camera3Helper?,
    isBoughtState: Boolean,
    isViewOnly: Boolean,
    cameraGranted: Boolean,
    requestCameraPermission: () -> Unit,
) {
    // The outer Box exists so the progress indicator can sit over the column instead of being laid
    // out inside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(NavContentLocals.currentNavLocal.background)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The back arrow is driven by isViewOnly. The same ContinueOrDoneClick handler, built
            // from uiState, serves as the draft save both here and in BottomSection.
            BrushResultActions(
                showBackArrow = isViewOnly,
                currentPublishType = uiState.currentPublishType,
                onBackClick = OnPrimaryEvent(onEvent),
                onDownloadClick = RetryClick(onEvent),
                onShareClick = HomeClick(onEvent),
                onDrawInArClick = DismissClick(onEvent),
                onSaveAsDraft = ContinueOrDoneClick(uiState, onEvent),
                makePhotoState = uiState.makePhotoState,
            )
            // Weight 1 gives the media all the height that the action bar and the bottom part
            // leave free, and centres it in that space.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // The video uri is passed first, with the image uri as the fallback. Ratios for
                // both kinds of media go in, so the preview can size either one. The camera
                // preview follows cameraGranted, and a tap hands control to
                // requestCameraPermission.
                mediaPreview(
                    mediaType = uiState.mediaType,
                    uri = uiState.videoResultUri,
                    fallbackUri = uiState.imageResultUri,
                    isVideo = uiState.isVideoPlaying,
                    previewWeight = uiState.videoRatio,
                    imageWeight = uiState.pictureRatio,
                    onToggleVideoMode = ForwardBooleanEventA(onEvent),
                    showWatermark = isBoughtState,
                    camera = cameraHelper,
                    makePhotoState = uiState.makePhotoState,
                    showCameraPreview = cameraGranted,
                    onCameraTap = RequestCameraPermissionAction(requestCameraPermission),
                )
            }
            // Publishing controls appear only once the photo step is DONE. Any other state shows
            // the photo actions instead.
            if (uiState.makePhotoState == MakePhotoState.DONE) {
                // Without pro the result carries the watermark; the button opens its paywall.
                if (!isBoughtState) {
                    takePhotoButton(DeleteClick(onEvent))
                }
                // A result opened only to be viewed offers no publishing.
                if (!isViewOnly) {
                    BottomSection(
                        currentPublishType = uiState.currentPublishType,
                        currentContestName = uiState.currentContestName,
                        isTimelapseResult = uiState.isTimelapseResult,
                        isVideoPlaying = uiState.isVideoPlaying,
                        onShareToPublicClick = OnSecondaryEvent(onEvent),
                        onShareToContestClick = OnTertiaryEvent(onEvent),
                        onSaveAsDraft = ContinueOrDoneClick(uiState, onEvent),
                        onOpenChallengePaywall = BrushResultEditAction(onEvent),
                    )
                }
            } else {
                // Each photo step has its own wrapped handler. Skip is the one control that sends
                // its action, Close, directly.
                showPhotoActions(
                    makePhotoState = uiState.makePhotoState,
                    onTakePhotoClick = BrushResultFinishAction(onEvent),
                    onImproveClick = BrushResultCancelAction(onEvent),
                    onRetakeClick = BrushResultShareAction(onEvent),
                    onDonePhotoClick = BrushResultRefreshAction(onEvent),
                    onSkipPhotoClick = { onEvent(BrushResultAction.Close) },
                )
            }
        }
        // The spinner is drawn after the column, so it appears on top and centred while the
        // content underneath stays in place.
        if (uiState.showLoading) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }
}
