/*
 * Shows a full-screen color picker layer whose visibility follows the view model's picker state,
 * with drag and tap handlers built from the same view model.
 */
package gartevo.sketchar.brush.compose.colorpicker

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import gartevo.sketchar.brush.BrushViewModel

@Composable
fun ColorPicker(
    viewModel: BrushViewModel,
    modifier: Modifier
) {
    val colorPickerSate = viewModel.colorPickerState.collectAsState()
    // Both pointerInput blocks use Unit as key, so their handlers start once and are not restarted
    // when the picker state changes.
    AnimatedVisibility(
        visible = colorPickerSate.value.visible,
        modifier = modifier
            .fillMaxSize()
            .pointerInput(Unit, PointerDragHandler(viewModel))
            .pointerInput(Unit, PointerTapHandler(viewModel)),
        content = AnimatedPickerContent(colorPickerSate)
    )
}
