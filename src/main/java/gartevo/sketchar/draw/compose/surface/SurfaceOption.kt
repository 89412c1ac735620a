/*
 * Draws one selectable row inside a rounded 70 dp card, holding a tinted icon, a label, an
 * optional pro badge and a toggle switch. The dark flag picks a translucent card with white icon
 * and text; otherwise the card is gray with black content. Tapping the row and flipping the switch
 * both call the same onCheck. The row keeps no checked state of its own, so the caller must pass
 * the updated value back in as isChecked.
 */
package gartevo.sketchar.draw.compose.surface

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun SurfaceOption(
    @DrawableRes icon: Int,
    text: String,
    isPro: Boolean,
    isChecked: Boolean,
    onCheck: () -> Unit,
    dark: Boolean = false,
) {
    // Translucent white card on dark backgrounds
    val cardBackgroundColor = if (dark) {
        Color(0x1FFFFFFF)
    }
    else {
        SketcharColors.grayMedium7
    }
    Card(
        shape = RoundedCornerShape(12.dp),
        backgroundColor = cardBackgroundColor,
        modifier = Modifier
            .height(70.dp)
            .fillMaxWidth(1f)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .throttledClickable {
                    // Row taps go through throttledClickable, but the switch at the end calls
                    // onCheck directly, so that path gets no throttling from this modifier.
                    onCheck()
                }
        ) {
            Spacer(modifier = Modifier.width(12.dp))
            Image(
                painter = painterResource(id = icon),
                colorFilter = ColorFilter.tint(if (dark) Color.White else Color.Black),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(text, style = getTextP4mediumThemed(), color = if (dark) Color.White else Color.Black, textAlign = TextAlign.Left,
                modifier = Modifier.align(Alignment.CenterVertically))
            // With fill set to true, this spacer takes all leftover width and pushes the badge and
            // switch to the right edge.
            Spacer(modifier = Modifier.weight(1f, true))
            // The badge carries its own 12 dp end padding, so the gap before the switch exists
            // only when isPro is true.
            if (isPro) {
                Image(
                    painter = painterResource(id = R.drawable.pro_icon_with_shadow_larger),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 12.dp)
                )
            }
            // The new checked value from the switch is dropped and onCheck runs with no argument,
            // so the caller alone decides the next state.
            toggleSwitch(isChecked, { onCheck(); }, Modifier.align(Alignment.CenterVertically))
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}
