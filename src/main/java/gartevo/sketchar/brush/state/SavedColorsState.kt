/*
 * Keeps up to five recently picked colors, newest first, each stored with the picker point where
 * it was chosen.
 */
package gartevo.sketchar.brush.state

import androidx.compose.ui.graphics.Color
import com.github.skydoves.colorpicker.compose.ColorPickerController
import gartevo.sketchar.shared.ui.SketcharColors

data class SavedColorsState(
    private var list : ArrayList<Triple<Color, Float, Float>> = arrayListOf()
){

    fun addRecentColor(controller: ColorPickerController){
        val color = controller.selectedColor.value
        val x = controller.selectedPoint.value.x
        val y = controller.selectedPoint.value.y
        // Builds a new list and swaps it in at the end, so any copy() of this state that shares
        // the old list reference is left unchanged.
        val listCopy = arrayListOf<Triple<Color, Float, Float>>().apply { addAll(this@SavedColorsState.list) }

        listCopy.add(0, Triple(
            color, x, y
        ))
        // Keep at most five recent colors
        if (listCopy.size > 5) {
            // Dropping the last entry removes the oldest, so a sixth pick pushes out the one at
            // index 4.
            listCopy.removeAt(listCopy.size - 1)
        }
        list = listCopy
    }

    /**
     * An index at or past the list size returns gray7 at point (-1, -1), for example i = 3 with
     * only two colors saved.
     */
    fun getRecentColor(i: Int): Triple<Color, Float, Float> {
        return if (list.size > i) list[i]
        else Triple(
            SketcharColors.gray7,
            -1f, -1f
        )
    }
}
