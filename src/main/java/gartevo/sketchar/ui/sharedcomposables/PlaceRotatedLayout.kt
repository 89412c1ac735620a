/*
 * Places the measured child shifted left by its full width, so after RotateLayerBlock's 270° turn
 * about the top-left corner it lands inside the box with exchanged sides.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.ui.layout.Placeable

internal class PlaceRotatedLayout(private val placeable: Placeable) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(layoutScope: Placeable.PlacementScope) {
        with(layoutScope) {
            placeable.place(
                x = -placeable.width,
                0
            )
        }
    }
}
