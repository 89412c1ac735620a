/*
 * Draws one selectable card for a drawing surface option, with an icon, a label, an optional pro
 * badge and a checkbox. The composable holds no state of its own: the caller passes isChecked and
 * must update it inside onCheck. Tapping the row or the checkbox both call the same onCheck.
 */
package gartevo.sketchar.draw.compose.surface

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.grayMedium7
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP4medium

@Composable
fun ArSurfaceItem(
    @DrawableRes icon: Int,
    text: String,
    isPro: Boolean,
    isChecked: Boolean,
    onCheck: () -> Unit,
) {
    val shape = RoundedCornerShape(12.dp)
    Surface(
        modifier = Modifier
            .height(70.dp)
            .fillMaxWidth(),
        shape = shape,
        color = grayMedium7,
    ) {
        // The material Surface passes its minimum size on to its content, so this Row fills the
        // 70dp card and the click area covers all of it. Top alignment is overridden per child by
        // CenterVertically.
        Row(
            modifier = Modifier.noGlitchClickable { onCheck() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.size(12.dp))
            Image(
                painterResource(id = icon),
                null,
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(Color.Black)
            )
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                style = textP4medium
            )
            // With fill set to true, this spacer takes all leftover width and pushes the badge and
            // checkbox to the right edge. Because no free space is left, the SpaceBetween
            // arrangement has no effect.
            Spacer(modifier = Modifier.weight(1f, true))
            // The offset moves only where the badge is drawn, not its layout slot, so it shifts
            // 12dp toward the checkbox.
            if (isPro) {
                Image(
                    painter = painterResource(id = R.drawable.pro_icon_with_shadow_larger),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .offset(x = 12.dp, y = 2.dp),
                )
            }
            // The new checked value is discarded here. The caller decides the next state in
            // onCheck.
            SurfaceCheckBox(
                checked = isChecked,
                onCheckedChange = { onCheck() },
                modifier = Modifier.align(Alignment.CenterVertically)
            )
            Spacer(modifier = Modifier.size(4.dp))
        }
    }
}

@Preview(widthDp = 400, showBackground = true, backgroundColor = 0xffffff)
@Composable
fun ArSurfaceItemPreview() {
    // Renders the checked state without the pro badge branch.
    ArSurfaceItem(
        R.drawable.draw_surface_tripod,
        "Tripod",
        isPro = false,
        isChecked = true,
        onCheck = {},
    )
}
