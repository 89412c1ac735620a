/*
 * Shows a brush image in a fixed 72 by 180 dp frame with a rounded outline, coloured selectedColor
 * when selected and grey otherwise, with an optional spotlight behind it. It keeps no state of its
 * own, and clicks reach the caller's onClick through throttledClickable.
 */
package gartevo.sketchar.brush.compose.brushes

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.growthplan.step2.task2.ui.DrawBehindSpotlight
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun BrushIcon(
    selected: Boolean,
    @DrawableRes iconId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selectedColor: Color = SketcharColors.sketcharARBlueColor,
    isHighlighted : Boolean = false
) {
    Box(modifier = modifier) {
        // Emitted before the Image inside the Box, so the spotlight is drawn underneath it.
        if (isHighlighted) {
            DrawBehindSpotlight(
            )
        }
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier
                .size(width = 72.dp, height = 180.dp)
                .border(
                    2.dp,
                    if (selected) selectedColor else SketcharColors.labelDarkSecondary,
                    RoundedCornerShape(4.dp)
                )
                .throttledClickable { onClick() },
            contentScale = ContentScale.Fit,
        )
    }
}
