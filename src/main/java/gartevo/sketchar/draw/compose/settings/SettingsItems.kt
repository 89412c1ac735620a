/*
 * Builds two settings rows that share a layout: an icon, a title and then either a switch or a
 * slider with its current value. Neither row keeps state of its own, so the caller passes the
 * current checked flag or value in and must write back what the callback reports, or the control
 * will not move. Each row builds an identifier from the title resource's entry name. The
 * highlighted flag swaps the background, icon tint and text colour together.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.grayNormal_100
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.textP4mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.LabeledSwitch

@Composable
fun switchItem(
    iconRes: Int,
    titleRes: Int,
    checked: Boolean,
    setChecked: (Boolean) -> Unit,
    highlighted: Boolean = false,
) {
    val context = LocalContext.current
    // The entry name is the bare resource name without package or type, so a title string named
    // foo yields the label foo_switch; an id that is not a resource makes this call throw.
    val resourceName = context.resources.getResourceEntryName(titleRes)

    // Highlighted rows use gray9 with white icon and text; the others use grayMedium7 with a black
    // icon and cyan text.
    val backgroundColor =
        if (highlighted) SketcharColors.gray9 else SketcharColors.grayMedium7
    Box(
        modifier = Modifier
            .height(70.dp)
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center
    ) {
        Row {
            Spacer(modifier = Modifier.width(12.dp))
            // The icon is decorative, with a null description, because the title text beside it
            // names the row.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(if (highlighted) Color.White else Color.Black)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                stringResource(titleRes),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = if (highlighted) Color.White else Color.Cyan,
                textAlign = TextAlign.Center,
                style = textP4mediumThemed
            )
            // This weighted spacer takes all leftover width, so the switch sits at the right edge
            // whatever the title's length.
            Spacer(modifier = Modifier.weight(1f))
            // The label carries the entry name plus a suffix, so rows with different titles get
            // different labels.
            LabeledSwitch(
                modifier = Modifier.align(Alignment.CenterVertically),
                label = "${resourceName}_switch",
                setChecked = setChecked,
                checked = checked
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
    }
}

/**
 * The callback keeps the name setChecked but receives the slider's float value on every drag step.
 */
@Composable
fun sliderItem(
    iconRes: Int,
    titleRes: Int,
    value: Float,
    highlighted: Boolean = false,
    setChecked: (value: Float) -> Unit
) {
    val context = LocalContext.current
    val resourceName = context.resources.getResourceEntryName(titleRes)
    // This name becomes the slider's semantics content description.
    val sliderName = "${resourceName}_slider"

    val backgroundColor =
        if (highlighted) SketcharColors.gray9 else SketcharColors.grayMedium7

    // The row on top and the slider below share one 120dp card.
    Column(
        modifier = Modifier
            .height(120.dp)
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(12.dp))
    ) {
        Row {
            Spacer(modifier = Modifier.width(12.dp))
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(if (highlighted) Color.White else Color.Black)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                stringResource(titleRes),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = if (highlighted) Color.White else Color.Cyan,
                textAlign = TextAlign.Center,
                style = textP4mediumThemed
            )
            Spacer(modifier = Modifier.weight(1f))
            // The shown number truncates the float, so 3.0 reads as 3; the slider snaps to whole
            // numbers, so the text matches the thumb.
            Text(
                value.toInt().toString(),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 16.dp),
                color = if (highlighted) Color.White else Color.Cyan,
                textAlign = TextAlign.Center,
                style = textP4mediumThemed
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        // With range 1 to 6 and 4 steps there are 4 inner stops plus both ends, giving six
        // positions 1, 2, 3, 4, 5 and 6, each 1.0 apart. onValueChange goes straight to the
        // caller's callback.
        Slider(
            value = value,
            onValueChange = setChecked,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 6.dp)
                .semantics { contentDescription = sliderName },
            valueRange = 1f..6f,
            steps = 4,
            colors = SliderDefaults.colors(
                thumbColor = Color.White,
                activeTrackColor = sketcharARBlueColor,
                activeTickColor = grayExtraLite4,
                inactiveTrackColor = grayNormal_100,
                inactiveTickColor = grayExtraLite4,
                disabledThumbColor = grayExtraLite4,
                disabledActiveTrackColor = grayExtraLite4,
                disabledActiveTickColor = grayExtraLite4,
                disabledInactiveTrackColor = grayExtraLite4,
                disabledInactiveTickColor = grayExtraLite4
            )
        )
    }
}
