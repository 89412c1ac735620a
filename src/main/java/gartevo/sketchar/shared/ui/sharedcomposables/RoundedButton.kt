/*
 * Draws a fixed-size button with rounded corners and a centred label, and sends clicks through
 * throttledClickable. The selected flag picks every visual detail: the neutral navigation
 * background, a border and the primary label color when selected, and the app blue background with
 * white text when not.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.annotation.StringRes
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun RoundedButton(
    selected: Boolean,
    @StringRes text: Int?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(18.dp)
    // The 48 by 138 dp size, the click handling, the background and the border all come before the
    // caller's modifier, so that modifier is applied inside this fixed area.
    val buttonSize = Modifier.height(48.dp).width(138.dp)
    val internalModifier = buttonSize.throttledClickable(onClick)
        .background(if (selected) NavContentLocals.currentNavLocal.buttonNeutralBackground else SketcharColors.sketcharARBlueColor, shape)
        .then(if (selected) Modifier.border(1.dp, NavContentLocals.currentNavLocal.cardBorder, shape) else Modifier)
        .then(modifier)
    // A null resource id gives an empty label rather than an error, and the button still keeps its
    // full size.
    val label = text?.let { stringResource(it) } ?: ""
    Row(
        modifier = internalModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = if (selected) NavContentLocals.currentNavLocal.labelPrimary else NavContentColors.white, style = textP5mediumWhite)
    }
}
