/*
 * Draws a selectable text label for a brush option, outlined in blue when selected and in grey
 * otherwise, with an optional spotlight behind it. It keeps no state of its own, so the caller
 * decides which button is selected and handles clicks through onClick.
 */
package gartevo.sketchar.brush.compose.brushes

import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.growthplan.step2.task2.ui.DrawBehindSpotlight
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP4mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun BrushButton(
    selected: Boolean,
    @StringRes textId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isHighlighted : Boolean = false,
) {
    Box(modifier = modifier) {
        // The spotlight is emitted before the Text inside the Box, so it is drawn underneath the
        // label.
        if (isHighlighted) {
            DrawBehindSpotlight()
        }
        Text(
            text = stringResource(textId),
            modifier = Modifier
                .height(42.dp)
                .border(
                    2.dp,
                    if (selected) SketcharColors.sketcharARBlueColor else SketcharColors.labelDarkSecondary,
                    RoundedCornerShape(12.dp)
                )
                .padding(start = 15.dp, end = 15.dp, top = 15.dp, bottom = 0.dp)
                .throttledClickable { onClick() },
            textAlign = TextAlign.Center,
            style = textP4mediumThemed
        )
    }
}
