/*
 * Draws a fixed-size, rounded pill button for brush alert dialogs in one of two color schemes
 * chosen by primary, with a preview for each scheme. The caller supplies the label resource and
 * click action.
 */
package gartevo.sketchar.brush.compose.warning

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.grayMedium6_60
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.textP5mediumWhite

@Composable
fun BrushAlertButton(
    primary: Boolean, @StringRes textRes: Int?, onClick: () -> Unit, modifier: Modifier = Modifier
) {
    // Fixed height and width come before the caller's modifier, which is appended last through
    // then, so size modifiers passed in cannot change the 48 by 138 dp size.
    Row(modifier = Modifier
        .height(48.dp)
        .width(138.dp)
        .noGlitchClickable { onClick() }
        .background(
            when (primary) {
                // The two schemes swap colors: primary uses a gray background with blue text, and
                // non-primary uses a blue background with white text.
                true -> grayMedium6_60
                false -> sketcharARBlueColor
            }, RoundedCornerShape(18.dp)
        )
        .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
        // A null textRes shows an empty label, but the button keeps its full size.
        Text(text = textRes?.let { stringResource(id = it) } ?: "",
            modifier = Modifier,
            color = when (primary) {
                true -> sketcharARBlueColor
                false -> Color.White
            },
            style = textP5mediumWhite)
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
fun BrushAlertButtonPreview() {
    // Shows the primary scheme with the exit-leave label.
    BrushAlertButton(
        primary = true,
        textRes = R.string.brush_alert_exit_leave,
        onClick = {}
    )
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
fun BrushAlertButtonPreview2() {
    // Shows the non-primary scheme with the exit-stay label.
    BrushAlertButton(
        primary = false,
        textRes = R.string.brush_alert_exit_stay,
        onClick = {}
    )
}
