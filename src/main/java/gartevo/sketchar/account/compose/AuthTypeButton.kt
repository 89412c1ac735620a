/*
 * Draws a 37dp-high rounded label for either the login or the sign-up mode and reports throttled
 * taps through onClick. The caller decides selection, and it only switches the fill and text
 * colors, so the button keeps no state and does not mark itself selected when tapped.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthMode
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun AuthTypeButton(
    type: AuthMode,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Selected buttons get a white fill and unselected ones a fixed opaque color, and the text
    // color below switches with the same flag.
    val containerColor = if (selected) {
        Color.White
    } else {
        Color(0xFF3653FF)
    }
    // Despite its name, this value colors the label text, and no border is drawn.
    val borderColor = if (selected) {
        SketcharColors.sketcharARBlueColor
    } else {
        SketcharColors.grayMedium6_60
    }
    // The caller's modifier is chained last, so any padding it adds falls inside the painted,
    // clickable area rather than around it.
    Box(
        modifier = Modifier
            .background(containerColor, shape = RoundedCornerShape(12.dp))
            .throttledClickable { onClick() }
            .height(37.dp)
            .then(modifier)
    ) {
        // Every mode other than LOGIN shows the sign-up label.
        Text(
            text = stringResource(if (type == AuthMode.LOGIN) R.string.auth_login else R.string.auth_signup),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(start = 3.dp, end = 3.dp, bottom = 2.dp),
            color = borderColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = textP5mediumThemed
        )
    }
}
