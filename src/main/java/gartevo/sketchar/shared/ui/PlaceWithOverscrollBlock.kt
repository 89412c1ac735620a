/*
 * A placement block that puts the measured placeable at the origin inside a graphics layer driven
 * by the overscroll effect.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.ui.layout.Placeable

internal class PlaceWithOverscrollBlock(
    private val placeable: Placeable,
    private val overscroll: RubberBandOverscrollEffect,
    private val width: Float,
    private val height: Float,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        scope.run {
            // The layer block is rebuilt on each placement with the given width and height, so the
            // scale follows the current layout size.
            placeable.placeWithLayer(
                0,
                0,
                layerBlock = OverscrollLayerScaleBlock(overscroll, width, height),
            )
        }
    }
}
