/*
 * Shows the bucket tool's threshold control. A slider appears once a threshold is known and the
 * step count is above one; otherwise a small white spinner shows. Moving the slider calls
 * ThresholdChangeHandler, which truncates the value and passes it to the view model's
 * setStrokeWidth.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.shared.ui.ArBlueColor

@Composable
fun BucketToolSettingsContent(
    bucketThreshold: State<Int?>,
    bucketStepCount: State<Int>,
    viewModel: BrushViewModel
) {
    Box(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        // The value is read once into a local so the null check smart-casts it for toFloat below.
        val threshold = bucketThreshold.value
        // A step count of one gives the single-point range 0f..0f, and zero gives the empty range
        // 0f..-1f, so both fall back to the spinner.
        if (threshold != null && bucketStepCount.value > 1) {
            ThresholdSlider(
                value = threshold.toFloat(),
                onValueChange = ThresholdChangeHandler(viewModel),
                activeColor = ArBlueColor,
                valueRange = 0f..(bucketStepCount.value - 1).toFloat(),
                modifier = Modifier.width(220.dp),
                steps = bucketStepCount.value
            )
        } else {
            // Spinner until the threshold steps are available
            CircularProgressIndicator(
                modifier = Modifier.size(14.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        }
    }
}
