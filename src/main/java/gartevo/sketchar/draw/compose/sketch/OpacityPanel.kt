/*
 * Shows the image at imageUrl filling its bounds, and shows nothing when imageUrl is null. A
 * Picture, the user offset, scale and rotation, a width and a photo-request flag are remembered
 * per instance. The flag and shouldMakePhotoFlow are passed to ShouldMakePhotoEffect. While the
 * flag is true, a drawWithCache modifier that receives the Picture and onPictureSaved joins the
 * chain. The same offset, scale and rotation states are shared by the pointer handler and the
 * final graphics layer.
 */
package gartevo.sketchar.draw.compose.sketch

import android.graphics.Picture
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.geometry.Offset
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.flow.SharedFlow
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

@Composable
fun OpacityPanel(
    opacityPanelState: OpacityPanelState,
    imageUrl: String?,
    onOpacityToggle: (Boolean) -> Unit,
    onOpacityChange: (Float) -> Unit,
    onMoveEnd: () -> Unit,
    hideOpacityPanelIn3sec: () -> Unit,
    cancelHideOpacityIn3sec: () -> Unit,
    onPictureSaved: (Picture) -> Unit,
    shouldMakePhotoFlow: SharedFlow<Boolean>
) {
    if (imageUrl != null) {
        val picture = remember { Picture() }
        val userOffsetX = remember { mutableStateOf(Offset.Zero) }
        val userScale = remember { mutableStateOf(1f) }
        val userRotation = remember { mutableStateOf(0f) }

        val width = remember { mutableStateOf(1) }
        val kOUserOffset = remember { mutableStateOf(Offset.Zero) }

        val coroutineScope = rememberCoroutineScope()

        val compositeWhenPhotoRequested = remember { mutableStateOf(false) }
        // Keyed on Unit, this effect starts once when the panel enters composition and is not
        // restarted on recomposition.
        LaunchedEffect(Unit) {
            ShouldMakePhotoEffect(shouldMakePhotoFlow, compositeWhenPhotoRequested)
        }

        val pictureCacheModifier = if (compositeWhenPhotoRequested.value) {
            Modifier.drawWithCache(PictureCacheDrawer(compositeWhenPhotoRequested, picture, onPictureSaved))
        } else { Modifier }

        val contentScale = ContentScale.Fit

        // Modifier order matters: the opacity layer wraps both the pointer handler and the
        // transform layer. Because pointerInput is keyed on visibility, its handler restarts
        // whenever visibility changes.
        val rootModifier = Modifier.fillMaxSize(1f).onSizeChanged(remember { WidthUpdater(width) }).then(pictureCacheModifier)
            .graphicsLayer(OpacityGraphicsLayer(opacityPanelState))
            .pointerInput(opacityPanelState.visibility, SketchPointerHandler(onMoveEnd, coroutineScope, opacityPanelState, cancelHideOpacityIn3sec, hideOpacityPanelIn3sec, onOpacityChange, kOUserOffset, userScale, width, userOffsetX, userRotation, onOpacityToggle))
            .graphicsLayer(remember { TransformGraphicsLayer(userOffsetX, userScale, userRotation) })

        UrlImage(
            imageUrl,
            modifier = rootModifier,
            contentScale = contentScale,
        )
    }
}

fun readFloat(value: MutableState<Float>) = value.value

// rotateOffset rotates input offset with angle (in degrees)
fun rotateOffset(angle: Float, v: Offset): Offset {
    // Converts degrees to radians, then applies the standard 2D rotation; for angle 90 and v = (1,
    // 0), x = 0·1 − 1·0 = 0 and y = 0·0 + 1·1 = 1, giving (0, 1).
    val angleRadians = angle * Math.PI / 180
    val x = (cos(angleRadians) * v.x - sin(angleRadians) * v.y).toFloat()
    val y = (cos(angleRadians) * v.y + sin(angleRadians) * v.x).toFloat()
    return Offset(x, y)
}
