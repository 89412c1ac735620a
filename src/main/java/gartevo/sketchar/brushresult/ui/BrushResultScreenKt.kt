/*
 * Draws the brush result screen: a full-size box holding a column with the top bar, an optional
 * contest title, the media preview, a retake button, a result switch and an action panel chosen by
 * the photo state, with a loading overlay on top. Button and switch actions become
 * BrushResultEvent values sent to onEvent, while onBack goes straight to the preview. Apart from
 * one remembered layout flag, the screen keeps no state and draws only what uiState and the
 * parameters say.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.routeBackgroundColor
import gartevo.sketchar.base.Logger
import gartevo.sketchar.brushresult.data.BrushResultUiState
import gartevo.sketchar.brushresult.data.MakePhotoState
import gartevo.sketchar.navigation.content.BrushResultRoute
import gartevo.sketchar.selectgallery.camera.Camera3Helper
import gartevo.sketchar.shared.ui.extension.bottomInsetPadding
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.headlineTextStyle
import gartevo.sketchar.shared.ui.sharedcomposables.AppSwitch
import gartevo.sketchar.shared.ui.sharedcomposables.InteractiveLoadingOverlay

@Composable
fun BrushResultScreen(
    uiState: BrushResultUiState,
    onEvent: (BrushResultEvent) -> Unit,
    camera: Camera3Helper? = null,
    showCamera: Boolean = false,
    hideActions: Boolean = false,
    isContest: Boolean = true,
    onBack: () -> Unit = {}
) {
    // Logs the whole uiState each time this function recomposes.
    Logger.logDebug("BrushResultUiState", uiState.toString())
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(routeBackgroundColor(BrushResultRoute))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .topInsetPadding(true)
                .bottomInsetPadding(true),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The share callback sends the uiState captured by this composition, so it always
            // carries the state that drew the current frame.
            BrushResultTopBar(
                uiState.isSaved,
                uiState.publishType,
                { onEvent(BrushResultEvent.OnBackClick) },
                { onEvent(BrushResultEvent.OnCloseClick) },
                { onEvent(BrushResultEvent.OnHelpClick) },
                { onEvent(BrushResultEvent.OnSettingsClick) },
                { onEvent(BrushResultEvent.OnShareClick(uiState)) },
                uiState.makePhotoState,
                hideActions
            )

            // The contest title and its gap appear only in the TAKE photo state.
            if (uiState.makePhotoState == MakePhotoState.TAKE) {
                Text(
                    text = stringResource(R.string.share_to_contest_title),
                    style = headlineTextStyle()
                )
                Spacer(Modifier.height(16.dp))
            }

            // Set once a filler spacer gets no room; the preview then takes the free space by weight
            var shouldShowTopAction by remember { mutableStateOf(false) }

            // While the flag is false, the preview is sized by its content and the filler spacers
            // take the free height. Once it is true, the spacers are gone and this box is the only
            // weighted child, so it takes all leftover height.
            Box(modifier = if (shouldShowTopAction) Modifier.weight(100f, true) else Modifier) {
                mediaPreview(
                    uiState.title,
                    uiState.resultUri,
                    uiState.sourceUri,
                    uiState.switchChecked,
                    uiState.mediaWidth,
                    uiState.mediaHeight,
                    { onEvent(BrushResultEvent.OnPreviewEvent(it)) },
                    showCamera,
                    camera,
                    uiState.makePhotoState,
                    isContest,
                    onBack
                )
            }

            // The retake button shows only when the camera is off and actions are not hidden.
            if (!showCamera && !hideActions) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    PreviewActionButton({ onEvent(BrushResultEvent.OnRetakeClick) })
                }
            }

            // The switch needs a result to toggle, so it appears only when the photo is DONE and
            // resultUri is non-null.
            if (uiState.makePhotoState == MakePhotoState.DONE && uiState.resultUri != null) {
                Box(Modifier.padding(top = 16.dp)) {
                    AppSwitch(
                        checked = uiState.switchChecked,
                        onCheckedChange = { onEvent(BrushResultEvent.OnSwitchChange(it)) }
                    )
                }
            }

            // This spacer shares the column's free height by weight. If it is measured with zero
            // height, the content already fills the column, so the flag is set and the next
            // recomposition drops the spacers. Nothing resets the flag, so this switch happens at
            // most once while the composition lives.
            if (!shouldShowTopAction) {
                Spacer(
                    Modifier
                        .weight(1f, true)
                        .onGloballyPositioned {
                            // For example, with a tall preview and 0 dp left over, the height is 0
                            // and the flag flips. With 120 dp left over, nothing changes.
                            if (it.size.height == 0) shouldShowTopAction = true
                        }
                )
            }

            when {
                // hideActions takes priority over the photo state, so no action panel is drawn.
                hideActions -> {}
                // DoneActionsPanel handles save, share, publish and delete for a finished photo.
                uiState.makePhotoState == MakePhotoState.DONE -> {
                    DoneActionsPanel(
                        uiState.publishType,
                        uiState.caption,
                        uiState.isSaved,
                        uiState.switchChecked,
                        { onEvent(BrushResultEvent.OnSaveClick) },
                        { onEvent(BrushResultEvent.OnShareResultClick) },
                        { onEvent(BrushResultEvent.OnPublishClick) },
                        { onEvent(BrushResultEvent.OnDeleteClick) }
                    )
                }
                else -> {
                    // Any state other than DONE gets the capture panel, which has take photo,
                    // gallery, flip camera, flash and continue.
                    PhotoActionsPanel(
                        uiState.makePhotoState,
                        { onEvent(BrushResultEvent.OnTakePhotoClick) },
                        { onEvent(BrushResultEvent.OnGalleryClick) },
                        { onEvent(BrushResultEvent.OnFlipCameraClick) },
                        { onEvent(BrushResultEvent.OnFlashClick) },
                        onContinue = { onEvent(BrushResultEvent.OnContinueClick) }
                    )
                    // Together with the first spacer, both with weight 1, this splits free height
                    // evenly. For example, 200 dp free puts 100 dp above the panel and 100 dp
                    // below it. Reaching zero height here sets the same flag.
                    if (!shouldShowTopAction) {
                        Spacer(
                            Modifier
                                .weight(1f, true)
                                .onGloballyPositioned {
                                    if (it.size.height == 0) shouldShowTopAction = true
                                }
                        )
                    }
                }
            }
        }

        // The overlay is the Box's last child, so it is drawn over the whole column while loading.
        if (uiState.isLoading) {
            InteractiveLoadingOverlay()
        }
    }
}
