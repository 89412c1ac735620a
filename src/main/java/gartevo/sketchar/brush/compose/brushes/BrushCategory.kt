/*
 * Renders one brush category label as a rounded, outlined, tappable chip, with an optional
 * spotlight behind it. Selection changes only the outline color, blue when selected and the
 * secondary label color otherwise. The caller owns the selected state and must update it from
 * onClick.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.growthplan.step2.task2.ui.DrawBehindSpotlight
import gartevo.sketchar.ui.labelDarkSecondary
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP4medium

@Composable
fun BrushCategory(
    isSelected: Boolean,
    @StringRes labelRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showSpotlight: Boolean = false,
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier,
    ) {
        // DrawBehindSpotlight is composed before the Text, so it sits beneath the label in the
        // centered Box.
        if (showSpotlight) {
            DrawBehindSpotlight()
        }

        // Modifier order matters here: the border wraps the full 42 dp height, the 15 dp top
        // padding pushes the text down inside it, and since noGlitchClickable comes after padding,
        // taps register only in the padded inner area.
        Text(
            text = stringResource(labelRes),
            style = textP4medium,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .height(42.dp)
                .border(
                    width = 2.dp,
                    color = if (isSelected) sketcharARBlueColor else labelDarkSecondary,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(start = 15.dp, end = 15.dp, top = 15.dp)
                .noGlitchClickable { onClick() },
        )
    }
}

/**
 * The preview renders the selected state, so the outline appears in sketcharARBlueColor.
 */
@Preview(showBackground = true, backgroundColor = 0xFF00FFFF)
@Composable
fun BrushCategoryPreview() {
    BrushCategory(
        isSelected = true,
        labelRes = gartevo.sketchar.R.string.brush_tool_special,
        onClick = { },
    )
}
