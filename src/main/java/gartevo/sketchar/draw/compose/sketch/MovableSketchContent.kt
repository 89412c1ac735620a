/*
 * Composable that forwards every argument unchanged to OpacityPanel, passing templatePath on as
 * its imageUrl. It adds no state or logic of its own.
 */
package gartevo.sketchar.draw.compose.sketch

import android.graphics.Picture
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.SharedFlow
import gartevo.sketchar.brush.state.OpacityPanelState

@Composable
internal fun MovableSketchContent(
  opacityPanelState: OpacityPanelState,
  templatePath: String,
  onOpacityToggle: (showOpacityPanel: Boolean) -> Unit,
  onOpacityChange: (opacity: Float) -> Unit,
  onMoveEnd: () -> Unit,
  hideOpacityPanelIn3sec: () -> Unit,
  cancelHideOpacityIn3sec: () -> Unit,
  onPictureSaved: (picture: Picture) -> Unit,
  shouldMakePhotoFlow: SharedFlow<Boolean>
) {
  // The callbacks and the photo flow are handed on as they are. This composable never reads or
  // calls them itself.
  OpacityPanel(
    opacityPanelState = opacityPanelState,
    imageUrl = templatePath,
    onOpacityToggle = onOpacityToggle,
    onOpacityChange = onOpacityChange,
    onMoveEnd = onMoveEnd,
    hideOpacityPanelIn3sec = hideOpacityPanelIn3sec,
    cancelHideOpacityIn3sec = cancelHideOpacityIn3sec,
    onPictureSaved = onPictureSaved,
    shouldMakePhotoFlow = shouldMakePhotoFlow
  )
}
