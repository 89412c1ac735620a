/*
 * Draws one row of a blend-mode picker and maps each BlendMode to the string resource for its
 * label. BlendModeItem draws a full-width 44dp row on the shared gray fill, with its label inset
 * 48dp from the start and 16dp from the end. It looks up the label text from textRes and colors it
 * blue when selected and white otherwise. titleRes returns an Int of the kind BlendModeItem takes
 * as textRes, so the two fit together when a row is built for a given mode.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.shared.ui.textP5mediumWhite

/**
 * Fill color drawn behind every blend-mode row; it is public and top-level, so any other code that
 * reads it changes with it.
 */
val blendListBackground = Color(0xFF6E6E6E)

@Composable
fun BlendModeItem(
    @StringRes textRes: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    // clickable comes before padding in the chain, so taps register across the whole 44dp row,
    // including the 48dp start inset, not just over the text.
    Row(
        modifier = Modifier
            .height(44.dp)
            .fillMaxWidth()
            .clickable { onClick() }
            .background(blendListBackground, RectangleShape)
            .padding(start = 48.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Selection changes only the color; the explicit color argument takes precedence over the
        // color in textP5mediumWhite, which supplies the rest of the style.
        Text(
            text = stringResource(textRes),
            color = if (selected) colorResource(id = R.color.sketchar_blue) else Color.White,
            style = textP5mediumWhite,
        )
    }
}

/**
 * A when expression with no else branch must cover every case, so adding a BlendMode value stops
 * this from compiling until that value is given a label string.
 */
@StringRes
fun BlendMode.titleRes(): Int = when (this) {
    BlendMode.NORMAL -> R.string.blend_mode_normal
    BlendMode.MULTIPLY -> R.string.blend_mode_multiply
    BlendMode.DARKEN -> R.string.blend_mode_darken
    BlendMode.COLOR_BURN -> R.string.blend_mode_color_burn
    BlendMode.LINEAR_BURN -> R.string.blend_mode_linear_burn
    BlendMode.DARKER_COLOR -> R.string.blend_mode_darker_color
    BlendMode.LIGHTEN -> R.string.blend_mode_lighten
    BlendMode.SCREEN -> R.string.blend_mode_screen
    BlendMode.COLOR_DODGE -> R.string.blend_mode_color_dodge
    BlendMode.ADD -> R.string.blend_mode_add
    BlendMode.LIGHTER_COLOR -> R.string.blend_mode_lighter_color
    BlendMode.OVERLAY -> R.string.blend_mode_overlay
    BlendMode.SOFT_LIGHT -> R.string.blend_mode_soft_light
    BlendMode.HARD_LIGHT -> R.string.blend_mode_hard_light
    BlendMode.VIVID_LIGHT -> R.string.blend_mode_vivid_light
    BlendMode.LINEAR_LIGHT -> R.string.blend_mode_linear_light
    BlendMode.PIN_LIGHT -> R.string.blend_mode_pin_light
    BlendMode.HARD_MIX -> R.string.blend_mode_hard_mix
    BlendMode.DIFFERENCE -> R.string.blend_mode_difference
    BlendMode.EXCLUSION -> R.string.blend_mode_exclusion
    BlendMode.SUBTRACT -> R.string.blend_mode_subtract
    BlendMode.DIVIDE -> R.string.blend_mode_divide
    BlendMode.HUE -> R.string.blend_mode_hue
    BlendMode.SATURATION -> R.string.blend_mode_saturation
    BlendMode.COLOR -> R.string.blend_mode_color
    BlendMode.LUMINOSITY -> R.string.blend_mode_luminosity
}
