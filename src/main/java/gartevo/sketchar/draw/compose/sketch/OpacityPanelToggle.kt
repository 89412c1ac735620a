/*
 * Opens the opacity panel when it is hidden and seeds its drag offset. A call while the panel is
 * visible does nothing.
 */
package gartevo.sketchar.draw.compose.sketch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import gartevo.sketchar.brush.state.OpacityPanelState

internal class OpacityPanelToggle(
  val opacityPanelState: OpacityPanelState,
  val onOpacityToggle: (showOpacityPanel: Boolean) -> Unit,
  val offset: MutableState<Offset>,
  val opacityChange: MutableState<Offset>
) : () -> Unit {
  override fun invoke() {
    if (!opacityPanelState.visibility) {
      onOpacityToggle(true)
      // The opacity drag then continues from the sketch's current offset instead of from an
      // earlier opacity drag.
      opacityChange.value =
        offset.value
    }
  }
}
