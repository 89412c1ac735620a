/*
 * Draws the top panel's finish action as a pill-shaped text button, labelled from the finishTextId
 * string resource. It is grey with white text in dark mode and white with blue text otherwise.
 * Taps go through throttledClickable to a FinishAction, remembered per onFinish.
 */
package gartevo.sketchar.brush.compose.toppanel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP4mediumThemed
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Finish text button of the top panel, shown inside an AnimatedVisibility.
 */
@Composable
fun AnimatedVisibilityScope.FinishTextContent(
    finishTextId: Int,
    dark: Boolean,
    onFinish: () -> Unit
) {
    // The end padding lies outside the rounded background, while the 8dp horizontal and 9dp
    // vertical paddings after it make the space inside the pill.
    Text(
        text = stringResource(finishTextId),
        modifier =
            Modifier
                .padding(end = 12.dp)
                .background(
                    if (dark) Color(0xFF575757) else Color.White,
                    RoundedCornerShape(40.dp)
                )
                .padding(horizontal = 8.dp)
                .padding(vertical = 9.dp)
                .throttledClickable(remember(onFinish) { FinishAction(onFinish) }),
        style =
            if (dark) {
                textP4mediumWhite
            } else {
                textP4mediumThemed.copy(color = SketcharColors.sketcharARBlueColor)
            }
    )
}
