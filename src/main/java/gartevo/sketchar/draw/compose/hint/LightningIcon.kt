/*
 * Shows a lighting-level hint as an icon stacked above a small uppercase caption, both chosen from
 * the Int in lightnessState. Because composition reads that state, any write to it elsewhere
 * recomposes the column with the matching icon and label.
 */
package gartevo.sketchar.draw.compose.hint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.ui.atyp_text
import gartevo.sketchar.shared.ui.grayMedium6_60
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun LightningIcon(
    lightnessState: MutableState<Int>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Negative values leave the column empty, hiding both icon and caption.
        if (lightnessState.value >= 0) {
            ImageLoader(
                when (lightnessState.value) {
                    0 -> R.drawable.ar_light_low
                    1 -> R.drawable.ar_lightning_medium
                    2 -> R.drawable.ar_light_hight
                    else -> ""
                }, Modifier.align(Alignment.CenterHorizontally)
            )
            Text(
                text = when (lightnessState.value) {
                    0 -> stringResource(R.string.ar_low_lighting)
                    1 -> stringResource(R.string.ar_medium_lighting)
                    2 -> stringResource(R.string.ar_good_lighting)
                    else -> ""
                }.uppercase(), style = TextStyle(
                    color = grayMedium6_60, fontSize = 8.sp, fontFamily = atyp_text
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
