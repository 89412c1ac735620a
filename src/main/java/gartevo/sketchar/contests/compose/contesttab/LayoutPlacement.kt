/*
 * Provides a placement block for a custom layout: the first placeable of one list goes at the
 * origin, and the first of a second list is stacked directly below it.
 */
package gartevo.sketchar.contests.compose.contesttab

import androidx.compose.ui.layout.Placeable

// Stacks the second placeable directly below the first one.
internal class LayoutPlacement(
    private val first: List<Placeable>,
    private val second: List<Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        first.firstOrNull()?.let { primary ->
            with(scope) {
                place(primary, 0, 0)
            }
        }
        second.firstOrNull()?.let { secondary ->
            with(scope) {
                // The y offset is the first placeable's height, so a 48 px tall first item puts
                // this one at y = 48; with no first item it goes at y = 0.
                place(secondary, 0, first.firstOrNull()?.height ?: 0)
            }
        }
    }

}
