/*
 * Packs a VerticalSlider call and its seven arguments into a composable () -> Unit content lambda.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class SliderContent(
    private val value: Float,
    private val setSize: (Float) -> Unit,
    private val trackResource: Int,
    private val thumbResource: Int,
    private val width: Int,
    private val height: Int,
    private val modifier: Modifier
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are positional and there are four Ints. If VerticalSlider's order
        // differed, trackResource and thumbResource, or width and height, would swap without a
        // compile error.
        VerticalSlider(
            value,
            setSize,
            trackResource,
            thumbResource,
            width,
            height,
            modifier
        )
    }
}
