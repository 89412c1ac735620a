/*
 * Wraps the state's visibility in a single-value flow, so ControllerSyncCollector sees one
 * snapshot per call rather than later changes.
 */
package gartevo.sketchar.brush.compose.colorpalette

import com.github.skydoves.colorpicker.compose.ColorPickerController
import kotlinx.coroutines.flow.flowOf
import gartevo.sketchar.brush.state.ColorPaletteState

suspend fun ControllerSyncEffect(state: ColorPaletteState, controller: ColorPickerController) {
    flowOf(state.visibility).collect(
        ControllerSyncCollector(controller = controller, state = state)
    )
}
