/*
 * Adds the controller's current colour as a recent colour. The change is made on the result of
 * copy(), and that object is written back into savedColors only after addRecentColor returns.
 */
package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.runtime.MutableState
import com.github.skydoves.colorpicker.compose.ColorPickerController
import gartevo.sketchar.brush.state.SavedColorsState

private class SaveColorAction(
    private val savedColors: MutableState<SavedColorsState>,
    private val controller: ColorPickerController
) : () -> Unit {

    override fun invoke() {
        val copy = savedColors.value.copy()
        copy.addRecentColor(controller = controller)
        savedColors.value = copy
    }
}
