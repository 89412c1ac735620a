/*
 * Size callback that sets the shared flag true only when the new height is zero; width is ignored.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class NotEnoughSpaceSizeListenerAlt(
    private val notEnoughSpaceForImage: MutableState<Boolean>
) : (IntSize) -> Unit {
    override operator fun invoke(newSize: IntSize) {
        notEnoughSpaceForImage.value = (newSize.height == 0)
    }
}
