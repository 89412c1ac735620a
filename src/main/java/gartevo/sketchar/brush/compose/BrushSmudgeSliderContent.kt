/*
 * Composable content that draws the smudge strength slider. It reads the current strength from a
 * State and sends each change through BrushSliderFloatAction to the view model's
 * setSmudgeStrength. Because smudgeStrength.value is read inside invoke, the slider recomposes
 * whenever that state changes. The slider is placed centre-end in a padded Box.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.shared.ui.SketcharColors

internal class BrushSmudgeSliderContent(
    private val smudgeStrength: State<Float>,
    private val viewModel: BrushViewModel
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The slider covers only 0.8 to 1.0, a narrow band near full strength, on a track
            // fixed at 220 dp wide.
            ThresholdSlider(
                value = smudgeStrength.value ?: 0.9f,
                onValueChange = BrushSliderFloatAction(viewModel),
                activeColor = SketcharColors.sketcharARBlueColor,
                valueRange = 0.8f..1.0f,
                modifier = Modifier.width(220.dp)
            )
        }
    }
}
