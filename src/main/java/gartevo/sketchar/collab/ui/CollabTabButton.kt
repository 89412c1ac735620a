/*
 * Draws a blue button with rounded corners and a centered white label read from a string resource,
 * and calls onClick when tapped. The caller's modifier is added in the middle of the chain, so it
 * acts on the sized box but sits inside the outer margin.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.shared.ui.getSketcharARBlueColor
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP4mediumWhite

@Composable
fun TabButton(@StringRes titleId: Int, modifier: Modifier, onClick: () -> Unit) {
    // The padding comes first, so the 20dp margins on each side fall outside the blue area and
    // outside the click area. The blue area is at least 200dp wide, so the button takes at least
    // 240dp of width in all. The caller's modifier comes before clip and background, so any size
    // limits it adds also shape the blue fill.
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .height(60.dp)
            .widthIn(min = 200.dp)
            .then(modifier)
            .clip(RoundedCornerShape(18.dp))
            .background(getSketcharARBlueColor())
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        val text = stringResource(titleId)
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = getTextP4mediumWhite()
        )
    }
}
