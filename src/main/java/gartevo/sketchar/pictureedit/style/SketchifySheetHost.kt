/*
 * Hosts the style-picking dialog by collecting the view model's state and the purchase state,
 * deriving a lock flag, preview frames and tile thumbnails, and handing them to StyleDialog. The
 * dialog's callbacks forward to the view model. Draw and Learn both run
 * SketchifySheetDrawContinuation, differing only in onScreen. A second dialog, the crop editor, is
 * shown whenever the source bitmap state is non-null.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.navigation.NavAction
import kotlinx.coroutines.launch

@Composable
fun SketchifySheetHost(
    sketchify: SketchifyViewModel,
    show: MutableState<Boolean>,
    onNavigationEvent: suspend (NavAction) -> Unit,
) {
    // Coroutines launched here are cancelled when this host leaves composition.
    val scope = rememberCoroutineScope()
    val st by sketchify.state.collectAsState()
    val bought by NavigationHelper.boughtState.collectAsState()
    // The state holder itself is kept so it can be passed to CropImageContent, while showSource
    // reads and writes through it.
    val sourceState = remember { mutableStateOf<Bitmap?>(null) }
    var showSource by sourceState

    // Example: not bought and offline gives locked for every style except Coloring. Not bought,
    // online and sketchLocked false gives unlocked.
    val online = sketchify.hasSketchId()
    // Coloring is never locked
    val locked = !(bought) && (!online || st.sketchLocked) && st.selected != PictureStyle.COLORING
    // Lesson and Coloring play their animated frames instead of the still preview
    val liveAnimFrames = when {
        // A style's frames are used only when that style is selected and its list is non-empty;
        // otherwise the still preview is used, which may be null.
        st.lessonPreviewFrames.isNotEmpty() && st.selected == PictureStyle.LESSON ->
            st.lessonPreviewFrames
        st.coloringPreviewFrames.isNotEmpty() && st.selected == PictureStyle.COLORING ->
            st.coloringPreviewFrames
        else -> st.preview
    }
    // The Lesson tile animates through its tile frames
    val mergedThumbnails = st.thumbnails + buildMap<PictureStyle, Any> {
        // In map plus, right-hand entries win, so the LESSON bitmap is replaced by a frame list;
        // hence the Any value type.
        if (st.lessonTileFrames.isNotEmpty()) put(PictureStyle.LESSON, st.lessonTileFrames)
    }

    // Dismissing both hides the sheet and cancels the view model's jobs.
    StyleDialog(
        show = show,
        preview = liveAnimFrames,
        thumbnails = mergedThumbnails,
        styles = st.styles,
        selectedStyle = st.selected,
        onStyleClick = { sketchify.selectStyle(it) },
        loading = st.preparing,
        onDismiss = {
            show.value = false
            sketchify.cancelJobs()
        },
        onShowSource = { scope.launch { showSource = sketchify.cropEditorImage() } },
        onDraw = {
            scope.launch {
                // Draw uses onScreen true; locked is the value from the latest composition.
                SketchifySheetDrawContinuation(
                    locked = locked,
                    sketchify = sketchify,
                    onNavigationEvent = onNavigationEvent,
                    onScreen = true,
                )
            }
        },
        onLearn = {
            scope.launch {
                // Learn is identical except for onScreen false.
                SketchifySheetDrawContinuation(
                    locked = locked,
                    sketchify = sketchify,
                    onNavigationEvent = onNavigationEvent,
                    onScreen = false,
                )
            }
        },
        faces = st.faces,
        selectedFaceIdx = st.selectedFace,
        onFaceSelected = { sketchify.selectPortrait(it) },
        sliderAvailable = st.isSelectedStyleAvailable,
        intensity = st.intensity,
        onIntensityChange = { sketchify.setStrength(it) },
        locked = locked,
        coloring = ColoringSettings(
            st.coloringColors,
            { sketchify.setColoringSize(it) },
            { sketchify.refreshColoringPreview() },
        ),
    )

    // The crop editor shows while its image is loaded. Resetting it to null dismisses the dialog.
    showSource?.let { source ->
        Dialog(
            onDismissRequest = { showSource = null },
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
        ) {
            // Receives the same state that keeps this dialog open.
            CropImageContent(source, sketchify, sourceState)
        }
    }
}
