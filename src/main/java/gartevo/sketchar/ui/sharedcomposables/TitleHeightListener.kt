/*
 * Stores a laid-out node's height in pixels into shared state; being a function type, it can be
 * handed straight to onGloballyPositioned.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class TitleHeightListener(private val titleHeight: MutableState<Float>): (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        recordHeight(layoutCoordinates)
    }
    private fun recordHeight(layoutCoordinates: LayoutCoordinates) {
        titleHeight.value = layoutCoordinates.size.height.toFloat()
    }
}
