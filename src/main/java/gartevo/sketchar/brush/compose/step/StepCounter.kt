/*
 * Renders a step number in large text with a localized label beneath it, centered in one column,
 * plus a preview that shows step 3.
 */
package gartevo.sketchar.brush.compose.step

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP5medium

@Composable
fun StepCounter(
    step: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The step is shown as its plain decimal string with no range check, so zero or negative
        // values appear unchanged.
        Text(text = "$step", style = textP3medium)
        // Fixed 12dp gap between the number and the label.
        Spacer(Modifier.size(12.dp))
        Text(text = stringResource(R.string.brush_school_step), style = textP5medium)
    }
}

@Preview
@Composable
fun StepCounterPreview() {
    // Surface gives the preview a background to draw on.
    Surface {
        StepCounter(3)
    }
}
